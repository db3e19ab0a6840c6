/*
 * Callback interface that receives the changed follow relations in one batch.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * Told of changed follow relations.
 */
public interface FollowListener {

    void onChanged(List<Follow> follows);
}
