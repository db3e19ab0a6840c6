/*
 * Takes the directory, as a path string, where cached answers are kept.
 */
package com.alibaba.wukong.im;

/**
 * Where requests' cached answers are kept.
 */
public interface RequestCache {

    void setCacheDir(String dir);
}
