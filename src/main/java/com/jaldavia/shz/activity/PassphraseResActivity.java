/*
 * Redeems a passphrase and lists what it unlocked. onCreate finds the views, reads the code and
 * calls loadData, which shows the loading state and passes the code to InvitationApi.activatePoint
 * with PassphraseResCallback. The callback works through the static getters and parseItems.
 * ItemAdapter binds the parsed Item list to rows, and each row carries its current Item as a tag
 * for ServiceItemClickListener.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloseResultClickListener;
import unnamed.InvitationApi;
import unnamed.PassphraseResCallback;
import unnamed.ServiceItemClickListener;

/**
 * Redeems the passphrase in the "code" extra (route passphrase_res) through point/activate and
 * shows the server's message and the services it lists; an error shows the error view with retry.
 */
public class PassphraseResActivity extends BaseActivity {

    public ViewGroup rootLayout;
    public View contentLayout;
    public TextView tipView;
    public ListView itemListView;

    /**
     * Null when the intent has no "code" extra; it is passed on as it is.
     */
    private String code;

    /** One service in the result; a tap opens services/<serviceId>. */
    public static class Item {
        public String serviceId;
        public String title;
        public String price;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passphrase_res);
        configureHeader(R.string.passphrase_res_title, true);
        rootLayout = (ViewGroup) findViewById(R.id.passphrase_res_root);
        contentLayout = findViewById(R.id.passphrase_res_content);
        tipView = (TextView) findViewById(R.id.passphrase_res_tip);
        itemListView = (ListView) findViewById(R.id.passphrase_res_items);
        findViewById(R.id.passphrase_res_close).setOnClickListener(new CloseResultClickListener(this));
        code = getIntent().getStringExtra("code");
        loadData();
    }

    /**
     * Public, so it can run again; each call shows the loading state first.
     */
    public void loadData() {
        showLoadingFor(rootLayout, contentLayout);
        InvitationApi.activatePoint(code, new PassphraseResCallback(this));
    }

    public static View getContentLayout(PassphraseResActivity activity) {
        return activity.contentLayout;
    }

    public static TextView getTipView(PassphraseResActivity activity) {
        return activity.tipView;
    }

    public static ListView getItemListView(PassphraseResActivity activity) {
        return activity.itemListView;
    }

    public static ViewGroup getRootLayout(PassphraseResActivity activity) {
        return activity.rootLayout;
    }

    /**
     * getString("serviceId") throws when the key is missing, so one bad entry fails the whole
     * list. Title and price fall back to empty strings.
     */
    public static List<Item> parseItems(PassphraseResActivity activity, JSONArray items) throws JSONException {
        List<Item> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject json = items.getJSONObject(i);
            Item item = new Item();
            item.serviceId = json.getString("serviceId");
            item.title = json.optString("title");
            item.price = json.optString("price");
            list.add(item);
        }
        return list;
    }

    public class ItemAdapter extends BaseAdapter {
        final List<Item> items;

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list show after
         * notifyDataSetChanged.
         */
        public ItemAdapter(List<Item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only newly inflated rows get a click listener; recycled rows keep the one they
            // already have.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.passphrase_res_item, parent, false);
                convertView.setOnClickListener(new ServiceItemClickListener(this));
            }
            Item item = items.get(position);
            ((TextView) convertView.findViewById(R.id.passphrase_res_item_title)).setText(item.title);
            ((TextView) convertView.findViewById(R.id.passphrase_res_item_price)).setText(item.price + "元");
            // The tag is reset on every bind, so a recycled row's listener sees the item the row
            // now shows, not the one it was created for.
            convertView.setTag(item);
            return convertView;
        }
    }
}
