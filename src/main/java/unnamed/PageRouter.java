package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;

/** Opens a page of another module by an Intent that names the page and carries its ids. */
public class PageRouter {

    public static Intent build(String page, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smarthome://" + page));
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    public static void open(Context context, Intent intent) {
        // Starting an activity from outside an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e("PageRouter", "no page for " + intent.getData());
        }
    }
}
