/*
 * A read-only device status value built from a DevStatusModel. fromModel returns null for a null
 * model. Otherwise it copies the device type, status code and time through the Utils helpers and
 * maps the raw type number to a StatusType with StatusType.fromValue.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.DevStatusModel;
import com.alibaba.wukong.im.utils.Utils;

public class DeviceStatusItem implements DeviceStatus {
    private int devType;
    private StatusType statusType;
    private int statusCode;
    private long timestamp;

    @Override
    public int deviceType() {
        return devType;
    }

    @Override
    public StatusType type() {
        return statusType;
    }

    @Override
    public int status() {
        return statusCode;
    }

    @Override
    public long time() {
        return timestamp;
    }

    public static DeviceStatusItem fromModel(DevStatusModel model) {
        DeviceStatusItem item = null;

        if (model != null) {
            item = new DeviceStatusItem();
            item.devType = Utils.intValue(model.deviceType);
            item.statusType = StatusType.fromValue(Utils.intValue(model.type));
            item.statusCode = Utils.intValue(model.status);
            item.timestamp = Utils.longValue(model.time);
        }

        return item;
    }
}
