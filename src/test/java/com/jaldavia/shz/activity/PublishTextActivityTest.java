/*
 * Tests publishing a post with pictures and text as user 10002, against a backend started for each
 * test. The post is written in the editor reached through the publish chooser, has pictures picked
 * and a service linked, and is then checked in the service's feed and on the user's page.
 * Robolectric does not run the activities that get started, so each started intent is built into
 * its own activity and its result is handed back with receiveResult. The static helpers are shared
 * with the video test: file() writes a file of a given size, startedFor() finds an intent by
 * request code, pick() returns a picker result, and linkFirstService() runs the bind screen.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.kg.dynamic.view.PublishBindServiceActivity;
import com.jaldavia.kg.dynamic.view.PublishMainActivity;
import com.jaldavia.kg.dynamic.view.PublishTextActivity;
import com.jaldavia.shz.activity.fragment.ProfileDynamicFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class PublishTextActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // User 10002 is the buyer in these tests; published posts are expected to carry userId
        // 10002.
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The chooser (route dynamic/publish) opens the picture-and-text screen. */
    static PublishTextActivity openFromChooser() {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "dynamic/publish", null);
        PublishMainActivity chooser = Robolectric.buildActivity(PublishMainActivity.class, intent).setup().get();
        chooser.publishText.performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        // The chooser must close itself once it has started the editor.
        assertTrue(chooser.isFinishing());
        // visible() is applied so that the editor's window is shown, along with the views and
        // dialogs the tests click.
        return Robolectric.buildActivity(PublishTextActivity.class, next).setup().visible().get();
    }

    /**
     * Writes the content, then uses setLength to stretch the file to whichever is larger, length
     * or the content size. This lets a large file be made from a short header. For example, 6
     * header bytes with length 3 * 1024 * 1024 give a 3 MB file, while a length of 0 keeps just
     * the content.
     */
    static File file(String name, byte[] content, long length) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(Math.max(length, content.length));
        }
        return file;
    }

    /** The screen this activity last started for the given request code. */
    static Intent startedFor(Activity a, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        // Takes entries from the shadow's queue of starts-for-result, so any entry before the
        // match is consumed and lost. A later call for the same code needs a new start.
        while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (next.requestCode == requestCode) {
                return next.intent;
            }
        }
        throw new AssertionError("nothing started for request " + requestCode);
    }

    /** The grid's add cell opens pick/photo; the picker hands these paths back. */
    static void pick(PublishTextActivity a, String... paths) {
        // The add cell is the grid's last position, so the click uses count minus 1 and passes no
        // view.
        a.gridViewImages.performItemClick(null, a.gridViewImages.getAdapter().getCount() - 1, 0);
        // The picker is expected under request code 30.
        Intent pickIntent = startedFor(a, 30);
        assertEquals("com.jaldavia.shz.activity.PickPhotoActivity", pickIntent.getComponent().getClassName());
        // Returns the paths in the images extra, as PickPhotoActivity's result would.
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(paths))));
    }

    /** 确定 in the bind tip opens bind/service; the first bought service is chosen there. */
    static void linkFirstService(PublishTextActivity a) {
        // The bind screen must already have been started under request code 20, either by the
        // tip's confirm button or by tapping the service row.
        Intent bind = startedFor(a, 20);
        PublishBindServiceActivity picker = Robolectric.buildActivity(PublishBindServiceActivity.class, bind).setup().get();
        org.junit.Assert.assertNotNull(picker);
        android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.orderList);
        // This helper declares no exceptions, so an interrupted wait is rethrown as a test
        // failure.
        try {
            TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Chooses row 0, and the action bar's right button then confirms; the picker must finish
        // after that.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        picker.kgActionBar.getRightButton().performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data back to the editor, as the system would.
        shadowOf(a).receiveResult(bind, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void publishesPicturesAndTextLinkedToABoughtServiceAndTheServiceShowsThePost() throws Exception {
        // Gives user 10002 an order on item 1001, so the bind screen has a row to pick.
        server.addOrder(10002, "1001", 3);
        PublishTextActivity a = openFromChooser();
        File png = file("p.png", PickPhotoActivityTest.PNG, 0);
        // A GIF stretched to exactly 3 * 1024 * 1024 bytes is already refused, so only the PNG
        // remains selected.
        File gif = file("big.gif", "GIF89a".getBytes(), 3 * 1024 * 1024);
        pick(a, png.getPath(), gif.getPath());
        assertEquals("GIF图片不能超过3M", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(png.getPath()), PublishTextActivity.getSelectedImages(a));
        a.inputEditView.setText("修图前后对比");

        // Publishing with no service linked shows the bind tip and posts nothing: the feed of 1001
        // still holds its single existing post.
        a.kgActionBar.getRightButton().performClick();
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("你还没有绑定服务哦~", shadowOf(tip).getMessage());
        assertEquals(1, server.feedsOf("1001").size());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that the confirm click's work, which starts the bind screen,
        // has run before linkFirstService looks for that start.
        shadowOf(Looper.getMainLooper()).idle();
        linkFirstService(a);
        // The chosen service's title now shows in the editor.
        assertEquals("人像摄影师", a.textRelativeService.getText().toString());

        a.kgActionBar.getRightButton().performClick();
        // The upload and publish run asynchronously, and the editor finishes once they succeed.
        TestServer.await(a::isFinishing);
        List<JSONObject> posts = server.feedsOf("1001");
        // The newest post is the last entry in the feed list.
        JSONObject post = posts.get(posts.size() - 1);
        assertEquals("修图前后对比", post.getString("content"));
        assertEquals(10002L, post.getLongValue("userId"));
        assertEquals(1, post.getJSONArray("images").size());
        // The image is uploaded first, and the post refers to the backend's img/ address instead
        // of the local path.
        assertTrue(post.getJSONArray("images").getString(0).startsWith(server.baseUrl() + "img/"));

        ProfileActivity page = ProfileActivityTest.open("10002");
        ProfileDynamicFragment userPosts = (ProfileDynamicFragment) page.getSupportFragmentManager().findFragmentById(R.id.profileDynamicContainer);
        // The user's page shows the new post in its posts fragment once the list has loaded.
        TestServer.await(() -> ProfileDynamicFragment.getItems(userPosts).size() == 1);
        android.view.View row = userPosts.dynamicListView.getAdapter().getView(0, null, userPosts.dynamicListView);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.contentTextView)).getText().toString().startsWith("修图前后对比"));
        // The post was just made, so its date reads 今天.
        assertEquals("今天", ((android.widget.TextView) row.findViewById(R.id.todayText)).getText().toString());
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.cellPhotoInfo).getVisibility());
    }

    @Test
    public void picturesPickedOneAfterTheOtherAllGoWithThePost() throws Exception {
        server.addOrder(10002, "1001", 3);
        PublishTextActivity a = openFromChooser();
        a.findViewById(R.id.serviceGroup).performClick();
        linkFirstService(a);
        File first = file("first.png", PickPhotoActivityTest.PNG, 0);
        File second = file("second.png", PickPhotoActivityTest.PNG, 0);
        // Both picks and the publish click happen while the test thread holds the server object's
        // lock.
        synchronized (server) {
            pick(a, first.getPath());
            // The second pick returns the first path again together with a new one. The post must
            // carry exactly two images, so the repeated path is not counted twice.
            pick(a, first.getPath(), second.getPath());
            a.kgActionBar.getRightButton().performClick();
        }
        TestServer.await(a::isFinishing);
        List<JSONObject> posts = server.feedsOf("1001");
        assertEquals(2, posts.get(posts.size() - 1).getJSONArray("images").size());
    }

    @Test
    public void theServerRefusesAServiceTheUserNeitherBoughtNorPublished() throws Exception {
        PublishTextActivity a = openFromChooser();
        a.findViewById(R.id.serviceGroup).performClick();
        // Skips the bind screen and hands back item 1001 directly. User 10002 has no order on that
        // item in this test, so the server has to refuse it.
        Intent bind = startedFor(a, 20);
        shadowOf(a).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("itemId", "1001").putExtra("title", "人像摄影师"));
        a.kgActionBar.getRightButton().performClick();
        // The refusal arrives asynchronously as a toast, after which the editor stays open and the
        // feed keeps its one post.
        TestServer.await(() -> "只能关联你购买或发布的服务".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertEquals(1, server.feedsOf("1001").size());
    }

    @Test
    public void theExpressionPanelOffersTheChatsFacesEachWithItsPicture() throws Exception {
        PublishTextActivity a = openFromChooser();
        // Takes the face pager's adapter and builds its first page. That page's grid must hold one
        // cell for each face that TextFormatter lists.
        com.kg.adapter.ExpressionPageAdapter pages = (com.kg.adapter.ExpressionPageAdapter)
                ((android.support.v4.view.ViewPager) a.chatFace.getChildAt(0)).getAdapter();
        android.widget.GridView grid = (android.widget.GridView) pages.createPageView(0).findViewById(R.id.chatFaceGridView);
        com.alibaba.fastjson.JSONArray chatFaces = unnamed.TextFormatter.getInstance(a).getFaces();
        assertEquals(chatFaces.size(), grid.getAdapter().getCount());
        android.widget.ImageView first = (android.widget.ImageView) grid.getAdapter().getView(0, null, grid);
        // Each cell's drawable is the drawable resource named by the face's image field.
        assertEquals(org.robolectric.Shadows.shadowOf(first.getDrawable()).getCreatedFromResId(),
                a.getResources().getIdentifier(chatFaces.getJSONObject(0).getString("image"), "drawable", a.getPackageName()));
        // Tapping the first face inserts its name into the input, and one ImageSpan shows it as a
        // picture.
        first.performClick();
        android.text.Editable text = a.inputEditView.getText();
        assertEquals(chatFaces.getJSONObject(0).getString("name"), text.toString());
        assertEquals(1, text.getSpans(0, text.length(), android.text.style.ImageSpan.class).length);
    }
}
