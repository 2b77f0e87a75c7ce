package com.tuya.smart.homepage.view.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One function button of a tile: a controllable data point of a device, or of a group (groupId
 * not 0), with its current value.
 */
public class ClientDpUiBean {
    private final String devId;
    private final long groupId;
    private final DeviceBean.DpSchema schema;
    private final Object value;

    public ClientDpUiBean(String devId, long groupId, DeviceBean.DpSchema schema, Object value) {
        this.devId = devId;
        this.groupId = groupId;
        this.schema = schema;
        this.value = value;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDpId() {
        return schema.id;
    }

    public String getCode() {
        return schema.code;
    }

    public String getName() {
        return schema.name;
    }

    public Object getValue() {
        return value;
    }

    /** The value a tap sets: a switch flips, a choice moves to the next, a number steps up and wraps. */
    public Object getNextValue() {
        if ("bool".equals(schema.type)) {
            return !Boolean.TRUE.equals(value);
        }
        if ("enum".equals(schema.type)) {
            List<String> range = schema.range;
            return range.get((range.indexOf(String.valueOf(value)) + 1) % range.size());
        }
        int next = (value instanceof Number ? ((Number) value).intValue() : schema.min) + schema.step;
        return next > schema.max ? schema.min : next;
    }
}
