// Stand-in for the ads SDK (not rebuilt): an ad error.
package t1;

public class a_2 {
    public final String message;

    public a_2(String message) {
        this.message = message;
    }
}
