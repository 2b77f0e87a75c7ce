package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;

/**
 * Takes the results of widget scene runs, one scene id and status per broadcast, puts them on the
 * widget's items and has the grid redrawn. It registers itself when made.
 */
public class SceneBroadcastReceiver extends BroadcastReceiver {

    public enum SceneItemStatus {
        NORMAL, EXECUTING, SUCCESS, FAIL
    }

    public static final String ACTION_SCENE_STATUS = "com.tuya.smart.scenewidget.ACTION_SCENE_STATUS";
    public static final String EXTRA_SCENE_ID = "extra_scene_id";
    public static final String EXTRA_SCENE_STATUS = "extra_scene_status";

    private final SceneControlExecutor view;

    public SceneBroadcastReceiver(Context context, SceneControlExecutor view) {
        this.view = view;
        IntentFilter filter = new IntentFilter(ACTION_SCENE_STATUS);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    /** Tells the widget how a scene's run went. */
    public static void sendStatus(Context context, String sceneId, SceneItemStatus status) {
        Intent intent = new Intent(ACTION_SCENE_STATUS).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra(EXTRA_SCENE_ID, sceneId).putExtra(EXTRA_SCENE_STATUS, status.name()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HashMap<String, SceneItemStatus> statusMap = new HashMap<>();
        statusMap.put(intent.getStringExtra(EXTRA_SCENE_ID), SceneItemStatus.valueOf(intent.getStringExtra(EXTRA_SCENE_STATUS)));
        SceneDataManager.getInstance().applyItemStatus(statusMap);
        view.refreshGridView();
    }
}
