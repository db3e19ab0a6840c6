/*
 * Lets a caller poll the progress of a streamed audio upload through a single integer state.
 */
package com.alibaba.wukong.im;

/**
 * The upload of an audio clip that is sent while it is recorded. getState() is 0 while recording,
 * 1 when done and 2 when cancelled.
 */
public interface AudioStreamController {

    int getState();
}
