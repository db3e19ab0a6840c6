package unnamed;

import android.os.Bundle;

/**
 * Holds the service being edited while publishing: its item id (when editing one) and the draft
 * the editor keeps. The draft is ready once the editor has stored one.
 */
public class PublishDraftManager {
    private static final PublishDraftManager instance = new PublishDraftManager();

    private String itemId;
    private Bundle draft;

    public static PublishDraftManager getInstance() {
        return instance;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public boolean isReady() {
        return draft != null;
    }

    public boolean hasDraft() {
        return draft != null;
    }

    /**
     * The draft lives in memory, so there is nothing more to restore.
     */
    public void restoreDraft() {
    }

    public Bundle getPublishData() {
        Bundle data = draft == null ? new Bundle() : new Bundle(draft);
        data.putString("id", itemId);
        return data;
    }

    public void clear() {
        itemId = null;
        draft = null;
    }
}
