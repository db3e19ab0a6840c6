/*
 * Read-only view of an invitation code, implemented by CodeInfoData.
 */
package com.alibaba.wukong.im;

/**
 * An invitation code of a group and until when it holds.
 */
public interface CodeInfo {

    String code();

    long expires();
}
