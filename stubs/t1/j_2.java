// Stand-in for the ads SDK (not rebuilt): the full-screen ad's callback.
package t1;

public class j_2 {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 error) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
