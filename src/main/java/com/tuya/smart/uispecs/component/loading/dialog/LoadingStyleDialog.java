/*
 * Builds its content in code: a centred row holding a spinner and, when the message is non-null,
 * the message text. setCancelable(false) means back presses and outside touches don't close it, so
 * the caller must dismiss it.
 */
package com.tuya.smart.uispecs.component.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A modal loading dialog: a spinner with an optional message. */
public class LoadingStyleDialog extends Dialog {

    public LoadingStyleDialog(Context context, String message) {
        super(context);
        setCancelable(false);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        setContentView(content);
    }
}
