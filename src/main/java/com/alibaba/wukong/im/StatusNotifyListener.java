/*
 * Extends IMListener with two events: device statuses arrive as a list, and connection changes
 * arrive as an IMStatus.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * Told of the IM connection's state and of the user's other devices.
 */
public interface StatusNotifyListener extends IMListener {

    void onDeviceStatusReceived(List<DeviceStatus> deviceStatus);

    void onStatusChanged(IMStatus status);
}
