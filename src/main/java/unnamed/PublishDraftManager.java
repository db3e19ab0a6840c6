/*
 * Process-wide holder for the service draft being published. startDraft installs a form, isReady
 * and hasDraft both report whether one is installed, and getPublishData passes only the item id
 * on. clear drops the id, the category and the draft but keeps the same instance in use.
 * getInstance builds a fresh, empty manager whenever the application instance differs from the one
 * the current manager was made with.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.jaldavia.shz.SHZApplication;
import com.kg.http.model.ServiceCateDo;
import com.kg.http.model.ServiceRenderDo;

/**
 * Holds the service being edited while publishing: its item id (when editing one), its category
 * and the draft, the server's form for that category (ServiceRenderDo) with what the editor put
 * in it. The draft is ready once a form has been loaded for a category; it lives as long as the
 * application does.
 */
public class PublishDraftManager {
    private static PublishDraftManager instance;

    private final Context owner;
    private String itemId;
    private ServiceCateDo cate;
    private ServiceRenderDo draft;

    private PublishDraftManager(Context owner) {
        this.owner = owner;
    }

    public static synchronized PublishDraftManager getInstance() {
        // The owner is compared by identity, so the first call after the application object
        // changes discards any draft, id and category.
        if (instance == null || instance.owner != SHZApplication.getInstance()) {
            instance = new PublishDraftManager(SHZApplication.getInstance());
        }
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

    /**
     * Starts the draft from the form the server gave for the category. When the category is being
     * changed, what the old draft holds fills the new form's blanks.
     */
    public void startDraft(ServiceCateDo cate, ServiceRenderDo form, boolean changeCate) {
        // Without changeCate, or with no earlier draft, the new form is taken as given and the old
        // draft is lost.
        if (changeCate && draft != null) {
            form.merge(draft);
        }
        this.cate = cate;
        this.draft = form;
    }

    public ServiceRenderDo getServiceRenderDo() {
        return draft;
    }

    public ServiceCateDo getCate() {
        return cate;
    }

    public Bundle getPublishData() {
        Bundle data = new Bundle();
        // The id is null if setItemId was never called or after clear, and the bundle then holds a
        // null "id".
        data.putString("id", itemId);
        return data;
    }

    public void clear() {
        itemId = null;
        cate = null;
        draft = null;
    }
}
