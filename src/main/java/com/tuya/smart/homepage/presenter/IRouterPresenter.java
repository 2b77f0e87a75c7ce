package com.tuya.smart.homepage.presenter;

/** The pages the home screen opens. */
public interface IRouterPresenter {
    /** Network settings. */
    void a();

    /** The home's detail page. */
    void a(long homeId);

    /** Member management. */
    void b();

    /** Add a device. */
    void c();

    /** Room management. */
    void d();

    /** The page shown when the user has no home. */
    void e();

    /** Reloads the header's scene strip. */
    void f();
}
