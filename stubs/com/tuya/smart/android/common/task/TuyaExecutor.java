// Stand-in for the cloud SDK's shared background executor.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuyaExecutor {

    private static final TuyaExecutor instance = new TuyaExecutor();

    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static TuyaExecutor getInstance() {
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
