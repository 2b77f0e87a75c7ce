// Stand-in for the cloud SDK's callback of a call that answers a value or an error.
package com.tuya.smart.sdk.api;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
