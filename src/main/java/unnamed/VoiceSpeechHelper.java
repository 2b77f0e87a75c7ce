/*
 * Builds a page route for a target and opens it with the application context, not the caller's.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** Opens the speech page. */
public class VoiceSpeechHelper {

    public static Intent buildRoute(Context context, String target) {
        return PageRouter.build(target, null);
    }

    public static void open(Intent route) {
        PageRouter.open(AppContext.getAppContext(), route);
    }
}
