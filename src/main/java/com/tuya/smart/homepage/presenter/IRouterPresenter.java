package com.tuya.smart.homepage.presenter;

/** The pages the home screen opens. */
public interface IRouterPresenter {
    /** Network settings. */
    void gotoNetworkSettings();

    /** The home's detail page. */
    void gotoHomeDetail(long homeId);

    /** Member management. */
    void gotoMemberManage();

    /** Add a device. */
    void gotoAddDevice();

    /** Room management. */
    void gotoRoomManage();

    /** The page shown when the user has no home. */
    void gotoNoHome();

    /** Reloads the header's scene strip. */
    void refreshSceneList();
}
