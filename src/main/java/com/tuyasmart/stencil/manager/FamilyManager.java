/*
 * A singleton made eagerly that holds no state; getCurrentHomeId delegates to AppContextProvider
 * on each call.
 */
package com.tuyasmart.stencil.manager;

import unnamed.AppContextProvider;

public class FamilyManager {

    private static final FamilyManager instance = new FamilyManager();

    public static FamilyManager getInstance() {
        return instance;
    }

    /** The family service's current home. */
    public long getCurrentHomeId() {
        return AppContextProvider.getCurrentHomeId();
    }
}
