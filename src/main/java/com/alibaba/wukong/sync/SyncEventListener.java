/*
 * Receives notice of the client's sync state. SyncService calls onTooLong2 on the first connection
 * after a reset.
 */
package com.alibaba.wukong.sync;

/**
 * Told when what the client holds can't be brought up to date step by step, so it must be
 * fetched whole.
 */
public interface SyncEventListener {

    void onTooLong();

    void onTooLong2();
}
