/*
 * Walks through the career flow for user 10001 against a local server. pickCareers starts on the
 * manage screen, which finishes by itself for a user with no careers and starts a hint screen.
 * From there it builds the select, confirm and manage screens in turn, each from the intent its
 * caller started, and passes RESULT_OK back in reverse order so that each caller finishes. The
 * tests then check the server's career states, once after a career is removed and once after a
 * certificate, whose type and photo are chosen on further screens, is sent.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

/**
 * Careers: a user without one is asked to pick, picks and confirms them, and manages them; a
 * career's certificate (its type and photos) goes to the server for review.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerActivitiesTest {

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

    private static Intent route(String url) {
        return Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), url, null);
    }

    private static Intent nextStarted() throws InterruptedException {
        // Waits until some screen has been started, then removes that intent from the
        // application's queue, so the next call sees only later starts.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the given careers and confirms them, starting with the manage screen of a user who has none. */
    private CareerManageActivity pickCareers(int... positions) throws Exception {
        CareerManageActivity none = Robolectric.buildActivity(CareerManageActivity.class, route("career/manage")).setup().get();
        // With no career, the manage screen finishes by itself and starts the hint screen taken
        // below.
        TestServer.await(none::isFinishing);
        NoCareerHintActivity hint = Robolectric.buildActivity(NoCareerHintActivity.class, nextStarted()).setup().get();
        hint.selectButton.performClick();
        ShadowActivity.IntentForResult select = shadowOf(hint).getNextStartedActivityForResult();

        CareerSelectActivity selector = Robolectric.buildActivity(CareerSelectActivity.class, select.intent).setup().get();
        RecyclerView grid = selector.careerGrid;
        // Three careers are offered. The grid is then measured and laid out by hand, so getChildAt
        // returns its item views.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        grid.measure(480, 2000);
        grid.layout(0, 0, 480, 2000);
        // Next stays disabled until a career is picked.
        assertFalse(selector.nextButton.isEnabled());
        for (int position : positions) {
            // positions are grid indexes; for example, 0 and 2 pick the first and third careers.
            grid.getChildAt(position).performClick();
        }
        assertTrue(selector.nextButton.isEnabled());
        selector.nextButton.performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(selector).getNextStartedActivityForResult();

        CareerConfirmActivity confirmer = Robolectric.buildActivity(CareerConfirmActivity.class, confirm.intent).setup().get();
        // The confirm screen lists exactly the picked careers.
        assertEquals(positions.length, confirmer.careerList.getAdapter().getCount());
        confirmer.confirmButton.performClick();
        TestServer.await(confirmer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirmer).getResultCode());
        // Results go back innermost first: the selector finishes on the confirm's OK, then the
        // hint finishes on the selector's OK and starts a new manage screen.
        shadowOf(selector).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        assertTrue(selector.isFinishing());
        shadowOf(hint).receiveResult(select.intent, Activity.RESULT_OK, null);
        assertTrue(hint.isFinishing());
        // That newly started manage screen is the one built and returned here.
        return Robolectric.buildActivity(CareerManageActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void careersArePickedConfirmedStoredAndManaged() throws Exception {
        CareerManageActivity manage = pickCareers(0, 2);
        // Picking positions 0 and 2 stores careers 1 and 3 on the server, both in state 0.
        assertEquals(Map.of("1", 0, "3", 0), server.careerStates(10001));
        ListView list = manage.careerList;
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A row reads the career name, two spaces, then its state text.
        assertEquals("摄影师  未认证", list.getAdapter().getItem(0));

        // a long press removes a career after a confirm
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The long press on position 1 opens a confirmation; its positive button removes that
        // career, leaving only career 1 on the server.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(Map.of("1", 0), server.careerStates(10001));
    }

    @Test
    public void certificateTypeAndPhotosGoForReview() throws Exception {
        // Position 1 stores career 2, the one whose state changes to 1 at the end.
        CareerManageActivity manage = pickCareers(1);
        ListView list = manage.careerList;
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking the only career opens its certificate detail for a result, with the type preset
        // to 身份证.
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult detailRequest = shadowOf(manage).getNextStartedActivityForResult();
        CertificationDetailActivity detail = Robolectric.buildActivity(CertificationDetailActivity.class, detailRequest.intent).setup().get();
        assertEquals("身份证", detail.typeNameText.getText().toString());

        // the type: "other" needs its name before back returns it
        detail.typeLayout.performClick();
        ShadowActivity.IntentForResult typeRequest = shadowOf(detail).getNextStartedActivityForResult();
        CertificationTypeChooseActivity chooser = Robolectric.buildActivity(CertificationTypeChooseActivity.class, typeRequest.intent).setup().get();
        // The chooser marks the preset type with idIcon.
        assertEquals(android.view.View.VISIBLE, chooser.idIcon.getVisibility());
        chooser.findViewById(R.id.otherLayout).performClick();
        chooser.backButton.performClick();
        assertFalse(chooser.isFinishing());
        assertEquals("请填写证件名称", ShadowToast.getTextOfLatestToast());
        ((TextView) chooser.findViewById(R.id.typeContentView)).setText("化妆师资格证");
        // With the name filled in, back finishes the chooser, and its result carries the typed
        // name to the detail.
        chooser.backButton.performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(detail).receiveResult(typeRequest.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("化妆师资格证", detail.typeNameText.getText().toString());

        // a photo picked, uploaded, and the certificate sent
        detail.photoGrid.measure(480, 400);
        // Layout creates the grid's children; child 0 holds the plus button that starts the photo
        // picker.
        detail.photoGrid.layout(0, 0, 480, 400);
        detail.photoGrid.getChildAt(0).findViewById(R.id.plusButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // The picker request sets maxLength to 3.
        assertEquals(3, pick.intent.getIntExtra("maxLength", 0));
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cert.png");
        // A real 20 by 20 PNG is written, so the upload has a file to read.
        ImageIO.write(new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> images = new ArrayList<>();
        images.add(photo.getPath());
        // The picker's result is simulated with the file's path under the images extra.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        assertEquals(2, detail.photoGrid.getAdapter().getCount());
        detail.submitButton.performClick();
        // Submitting while the upload is still running is refused with a toast, and the screen
        // stays open.
        assertEquals("照片还在上传，请稍候", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // Submit is clicked again on each poll until the upload has finished and the screen
        // closes.
        TestServer.await(() -> {
            detail.submitButton.performClick();
            return detail.isFinishing();
        });
        // Career 2 is now in state 1, which the manage list shows as 认证审核中.
        assertEquals(Map.of("2", 1), server.careerStates(10001));

        // Returning OK to the manage screen makes its row 0 show the new type name with the review
        // state.
        shadowOf(manage).receiveResult(detailRequest.intent, Activity.RESULT_OK, null);
        TestServer.await(() -> "化妆师  认证审核中".equals(list.getAdapter().getItem(0)));
    }
}
