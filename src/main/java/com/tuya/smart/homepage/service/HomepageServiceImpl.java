/*
 * Keeps a single HomepageServiceListener: each set replaces the previous one, and onDestroy clears
 * the reference so the listener is no longer held.
 */
package com.tuya.smart.homepage.service;

import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;

public class HomepageServiceImpl extends AbsHomepageService {

    private HomepageServiceListener listener;

    @Override
    public void setHomepageServiceListener(HomepageServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
