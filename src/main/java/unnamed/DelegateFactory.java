/*
 * Builds the ordered list of home item delegates: a multi-style device delegate, an empty tip, a
 * share tip and, last, a default delegate, each made from the same inflater and context.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.adapter.NaEmptyTipDelegate;
import com.tuya.smart.homepage.view.base.adapter.NaShareTipDelegate;
import com.tuya.smart.homepage.view.style2.adapter.nativedelegate.NaMultStyleDevDelegate;

import java.util.ArrayList;
import java.util.List;

public final class DelegateFactory {

    public static List<HomeUIItemDelegate> createDelegates(Context context, LayoutInflater inflater) {
        List<HomeUIItemDelegate> result = new ArrayList<>();
        result.add(new NaMultStyleDevDelegate(inflater,context));
        result.add(new NaEmptyTipDelegate(inflater,context));
        result.add(new NaShareTipDelegate(inflater,context));
        result.add(new DefaultDelegate(inflater, context));
        return result;
    }

}
