/*
 * pick starts the flow: it records the category in the history, then requests its form. onSuccess
 * stores the form as a new draft and opens the editor, while onError only shows the message.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.kg.http.model.ServiceCateDo;
import com.kg.http.model.ServiceRenderDo;
import com.kg.service.publish.activity.CateSearchActivity;

/**
 * A category picked on the search screen, from the results or the history: it goes first in the
 * history, its service form (1.0/item/add/render) becomes the draft, and the editor opens with it.
 */
public class SearchRenderCallback implements ApiClient.ResponseCallback<ServiceRenderDo> {
    final CateSearchActivity activity;
    final ServiceCateDo cate;
    final String historyName;

    public SearchRenderCallback(CateSearchActivity activity, ServiceCateDo cate, String historyName) {
        this.activity = activity;
        this.cate = cate;
        this.historyName = historyName;
    }

    public static void pick(CateSearchActivity activity, ServiceCateDo cate) {
        // Remembered before the request, so the category enters the history even if loading its
        // form fails.
        CateSearchActivity.rememberCate(activity, cate);
        JSONObject params = new JSONObject();
        params.put("catId", cate.getCatId());
        // historyName is taken from the category's name at the time of the pick.
        ApiClient.get("1.0/item/add/render", params, ServiceRenderDo.class,
                new SearchRenderCallback(activity, cate, cate.getCatName()));
    }

    @Override
    public void onSuccess(ServiceRenderDo form) {
        // The draft is started before the editor opens, so the editor finds the new form in
        // PublishDraftManager.
        PublishDraftManager.getInstance().startDraft(cate, form, true);
        CateSearchActivity.openEditor(activity, cate, historyName);
    }

    @Override
    public void onError(ApiException exception) {
        ToastUtil.show(exception.getMessage());
    }
}
