/*
 * Tests the edit-profile screen. Each test signs in as 10001 against a fresh backend, opens the
 * profile page through ProfileActivityTest.open and reaches the edit screen through the intent
 * that the edit button starts for a result. The first test changes the nick, the instruction
 * through a text dialog and the constellation through a list dialog, saves, hands the result back
 * to the profile page and checks that it shows the new values. The second checks that a blank nick
 * is refused by the server and the screen stays open.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // A backend-issued session, so the profile and update calls are accepted as user 10001.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    static AboutMeActivity openFrom(ProfileActivity page) throws Exception {
        // The profile has to finish loading before its edit button is tapped.
        TestServer.await(() -> page.userInfo != null);
        page.profileEdit.performClick();
        // The edit screen is started for a result, so it is found in the for-result queue; the
        // result is handed back later through receiveResult.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AboutMeActivity.class, intent).setup().get();
    }

    @Test
    public void theEditedDataIsSavedAndShownOnTheUserPage() throws Exception {
        ProfileActivity page = ProfileActivityTest.open("10001");
        AboutMeActivity a = openFrom(page);
        assertEquals("阿光", a.textNick.getText().toString());

        a.textNick.setText("光哥");
        a.findViewById(com.jaldavia.shz.R.id.instructionRow).performClick();
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(edit).getView()).setText("会画画");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, so the next getLatestDialog returns the
        // constellation picker and not this dialog.
        ShadowLooper.idleMainLooper();
        a.constellationRow.performClick();
        AlertDialog pick = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = (ListView) shadowOf(pick).getView();
        // Position 4 is the fifth entry; the profile later holds constellation 5, so the stored
        // value is the position plus one.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        assertEquals("狮子座", a.constellation.getText().toString());
        // Picking an entry closes the dialog by itself.
        assertFalse(pick.isShowing());

        a.rightButton.performClick();
        // The screen finishes only after the save call returns, so the test waits for it.
        TestServer.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("光哥", AppConfig.getInstance().getUserInfo("nick"));
        // Hands RESULT_OK back to the profile page, matched to the intent it started, as
        // onActivityResult would receive it; the page then reloads.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), shadowOf(a).getResultCode(), null);
        TestServer.await(() -> "光哥".equals(page.profileNick.getText().toString()));
        assertEquals("会画画", page.profileInstruction.getText().toString());
        assertEquals(5, page.aboutMeParams.getInt("constellation"));
    }

    @Test
    public void anEmptyNickKeepsThePageOpenWithTheServersMessage() throws Exception {
        AboutMeActivity a = openFrom(ProfileActivityTest.open("10001"));
        // A single space is sent as it is, and the backend rejects it with the message checked
        // below.
        a.textNick.setText(" ");
        a.rightButton.performClick();
        // The button is disabled while the save is in flight, so its re-enabling shows that the
        // error reply has arrived.
        TestServer.await(() -> a.rightButton.isEnabled());
        assertFalse(a.isFinishing());
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
