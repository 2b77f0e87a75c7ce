package com.tuyasmart.stencil.utils;

import java.io.File;

import unnamed.AppContext;

public class StorageUtil {

    /** A cache folder whose files the app can lose at any time; the path ends with a separator. */
    public static String getTuyaDeletableCacheDirectory() {
        return AppContext.getAppContext().getCacheDir().getAbsolutePath() + File.separator + "deletable" + File.separator;
    }
}
