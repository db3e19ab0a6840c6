/*
 * Turns pushed alias models into alias entities and writes them into the user cache, logging both
 * counts in a trace. The constructor registers the handler for sync type 2501 with AliasModel as
 * the payload class. The trace is ended in finally, so the early return on an empty batch still
 * closes it.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.user.models.AliasModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.sync.SyncReceiveHandler;

import java.util.ArrayList;
import java.util.List;

public class AliasSyncHandler extends SyncReceiveHandler<AliasModel> {

    public AliasSyncHandler() {
        super(2501, AliasModel.class);
    }

    @Override
    public void onReceived(List<AliasModel> list) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[PUSH] Alias rev");
            if (list == null || list.isEmpty()) {
                trace.error("[PUSH] models empty");
                return;
            }
            List entities = new ArrayList<>(list.size());
            for (AliasModel aliasModel : list) {
                // Null models are skipped, so the logged update size can be below the models size;
                // three models with one null give at most two entities.
                if (aliasModel != null) {
                    AliasEntity entity = new AliasEntity();
                    entity.mOpenId = aliasModel.openId;
                    entity.mAlias = aliasModel.alias;
                    entity.mAliasPinyin = aliasModel.pinyin;
                    entity.mRemarkSound = aliasModel.audio;
                    entity.mExtension = aliasModel.extension;
                    entities.add(entity);
                }
            }
            trace.info("[PUSH] update size=" + IMModule.getInstance().getUserCache().updateAliases(entities).size() + " models size=" + list.size());
        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
