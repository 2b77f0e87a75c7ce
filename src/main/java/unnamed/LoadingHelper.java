/*
 * Holds at most one loading dialog: showLoading first dismisses any current one, and hideLoading
 * dismisses and forgets it, so a second call does nothing.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.uispecs.component.loading.dialog.LoadingStyleDialog;

/** The app's one global loading dialog. */
public class LoadingHelper {

    private static LoadingStyleDialog dialog;

    public static void showLoading(Context context) {
        hideLoading();
        dialog = new LoadingStyleDialog(context, null);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
