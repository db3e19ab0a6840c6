/*
 * Covers inviting friends for M-coins: the invite intro reached from the passphrase screen, and
 * the contacts list built from the phone. A fake cursor stands in for the phone's contacts table
 * and is registered on the shadow content resolver. The contacts screen uploads those rows and
 * shows each one's status from the server. The list is grouped under letter headers, and the
 * server keeps both the contacts and the invitations between visits. Pull-to-refresh uploads
 * changed contacts and clears the search, and a reopened intro still loads after an earlier one
 * was left.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    /**
     * A new server per test, signed in as 10001, holds the uploaded contacts and invitations.
     */
    private BackendServer server;

    /** The phone's contacts as ContactsContract's phone table gives them: {name, number}. */
    static class PhoneRows extends BaseCursor {
        final String[][] rows;
        /**
         * Starts before the first row, so the first moveToNext lands on row 0.
         */
        int at = -1;
        PhoneRows(String[]... rows) { this.rows = rows; }
        /**
         * Advances first, then tests, so after the last row it returns false and stays past the
         * end.
         */
        @Override public boolean moveToNext() { return ++at < rows.length; }
        @Override public String getString(int column) { return rows[at][column]; }
        /**
         * Does nothing, which leaves the rows unchanged when the screen closes the cursor.
         */
        @Override public void close() { }
    }

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void phoneHas(String[]... rows) {
        // Any query on the phone table now returns a new cursor over these rows; each call
        // replaces the previous one, so every read starts from row 0.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new PhoneRows(rows));
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static CoinContactsActivity openContacts() throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "earn_mcoin_contacts", null);
        CoinContactsActivity contacts = Robolectric.buildActivity(CoinContactsActivity.class, intent).setup().get();
        // The content root turns visible only once the list has loaded.
        TestServer.await(() -> CoinContactsActivity.getContentRootView(contacts).getVisibility() == View.VISIBLE);
        return contacts;
    }

    private static View row(CoinContactsActivity contacts, int position) {
        ListAdapter adapter = CoinContactsActivity.getListView(contacts).getAdapter();
        // A null convertView makes the adapter inflate a new row each time, so no recycled state
        // leaks into the checks.
        return adapter.getView(position, null, CoinContactsActivity.getListView(contacts));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theInviteLinkOpensTheServersInviteInfoAndASharingFailureIsToasted() throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "passphrase_input", null);
        PassphraseInputActivity input = Robolectric.buildActivity(PassphraseInputActivity.class, intent).setup().get();
        input.findViewById(R.id.passphrase_share_invite).performClick();
        Intent share = next();
        // The share button leads to the invite intro, not straight to a share sheet.
        assertEquals(CoinContactsIntroActivity.class.getName(), share.getComponent().getClassName());
        CoinContactsIntroActivity intro = Robolectric.buildActivity(CoinContactsIntroActivity.class, share).setup().get();
        // The scroll view is shown once the server's invite info has arrived; the value and title
        // checked next come from that reply.
        TestServer.await(() -> intro.scrollView.getVisibility() == View.VISIBLE);
        assertEquals("100个", intro.inviteValue.getText().toString());
        assertEquals("邀请好友注册，每成功邀请一位可得100个M币", intro.inviteTitle.getText().toString());

        intro.findViewById(R.id.invite_share_weixin).performClick();
        // Sharing cannot complete here, so the failure toast is expected.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        intro.findViewById(R.id.invite_contacts).performClick();
        assertEquals(CoinContactsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void thePhonesContactsShowTheServersStatusAndAnInviteIsRecorded() throws Exception {
        // The first number contains spaces; 13800000004 belongs to a user already on the server.
        phoneHas(new String[]{"Bob", "139 0000 0009"}, new String[]{"Mia", "13800000004"}, new String[]{"阿明", "13900000010"});
        CoinContactsActivity contacts = openContacts();
        ListAdapter adapter = CoinContactsActivity.getListView(contacts).getAdapter();
        // Three contacts plus three section headers: B, Bob, an M header, Mia, #, then the name
        // with no Latin initial.
        assertEquals(6, adapter.getCount());
        assertEquals("B", text(row(contacts, 0), R.id.contacts_item_tag));
        View bob = row(contacts, 1);
        assertEquals("Bob", text(bob, R.id.contacts_item_nick));
        assertEquals("邀请", text(bob, R.id.contacts_item_invite));
        // Row 3 is Mia, already registered, so she cannot be invited.
        assertEquals("已加入", text(row(contacts, 3), R.id.contacts_item_invite));
        assertEquals("#", text(row(contacts, 4), R.id.contacts_item_tag));
        assertEquals("阿明", text(row(contacts, 5), R.id.contacts_item_nick));

        bob.findViewById(R.id.contacts_item_invite).performClick();
        // The label changes only after the server has recorded the invitation.
        TestServer.await(() -> "已邀请".equals(text(bob, R.id.contacts_item_invite)));

        // the server kept the uploaded contacts and the invitation: a new visit lists them without uploading again
        phoneHas();
        CoinContactsActivity again = openContacts();
        assertEquals(6, CoinContactsActivity.getListView(again).getAdapter().getCount());
        assertEquals("已邀请", text(row(again, 1), R.id.contacts_item_invite));
        row(again, 1).findViewById(R.id.contacts_item_invite).performClick();
        // An already-invited row's button gives no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshUploadsNewContactsAndClearsTheSearch() throws Exception {
        phoneHas(new String[]{"Bob", "13900000009"});
        CoinContactsActivity contacts = openContacts();
        // Zoe is not on the phone yet, so the filter leaves no rows.
        CoinContactsActivity.getSearchEditText(contacts).setText("Zoe");
        assertEquals(0, CoinContactsActivity.getListView(contacts).getAdapter().getCount());

        phoneHas(new String[]{"Bob", "13900000009"}, new String[]{"Zoe", "13900000011"});
        CoinContactsActivity.getSwipeRefreshLayout(contacts).setRefreshing(true);
        // Calls the refresh listener directly, as a pull would, after turning the spinner on so
        // its end can be awaited.
        new unnamed.ContactsRefreshListener(contacts).onRefresh();
        TestServer.await(() -> !CoinContactsActivity.getSwipeRefreshLayout(contacts).isRefreshing());
        assertEquals("", CoinContactsActivity.getSearchEditText(contacts).getText().toString());
        // Four rows: the B header, Bob, a Z header and Zoe.
        assertEquals(4, CoinContactsActivity.getListView(contacts).getAdapter().getCount());
        assertEquals("Zoe", text(row(contacts, 3), R.id.contacts_item_nick));
    }

    @Test
    public void anInvitationReplyAfterTheScreenWasLeftIsDropped() throws Exception {
        // The screen reopened after an earlier one was left must still load its content.
        CoinContactsIntroActivity again = TestServer.leftThenReopened(server, "share_invite", null, CoinContactsIntroActivity.class);
        TestServer.await(() -> again.scrollView.getVisibility() == View.VISIBLE);
    }
}
