/*
 * Checks the developer screen that chooses which server cluster the app calls. The screen fetches
 * a cluster list over HTTP, so start points the JVM's HTTP proxy at the local backend and that
 * request lands there. Choosing a cluster and tapping the right action-bar button stores the
 * choice, and ApiClient then builds its URLs on it. The second test clears the proxy host so the
 * fetch fails, and only the built-in entries remain.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ExpandableListView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.ApiClient;
import unnamed.Cluster;
import unnamed.ClusterListAdapter;

@RunWith(RobolectricTestRunner.class)
public class DevEnvSettingActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // the cluster list's host reaches this machine through the system's http proxy setting
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Stores the domain the screen reads to mark the current cluster. commit writes it at once,
     * before the activity opens.
     */
    private static void setDomain(String domain) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cluster_domain", domain).commit();
    }

    private static DevEnvSettingActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevEnvSettingActivity.class);
        DevEnvSettingActivity a = Robolectric.buildActivity(DevEnvSettingActivity.class, intent).setup().get();
        // Group 1 is filled from the fetched list, so children there show that the fetch has come
        // back.
        TestServer.await(() -> DevEnvSettingActivity.getClusterAdapter(a) != null
                && DevEnvSettingActivity.getClusterAdapter(a).getChildrenCount(1) > 0);
        return a;
    }

    @Test
    public void theChosenClusterIsStoredAndLaterCallsGoToIt() throws Exception {
        setDomain("https://lb.brand.example/");
        DevEnvSettingActivity a = open();
        ClusterListAdapter adapter = DevEnvSettingActivity.getClusterAdapter(a);
        // Group 0 holds five built-in clusters and group 2 is empty. Child 4 of group 0 matches
        // the stored domain and starts checked, while group 1's first entry is this backend's base
        // URL.
        assertEquals(5, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChildrenCount(2));
        Cluster online = (Cluster) adapter.getChild(0, 4);
        assertTrue(online.isChecked());
        Cluster self = (Cluster) adapter.getChild(1, 0);
        assertEquals(server.baseUrl(), self.getDomain());
        assertFalse(self.isChecked());

        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.elv_cluster);
        // performItemClick needs a flat position, so the packed group-and-child position is
        // converted through the list. The row view is taken from the list's own adapter at that
        // position.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, flat);
        // Checking one cluster unchecks the one checked before.
        assertTrue(self.isChecked());
        assertFalse(online.isChecked());
        a.kgActionBar.findViewById(R.id.action_bar_button_right).performClick();
        assertTrue(a.isFinishing());
        // After saving, ApiClient URLs start with the chosen base, and a profile page loads its
        // data from this backend.
        assertTrue(ApiClient.buildUrl("1.0/user/getMainPage").startsWith(server.baseUrl()));

        ProfileActivity page = ProfileActivityTest.open("10002");
        TestServer.await(() -> page.userInfo != null);
        assertEquals("小雨", page.profileNick.getText().toString());
    }

    @Test
    public void withoutTheClusterListOnlyTheBuiltInOnesShowAndLeavingUnchangedStoresNothing() throws Exception {
        // With no proxy host, the list request cannot reach the backend, so the wait is only for
        // the adapter and group 1 stays empty.
        System.clearProperty("http.proxyHost");
        setDomain("http://webdev1.app.example/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevEnvSettingActivity.class);
        DevEnvSettingActivity a = Robolectric.buildActivity(DevEnvSettingActivity.class, intent).setup().get();
        TestServer.await(() -> DevEnvSettingActivity.getClusterAdapter(a) != null);
        ClusterListAdapter adapter = DevEnvSettingActivity.getClusterAdapter(a);
        assertEquals(5, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChildrenCount(1));
        // The stored domain matches built-in child 1, which starts checked.
        assertTrue(((Cluster) adapter.getChild(0, 1)).isChecked());
        a.kgActionBar.findViewById(R.id.action_bar_button_right).performClick();
        // Leaving without a change keeps the stored domain as it was.
        assertEquals("http://webdev1.app.example/", PreferenceManager.getDefaultSharedPreferences(a).getString("cluster_domain", ""));
    }
}
