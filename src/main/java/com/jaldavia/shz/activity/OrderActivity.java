/*
 * Builds the order form screen and sends the order. onCreate wires the listeners and calls
 * loadForm, which hides the form, shows loading and asks OrderApi for the form;
 * OrderDetailCallback gets the activity and can reach the public views and state fields below.
 * Those fields are shared with the listeners and callbacks: the time dialog (showTimeDialog,
 * showHourList) reads timeList and writes the date indexes, and onActivityResult writes addressId.
 * submit reads all of them to build the order request, whose answer goes to OrderBuyCallback.
 */
package com.jaldavia.shz.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.BookTimeHourAdapter;
import com.jaldavia.shz.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import unnamed.ApiException;
import unnamed.Navigator;
import unnamed.OrderApi;
import unnamed.OrderBuyCallback;
import unnamed.OrderDetailCallback;
import unnamed.OrderEnterKeyListener;
import unnamed.OrderInfoClickListener;
import unnamed.OrderPriceClickListener;

/**
 * The order form for one service (route order/:itemId): the service, its price, the service way,
 * the time, the address and the seller as the server's order form gives them, and a remark.
 * Submitting places the order on the server, which then opens payment (OrderBuyCallback).
 */
public class OrderActivity extends BaseActivity {

    /**
     * Request code for the address list. onActivityResult acts only on results that carry it
     * together with RESULT_OK.
     */
    static final int REQUEST_ADDRESS = 10;

    public ViewGroup rootView;
    public View cellToolBar;
    public ScrollView scrollView;
    public Button btnBuy;
    public View cellServiceTime;
    public TextView textTime;
    public TextView textServiceType;
    public TextView textOrderPrice;
    public View cellProtectionInfo;
    public TextView textProtectionInfo;
    public TextView textAddressLabel;
    public TextView textAddressEmpty;
    public View cellServiceAddress;
    public TextView textContactInfo;
    public TextView textAddress;
    public SimpleDraweeView imageAvatar;
    public TextView textSellerName;
    public View cellSellerAddress;
    public TextView textSellerAddress;
    public SimpleDraweeView imageItem;
    public TextView textItemTag;
    public TextView textItemPrice;
    public TextView mItemServiceType;
    public View isMcoin;
    public EditText editRemark;

    public int serviceType;
    /**
     * 0 until an address comes back. Sent only while the address cell is visible.
     */
    public int addressId;
    /**
     * 0 means none, and submit then leaves snapshotItemId out of the request.
     */
    public long snapshotItemId;
    /**
     * One map per bookable date, with the keys date, text, dateString and hourList as read in this
     * class. When it is empty the time dialog does not open.
     */
    public ArrayList<HashMap<String, Object>> timeList = new ArrayList<HashMap<String, Object>>();
    /**
     * The date whose hours the dialog shows. It can differ from the confirmed date while the user
     * browses.
     */
    public int selectedDateIndex;
    /**
     * -1 until a date is confirmed. submit sends bookTime only when this is 0 or more and
     * selectedHour is set, and the dialog reopens on this date.
     */
    public int confirmedDateIndex = -1;
    public int selectedHourIndex = -1;
    public String selectedHour;
    public String selectedDateText;

    private String itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        configureHeader(R.string.order_title, true);
        // The same itemId serves both the form request and the order request.
        itemId = getIntent().getStringExtra("itemId");
        cellServiceTime.setOnClickListener(new OrderInfoClickListener(this));
        textOrderPrice.setOnClickListener(new OrderPriceClickListener(this));
        editRemark.setOnKeyListener(new OrderEnterKeyListener(this));
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // One listener shared by the empty hint and the filled address cell, so tapping either
        // opens the address list for a result.
        View.OnClickListener pickAddress = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openForResult("addresses", REQUEST_ADDRESS, OrderActivity.this);
            }
        };
        textAddressEmpty.setOnClickListener(pickAddress);
        cellServiceAddress.setOnClickListener(pickAddress);
        loadForm();
    }

    /** The address picked in the address list shows as the order form's buyer block does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            // Hides the empty state and shows the filled cell. Making the cell visible is also
            // what makes submit include addressId.
            textAddressLabel.setVisibility(View.GONE);
            textAddressEmpty.setVisibility(View.GONE);
            cellServiceAddress.setVisibility(View.VISIBLE);
            // Label, name, a full-width comma, then the phone: name A and phone 123 give
            // "联系人：A，123". A missing extra is concatenated as "null".
            textContactInfo.setText("联系人：" + data.getStringExtra("contactorName") + "，" + data.getStringExtra("contactorPhone"));
            textAddress.setText(data.getStringExtra("addressName"));
            // Falls back to 0 when the result carries no addressId.
            addressId = data.getIntExtra("addressId", 0);
        }
    }

    void loadForm() {
        // Clears any earlier error view first, so a retry from showError does not leave that view
        // over the loading view.
        hideErrorServerView();
        cellToolBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        showLoadingView(rootView);
        OrderApi.getOrderForm(itemId, new OrderDetailCallback(this));
    }

    public void hideStatusLoading() {
        hideLoadingView();
    }

    /** Places the order with the chosen time, the address and the remark. */
    void submit() {
        // Disabled before the request so a second tap cannot send a second order. This method
        // never enables it again.
        btnBuy.setEnabled(false);
        JSONObject params = new JSONObject();
        // The keys are fixed non-null strings, so these puts do not throw. The empty catch only
        // satisfies JSONException's declaration.
        try {
            params.put("itemId", itemId);
            // Whether an address was chosen is decided by the cell's visibility, not by checking
            // addressId.
            if (cellServiceAddress.getVisibility() == View.VISIBLE) {
                params.put("addressId", addressId);
            }
            if (confirmedDateIndex >= 0 && selectedHour != null) {
                // bookTime is the confirmed date's dateString, a space, and the chosen hour. For
                // example, dateString D and hour H give "D H".
                params.put("bookTime", timeList.get(confirmedDateIndex).get("dateString") + " " + selectedHour);
            }
            if (snapshotItemId != 0) {
                params.put("snapshotItemId", snapshotItemId);
            }
            // The remark is always sent, and it is empty when nothing was typed.
            params.put("buyerRemark", editRemark.getText().toString());
        } catch (JSONException ignore) {
        }
        OrderApi.submitOrder(params, new OrderBuyCallback(this));
    }

    /** The form failed to load: the server's message with a retry. */
    public static void showError(final OrderActivity activity, ApiException error) {
        // Removes the loading view before showing the error view in its place.
        activity.hideLoadingView();
        activity.showErrorServerView(activity.rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns loadForm, which clears this error view again.
                activity.loadForm();
            }
        });
        // With no exception object, the app's own load-error text is shown.
        activity.setErrorServerText(error != null ? error.getMessage() : activity.getString(R.string.order_load_error));
    }

    /** "今天", "明天", else the weekday. */
    public static String getDateText(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Both sides are cut to midnight, so the hour of day drops out. Today at 10:00 and
        // tomorrow at 15:00 differ by exactly 86,400,000 ms, giving 1. Days before today give a
        // negative count and fall through to the weekday.
        int days = (int) ((truncate(day) - truncate(today)) / (24 * 3600 * 1000L));
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        }
        // Locale.CHINA gives the Chinese weekday name for every other day, including one a week or
        // more away.
        return new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(date);
    }

    private static long truncate(Calendar c) {
        // Works on a clone so the caller's Calendar keeps its time.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    /** The time dialog: the dates from the order form above, the chosen date's hours below. */
    public static void showTimeDialog(final OrderActivity activity) {
        // No dates from the form means no dialog.
        if (activity.timeList.isEmpty()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        MyGridView dates = new MyGridView(activity);
        // Both grids are 4 columns wide, so 7 dates, for example, take two rows.
        dates.setNumColumns(4);
        final MyGridView hours = new MyGridView(activity);
        hours.setNumColumns(4);
        content.addView(dates);
        content.addView(hours);
        // The dialog is created before the listeners so they can pass it on to the hour listener.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).create();
        List<String> dateTexts = new ArrayList<String>();
        for (HashMap<String, Object> day : activity.timeList) {
            // Each date cell shows the map's date and text joined by a space.
            dateTexts.add(day.get("date") + " " + day.get("text"));
        }
        // Passing null enables every date cell.
        dates.setAdapter(new CellAdapter(dateTexts, null));
        dates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As OrderSpecDialogItemClickListener does for the date list it was written for.
                activity.selectedDateIndex = position;
                view.setSelected(true);
                // Rebuilds the hour grid for the tapped date inside the same dialog.
                showHourList(activity, dialog, hours, activity.selectedDateIndex);
            }
        });
        // Opens on the confirmed date, or on the first date when none is confirmed (-1 becomes 0).
        activity.selectedDateIndex = Math.max(activity.confirmedDateIndex, 0);
        showHourList(activity, dialog, hours, activity.selectedDateIndex);
        dialog.show();
    }

    /** Shows the hours of one date; a disabled hour stays in the grid but can't be chosen. */
    public static void showHourList(OrderActivity activity, AlertDialog dialog, MyGridView gridView, int dateIndex) {
        HashMap<String, Object> day = activity.timeList.get(dateIndex);
        // Kept on the activity so it names the date whose hours are showing.
        activity.selectedDateText = day.get("date") + " " + day.get("text");
        // Raw cast: the hours are whatever list the map holds under hourList.
        ArrayList hourList = (ArrayList) day.get("hourList");
        gridView.setAdapter(new BookTimeHourAdapter(activity, hourList));
        // The hour listener gets this date's hours and the dialog, so a pick can act on both.
        gridView.setOnItemClickListener(new unnamed.OrderTimeSlotClickListener(activity, hourList, dialog));
    }

    /** One text cell per date. */
    static class CellAdapter extends BaseAdapter {
        final List<String> texts;
        /**
         * Per-position enabled flags. Null means every cell is enabled.
         */
        final List<Boolean> enabled;

        CellAdapter(List<String> texts, List<Boolean> enabled) {
            this.texts = texts;
            this.enabled = enabled;
        }

        @Override
        public int getCount() {
            return texts.size();
        }

        @Override
        public Object getItem(int position) {
            return texts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given. This adapter only ever makes TextViews, so
            // the cast holds.
            TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            // Padding is in pixels, as setPadding takes it.
            cell.setPadding(8, 16, 8, 16);
            cell.setText(texts.get(position));
            cell.setEnabled(enabled == null || enabled.get(position));
            return cell;
        }
    }
}
