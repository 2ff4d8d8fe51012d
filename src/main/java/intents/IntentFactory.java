/*
 * Builds an intent from an action and flags in one call.
 */
package intents;

import android.content.Intent;

public final class IntentFactory {
    private IntentFactory() {
    }

    /** A new Intent with the given action and those flags added. */
    public static Intent create(String action, int flags) {
        Intent intent = new Intent(action);
        // addFlags ORs into the intent's flags, and a fresh intent starts with none.
        intent.addFlags(flags);
        return intent;
    }
}
