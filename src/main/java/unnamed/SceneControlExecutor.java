/*
 * Takes widget command intents, queues them onto one background thread and, on that thread, hands
 * load, operate and refresh commands to a presenter. It is also the view side of a scene contract:
 * presenter results are written into SceneDataManager, and an explicit broadcast then tells
 * SceneControlWidgetProvider which part of the widget to redraw. getInstance builds a lazily
 * created singleton, and its constructor registers a SceneBroadcastReceiver with this executor and
 * starts the handler thread. setPresenter must run before the first command reaches the handler
 * thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scenewidget.R;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.iview.SceneContract;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;

import java.util.List;

public class SceneControlExecutor implements SceneContract.View {

    private Context context;

    /**
     * Double-checked lazy singleton; volatile so another thread never sees a partly built
     * instance. Only the context from the first getInstance call is kept, and later contexts are
     * ignored.
     */
    private static volatile SceneControlExecutor instance;

    /**
     * Bound to the HandlerThread's looper in init, so every command sent through sendCommand is
     * handled one at a time, in arrival order, off the caller's thread.
     */
    private volatile CommandHandler handler;
    private SceneContract.Presenter presenter;

    public SceneControlExecutor(Context context) {
        this.context = context;
        init();
    }

    public static SceneControlExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneControlExecutor.class) {
                if (instance == null) {
                    instance = new SceneControlExecutor(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void setPresenter(SceneContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs on the handler thread. While SceneWidgetCache holds no scenes, every command is
     * dropped, including a load command, and so is a null intent.
     */
    private void handleIntent(@Nullable Intent intent) {
        List scenes = SceneWidgetCache.getSceneList();
        L.i("SceneControlExecutor", "onStartCommand: intent = " + intent + ", size = " + scenes);
        if (intent == null || scenes == null || scenes.size() == 0) {
            L.i("SceneControlExecutor", "onStartCommand: stopSelf()");
            return;
        }

        // The presenter must be set through setPresenter(Presenter) before any command arrives. Unknown or
        // missing command types are ignored.
        String action = intent.getStringExtra(SceneWidgetConstants.EXTRA_COMMAND_TYPE);
        if (TextUtils.equals(action, SceneWidgetConstants.COMMAND_LOAD)) {
            presenter.loadWidget();
        } else if (TextUtils.equals(action, SceneWidgetConstants.COMMAND_OPERATE)) {
            handleOperate(intent);
        } else if (TextUtils.equals(action, SceneWidgetConstants.COMMAND_REFRESH)) {
            presenter.refreshWidget();
        }
    }

    public void sendCommand(@Nullable Intent intent) {
        // The intent, which may be null, travels as msg.obj; handleMessage reads only obj and
        // ignores arg1.
        Message msg = handler.obtainMessage();
        msg.arg1 = 0;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    final class CommandHandler extends Handler {
        public CommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            handleIntent((Intent) message.obj);
        }
    }

    private void init() {
        new SceneBroadcastReceiver(context, this);
        L.d("SceneControlExecutor", "onCreate getPackageName " + context.getPackageName());

        // getLooper blocks until the started thread has prepared its looper, so the thread must be
        // started before the handler is built.
        HandlerThread thread = new HandlerThread("SceneIntentService");
        thread.start();
        handler = new CommandHandler(thread.getLooper());
    }

    /**
     * The extra holds a JSON ShortcutCommandBean parsed with fastjson. An empty or missing extra,
     * or a null parse result, only logs an error, and no scene is executed.
     */
    private void handleOperate(Intent intent) {
        String bean = intent.getStringExtra(SceneWidgetConstants.EXTRA_SHORTCUT_COMMAND);
        if (!TextUtils.isEmpty(bean)) {
            ShortcutCommandBean shortcutCommandBean = JSONObject.parseObject(bean, ShortcutCommandBean.class);
            Log.d("SceneControlExecutor", "operateDeal: bean = " + shortcutCommandBean);
            if (null != shortcutCommandBean) {
                presenter.executeScene(shortcutCommandBean);
            } else {
                Log.e("SceneControlExecutor", "can not found ShortcutCommandBean.");
            }
        } else {
            Log.e("SceneControlExecutor", "none command.");
        }

    }

    @Override
    public void updateTitle(String homeName) {
        L.d("SceneControlExecutor", "updateTitle ." + homeName);
        SceneDataManager.getInstance().setTitle(homeName);
        sendWidgetBroadcast(SceneWidgetConstants.UPDATE_TYPE_TITLE);
    }

    @Override
    public void updateNoneContentTip() {
        L.d("SceneControlExecutor", "updateNoneContentTip: ");
        // The no-home text goes into the home-name slot, and the widget is then told to show its
        // no-content state.
        SceneDataManager.getInstance().setHomeName(context.getString(R.string.widget_scene_no_home));
        sendWidgetBroadcast(SceneWidgetConstants.UPDATE_TYPE_NO_CONTENT);
    }


    @Override
    public void refreshGridView() {
        sendWidgetBroadcast(SceneWidgetConstants.UPDATE_TYPE_GRID);
    }

    @Override
    public void updateGridView(List<WidgetItemBean> data) {
        L.d("SceneControlExecutor", "updateGridView .title = " + SceneDataManager.getInstance().getTitle() + ", data size = " + data.size());
        SceneDataManager.getInstance().setWidgetItems(data);
        sendWidgetBroadcast(SceneWidgetConstants.UPDATE_TYPE_GRID);
    }

    /**
     * setClass makes the intent explicit, so only SceneControlWidgetProvider receives it; the
     * fixed action is ACTION_UPDATE_WIDGET, and the passed value names the update type in
     * EXTRA_UPDATE_TYPE.
     */
    private void sendWidgetBroadcast(String action) {
        Intent dataUpdateIntent = new Intent(SceneWidgetConstants.ACTION_UPDATE_WIDGET);
        dataUpdateIntent.putExtra(SceneWidgetConstants.EXTRA_UPDATE_TYPE, action);
        dataUpdateIntent.setClass(context, SceneControlWidgetProvider.class);
        context.sendBroadcast(dataUpdateIntent);
    }
}
