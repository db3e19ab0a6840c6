/*
 * Shows a screen for choosing which server cluster the app uses. On create it sets up an action
 * bar with a done button, reads the saved cluster_domain from the default shared preferences, and
 * requests a remote cluster list handled by ClusterConfigCallback. applyClusters merges a built-in
 * default list with the remote dev and pre groups, marks the cluster matching the saved domain as
 * checked and selected, then builds or refreshes the expandable list. Static forwarders let the
 * click listeners and callback read and change the selection and reach the adapter, and onDestroy
 * releases the merged groups.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.kg.framework.BaseActivity;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.Cluster;
import unnamed.ClusterChildClickListener;
import unnamed.ClusterConfigCallback;
import unnamed.ClusterGroupClickListener;
import unnamed.ClusterGroups;
import unnamed.ClusterListAdapter;
import unnamed.CollectionUtils;
import unnamed.DevEnvDoneClickListener;

public class DevEnvSettingActivity extends BaseActivity {

    /**
     * Built lazily by getDefaultClusters and reused, so every merge places the same Cluster
     * objects in the def group.
     */
    private ArrayList<Cluster> defaultClusters;
    /**
     * Merged groups shown by the adapter; its three lists are refilled in place on each
     * applyClusters call until clearClusters drops them.
     */
    private ClusterGroups clusterGroups;
    /**
     * The current pick, read and written by the listeners through the static accessors;
     * applyClusters resets it only when a saved domain exists.
     */
    private Cluster selectedCluster;
    /**
     * The cluster matching the saved domain at load time, set to the same object as
     * selectedCluster; null when nothing matches.
     */
    private Cluster defaultCluster;
    /**
     * Saved domain read once in onCreate; an empty value means no cluster is preselected.
     */
    private String clusterDomain;

    private ExpandableListView clusterListView;
    private ClusterListAdapter clusterAdapter;

    // Accessors for the listener and callback classes
    public static Cluster getSelectedCluster(DevEnvSettingActivity activity) {
        return activity.selectedCluster;
    }

    public static Cluster setSelectedCluster(DevEnvSettingActivity activity, Cluster cluster) {
        activity.selectedCluster = cluster;
        return cluster;
    }

    public static void applyClustersOf(DevEnvSettingActivity activity, ClusterGroups clusterGroups) {
        activity.applyClusters(clusterGroups);
    }

    public static Cluster getDefaultCluster(DevEnvSettingActivity activity) {
        return activity.defaultCluster;
    }

    public static ClusterListAdapter getClusterAdapter(DevEnvSettingActivity activity) {
        return activity.clusterAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dev_env_setting);
        initActionBar(R.id.kg_action_bar, "开发环境配置", true, true);
        kgActionBar.setRightBtn("完成", new DevEnvDoneClickListener(this));
        // Read before the request is issued so the value is in place when applyClusters needs it
        // to find the saved cluster.
        clusterDomain = PreferenceManager.getDefaultSharedPreferences(SHZApplication.getInstance().getApplicationContext()).
                getString("cluster_domain", "");

        final JSONObject param = new JSONObject();
        ApiClient.getInstance().requestUrl("http://kone.brand.example/kone/clusters", param, null, new ClusterConfigCallback(this));
    }

    /**
     * Searches def, then dev, then pre and returns the first domain match, so a domain present in
     * both def and dev resolves to the def entry; null groups or no match give null.
     */
    private Cluster findCluster(ClusterGroups clusterGroups, String clusterDomain) {
        if (clusterGroups != null) {
            Cluster cluster = findClusterByDomain(clusterGroups.getDef(), clusterDomain);
            if (cluster != null) {
                return cluster;
            }
            cluster = findClusterByDomain(clusterGroups.getDev(), clusterDomain);
            if (cluster != null) {
                return cluster;
            }
            cluster = findClusterByDomain(clusterGroups.getPre(), clusterDomain);
            if (cluster != null) {
                return cluster;
            }
        }

        return null;
    }

    /**
     * Uses exact, case-sensitive equals on each cluster's domain; an empty domain or an empty list
     * returns null without iterating.
     */
    private Cluster findClusterByDomain(List<Cluster> clusters, String domain) {

        if (!TextUtils.isEmpty(domain) && CollectionUtils.isNotEmpty(clusters)) {
            for (Cluster cluster : clusters) {
                if (domain.equals(cluster.getDomain())) {
                    return cluster;
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds the merged groups: def always receives the built-in defaults, dev and pre receive
     * the response lists only when non-empty, and a null response leaves both empty.
     */
    private void applyClusters(ClusterGroups clusterGroups) {

        if (this.clusterGroups == null) {
            this.clusterGroups = new ClusterGroups();
            this.clusterGroups.setDef(new ArrayList<Cluster>());
            this.clusterGroups.setDev(new ArrayList<Cluster>());
            this.clusterGroups.setPre(new ArrayList<Cluster>());
        }

        this.clusterGroups.getDef().clear();
        this.clusterGroups.getDev().clear();
        this.clusterGroups.getPre().clear();
        this.clusterGroups.getDef().addAll(getDefaultClusters());

        if (clusterGroups != null) {
            if (CollectionUtils.isNotEmpty(clusterGroups.getDev())) {
                this.clusterGroups.getDev().addAll(clusterGroups.getDev());
            }

            if (CollectionUtils.isNotEmpty(clusterGroups.getPre())) {
                this.clusterGroups.getPre().addAll(clusterGroups.getPre());
            }
        }

        // Only a saved domain resets the selection; without one, selectedCluster keeps whatever it
        // held. A saved domain that matches nothing sets both fields to null.
        if (!TextUtils.isEmpty(clusterDomain)) {
            selectedCluster = defaultCluster = findCluster(this.clusterGroups, clusterDomain);
            if (defaultCluster != null) {
                defaultCluster.setChecked(true);
            }
        }

        // The first call finds the view and creates the adapter and listeners; later calls hand
        // the refilled groups to the existing adapter and notify it.
        if (clusterListView == null) {
            clusterListView = (ExpandableListView) findViewById(R.id.elv_cluster);
            clusterAdapter = ClusterListAdapter.create(this, this.clusterGroups);
            clusterListView.setAdapter(clusterAdapter);

            // Right after setAdapter every group is still collapsed, so the row count equals the
            // group count and the loop expands each group.
            int groupCount = clusterListView.getCount();
            for (int i = 0; i < groupCount; i++) {
                clusterListView.expandGroup(i);
            }

            clusterListView.setOnChildClickListener(new ClusterChildClickListener(this));

            clusterListView.setOnGroupClickListener(new ClusterGroupClickListener(this));
        } else {
            clusterAdapter.setClusterGroups(this.clusterGroups);
            clusterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Built once with five entries (DEV, DEV1, DEV2, 预发, 线上); later calls return that same list.
     */
    private ArrayList<Cluster> getDefaultClusters() {
        if (defaultClusters == null) {
            defaultClusters = new ArrayList<>();

            // DEV
            addCluster(defaultClusters, "DEV", "https://dev.brand.example/");
            // DEV1
            addCluster(defaultClusters, "DEV1", "http://webdev1.app.example/");
            // DEV2
            addCluster(defaultClusters, "DEV2", "http://webdev2.app.example/");
            // 预发
            addCluster(defaultClusters, "预发", "https://pre-lb.brand.example/");
            // 线上
            addCluster(defaultClusters, "线上", "https://lb.brand.example/");
        }

        return defaultClusters;
    }

    /**
     * A null target list is ignored; otherwise the new Cluster takes the label as its cluster name
     * plus the given domain.
     */
    private void addCluster(ArrayList<Cluster> clusters, String group, String domain) {
        if (clusters != null) {
            Cluster defaultCluster = new Cluster();
            defaultCluster.setCluster(group);
            defaultCluster.setDomain(domain);
            clusters.add(defaultCluster);
        }
    }

    /**
     * Empties and detaches the dev and pre lists, then drops the merged groups; the def list is
     * not cleared, so the shared defaults stay intact.
     */
    private void clearClusters() {
        if (clusterGroups != null) {
            clusterGroups.getDev().clear();
            clusterGroups.setDev(null);
            clusterGroups.getPre().clear();
            clusterGroups.setPre(null);
            clusterGroups = null;
        }
    }

    /**
     * Releases the merged cluster groups after the superclass teardown has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        clearClusters();
    }
}
