/*
 * Lets a screen wire views in a chain: each call makes the activity one view's click listener and
 * returns the view for the next id.
 */
package buttons;

import android.app.Activity;
import android.view.View;

public final class ListenerChain {
    private ListenerChain() {
    }

    /** Sets the activity, the page's click listener, on the view and returns the next view, found by id. */
    public static View listenAndFind(View view, Activity activity, int id) {
        // The cast throws ClassCastException when the activity doesn't implement
        // View.OnClickListener.
        view.setOnClickListener((View.OnClickListener) activity);
        return activity.findViewById(id);
    }
}
