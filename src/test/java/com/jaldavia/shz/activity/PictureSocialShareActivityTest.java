/*
 * Opens the picture share card from a service's detail page and checks its content, sharing and
 * saving. openFromService walks the page's share menu and sheet, reading each popup as the latest
 * shown, so the menu must be read before its click opens the sheet. tapCell clicks a cell of the
 * share grid with a real view, and the server supplies the service shown on the card.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import shz.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PictureSocialShareActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The service page's menu: 分享, then 图片 in the share sheet; the picture card it opens. */
    static PictureSocialShareActivity openFromService(String id) throws Exception {
        ServiceDetailWithFragmentActivity a = ServiceDetailWithFragmentActivityTest.open(id);
        // The footer appears once the service has loaded, so the menu acts on loaded data.
        TestServer.await(() -> a.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.action_bar_button_right).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_menu_list);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup buttons = (ViewGroup) sheet.getContentView();
        // The picture option is the sheet's last button, checked by its label before the click.
        View picture = buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals("图片", ((TextView) picture).getText().toString());
        picture.performClick();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSocialShareActivity.class.getName(), card.getComponent().getClassName());
        return Robolectric.buildActivity(PictureSocialShareActivity.class, card).setup().get();
    }

    static void tapCell(PictureSocialShareActivity a, int position) {
        GridView grid = a.findViewById(R.id.shareContents);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void aServicesPictureCardSharesAndTheShareFailsWithoutTheApp() throws Exception {
        PictureSocialShareActivity a = openFromService("1001");
        assertEquals("我能·人像摄影师", ((TextView) a.findViewById(R.id.dynamicItemTitle)).getText().toString());
        assertEquals("399元", ((TextView) a.findViewById(R.id.dynamicItemPrice)).getText().toString());
        assertEquals("阿光", ((TextView) a.findViewById(R.id.dynamicNickName)).getText().toString());
        // The first share item carries the service page address built with the item id.
        assertEquals("http://www.company.example/events/item.html?itemId=1001", PictureSocialShareActivity.getShareItems(a).get(0).getUrl());
        // The QR code is drawn after the card opens, so the test waits for a bitmap in the view.
        TestServer.await(() -> ((android.widget.ImageView) a.findViewById(R.id.dynamicQRCode)).getDrawable() instanceof BitmapDrawable);

        tapCell(a, 0);
        // Cell 0 shares through another app, which is not installed here, so the card reports
        // failure with a toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardIsSavedAsAPicture() throws Exception {
        PictureSocialShareActivity a = openFromService("1001");
        tapCell(a, 3);
        // The toast text is a fixed prefix followed by the saved file's path; stripping the prefix
        // gives the file, which must be non-empty.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void withoutTheServiceTheScreenCloses() throws Exception {
        // Only a type extra is given, with no service, so the screen must finish during setup and
        // toast its failure.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureSocialShareActivity.class);
        intent.putExtra("type", 1);
        PictureSocialShareActivity a = Robolectric.buildActivity(PictureSocialShareActivity.class, intent).setup().get();
        assertTrue(a.isFinishing());
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());
    }
}
