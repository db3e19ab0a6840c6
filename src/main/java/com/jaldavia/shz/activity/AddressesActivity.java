/*
 * Lists the user's addresses from the server and lets the user pick one to return to the caller.
 * The list, adapter and selectedPosition are public, and reloadAddresses and deleteAddress are
 * static and take the activity, so the listener and callback classes built here can work on them.
 * Every reload empties the list, hides it behind the loading view, and hands the response to
 * AddressListCallback.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressApi;
import unnamed.AddressDeleteCallback;
import unnamed.AddressItemClickListener;
import unnamed.AddressItemLongClickListener;
import unnamed.AddressListAdapter;
import unnamed.AddressListCallback;
import unnamed.AddressSelectConfirmListener;
import unnamed.CityInfo;

/**
 * The user's addresses (route "addresses"): row 0 creates one ("addresses/create", request 11),
 * a tap checks one, a long press deletes one after a confirm, and "确定" returns the checked one
 * (addressId, addressName, contactorName, contactorPhone) to the caller.
 */
public class AddressesActivity extends BaseActivity {

    public ViewGroup errorView;
    public ListView listView;

    /**
     * The same list backs the adapter, so clearing it and notifying empties the rows on screen.
     */
    public ArrayList<CityInfo> addresses = new ArrayList<CityInfo>();
    public AddressListAdapter adapter;
    public int selectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresses);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_addresses, true, true);
        rightButton.setText("确定");
        // The confirm button starts disabled.
        rightButton.setEnabled(false);
        rightButton.setOnClickListener(new AddressSelectConfirmListener(this));
        adapter = new AddressListAdapter(this, addresses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AddressItemClickListener(this));
        listView.setOnItemLongClickListener(new AddressItemLongClickListener(this));
        reloadAddresses(this);
    }

    /** A created address: the list is loaded again, and shows it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the code used for the create request.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            reloadAddresses(this);
        }
    }

    public static void reloadAddresses(AddressesActivity activity) {
        activity.hideErrorNetworkView();
        activity.hideErrorServerView();
        // Old rows are cleared before the fetch so they don't stay visible during loading or after
        // a failure.
        activity.addresses.clear();
        activity.adapter.notifyDataSetChanged();
        activity.listView.setVisibility(View.GONE);
        // The error views are hidden first, so only the loading view shows inside errorView.
        activity.showLoadingView(activity.errorView);
        AddressApi.fetchAddresses(new AddressListCallback(activity));
    }

    /** Deletes the address at this index on the server; AddressDeleteCallback drops it from the list. */
    public static void deleteAddress(AddressesActivity activity, int index) {
        activity.showProgressDialog("正在删除...", false);
        JSONObject params = new JSONObject();
        try {
            // index must be within addresses, since get throws otherwise; a JSONException is
            // ignored and the request is sent anyway.
            params.put("addressId", activity.addresses.get(index).getAddressId());
        } catch (JSONException ignore) {
        }
        AddressApi.deleteAddress(params, new AddressDeleteCallback(activity, index));
    }
}
