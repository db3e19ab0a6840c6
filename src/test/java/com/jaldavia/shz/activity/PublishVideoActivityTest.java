/*
 * Tests publishing a video as user 10001. The main test picks the clip in PickVideoActivity,
 * previews it, links a published service, uploads with a progress dialog and checks the feed
 * entry. Two shorter tests cover the refusals when the service or the video is missing, and
 * recording a new clip from the picker. Before each test, start() writes the clip file and
 * registers Videos under the MediaStore authority. Videos answers every query with one row
 * describing that file, so the picker always lists exactly that one video. The file() and
 * startedFor() helpers come from PublishTextActivityTest.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.dynamic.view.PublishBindServiceActivity;
import com.jaldavia.kg.dynamic.view.PublishMainActivity;
import com.jaldavia.kg.dynamic.view.PublishVideoActivity;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

    /** The device's videos as MediaStore lists them. */
    public static class Videos extends ContentProvider {
        /**
         * start() sets this before the provider is registered. query() reads it for every row, so
         * it must be set before any query arrives.
         */
        static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = MediaStore.Video.Media.DATA.equals(column) ? video.getPath()
                        : MediaStore.Video.Media.DISPLAY_NAME.equals(column) ? video.getName() : "1";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // Writes an eight-byte header and extends the file to 300 * 1024 bytes. The same length is
        // checked later on the uploaded bytes.
        Videos.video = PublishTextActivityTest.file("clip.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}, 300 * 1024);
        // Registers Videos for MediaStore's authority, so the picker's MediaStore queries reach
        // it.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void picksAVideoUploadsItWithProgressAndPublishesItLinkedToTheUsersService() throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "dynamic/publish", null);
        PublishMainActivity chooser = Robolectric.buildActivity(PublishMainActivity.class, intent).setup().get();
        chooser.publishVideo.performClick();
        PublishVideoActivity a = Robolectric.buildActivity(PublishVideoActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().visible().get();
        // Publishing stays disabled until a video is picked.
        assertFalse(a.kgActionBar.getRightButton().isEnabled());

        a.videoRecordView.performClick();
        Intent pickIntent = PublishTextActivityTest.startedFor(a, 37);
        PickVideoActivity pick = Robolectric.buildActivity(PickVideoActivity.class, pickIntent).setup().get();
        GridView grid = (GridView) pick.findViewById(R.id.videoGrid);
        // The grid holds two cells: the record cell at index 0, which the last test uses, and the
        // one video from Videos at index 1.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(1, null, grid).performClick();
        pick.findViewById(R.id.confirmButton).performClick();
        assertTrue(pick.isFinishing());
        // Returns the picker's result by hand. That result shows the picked-video view and enables
        // publishing.
        shadowOf(a).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(View.VISIBLE, a.recordVideoFinishView.getVisibility());
        assertTrue(a.kgActionBar.getRightButton().isEnabled());
        a.videoPlayButton.performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the file path in the videoUri extra.
        assertEquals(Videos.video.getPath(), preview.getStringExtra("videoUri"));

        a.findViewById(R.id.serviceGroup).performClick();
        Intent bind = PublishTextActivityTest.startedFor(a, 20);
        PublishBindServiceActivity picker = Robolectric.buildActivity(PublishBindServiceActivity.class, bind).setup().get();
        // Switches the bind screen to its published-services tab, and the service is picked from
        // that tab's list.
        picker.tabPub.performClick();
        // visibleList returns null until a fragment that is not hidden has a view, so the wait
        // checks for a list before counting its rows.
        TestServer.await(() -> visibleList(picker) != null && visibleList(picker).getAdapter().getCount() > 0);
        ListView list = visibleList(picker);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        picker.kgActionBar.getRightButton().performClick();
        shadowOf(a).receiveResult(bind, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        a.inputEditView.setText("一分钟看完修图");
        a.kgActionBar.getRightButton().performClick();
        // Clicking publish makes the progress dialog the latest dialog; once the activity
        // finishes, it must read 100.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        TestServer.await(a::isFinishing);
        assertEquals(100, progress.getProgress());
        // The backend stored the whole 300 * 1024 byte clip under user 10001.
        assertEquals(300 * 1024, server.videos.get(10001L).get(0).length);
        List<JSONObject> posts = server.feedsOf("1001");
        JSONObject post = posts.get(posts.size() - 1);
        // The stored post has type 4, and its videoURL holds the file name rather than the full
        // path.
        assertEquals("4", post.getString("type"));
        assertEquals("clip.mp4", post.getString("videoURL"));
        assertEquals("一分钟看完修图", post.getString("content"));
    }

    /**
     * Returns the order list of the first fragment that is not hidden and has a view, or null when
     * there is none yet.
     */
    static ListView visibleList(PublishBindServiceActivity picker) {
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.orderList);
            }
        }
        return null;
    }

    @Test
    public void publishingWithoutAVideoOrServiceIsRefused() throws Exception {
        // Route dynamic/publish/video opens the video editor directly, without the chooser.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "dynamic/publish/video", null);
        PublishVideoActivity a = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();
        // The service is checked before the video, so with neither set the service toast comes
        // first.
        PublishVideoActivity.startPublish(a);
        assertEquals("你还没有绑定服务哦~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.serviceGroup).performClick();
        Intent bind = PublishTextActivityTest.startedFor(a, 20);
        // Once a service is linked, the missing video is what gets refused.
        shadowOf(a).receiveResult(bind, android.app.Activity.RESULT_OK, new Intent().putExtra("itemId", "1001").putExtra("title", "人像摄影师"));
        PublishVideoActivity.startPublish(a);
        assertEquals("请先选择视频", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Neither refusal uploaded anything.
        assertTrue(server.videos.isEmpty());
    }

    @Test
    public void theRecordCellRecordsAVideoAndThePickerHandsItsPathBack() throws Exception {
        // Registers a back-facing camera at index 0 for the record screen to use.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "pick/video", null);
        PickVideoActivity pick = Robolectric.buildActivity(PickVideoActivity.class, intent).setup().get();
        GridView grid = (GridView) pick.findViewById(R.id.videoGrid);
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Cell 0 is the record cell, and it starts VideoRecordActivity under request code 35.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent recordIntent = PublishTextActivityTest.startedFor(pick, 35);
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, recordIntent).setup().get();
        // The first press starts recording, and the second stops it and shows the play layout.
        record.recordButton.performClick();
        assertTrue(record.videoRecordView.isRecording());
        record.recordButton.performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.playLayout).getVisibility());
        String path = record.videoRecordView.getVideoFilePath();
        assertTrue(path.endsWith(".mp4"));
        // Use returns the recorded file's path. The picker passes it on unchanged in the videoPath
        // extra and finishes.
        record.findViewById(R.id.useButton).performClick();
        shadowOf(pick).receiveResult(recordIntent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertTrue(pick.isFinishing());
        assertEquals(path, shadowOf(pick).getResultIntent().getStringExtra("videoPath"));
    }
}
