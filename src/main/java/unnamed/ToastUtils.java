/*
 * Wraps Toast so callers may pass a null context; each method checks it and then does nothing.
 * Plain messages are short, failure messages long, and the resource overload resolves its string
 * first.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short toasts; a null context shows nothing. */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showFailToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
