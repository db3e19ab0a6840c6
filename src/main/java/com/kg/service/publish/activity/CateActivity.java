/*
 * Lets the user pick a service category for a new listing: it loads all categories, lists the
 * top-level scenes, and fills a grid with the chosen scene's children, where a tap opens a
 * selection dialog. Listener and callback classes drive the screen through the public static
 * accessors, so most state changes arrive from network answers and taps rather than from lifecycle
 * methods. Each resume either sends the item check request or, once passCheck or a RESULT_OK for
 * request 22 has stopped it, offers to continue a saved draft or opens the publish editor. The
 * editor opens only when no category change was requested and the draft manager reports ready.
 */
package com.kg.service.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.kg.framework.BaseLoadActivity;
import com.kg.http.model.ServiceCateDo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.CateGridAdapter;
import unnamed.CateItemClickListener;
import unnamed.CateSelectDialog;
import unnamed.CategoriesCallback;
import unnamed.CertifyStatus;
import unnamed.CheckItemCallback;
import unnamed.ContinueEditListener;
import unnamed.DiscardEditListener;
import unnamed.IconFontHelper;
import unnamed.Navigator;
import unnamed.PublishDraftManager;
import unnamed.R;
import unnamed.SceneItemClickListener;
import unnamed.SceneListAdapter;
import unnamed.SceneSelectListener;
import unnamed.SearchBarClickListener;
import unnamed.ServiceCategory;
import unnamed.ToastUtil;

public class CateActivity extends BaseLoadActivity {
    private ViewGroup rootView;
    private View searchBar;
    private SceneListAdapter sceneAdapter;
    private CateGridAdapter cateAdapter;
    private ListView sceneListView;
    private GridView cateGridView;
    private List<ServiceCategory> categories;
    private List<ServiceCateDo> subCategories;
    private View cateContentLayout;
    /**
     * Read from the "changeCate" extra in onCreate; when true, finishWithSelection never opens the
     * editor and onResume skips the draft prompt.
     */
    private boolean changeCate = false;
    /**
     * Stays true until passCheck clears it; while it is true and resultOk is false, every onResume
     * sends the item check again.
     */
    private boolean needsReload = true;
    /**
     * Set when request 22 returns RESULT_OK; because onActivityResult runs before onResume, the
     * resume that follows skips the check and takes the draft or editor branch.
     */
    private boolean resultOk = false;
    /**
     * Created on the first pick and reused for later picks, then released in onDestroy.
     */
    private CateSelectDialog cateDialog = null;

    /**
     * These static accessors let the separate listener and callback classes reach this screen's
     * private members. Each one only forwards to the instance.
     */
    public static void applyCategories(CateActivity activity, List<ServiceCategory> data) {
        // Removes the loading view that loadCategories put over the content before the scenes are
        // filled.
        activity.loadingViewHelper.hideLoading(activity.cateContentLayout);
        activity.setCategories(data);
    }

    public static void reloadCategories(CateActivity activity) {
        activity.loadCategories();
    }

    public static ViewGroup getRootView(CateActivity activity) {
        return activity.rootView;
    }

    public static void selectScene(CateActivity activity, int position) {
        activity.loadSubCategories(position);
    }

    public static SceneListAdapter getSceneAdapter(CateActivity activity) {
        return activity.sceneAdapter;
    }

    public static void pickCategory(CateActivity activity, int position) {
        // position indexes subCategories, the grid's backing list, so it must come from the grid
        // as currently shown.
        activity.showCateDialog(activity.subCategories.get(position));
    }

    public static void openEditor(CateActivity activity) {
        activity.finishWithSelection();
    }

    /**
     * The item check passed: no check on the next resume, and the draft prompt as onResume gives.
     */
    public static void passCheck(CateActivity activity) {
        activity.needsReload = false;
        if (!PublishDraftManager.getInstance().isReady() && !activity.changeCate) {
            activity.confirmDraftEdit();
        } else {
            activity.finishWithSelection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_publish_cate);
        initActionBar(R.id.kg_action_bar, "发布服务", true, false);
        kgActionBar.setBackBtnText("取消");
        kgActionBar.getBackButton().setTypeface(IconFontHelper.getTypeface());

        rootView = (ViewGroup) findViewById(R.id.root_view);
        cateContentLayout = findViewById(R.id.layout_cate_content);
        searchBar = findViewById(R.id.searchBar);
        sceneListView = (ListView) findViewById(R.id.list_view_service_scene);
        cateGridView = (GridView) findViewById(R.id.grid_view_service_cate);
        searchBar.setOnClickListener(new SearchBarClickListener(this));
        // Resets both flags so that the first resume of a new screen always runs the item check.
        needsReload = true;
        resultOk = false;

        changeCate = getIntent().getBooleanExtra("changeCate", false);
        String modelId = getIntent().getStringExtra("id");
        // An "id" extra names an existing item: it is stored on the draft manager, and the editor
        // opens at once if the draft is ready, which closes this screen. Categories still start
        // loading below either way.
        if (!TextUtils.isEmpty(modelId)) {
            PublishDraftManager.getInstance().setItemId(modelId);
            finishWithSelection();
        }

        loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on the first resume and on each later one until passCheck or a RESULT_OK
        // for request 22 stops it.
        if (needsReload && !resultOk) {
            checkItem();
        } else {
            // Same outcome as passCheck: a ready draft opens the editor, and otherwise a new-item
            // flow is asked about a saved draft.
            if (PublishDraftManager.getInstance().isReady()) {
                finishWithSelection();
            } else if (!changeCate) {
                confirmDraftEdit();
            } else {
                finishWithSelection();
            }
        }
    }

    private void finishWithSelection() {
        // Opens the editor and closes this screen only when not changing category and the draft is
        // ready. In every other case it does nothing and the screen stays open. A screen already
        // closing has opened the editor (a pick answered before the item check), so not again.
        if (!changeCate && PublishDraftManager.getInstance().isReady() && !isFinishing())
        {
            Navigator.getInstance().openPublishEditor(PublishDraftManager.getInstance().getPublishData(), changeCate, null, null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog only if a pick ever created it.
        if (cateDialog != null) {
            cateDialog.destroy();
            cateDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code for request 22, a cancel included, closes this screen as well.
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                resultOk = true;
            } else {
                finish();
            }
        }
    }

    private void checkItem() {
        // The check is sent with an empty JSON body; CheckItemCallback handles its answer.
        JSONObject parameter = new JSONObject();
        ApiClient.getInstance().post("1.0/item/check", parameter, CertifyStatus.class, new CheckItemCallback(this));
    }

    private void confirmDraftEdit() {
        // restoreDraft runs first so that hasDraft sees the restored state. With no draft the
        // manager is cleared and the screen stays on the category list.
        PublishDraftManager.getInstance().restoreDraft();
        if (PublishDraftManager.getInstance().hasDraft()) {
            ToastUtil.showDialog(this, "", "你有正在编辑中的商品，是否继续？", new ContinueEditListener(this), new DiscardEditListener(this));
        } else {
            PublishDraftManager.getInstance().clear();
        }
    }

    private void loadCategories() {
        // The loading view covers cateContentLayout inside rootView until applyCategories hides
        // it. This request sends a null body.
        loadingViewHelper.showLoadingFor(rootView, cateContentLayout);
        ApiClient.getInstance().post("1.0/category/getAll", null, ServiceCategory.class, new CategoriesCallback(this));
    }

    private void setCategories(List<ServiceCategory> data) {
        // The same list instance is kept for the adapter's whole life, so it is cleared and
        // refilled rather than replaced. Null data leaves it empty.
        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories.clear();
        if (data != null) {
            categories.addAll(data);
        }

        // The adapter and both listeners are set up once, on the first answer; later reloads only
        // notify.
        if (sceneAdapter == null) {
            sceneAdapter = new SceneListAdapter(this, categories);
            sceneListView.setAdapter(sceneAdapter);
            sceneAdapter.setOnSceneSelectListener(new SceneSelectListener(this));
            sceneListView.setOnItemClickListener(new SceneItemClickListener(this));
        } else {
            sceneAdapter.notifyDataSetChanged();
        }
        // After every load, including one that brings an empty list, the highlighted scene goes
        // back to the first one.
        sceneAdapter.setSelectedPosition(0);
    }

    private void loadSubCategories(int sceneIndex) {
        List<ServiceCateDo> subs = null;

        // Requires setCategories to have run and a non-negative index. An index at or past the end
        // gives an empty grid; for example, with 3 scenes, index 3 clears the grid.
        if (sceneIndex < categories.size()) {
            subs = categories.get(sceneIndex).getChildren();
        }
        // As in setCategories, the grid's list is refilled in place so that cateAdapter keeps
        // pointing at it.
        if (subCategories == null) {
            subCategories = new ArrayList<>();
        }
        subCategories.clear();
        if (subs != null) {
            subCategories.addAll(subs);
        }
        if (cateAdapter == null) {
            cateAdapter = new CateGridAdapter(this, subCategories);
            cateGridView.setAdapter(cateAdapter);
            cateGridView.setOnItemClickListener(new CateItemClickListener(this));
        } else {
            cateAdapter.notifyDataSetChanged();
        }
    }

    private void showCateDialog(ServiceCateDo cate) {
        if (cateDialog == null) {
            cateDialog = new CateSelectDialog(this);
        }
        // The category is set before each show, so a reused dialog never shows an earlier pick.
        cateDialog.setCategory(cate);
        cateDialog.showDialog();
    }

}
