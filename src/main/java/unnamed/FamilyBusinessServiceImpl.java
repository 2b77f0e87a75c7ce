/*
 * Checks whether the top activity was opened on the "family/none" route, by comparing its intent
 * data with the URI that PageRouter builds for that route.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuyasmart.stencil.app.Constant;

public class FamilyBusinessServiceImpl extends AbsFamilyBusinessService {

    @Override
    public boolean noFamilyActivityInTop() {
        Activity top = Constant.getTopActivity();
        Uri page = top == null ? null : top.getIntent().getData();
        return page != null && PageRouter.build("family/none", null).getData().equals(page);
    }
}
