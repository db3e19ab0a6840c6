/*
 * Turns a pushed batch of cloud settings into CloudSetting objects, merges them into the
 * CloudSettingPref store in one bulk call, and then acknowledges the push. CloudSettingPushHandler
 * builds and queues it only after it has found that the pushed version differs from the stored
 * one. The version is stored only when the merge succeeds. If a merge fails, the old version
 * stays, so a later push carrying the same version still differs and is merged again.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.setting.models.CloudSettingModel;
import com.alibaba.wukong.idl.setting.models.CloudSettingPushModel;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingImpl;
import com.alibaba.wukong.settings.CloudSettingPref;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.List;

class CloudSettingMergeTask implements Runnable {
    final CloudSettingPushHandler owner;
    final CloudSettingPushModel model;
    final CloudSettingPref pref;
    final long version;
    final ReceiverMessageHandler.AckCallback ack;

    CloudSettingMergeTask(CloudSettingPushHandler owner, CloudSettingPushModel model, CloudSettingPref pref,
                          long version, ReceiverMessageHandler.AckCallback ack) {
        this.owner = owner;
        this.model = model;
        this.pref = pref;
        this.version = version;
        this.ack = ack;
    }

    @Override
    public void run() {

        // The handler drops pushes whose cloudSettings list is null before this task is created,
        // so the loop can walk the list without a null check.
        List<CloudSettingModel> pushSettings = model.cloudSettings;
        List<CloudSetting> settings = new ArrayList<CloudSetting>();

        for (CloudSettingModel pushSetting : pushSettings) {
            settings.add(CloudSettingImpl.fromModel(pushSetting));
        }

        boolean success = pref.bulkMerge(settings);

        if (success) {
            // Advancing the version only after a successful merge keeps it from claiming settings
            // that were not applied.
            pref.updateVersion(version);
        }

        // The push is acked whether or not the merge succeeded, so the sender is not asked to
        // deliver this batch again.
        AckUtils.ackSuccess(ack);
    }
}
