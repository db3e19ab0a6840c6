/*
 * Opens user profile pages from routes or from the profile tab and checks the user data, pictures
 * and services loaded from the server. Nobody is logged in for the stranger view; logging in as
 * 10001 turns the page into the own page, with its entries and an extra empty slot in the picture
 * grid. Photo edits go through an action sheet and a pick result delivered by hand, and the grid
 * is compared with the server's image addresses. uri reads the address a Fresco view was given by
 * reflection, as the controller does not expose it.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.jaldavia.shz.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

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
import unnamed.UserImage;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static ProfileActivity open(String id) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "profile/" + id, null);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /** The address a Fresco view was given, read from its controller's request. */
    static String uri(SimpleDraweeView view) throws Exception {
        // Reads the controller's private mDataSourceSupplier, then returns the source address of
        // the first ImageRequest held in any of the supplier's fields, or null if none is found;
        // getDeclaredField throws NoSuchFieldException if the controller class lacks that field.
        Object supplier = field(PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier"), view.getController());
        for (Field f : supplier.getClass().getDeclaredFields()) {
            if (field(f, supplier) instanceof ImageRequest) {
                return ((ImageRequest) field(f, supplier)).getSourceUri().toString();
            }
        }
        return null;
    }

    private static Object field(Field f, Object o) throws Exception {
        // Needed to read private fields; it changes only this Field object's access check.
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void showsTheUserFromTheServerAndOpensAService() throws Exception {
        ProfileActivity a = open("10001");
        // Services and avatar load separately, so the test waits for both before asserting.
        TestServer.await(() -> a.serviceList.getChildCount() > 0 && a.profileAvatar.getController() != null);
        assertEquals("阿光", a.profileNick.getText().toString());
        assertEquals("北京", a.profileCity.getText().toString());
        assertTrue(uri(a.profileAvatar).endsWith("/img/seed-u10001"));
        // The seeded user has two pictures, and nobody is logged in, so the own-page entries stay
        // hidden.
        assertEquals(2, a.photoGrid.getAdapter().getCount());
        assertTrue(((UserImage) a.photoGrid.getAdapter().getItem(0)).getUri().endsWith("/img/seed-p1"));
        assertEquals(4, a.serviceList.getChildCount());
        assertEquals(View.GONE, a.ownEntries.getVisibility());

        // Service rows are child views of serviceList, so the first child is clicked directly; it
        // opens service 1001.
        a.serviceList.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceDetailWithFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("id"));
    }

    @Test
    public void anUnknownUserShowsTheServerMessage() throws Exception {
        ProfileActivity a = open("99999");
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        assertEquals("用户不存在", a.errorServerText.getText().toString());
        // On the error path userInfo is never set.
        assertNull(a.userInfo);
    }

    static void tapPhoto(ProfileActivity a, int index) {
        GridView grid = a.photoGrid;
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
    }

    @Test
    public void theOwnPageFromTheProfileTabShowsItsEntriesAndDeletesAPicture() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        Intent tab = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        // The profile tab's own-profile entry starts ProfileActivity; the intent is built into the
        // activity by hand.
        main.findViewById(com.jaldavia.shz.R.id.profile_group).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TestServer.await(() -> a.userInfo != null);
        assertEquals(View.VISIBLE, a.ownEntries.getVisibility());
        // The own page adds one empty slot after the two pictures: 2 plus 1 gives 3, and the
        // slot's item is null.
        assertEquals(3, a.photoGrid.getAdapter().getCount());
        assertNull(a.photoGrid.getAdapter().getItem(2));

        tapPhoto(a, 0);
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("删除", sheet.getListView().getAdapter().getItem(1));
        // Item 1 of a picture's sheet deletes it; the count drops from 3 to 2 and the second
        // picture moves to the front.
        shadowOf(sheet).clickOnItem(1);
        TestServer.await(() -> a.photoGrid.getAdapter().getCount() == 2);
        assertTrue(((UserImage) a.photoGrid.getAdapter().getItem(0)).getUri().endsWith("/img/seed-p2"));
    }

    @Test
    public void aPictureAddedInTheEmptySlotAndOneReplacedShowOnTheOwnPage() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        ProfileActivity a = open("10001");
        TestServer.await(() -> a.userInfo != null);
        // A real PNG is written so that the upload reads a valid image.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PickPhotoActivityTest.PNG);
        }
        // Shaped like the picker's result: the chosen paths as an "images" string list.
        Intent picked = new Intent().putStringArrayListExtra("images", new ArrayList<>(Collections.singletonList(file.getPath())));

        tapPhoto(a, 2);
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("添加图片", sheet.getListView().getAdapter().getItem(0));
        // On the empty slot, item 0 adds a picture; the pick request is answered by hand with the
        // prepared result.
        shadowOf(sheet).clickOnItem(0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        // Three pictures plus the empty slot make 4; the new picture sits at index 2 with a
        // freshly uploaded address, not a seeded one.
        TestServer.await(() -> a.photoGrid.getAdapter().getCount() == 4);
        String added = ((UserImage) a.photoGrid.getAdapter().getItem(2)).getUri();
        assertTrue(added.startsWith(server.baseUrl() + "img/") && !added.contains("seed"));

        tapPhoto(a, 0);
        // On a filled cell, item 0 replaces that picture: the count stays 4 and picture 1 is
        // untouched, so the new image takes cell 0 in place.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        TestServer.await(() -> !((UserImage) a.photoGrid.getAdapter().getItem(0)).getUri().endsWith("/img/seed-p1"));
        assertEquals(4, a.photoGrid.getAdapter().getCount());
        assertTrue(((UserImage) a.photoGrid.getAdapter().getItem(1)).getUri().endsWith("/img/seed-p2"));
    }
}
