package com.tuya.smart.homepage.api;

/** Lets other modules tell the home screen of changes to rooms and homes. */
public abstract class AbsHomepageService {

    public abstract void setHomepageServiceListener(HomepageServiceListener listener);

    public abstract void onDestroy();
}
