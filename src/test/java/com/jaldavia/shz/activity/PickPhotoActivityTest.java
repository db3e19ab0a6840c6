/*
 * Tests the photo picker against a content provider registered under the MediaStore authority, so
 * the picker's queries return three fixture pictures, two in one bucket and one in another. start
 * writes every picture as a real PNG file in the app's files directory, so each row's path points
 * at a readable image. The first test covers switching buckets, the selection limit and the
 * returned paths. The second follows sign-up's avatar pick through upload and account creation.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoActivityTest {

    /** The device's picture store: rows of id, path, bucket id and bucket name. */
    public static class Pictures extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance from its class; start clears it
         * so rows do not pile up across tests.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * projection, selection and sort are ignored, so the cursor always has these four columns.
         * With args, only rows whose bucket id equals args[0] are added; for example, args {"cam"}
         * returns pictures 1 and 2, and null args return all three.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "bucket_id", "bucket_display_name"});
            for (Object[] r : rows) if (args == null || args[0].equals(r[2])) c.addRow(r);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A 1x1 PNG. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        Pictures.rows.clear();
        // Routes the picker's media-store queries to Pictures instead of the device's picture
        // store.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Each entry is id, bucket id and bucket name; the first two share a bucket.
        String[][] pictures = {{"1", "cam", "Camera"}, {"2", "cam", "Camera"}, {"3", "shot", "Screenshots"}};
        for (String[] p : pictures) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + p[0] + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(PNG);
            }
            // The element order must match the cursor's columns: id, file path, bucket id, bucket
            // name.
            Pictures.rows.add(new Object[] {p[0], file.getPath(), p[1], p[2]});
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    static PickPhotoActivity open(Bundle params) throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "pick/photo", params);
        PickPhotoActivity a = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup().get();
        // Waits until the grid has items, since the pictures are loaded after setup returns.
        TestServer.await(() -> a.photoGrid.getAdapter().getCount() > 0);
        return a;
    }

    static void tap(GridView grid, int i) {
        // The click handler receives a real cell view, with i passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
    }

    @Test
    public void picksUpToMaxLengthInABucketAndReturnsTheirPaths() throws Exception {
        Bundle params = new Bundle();
        params.putBoolean("isCheckbox", true);
        params.putInt("maxLength", 1);
        PickPhotoActivity a = open(params);
        assertEquals(3, a.photoGrid.getAdapter().getCount());

        a.findViewById(R.id.pickPhotoBucket).performClick();
        ListView albums = (ListView) PickPhotoActivity.getBucketPopup(a).getContentView().findViewById(R.id.album_list);
        // The album list has three entries for the two buckets; entry 1 is the one holding the two
        // camera pictures, as the wait and label below show.
        assertEquals(3, albums.getAdapter().getCount());
        albums.performItemClick(albums.getAdapter().getView(1, null, albums), 1, 1);
        TestServer.await(() -> a.photoGrid.getAdapter().getCount() == 2);
        assertEquals("Camera", ((android.widget.TextView) a.findViewById(R.id.pickPhotoBucket)).getText().toString());

        tap(a.photoGrid, 0);
        tap(a.photoGrid, 1);
        // With maxLength 1 the first tap selects and the second is refused with a toast.
        assertEquals("最多选择1张", ShadowToast.getTextOfLatestToast());
        a.rightButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Only the first camera picture, row 0, is returned, as its file path under "images".
        assertEquals(Arrays.asList(Pictures.rows.get(0)[1]), shadowOf(a).getResultIntent().getStringArrayListExtra("images"));
    }

    @Test
    public void signUpsAvatarUploadsThePickedPictureAndSignsUpWithIt() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.avatarView).performClick();
        Intent pickIntent = shadowOf(signUp).getNextStartedActivityForResult().intent;
        PickPhotoActivity pick = Robolectric.buildActivity(PickPhotoActivity.class, pickIntent).setup().get();
        TestServer.await(() -> pick.photoGrid.getAdapter().getCount() == 3);
        // A single tap finishes the picker here, whereas the checkbox mode above returns through
        // the right button.
        tap(pick.photoGrid, 2);
        assertTrue(pick.isFinishing());

        // The picker's result is handed to sign-up by hand, as finishing the picker does not
        // deliver it.
        shadowOf(signUp).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        SignUpActivity.getNickInput(signUp).setText("新人");
        signUp.findViewById(R.id.btnSubmit).performClick();
        TestServer.await(signUp::isFinishing);
        // The avatar address under the server's img path shows the picture was uploaded before
        // sign-up, and the same address must be stored as the user's picUrl.
        assertTrue(SignUpActivity.getAvatarUrl(signUp).startsWith(server.baseUrl() + "img/"));
        assertEquals(SignUpActivity.getAvatarUrl(signUp), AppConfig.getInstance().getUserInfo("picUrl"));
    }
}
