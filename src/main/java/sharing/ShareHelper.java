/*
 * Fills in the uri, type and stream of a share intent in one call.
 */
package sharing;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

public final class ShareHelper {
    private ShareHelper() {
    }

    /** Sets the data and its resolved type, the stream, then the explicit type on a share intent. */
    public static void attachUri(Uri data, ContentResolver resolver, Uri typeOf, Intent intent, Uri stream, String type) {
        // getType asks the resolver for the uri's MIME type; the type passed last replaces it.
        intent.setDataAndType(data, resolver.getType(typeOf));
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        intent.setType(type);
    }
}
