/*
 * Shows a crash-report consent screen. Tapping confirm shows a loading dialog and, 1.5 seconds
 * later, sends and uploads crash reports, closes the dialog and navigates back. Pressing back
 * instead finishes the activity with result 0 and sends nothing.
 */
package com.tuya.smart.crashcaught;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.uispecs.component.loading.dialog.LoadingStyleDialog;
import com.tuyasmart.stencil.utils.ActivityUtils;

import unnamed.CrashReportSender;
import unnamed.CrashReportUploader;

public class CrashReportGrantAct extends Activity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("CrashReportGrantAct", "onCreate");
        // The activity keeps a reference to itself so the anonymous listener and runnable can use
        // it for the dialog, the uploader and the back navigation.
        this.context = this;
        setContentView(R.layout.activity_crash_report_grant);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LoadingStyleDialog dialog = new LoadingStyleDialog(context, null);
                dialog.show();

                // This Handler is built inside onClick, so it binds to the UI thread's looper and
                // the runnable runs there after 1500 ms while the dialog stays visible.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CrashReportSender crashReportSender = new CrashReportSender();
                        crashReportSender.send("");

                        CrashReportUploader uploader = new CrashReportUploader(context);
                        uploader.upload((String[]) null);

                        // The dialog closes only after both the send call and the upload call have
                        // returned.
                        dialog.dismiss();
                        ActivityUtils.back((Activity) context, 6);
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onBackPressed() {
        L.i("CrashReportGrantAct", "onBackPressed");
        // Result code 0 is Activity.RESULT_CANCELED, so the caller sees the screen as cancelled.
        setResult(0);
        finish();
    }
}
