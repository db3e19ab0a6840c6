/*
 * Plain data holder with boxed fields, each null when the server omits it.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * The online state of one of the caller's devices.
 */
public class DevStatusModel {
    public Integer deviceType;
    public Integer type;
    public Integer status;
    public Long time;
}
