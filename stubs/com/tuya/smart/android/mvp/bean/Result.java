// Stand-in for the cloud SDK's MVP result: an error code and its message.
package com.tuya.smart.android.mvp.bean;

public class Result {
    private final String errorCode;
    private final String error;

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
