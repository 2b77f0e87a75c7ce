/*
 * Builds the home names from the SDK's home list and shows them in an AlertDialog on the given
 * activity. A tap passes the chosen home to the family service.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.R;

import java.util.List;

/** The home switcher: a dialog listing the homes; choosing one makes it the current home. */
public class FamilyListServiceImpl extends AbsFamilyListService {

    /**
     * Kept so that onDestroy can dismiss the dialog that is open.
     */
    private AlertDialog dialog;

    @Override
    public void show(Context context, Activity activity) {
        // Final so the click listener indexes the same list the names were built from, keeping
        // each position aligned with its home.
        final List<HomeBean> homes = TuyaHomeSdk.getHomeList();
        String[] names = new String[homes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = homes.get(i).getName();
        }
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.homepage_choose_home)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
                        // The family service ignores a home it cannot find or one that is already
                        // current, so choosing the current home changes nothing.
                        familyService.shiftFamily(homes.get(which).getHomeId());
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        // Null-checked and cleared, so a repeated onDestroy, or one without show, does nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
