/*
 * Formats a string resource, putting args into its format placeholders.
 */
package unnamed;

import android.content.Context;

public class ResourceStringHelper {

    public static String getFormattedString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
