package com.jaldavia.shz.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.view.CitySidebarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CitySidebarScrollListener;
import unnamed.ContactInfo;
import unnamed.ContactsAdapter;
import unnamed.ContactsLoadCallback;
import unnamed.ContactsPageCallback;
import unnamed.ContactsRefreshListener;
import unnamed.ContactsSearchTouchListener;
import unnamed.InvitationApi;

/**
 * The phone's contacts with their status from the server (route earn_mcoin_contacts), by initial
 * with a letter sidebar and a search box; a contact that can be invited has an invite button.
 * The first load asks the server for the contacts already uploaded; with none, the phone's
 * contacts (ContactsContract) are uploaded, as they are again on pull-to-refresh.
 */
public class CoinContactsActivity extends BaseActivity {

    private ViewGroup rootView;
    private View contentRootView;
    private EditText searchEditText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private CitySidebarView sidebarView;
    private final ArrayList<HashMap<String, Object>> sidebarLabels = new ArrayList<>();
    private List<ContactInfo> contacts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_contacts);
        configureHeader(R.string.invite_contacts_title, true);
        rootView = (ViewGroup) findViewById(R.id.contacts_root);
        contentRootView = findViewById(R.id.contacts_content);
        searchEditText = (EditText) findViewById(R.id.contacts_search);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.contacts_refresh);
        listView = (ListView) findViewById(R.id.contacts_list);
        sidebarView = (CitySidebarView) findViewById(R.id.contacts_sidebar);
        sidebarView.setLabels(sidebarLabels);
        sidebarView.setOnTouchingLetterChangedListener(new CitySidebarScrollListener(this, sidebarLabels));
        swipeRefreshLayout.setOnRefreshListener(new ContactsRefreshListener(this));
        listView.setOnTouchListener(new ContactsSearchTouchListener(this));
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                showContacts();
            }
        });
        initBackButton();
    }

    /** The first load: the contacts the server already has for this user. */
    public void initBackButton() {
        showLoadingFor(rootView, contentRootView);
        InvitationApi.uploadContacts(null, new ContactsLoadCallback(this));
    }

    /** Uploads the phone's contacts (number → name); the server answers with each one's status. */
    public static void triggerUpload(CoinContactsActivity activity) {
        if (!activity.swipeRefreshLayout.isRefreshing()) {
            activity.showLoadingFor(activity.rootView, activity.contentRootView);
        }
        Map<String, String> phoneContacts = new LinkedHashMap<>();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                phoneContacts.put(cursor.getString(1), cursor.getString(0));
            }
            cursor.close();
        }
        InvitationApi.uploadContacts(phoneContacts, new ContactsPageCallback(activity));
    }

    public static void applyContacts(CoinContactsActivity activity, List contacts) {
        activity.contacts = contacts;
        activity.showContacts();
    }

    /** Lists the contacts matching the search text, under their initials, and fills the sidebar. */
    private void showContacts() {
        String key = searchEditText.getText().toString().trim();
        List<ContactInfo> shown = new ArrayList<>();
        for (ContactInfo contact : contacts) {
            if (key.length() == 0 || contact.getName().contains(key) || contact.getNumber().contains(key)) {
                shown.add(contact);
            }
        }
        Collections.sort(shown, (a, b) -> sortKey(a).compareToIgnoreCase(sortKey(b)));
        List<Object> items = new ArrayList<>();
        sidebarLabels.clear();
        for (ContactInfo contact : shown) {
            String tag = initial(contact);
            if (items.isEmpty() || !tag.equals(sidebarLabels.get(sidebarLabels.size() - 1).get("name"))) {
                HashMap<String, Object> label = new HashMap<>();
                label.put("name", tag);
                label.put("position", items.size());
                sidebarLabels.add(label);
                items.add(tag);
            }
            items.add(contact);
        }
        listView.setAdapter(new ContactsAdapter(getLayoutInflater(), this, items));
        sidebarView.invalidate();
    }

    /** The section of a contact: the first letter of its spelling, or "#". */
    private static String initial(ContactInfo contact) {
        char c = Character.toUpperCase(contact.getSpell().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** "#" sections sort after the letters. */
    private static String sortKey(ContactInfo contact) {
        return ("#".equals(initial(contact)) ? "~" : initial(contact)) + contact.getSpell();
    }

    public static void setContacts(CoinContactsActivity activity, List contacts) {
        activity.contacts = contacts;
    }

    public static List getContacts(CoinContactsActivity activity) {
        return activity.contacts;
    }

    public static View getContentRootView(CoinContactsActivity activity) {
        return activity.contentRootView;
    }

    public static ViewGroup getRootView(CoinContactsActivity activity) {
        return activity.rootView;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(CoinContactsActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static EditText getSearchEditText(CoinContactsActivity activity) {
        return activity.searchEditText;
    }

    public static ListView getListView(CoinContactsActivity activity) {
        return activity.listView;
    }
}
