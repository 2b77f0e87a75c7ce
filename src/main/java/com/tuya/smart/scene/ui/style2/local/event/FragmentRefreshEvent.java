/*
 * Callback contract for handing a FragmentRefreshData to a listener.
 */
package com.tuya.smart.scene.ui.style2.local.event;

import unnamed.FragmentRefreshData;

public interface FragmentRefreshEvent {
    void onEvent(FragmentRefreshData data);
}
