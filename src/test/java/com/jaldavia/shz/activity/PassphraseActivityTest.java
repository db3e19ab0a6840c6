/*
 * Runs the passphrase redemption flow in Robolectric against a local backend. The profile tab's
 * entry starts the input screen, and submitting a code starts the result screen, whose content
 * comes from the server. Each test gets a fresh server from start, so the seeded code and the
 * user's M-coin balance begin unspent every time. The helpers chain: openInput logs in and goes
 * through openProfile, and submit reads the intent the click started and builds that activity
 * itself, because a started intent is only recorded, not launched.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class PassphraseActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private ProfileFragment openProfile() throws Exception {
        // The route yields a MainActivity whose first fragment is a ProfileFragment, which the
        // cast below requires.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Blocks until the seeded user's nickname has arrived from the server, so callers only act
        // on a loaded profile.
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
        return profile;
    }

    /** The profile's passphrase entry opens the input screen; its tip banner comes from the server. */
    private PassphraseInputActivity openInput() throws Exception {
        // Login must come before opening the profile so both the profile request and the later
        // redemption carry user 10001's session.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        openProfile().getView().findViewById(R.id.earn_mcoin_group).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PassphraseInputActivity input = Robolectric.buildActivity(PassphraseInputActivity.class, next).setup().get();
        // The tip banner becomes visible only once the server's tip text is in, so this marks the
        // input screen as loaded.
        TestServer.await(() -> input.tipView.getVisibility() == View.VISIBLE);
        return input;
    }

    private PassphraseResActivity submit(PassphraseInputActivity input, String code) throws Exception {
        input.input.setText(code);
        input.findViewById(R.id.passphrase_submit).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checking the target class first makes a submit that started some other screen fail here,
        // not inside buildActivity.
        assertEquals(PassphraseResActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PassphraseResActivity.class, next).setup().get();
    }

    private static View serverErrorView(PassphraseResActivity res) {
        // Returns null until the result screen has put its server-error view into rootLayout,
        // which is why callers wait for non-null rather than for visibility.
        return res.rootLayout.findViewById(R.id.textStatusErrorServer);
    }

    @Test
    public void aSeededCodeIsRedeemedOnceAndTheServerRefusesItAgain() throws Exception {
        PassphraseInputActivity input = openInput();
        assertEquals("关注官方微博，每周领取新口令 >", input.tipView.getText().toString());

        PassphraseResActivity res = submit(input, "SHZ888");
        // The adapter is set only when the redemption reply succeeds, so this waits for the
        // success path.
        TestServer.await(() -> res.itemListView.getAdapter() != null);
        assertEquals("兑换成功，获得200个M币", res.tipView.getText().toString());
        ListView list = res.itemListView;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("宠物寄养", ((TextView) row.findViewById(R.id.passphrase_res_item_title)).getText().toString());
        row.performClick();
        assertEquals(ServiceDetailWithFragmentActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        res.findViewById(R.id.passphrase_res_close).performClick();
        // The close button must finish the screen with this result code.
        assertEquals(10, shadowOf(res).getResultCode());
        assertTrue(res.isFinishing());

        // the server recorded it: the profile's M-coins went up by 200
        ProfileFragment profile = openProfile();
        // The balance went from 360 to 560, which is the 200 reported in the success tip, read
        // back through a freshly loaded profile.
        TestServer.await(() -> "560个".equals(profile.mcoinNum.getText().toString()));

        // Resubmitting the same code from the same input screen must reach the server and be
        // refused, showing the error view with the content hidden.
        PassphraseResActivity again = submit(input, "SHZ888");
        TestServer.await(() -> serverErrorView(again) != null);
        assertEquals(View.GONE, again.contentLayout.getVisibility());
    }

    @Test
    public void anEmptyCodeOnlyToastsAndAnUnknownCodeShowsTheServerError() throws Exception {
        PassphraseInputActivity input = openInput();
        // Whitespace-only input counts as empty: a toast appears and no result screen is started,
        // as the null next intent shows.
        input.input.setText("   ");
        input.findViewById(R.id.passphrase_submit).performClick();
        assertEquals("请输入口令", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An unseeded code gets the same server-error layout as a code that was already redeemed.
        PassphraseResActivity res = submit(input, "NOPE");
        TestServer.await(() -> serverErrorView(res) != null);
        assertEquals(View.GONE, res.contentLayout.getVisibility());
    }
}
