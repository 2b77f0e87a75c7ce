/*
 * Builds the tab bar from the service registry: the home service, when found, gives the first tab
 * and the scene service the next. Each adds its indicator view to the bar and its fragment to a
 * parallel list. selectTab then shows one fragment and hides the rest in a single transaction.
 * When neither service is found the bar stays empty and no page is shown.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.scene.api.SceneMainService;

import java.util.ArrayList;
import java.util.List;

/** The launcher: a bottom bar of the registered tab services' cells and the chosen tab's page. */
public class MainActivity extends AppCompatActivity {

    /**
     * Parallel lists: index i of each belongs to the same tab.
     */
    private final List<View> tabViews = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AbsHomePageViewService homeService = (AbsHomePageViewService) ServiceManager.getInstance().findService(AbsHomePageViewService.class.getName());
        if (homeService != null) {
            addTab(homeService.getIndicatorView(this), homeService.getHomepageFragment());
        }
        SceneMainService sceneService = (SceneMainService) ServiceManager.getInstance().findService(SceneMainService.class.getName());
        if (sceneService != null) {
            addTab(sceneService.getIndicatorView(this), sceneService.getFragment());
        }
        if (!fragments.isEmpty()) {
            selectTab(0);
        }
    }

    private void addTab(View indicator, Fragment fragment) {
        // The index is taken before the add, so the click listener selects this very tab.
        final int index = tabViews.size();
        LinearLayout tabBar = findViewById(R.id.main_tab_bar);
        // Width 0 with weight 1 shares the bar equally among the tabs.
        tabBar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        tabViews.add(indicator);
        fragments.add(fragment);
    }

    /** Shows the tab's page, adding it the first time; the other pages are hidden, not destroyed. */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            tabViews.get(i).setSelected(i == index);
            // A page is added only when its tab is first chosen, so a tab never chosen never has
            // its page added.
            if (i == index && !fragment.isAdded()) {
                transaction.add(R.id.main_container, fragment);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                // Hiding keeps the page and its state for when its tab is chosen again.
                transaction.hide(fragment);
            }
        }
        // commitNow runs the transaction at once, so the chosen page is in place before selectTab
        // returns.
        transaction.commitNow();
    }
}
