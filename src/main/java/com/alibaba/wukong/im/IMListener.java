package com.alibaba.wukong.im;

/**
 * Marks a listener of the IM's state; see StatusNotifyListener.
 */
public interface IMListener {
}
