// Stand-in for the cloud SDK's MVP model base: it reports to its presenter's handler.
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Handler;

public class BaseModel {
    protected final Context mContext;
    protected final Handler mHandler;

    public BaseModel(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void onDestroy() {
    }
}
