// Stand-in for the cloud SDK's MVP presenter base: a main-thread handler whose messages reach
// handleMessage.
package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BasePresenter implements Handler.Callback {
    protected final Context mContext;
    protected final Handler mHandler;

    public BasePresenter(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
