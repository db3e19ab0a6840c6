/*
 * Drives the own-data screen against a test backend that is started before each test with user
 * 10001 signed in, and stopped after it. open() follows the real route from the user page's data
 * tab to ProfileDataActivity and keeps its controller. Each edit() call must be paired with a
 * back() call, which pauses and resumes that same controller so the screen loads the user again.
 * The tests check that every field survives a round trip through the server, that the completeness
 * rate and its item list follow the fields, that a blank nickname is refused locally, and that the
 * QR code decodes to the user's page address.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.ProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

/** One's own data, reached from the own user page's data tab: its editors, the completeness rate and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDataActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // A new backend is started for every test and stopped in stop(), so each test begins from
        // the backend's starting data.
        server = TestServer.start();
        // The sign-in happens before open() so that the data tab shows the own-user entries,
        // including the edit entry that open() clicks, instead of the follow button.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * open() sets this field, and back() and the blank-nickname test reuse it to pause and resume
     * the same activity instance. It is null until open() has run.
     */
    private ActivityController<ProfileDataActivity> controller;

    /**
     * Goes from user 10001's page to its data tab, clicks the edit entry, and builds
     * ProfileDataActivity from the intent that click started.
     */
    private ProfileDataActivity open() throws Exception {
        ProfileActivity page = ProfileActivityTest.open("10001");
        ProfilePageTabsTest.dataTab(page);
        page.findViewById(R.id.profileDataEdit).performClick();
        controller = Robolectric.buildActivity(ProfileDataActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        ProfileDataActivity a = controller.get();
        // The user arrives asynchronously from the server, and the views read empty until it does,
        // so the helper waits before returning.
        TestServer.await(() -> a.user != null);
        return a;
    }

    /** Taps a row, runs the editor it opens and comes back to the data, which loads again. */
    private <T extends Activity> T edit(ProfileDataActivity a, int row, Class<T> editor) throws Exception {
        a.findViewById(row).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Fails with a clear message if the row opened a different screen, before the intent is
        // built into the expected editor class.
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    /**
     * Waits until the editor has finished with RESULT_OK. It then clears user and cycles pause and
     * resume so the data screen fetches again. Clearing user first lets the wait below tell the
     * fresh load apart from the old one.
     */
    private void back(ProfileDataActivity a, Activity editor) throws Exception {
        TestServer.await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        a.user = null;
        controller.pause().resume();
        TestServer.await(() -> a.user != null);
    }

    @Test
    public void eachFieldIsSavedAndShownAgainAndTheCompletenessFollows() throws Exception {
        ProfileDataActivity a = open();
        // With five completeness items and only the labels unfinished, four of five gives 80%.
        assertEquals("80%", a.completeRateText.getText().toString());
        assertEquals("阿光", a.nicknameText.getText().toString());

        ChangeNicknameActivity nick = edit(a, R.id.nicknameRow, ChangeNicknameActivity.class);
        assertEquals("阿光", nick.nicknameInput.getText().toString());
        nick.nicknameInput.setText("光光");
        nick.rightButton.performClick();
        back(a, nick);
        assertEquals("光光", a.nicknameText.getText().toString());
        // The new nickname also reaches AppConfig's cached user info, not only the view.
        assertEquals("光光", AppConfig.getInstance().getUserInfo("nick"));

        ChooseGender gender = edit(a, R.id.genderRow, ChooseGender.class);
        gender.findViewById(R.id.femaleRow).performClick();
        back(a, gender);
        assertEquals("女", a.genderText.getText().toString());

        ProfilePersonalIntroduceActivity intro = edit(a, R.id.introduceRow, ProfilePersonalIntroduceActivity.class);
        intro.introduceInput.setText("只拍人像");
        intro.rightButton.performClick();
        back(a, intro);
        assertEquals("只拍人像", a.introduceText.getText().toString());

        ProfileLabelActivity labels = edit(a, R.id.labelRow, ProfileLabelActivity.class);
        GridView grid = labels.labelGrid;
        // Clicks positions 0 and 6, passing their child views. The expected label text below lists
        // the chosen labels in grid order, separated by a space.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        labels.rightButton.performClick();
        back(a, labels);
        assertEquals("摄影 旅行", a.labelText.getText().toString());
        // Labels were the one unfinished item, so filling them takes the count from 4 of 5 to 5 of
        // 5, which moves the rate from 80% to 100%.
        assertEquals("100%", a.completeRateText.getText().toString());

        a.findViewById(R.id.completeRateRow).performClick();
        ProfileCompleteRateActivity rate = Robolectric.buildActivity(ProfileCompleteRateActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The item rows are added asynchronously; there is one row for each of the five counted
        // fields.
        TestServer.await(() -> rate.items.getChildCount() == 5);
        assertEquals("100%", rate.rateValue.getText().toString());
        assertEquals(100, rate.rateProgress.getProgress());

        // Route main/4 opens the main screen on its profile tab. That tab must also show the new
        // rate, loaded on its own side.
        Intent tab = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        // The profile fragment is taken as the first fragment attached to the main screen.
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> profile.completeRate.getText().toString().contains("100"));
        assertEquals("完善度100%", profile.completeRate.getText().toString());
    }

    @Test
    public void anEmptyNickIsRefusedBeforeTheServerIsAsked() throws Exception {
        ProfileDataActivity a = open();
        ChangeNicknameActivity nick = edit(a, R.id.nicknameRow, ChangeNicknameActivity.class);
        nick.nicknameInput.setText("   ");
        nick.rightButton.performClick();
        // The toast, and the editor staying open, show that the blank value was refused without
        // finishing. The reload below confirms that the old nickname is still what the server
        // returns.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        a.user = null;
        controller.pause().resume();
        TestServer.await(() -> a.user != null);
        assertEquals("阿光", a.nicknameText.getText().toString());
    }

    @Test
    public void theCompletenessListsWhatIsLeftAndOpensItsEditor() throws Exception {
        ProfileDataActivity a = open();
        a.findViewById(R.id.completeRateRow).performClick();
        ProfileCompleteRateActivity rate = Robolectric.buildActivity(ProfileCompleteRateActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TestServer.await(() -> rate.items.getChildCount() == 5);
        assertEquals("80%", rate.rateValue.getText().toString());
        // Row 3 is the labels item, still unfinished at 80%; row 1 is an item that is already
        // complete.
        TextView labelsState = (TextView) rate.items.getChildAt(3).findViewById(R.id.completeRateItemState);
        assertEquals("去完善", labelsState.getText().toString());
        assertEquals("已完善", ((TextView) rate.items.getChildAt(1).findViewById(R.id.completeRateItemState)).getText().toString());
        rate.items.getChildAt(3).performClick();
        // Tapping an unfinished item opens the editor for that field directly.
        assertEquals(ProfileLabelActivity.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myQrCodeCarriesTheAddressOfMyPage() throws Exception {
        ProfileDataActivity a = open();
        a.findViewById(R.id.qrcodeRow).performClick();
        QRCodeCreateActivity qr = Robolectric.buildActivity(QRCodeCreateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestServer.await(() -> qr.nick.getText().length() > 0);
        assertEquals("阿光", qr.nick.getText().toString());
        Bitmap code = qr.qrCode;
        assertNotNull(code);
        // Copies the bitmap's pixels into ZXing's luminance source and binarizes them, so that the
        // QR reader can turn the image back into text.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // The decoded text must be the address of user 10001's profile page.
        assertEquals("http://app.example/profile/10001", new QRCodeReader().decode(image).getText());
    }
}
