/*
 * Tests the list of a user's works and the single-work detail, signed in as user 10001. Before
 * each test three PNG files are written to app storage and listed through a test MediaStore
 * provider, so the publish flow can pick real pictures. The first test chains the publish screen,
 * the own profile, the works list and the detail, and ends with a delete. Each next screen is
 * obtained by taking the application's next started intent and building it with the helper next.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class OpusListActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // The provider's rows live in a static list, so they are cleared first or rows from an
        // earlier test would remain. Each row's second value is the file path, which later becomes
        // a photo's path.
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

    /**
     * Takes the next activity the application started, asserts its class and builds it through its
     * whole lifecycle. It fails if a different screen was started first.
     */
    static <T extends android.app.Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aWorkJustPublishedShowsInMyWorksWithTodaysDateOpensAndIsDeletedAfterAConfirm() throws Exception {
        // Picks pictures 0 and 2 of the three seeded, publishes, and waits for the publish screen
        // to finish, after which the own profile is started.
        OpusPublishActivity publish = OpusPublishActivityTest.openFromOwnPage();
        OpusPublishActivityTest.pick(publish, 0, 2);
        publish.descriptionInput.setText("婚礼跟拍样片");
        OpusPublishActivityTest.tapPublish(publish);
        TestServer.await(publish::isFinishing);

        ProfileActivity profile = next(ProfileActivity.class);
        TestServer.await(() -> profile.userInfo != null);
        assertEquals("作品 1", profile.profileOpusCount.getText().toString());
        profile.profileOpus.performClick();
        OpusListActivity list = next(OpusListActivity.class);
        TestServer.await(() -> list.opusList.size() == 1);
        View row = list.adapter.getView(0, null, list.opusListView);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH starts at 0, so one is added before the month suffix; for example, March
        // is 2 and shows as "3月".
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), ((TextView) row.findViewById(R.id.opusDay)).getText().toString());
        assertEquals((today.get(Calendar.MONTH) + 1) + "月", ((TextView) row.findViewById(R.id.opusMonth)).getText().toString());
        assertEquals("婚礼跟拍样片", ((TextView) row.findViewById(R.id.opusDescription)).getText().toString());

        GridView pictures = (GridView) row.findViewById(R.id.opusImages);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping the second image must still open the work's detail. Displayed child 1 of the
        // animator is the content shown once the work has loaded.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        OpusShowDetailActivity detail = next(OpusShowDetailActivity.class);
        TestServer.await(() -> detail.opusViewAnimator.getDisplayedChild() == 1);
        assertEquals("婚礼跟拍样片", detail.opusDescription.getText().toString());
        assertEquals("阿光", detail.authorNick.getText().toString());
        assertEquals(2, detail.opusImageList.getAdapter().getCount());
        // The chat button is hidden on the signed-in user's own work.
        assertEquals(View.GONE, detail.chatButton.getVisibility());

        View delete = row.findViewById(R.id.opusDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The delete only goes through after the dialog's positive button is pressed. Idling the
        // main looper runs the posted click handling before polling for the empty list and
        // checking that the server holds no works.
        delete.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> list.opusList.isEmpty());
        assertEquals(0, server.opusOf(10001).size());
    }

    @Test
    public void anotherUsersWorksOfferNoDeleteAndAWorkThatIsGoneShowsTheServerMessage() throws Exception {
        server.addOpus(10002, "手绘头像", "img/seed-w1");
        // The route carries 10002 and the same id is also put in the "userId" extra. Since this is
        // another user's list, delete is hidden.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "opusList/10002", null);
        intent.putExtra("userId", "10002");
        OpusListActivity list = Robolectric.buildActivity(OpusListActivity.class, intent).setup().get();
        TestServer.await(() -> list.opusList.size() == 1);
        View row = list.adapter.getView(0, null, list.opusListView);
        assertEquals(View.GONE, row.findViewById(R.id.opusDelete).getVisibility());

        // Work 99 was never added, so the detail switches to child 3 and shows the server's error
        // message. The other user's work stays on the server.
        Intent gone = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "opusShowDetail/99", null);
        OpusShowDetailActivity detail = Robolectric.buildActivity(OpusShowDetailActivity.class, gone).setup().get();
        TestServer.await(() -> detail.opusViewAnimator.getDisplayedChild() == 3);
        assertEquals("作品不存在", detail.serverErrorMessage.getText().toString());
        assertTrue(server.opusOf(10002).size() == 1);
    }
}
