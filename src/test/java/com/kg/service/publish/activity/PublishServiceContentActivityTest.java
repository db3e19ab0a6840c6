package com.kg.service.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.kg.http.model.ServiceSkuPropDo;
import com.kg.http.model.SkuListDo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;
import unnamed.PublishDraftManager;

/**
 * The editor's SKU step over the draft: single and multiple SKUs, rows added up to the limit and
 * deleted, typed fields with counters, and the rows kept in the draft for the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishServiceContentActivityTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The publish route for a certified user: the first category picked, the editor's intent once its form is loaded. */
    static Intent pickFirstCategory() throws InterruptedException {
        CateActivity cate = Robolectric.buildActivity(CateActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "publish", null)).setup().get();
        GridView grid = cate.findViewById(R.id.grid_view_service_cate);
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static LinearLayout rows(PublishServiceContentActivity editor) {
        return editor.findViewById(R.id.serviceOptionLayout);
    }

    private static EditText field(LinearLayout rows, int row, int prop) {
        ViewGroup props = rows.getChildAt(row).findViewById(R.id.skuItems);
        return props.getChildAt(prop).findViewById(R.id.skuPropValue);
    }

    @Test
    public void skusAreEditedWithinTheLimitAndKeptInTheDraft() throws Exception {
        Intent intent = pickFirstCategory();
        ActivityController<PublishServiceContentActivity> controller = Robolectric.buildActivity(PublishServiceContentActivity.class, intent).setup();
        PublishServiceContentActivity editor = controller.get();
        LinearLayout rows = rows(editor);
        View add = editor.findViewById(R.id.layout_add_service_option);

        // single SKU: one row, its unit labelled plainly, no add button
        assertTrue(editor.findViewById(R.id.singleSkuLayout).isSelected());
        assertEquals(1, rows.getChildCount());
        assertEquals(View.GONE, add.getVisibility());
        ViewGroup props = rows.getChildAt(0).findViewById(R.id.skuItems);
        assertEquals("单位：", ((TextView) props.getChildAt(3).findViewById(R.id.skuName)).getText().toString());
        assertEquals("次", field(rows, 0, 3).getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, field(rows, 0, 1).getInputType());
        assertEquals(InputType.TYPE_CLASS_NUMBER, field(rows, 0, 2).getInputType());

        // the counter follows the text, and the length is capped
        TextView counter = props.getChildAt(0).findViewById(R.id.valueLimit);
        assertEquals("0/10", counter.getText().toString());
        field(rows, 0, 0).setText("两小时精修十张照片，含底片");
        assertEquals("10/10", counter.getText().toString());
        assertEquals("两小时精修十张照片，", field(rows, 0, 0).getText().toString());

        // multiple SKUs: rows up to the limit of 3, then no add button; a delete brings it back
        editor.findViewById(R.id.multiSkuLayout).performClick();
        assertEquals("+添加规格", ((TextView) editor.findViewById(R.id.tv_add_service_option)).getText().toString());
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.deleteIcon).getVisibility());
        add.performClick();
        add.performClick();
        assertEquals(3, rows.getChildCount());
        assertEquals(View.GONE, add.getVisibility());
        assertEquals("", field(rows, 2, 3).getText().toString());
        rows.getChildAt(1).findViewById(R.id.deleteIcon).performClick();
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, add.getVisibility());
        field(rows, 0, 0).setText("半天");
        field(rows, 0, 1).setText("300");
        field(rows, 1, 0).setText("全天");
        field(rows, 1, 1).setText("560");
        add.performClick();

        // leaving the editor keeps the rows in the draft
        controller.pause().stop().destroy();
        List<SkuListDo> saved = PublishDraftManager.getInstance().getServiceRenderDo().getSkus().getSkuList();
        assertEquals(3, saved.size());
        ServiceSkuPropDo price = saved.get(1).getProps().get(1);
        assertEquals("price", price.getPid());
        assertEquals("560", price.getValue());
        assertEquals(1, PublishDraftManager.getInstance().getServiceRenderDo().getMultiSku());

        // publishing again goes straight back to the draft, shown as it was left, at the limit
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CateActivity cate = Robolectric.buildActivity(CateActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "publish", null)).setup().get();
        TestServer.await(cate::isFinishing);
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PublishServiceContentActivity again = Robolectric.buildActivity(PublishServiceContentActivity.class, reopened).setup().get();
        LinearLayout shown = rows(again);
        assertTrue(again.findViewById(R.id.multiSkuLayout).isSelected());
        assertEquals(3, shown.getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.layout_add_service_option).getVisibility());
        assertEquals("全天", field(shown, 1, 0).getText().toString());
        assertEquals("300", field(shown, 0, 1).getText().toString());
    }
}
