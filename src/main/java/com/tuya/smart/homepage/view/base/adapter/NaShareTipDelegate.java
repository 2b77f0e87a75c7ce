/*
 * Maps HomeUIShareTip rows to the share-tip layout by handing the row class and layout to
 * BaseHomeDelegate, adding no behaviour of its own.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.style2.R;

import unnamed.BaseHomeDelegate;

/** The header above the tiles shared with the user. */
public class NaShareTipDelegate extends BaseHomeDelegate {

    public NaShareTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context, HomeUIShareTip.class, R.layout.homepage_item_share_tip);
    }
}
