/*
 * Inflates the home head view and fills its container with either a scene view from the scene
 * service or, when that service is absent, a speech button that app configuration can enable. The
 * view is built once in the constructor and returned unchanged by getHeadView. destroy passes the
 * activity to the scene service's onDestroy when that service exists.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.homepage.view.style2.R;
import com.tuya.smart.homepage.view.style2.manager.IHomeHeadView;
import com.tuya.smart.scene.api.SceneService;
import com.tuyasmart.stencil.config.TuyaAppConfig;

public class HomeHeadViewHolder implements IHomeHeadView {
    private TextView familyNameView;

    private SceneService sceneService;
    private LinearLayout headContainer;
    private View headView;
    private Activity activity;

    public HomeHeadViewHolder(Activity activity, LayoutInflater inflater, ViewGroup parent, View.OnClickListener speechListener) {
        this.activity = activity;
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // adding the view is left to the caller.
        headView = inflater.inflate(R.layout.homepage_style2_layout_head_view, parent, false);
        familyNameView = (TextView) headView.findViewById(R.id.tv_family_name);
        headContainer = (LinearLayout) headView.findViewById(R.id.ll_home_head_view);

        sceneService = (SceneService) ServiceManager.getInstance().findService(SceneService.class.getName());
        if (sceneService != null) {
            View view = sceneService.getView(activity, inflater, parent, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Adds 10 dp of top padding, converted to pixels for the activity's screen density.
            view.setPadding(0, DensityUtil.dp2px(activity, 10), 0, 0);
            view.setLayoutParams(layoutParams);
            headContainer.addView(view);
        } else {
            // Only when the scene service is missing and the app config supports speech is the
            // speech icon shown and wired to the given listener.
            if(TuyaAppConfig.getAppConfigBean(this.activity).isSupportSpeech()) {
                View view = headView.findViewById(R.id.iv_speech);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(speechListener);
            }
        }
    }

    /**
     * Ignores its arguments and returns the view built in the constructor.
     */
    public View getHeadView(LayoutInflater inflater, ViewGroup parent, boolean isDetach) {
        return headView;
    }

    public void destroy() {
        if (sceneService != null) {
            sceneService.onDestroy(activity);
        }
    }

    /**
     * Guards against a missing family name view in the inflated layout.
     */
    public void setFamilyName(String familyName) {
        if (familyNameView != null) {
            familyNameView.setText(familyName);
        }
    }
}
