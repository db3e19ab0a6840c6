/*
 * Tests publishing a work, signed in as user 10001 with three seeded device pictures. Helpers
 * shared with other tests open the publish screen from the own profile, pick pictures through
 * PickPhotoActivity and feed its result back, and tap publish. Image uploads run as soon as
 * pictures are picked, and publishing waits for them. The tests check what reaches the server: the
 * description, the picture URLs in photo order, and that only one work is created.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OpusPublishActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // The static provider rows are reset and refilled with three PNG files; each row's second
        // value is the file path that ends up in the photos list.
        PickPhotoActivityTest.Pictures.rows.clear();
        Robolectric.setupContentProvider(PickPhotoActivityTest.Pictures.class, MediaStore.AUTHORITY);
        for (int i = 1; i <= 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "w" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(PickPhotoActivityTest.PNG);
            }
            PickPhotoActivityTest.Pictures.rows.add(new Object[] {String.valueOf(i), file.getPath(), "cam", "Camera"});
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The own page's publish-work entry opens the publish screen. */
    static OpusPublishActivity openFromOwnPage() throws Exception {
        ProfileActivity profile = ProfileActivityTest.open("10001");
        TestServer.await(() -> profile.userInfo != null);
        profile.publishOpus.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(OpusPublishActivity.class, intent).setup().visible().get();
    }

    /** Taps the grid's add cell, picks these pictures in pick/photo and hands the result back. */
    static void pick(OpusPublishActivity a, int... pictures) throws Exception {
        a.photoAdapter.getView(a.photos.size(), null, a.photoGrid).findViewById(R.id.photoGridAdd).performClick();
        Intent pickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        PickPhotoActivity pick = Robolectric.buildActivity(PickPhotoActivity.class, pickIntent).setup().get();
        TestServer.await(() -> pick.photoGrid.getAdapter().getCount() == 3);
        for (int i : pictures) {
            PickPhotoActivityTest.tap(pick.photoGrid, i);
        }
        pick.rightButton.performClick();
        shadowOf(a).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    static void tapPublish(OpusPublishActivity a) {
        a.rightButton.performClick();
        // Idling the main looper runs the work posted by the click, such as showing a validation
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishesPickedPicturesWithTheDescriptionAndOpensTheOwnPage() throws Exception {
        OpusPublishActivity a = openFromOwnPage();
        pick(a, 0, 2);
        // Three cells: the two picked pictures plus the add cell.
        assertEquals(3, a.photoGrid.getAdapter().getCount());
        a.descriptionInput.setText("剪过的头发");
        tapPublish(a);  // the uploads still run; publishing waits for them
        TestServer.await(a::isFinishing);

        JSONArray works = server.opusOf(10001);
        assertEquals(1, works.size());
        JSONObject work = works.getJSONObject(0);
        assertEquals("剪过的头发", work.getString("description"));
        assertEquals(2, work.getJSONArray("images").size());
        // Uploaded pictures are stored by their server URLs, which start with the server's base
        // URL plus "img/", and not as local paths.
        assertTrue(work.getJSONArray("images").getString(0).startsWith(server.baseUrl() + "img/"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("id"));
    }

    @Test
    public void withoutPicturesOrDescriptionShowsTheErrorAndSendsNothing() throws Exception {
        OpusPublishActivity a = openFromOwnPage();
        a.descriptionInput.setText("剪过的头发");
        tapPublish(a);
        // With no pictures the publish is refused before the description is checked.
        assertEquals("请添加作品图片", ShadowToast.getTextOfLatestToast());

        pick(a, 1);
        // A description of only spaces counts as missing.
        a.descriptionInput.setText("  ");
        tapPublish(a);
        assertEquals("请填写作品描述", ShadowToast.getTextOfLatestToast());
        // Waiting for the upload to finish ensures no late callback could still publish; the
        // screen stays open and the server holds no work.
        TestServer.await(() -> a.uploadComplete);
        assertFalse(a.isFinishing());
        assertEquals(0, server.opusOf(10001).size());
    }

    @Test
    public void aRemovedPictureIsNotSentAndATapWhileSendingPublishesOnce() throws Exception {
        OpusPublishActivity a = openFromOwnPage();
        pick(a, 0, 1);
        pick(a, 2);
        // Removing cell 0 drops the first picked picture, leaving rows 1 and 2 in picking order.
        a.photoAdapter.getView(0, null, a.photoGrid).findViewById(R.id.photoGridRemove).performClick();
        assertEquals(Arrays.asList(PickPhotoActivityTest.Pictures.rows.get(1)[1], PickPhotoActivityTest.Pictures.rows.get(2)[1]), new ArrayList<>(a.photos));
        a.descriptionInput.setText("两张");
        tapPublish(a);
        // The second tap arrives while the first publish is still sending. The pause and the extra
        // idle give any duplicate request time to land before the server is checked for exactly
        // one work.
        tapPublish(a);
        TestServer.await(a::isFinishing);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        JSONArray works = server.opusOf(10001);
        assertEquals(1, works.size());
        JSONArray images = works.getJSONObject(0).getJSONArray("images");
        assertEquals(2, images.size());
        // The sent order follows the photos list, and each URL is the one imageUrls recorded for
        // that photo's path.
        assertEquals(a.imageUrls.get(a.photos.get(0)), images.getString(0));
        assertEquals(a.imageUrls.get(a.photos.get(1)), images.getString(1));
    }
}
