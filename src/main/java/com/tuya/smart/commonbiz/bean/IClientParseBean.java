package com.tuya.smart.commonbiz.bean;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;

import java.util.List;

/** What a tile shows of a device's or group's data points. */
public interface IClientParseBean {
    boolean isGroup();

    /** A group counts as online while one of its devices is. */
    boolean isOnline();

    /** HomeItemUIBean.SWITCH_NONE, SWITCH_ON or SWITCH_OFF. */
    int getSwitchStatus();

    List<ClientDpUiBean> getDpUiBeans();

    /** The read-only data points, as text. */
    String getStatusText();
}
