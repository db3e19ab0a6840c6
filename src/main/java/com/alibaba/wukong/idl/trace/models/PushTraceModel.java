/*
 * Data holder of the day to upload plus two integer options, each null when absent.
 */
package com.alibaba.wukong.idl.trace.models;

/**
 * A server request to upload the trace log of some days.
 */
public class PushTraceModel {
    public String day;
    public Integer level;
    public Integer type;
}
