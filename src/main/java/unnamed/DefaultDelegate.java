package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.style2.R;

/** The last delegate: it claims the footer and any row no other delegate takes. */
public class DefaultDelegate extends BaseHomeDelegate {

    public DefaultDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context, null, R.layout.homepage_item_last_tip);
    }
}
