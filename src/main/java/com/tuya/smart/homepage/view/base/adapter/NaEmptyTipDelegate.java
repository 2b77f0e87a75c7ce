/*
 * Binds HomeUIEmpty rows of the home list to the empty-tip layout by passing the row class and
 * layout to BaseHomeDelegate; it adds nothing else.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.style2.R;

import unnamed.BaseHomeDelegate;

/** The row that says a room has no devices. */
public class NaEmptyTipDelegate extends BaseHomeDelegate {

    public NaEmptyTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context, HomeUIEmpty.class, R.layout.homepage_item_empty_tip);
    }
}
