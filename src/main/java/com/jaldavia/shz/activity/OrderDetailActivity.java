/*
 * Shows one order and the buttons for the actions the server allows on it. The first load hides
 * the content and shows a loading view. Later reloads, after returning from an action screen or
 * when the countdown ends, swap the data in place through the same refreshCallback.
 * bindOrderDetail fills the views from orderDetail and then rebuilds the action bar, turning each
 * operate flag into a click that opens a route, asks for confirmation or calls the server
 * directly. The many small show and hide methods let the helper callbacks drive the loading,
 * progress and error views of BaseActivity.
 */
package com.jaldavia.shz.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.CancelDialogClickListener;
import unnamed.CancelOrderAction;
import unnamed.ConfirmOrderAction;
import unnamed.DeleteOrderAction;
import unnamed.ExtendConfirmAction;
import unnamed.ExtendDialogClickListener;
import unnamed.LegacyApiClient;
import unnamed.Navigator;
import unnamed.OrderActionApi;
import unnamed.OrderActionCallback;
import unnamed.OrderApi;
import unnamed.OrderDetail;
import unnamed.OrderDetailCountDownTimer;
import unnamed.OrderDetailDataCallback;
import unnamed.OrderParser;
import unnamed.SnapshotClickListener;
import unnamed.UserProfileClickListener;

/**
 * One order (routes orders/:id and orderdetail/:orderNo, both the order number): its status, the
 * service, the price, the other side and the actions the server allows (the order's operate bits).
 * Each action asks the server and then reloads the order, so the screen shows the server's status.
 */
public class OrderDetailActivity extends BaseActivity {

    /** An action that runs once the user agrees in the confirm dialog. */
    public interface ConfirmListener {
        void onConfirm();
    }

    /** An action run from a dialog button (ExtendDialogClickListener). */
    public interface ConfirmAction {
        void execute();
    }

    /**
     * The views are public so that the helper listeners and callbacks working on this activity can
     * reach them.
     */
    public ViewGroup rootView;
    public ScrollView scrollView;
    public View cellOperateBar;
    public TextView textTips;
    public TextView textStatus;
    public TextView textTitle;
    public TextView textServiceType;
    public TextView textPrice;
    public TextView textOrderNo;
    public TextView textBookTime;
    public TextView textRemark;
    public TextView textAmount;
    public TextView textNick;
    public SimpleDraweeView imageItem;
    public SimpleDraweeView imageAvatar;
    public View cellUser;

    /** The order number, from either route. */
    public String orderId;
    /**
     * Copied from the order's item id on every bind.
     */
    public Long shopId;
    /**
     * Null until the first load has succeeded; onRestart relies on that to skip refreshing an
     * order that never loaded.
     */
    public OrderDetail orderDetail;
    /**
     * One callback shared by the first load and every refresh, so both end in the same bind.
     */
    public LegacyApiClient.LegacyCallback refreshCallback;

    /**
     * Held so that a rebind or onDestroy can cancel it; otherwise a stale countdown would keep
     * ticking on the views.
     */
    private OrderDetailCountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        configureHeader(R.string.order_detail_title, true);
        rootView = (ViewGroup) findViewById(R.id.order_detail_root);
        scrollView = (ScrollView) findViewById(R.id.order_detail_scroll);
        cellOperateBar = findViewById(R.id.order_detail_operate_bar);
        textTips = (TextView) findViewById(R.id.order_detail_tips);
        textStatus = (TextView) findViewById(R.id.order_detail_status);
        textTitle = (TextView) findViewById(R.id.order_detail_title);
        textServiceType = (TextView) findViewById(R.id.order_detail_service_type);
        textPrice = (TextView) findViewById(R.id.order_detail_price);
        textOrderNo = (TextView) findViewById(R.id.order_detail_no);
        textBookTime = (TextView) findViewById(R.id.order_detail_book_time);
        textRemark = (TextView) findViewById(R.id.order_detail_remark);
        textAmount = (TextView) findViewById(R.id.order_detail_amount);
        textNick = (TextView) findViewById(R.id.order_detail_nick);
        imageItem = (SimpleDraweeView) findViewById(R.id.order_detail_item_image);
        imageAvatar = (SimpleDraweeView) findViewById(R.id.order_detail_avatar);
        cellUser = findViewById(R.id.order_detail_user_cell);
        cellUser.setOnClickListener(new UserProfileClickListener(this));
        findViewById(R.id.order_detail_item_cell).setOnClickListener(new SnapshotClickListener(this));
        findViewById(R.id.order_detail_amount_cell).setOnClickListener(routeClick("orderPayDetail", null, 0));

        // The orderdetail route passes "orderNo" and the orders route passes "id"; "orderNo" wins
        // when both are set.
        orderId = getIntent().getStringExtra("orderNo");
        if (orderId == null) {
            orderId = getIntent().getStringExtra("id");
        }
        refreshCallback = new OrderDetailDataCallback(this);
        loadOrderDetail(this);
    }

    /** Back from an action's screen: the order as the server now has it. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Before the first successful load there is nothing to refresh, and the error or loading
        // view stays as it is.
        if (orderDetail != null) {
            refreshOrder(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks once the views are going away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Used for the first load: it clears both error views and hides the content and the action
     * bar, so only the loading view shows until the callback binds.
     */
    public static void loadOrderDetail(OrderDetailActivity activity) {
        activity.hideErrorServerView();
        activity.hideErrorNetworkView();
        activity.scrollView.setVisibility(View.GONE);
        activity.cellOperateBar.setVisibility(View.GONE);
        activity.showLoadingView(activity.rootView);
        OrderApi.getUserOrder(activity.orderId, activity.refreshCallback);
    }

    /** Reloads the order in place, as after an action or when the countdown ends. */
    public static void refreshOrder(OrderDetailActivity activity) {
        // Unlike loadOrderDetail, this hides nothing, so the old content stays on screen until the
        // new data is bound.
        OrderApi.getUserOrder(activity.orderId, activity.refreshCallback);
    }

    /**
     * Called after orderDetail has been set from the server's reply, with the order already
     * loaded.
     */
    public static void bindOrderDetail(final OrderDetailActivity activity) {
        OrderDetail order = activity.orderDetail;
        activity.shopId = order.getItemId();
        activity.textStatus.setText(order.getStatusText());
        activity.textTitle.setText(order.getTitle());
        activity.textServiceType.setText(order.getServiceTypeText());
        activity.textPrice.setText("¥" + order.getPrice());
        activity.textAmount.setText("¥" + order.getAmount());
        activity.textOrderNo.setText(order.getOrderNo());
        activity.textBookTime.setText(order.getBookTime());
        activity.textRemark.setText(order.getBuyerRemark());
        activity.textNick.setText(order.getUserNick());
        if (!TextUtils.isEmpty(order.getItemImage())) {
            activity.imageItem.setImageURI(Uri.parse(order.getItemImage()));
        }
        if (!TextUtils.isEmpty(order.getAvatar())) {
            activity.imageAvatar.setImageURI(Uri.parse(order.getAvatar()));
        }
        View deliverCell = activity.findViewById(R.id.order_detail_deliver_cell);
        // The shipping cell is shown only once a waybill number exists.
        deliverCell.setVisibility(TextUtils.isEmpty(order.getDeliverNo()) ? View.GONE : View.VISIBLE);
        // The courier label is written as "name number", but only when the order carries a
        // logistics company.
        if (order.getLogisticsCompany() != null) {
            ((TextView) activity.findViewById(R.id.order_detail_deliver)).setText(
                    order.getLogisticsCompany().optString("name") + " " + order.getDeliverNo());
        }
        // Tips are hidden when empty, although a running countdown forces them visible below.
        activity.textTips.setVisibility(TextUtils.isEmpty(order.getTips()) ? View.GONE : View.VISIBLE);
        activity.textTips.setText(order.getTips());
        // Any earlier timer is dropped first, so refreshes never leave two timers running on one
        // screen.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        if (order.getCountdown() != null && order.getCountdown() > 0) {
            activity.textTips.setVisibility(View.VISIBLE);
            // The countdown arrives in seconds and the timer takes milliseconds: 90 gives a 90000
            // ms timer ticking every 1000 ms.
            activity.countDownTimer = new OrderDetailCountDownTimer(activity, order.getCountdown() * 1000, 1000);
            activity.countDownTimer.start();
        }
        bindOperations(activity, order);
    }

    /** One button for each action the server allows that this screen can carry out. */
    static void bindOperations(final OrderDetailActivity activity, OrderDetail order) {
        // The bar is emptied first, so a refresh replaces the buttons instead of adding a second
        // set.
        LinearLayout bar = (LinearLayout) activity.cellOperateBar;
        bar.removeAllViews();
        // A null operate is treated as 0, which yields whatever getOperations returns for no bits.
        // Each entry holds the flag as a Long at index 0 and the button label at index 1.
        List<Object[]> operations = OrderParser.getOperations(order.getOperate() == null ? 0L : order.getOperate(), order);
        for (Object[] operation : operations) {
            final View.OnClickListener click = activity.operationClick((Long) operation[0]);
            // Flags this screen has no handler for are skipped without a button.
            if (click == null) {
                continue;
            }
            Button button = new Button(activity);
            button.setText((String) operation[1]);
            button.setOnClickListener(click);
            bar.addView(button);
        }
        // The bar is shown only if at least one button was added.
        bar.setVisibility(bar.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps one operate flag to a click. The checks use Long.equals, so a null flag matches nothing
     * and the method returns null.
     */
    View.OnClickListener operationClick(Long flag) {
        if (OrderParser.PAY.equals(flag)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("orderNo", orderDetail.getOrderNo());
                    extras.putString("title", orderDetail.getTitle());
                    // Payment needs the order number and the title, not the usual orderId pair.
                    Navigator.getInstance().navigate("pay", extras, OrderDetailActivity.this);
                }
            };
        }
        if (OrderParser.REVIEW.equals(flag)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("orderId", orderId);
                    // OrderJudgeActivity reads itemId as a string extra and parses it back to a
                    // Long.
                    extras.putString("itemId", String.valueOf(orderDetail.getItemId()));
                    Navigator.getInstance().navigate("orderJudge", extras, OrderDetailActivity.this);
                }
            };
        }
        if (OrderParser.CANCEL_ORDER.equals(flag)) {
            // Both cancelling and rejecting open orderCancel; only the int "type" extra tells the
            // screen which one it is.
            return routeClick("orderCancel", "type", OrderCancelActivity.TYPE_CANCEL);
        }
        if (OrderParser.REJECT.equals(flag)) {
            return routeClick("orderCancel", "type", OrderCancelActivity.TYPE_REJECT);
        }
        if (OrderParser.CANCEL_ORDER_ALT.equals(flag)) {
            // Unlike CANCEL_ORDER, this variant cancels straight from a confirm dialog without
            // opening another screen.
            return confirmClick(R.string.order_cancel_confirm, new CancelOrderAction(this));
        }
        if (OrderParser.APPLY_REFUND.equals(flag)) {
            return routeClick("orderRefund", null, 0);
        }
        if (OrderParser.REFUND_DETAIL.equals(flag)) {
            return routeClick("orderRefundRefuse", null, 0);
        }
        if (OrderParser.SHIP.equals(flag)) {
            return routeClick("orderDeliver", null, 0);
        }
        if (OrderParser.ADDITIONAL_PAY.equals(flag)) {
            return routeClick("orderAdd", null, 0);
        }
        if (OrderParser.VIEW_REVIEW.equals(flag)) {
            return routeClick("orderComment", null, 0);
        }
        if (OrderParser.REPLY_REVIEW.equals(flag)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens OrderJudgeActivity in reply mode: "reply" true and "commentId" make it
                    // load the buyer's review and send a reply instead of a new review.
                    Bundle extras = new Bundle();
                    extras.putString("orderId", orderId);
                    extras.putString("itemId", String.valueOf(orderDetail.getItemId()));
                    extras.putString("commentId", orderDetail.getComment());
                    extras.putBoolean("reply", true);
                    Navigator.getInstance().navigate("orderJudge", extras, OrderDetailActivity.this);
                }
            };
        }
        // Both flags lead to the same confirmation text and the same ConfirmOrderAction.
        if (OrderParser.COMPLETE.equals(flag) || OrderParser.CONFIRM_RECEIPT.equals(flag)) {
            return confirmClick(R.string.order_confirm_confirm, new ConfirmOrderAction(this));
        }
        if (OrderParser.DELETE.equals(flag)) {
            return confirmClick(R.string.order_delete_confirm, new DeleteOrderAction(this));
        }
        if (OrderParser.ACCEPT.equals(flag)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is not cancelable, so it blocks the screen while the
                    // accept request runs.
                    showProgress("");
                    OrderActionApi.acceptOrder(orderId, new OrderActionCallback(OrderDetailActivity.this));
                }
            };
        }
        if (OrderParser.EXTEND_TIME.equals(flag) || OrderParser.EXTEND_TIME_ALT.equals(flag)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(OrderDetailActivity.this)
                            .setMessage(R.string.order_extend_confirm)
                            .setPositiveButton(R.string.order_dialog_ok, new ExtendDialogClickListener(OrderDetailActivity.this, new ExtendConfirmAction(OrderDetailActivity.this)))
                            .setNegativeButton(R.string.order_dialog_cancel, new CancelDialogClickListener(OrderDetailActivity.this))
                            .show();
                }
            };
        }
        return null;
    }

    /** Opens the screen of an action with the order number (and one int extra, when named). */
    View.OnClickListener routeClick(final String route, final String key, final int value) {
        // The order number goes in under both "orderNo" and "orderId", so target screens can read
        // either key; OrderDeliverActivity, for one, reads "orderId".
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("orderNo", orderId);
                extras.putString("orderId", orderId);
                // With a null key no int extra is added and value is ignored, as for the amount
                // cell's orderPayDetail route.
                if (key != null) {
                    extras.putInt(key, value);
                }
                Navigator.getInstance().navigate(route, extras, OrderDetailActivity.this);
            }
        };
    }

    /**
     * Wraps an action in an OK/cancel dialog; only the OK button calls onConfirm.
     */
    View.OnClickListener confirmClick(final int message, final ConfirmListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OrderDetailActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.order_dialog_ok, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                listener.onConfirm();
                            }
                        })
                        .setNegativeButton(R.string.order_dialog_cancel, new CancelDialogClickListener(OrderDetailActivity.this))
                        .show();
            }
        };
    }

    public void showProgress(String message) {
        // Never cancelable; showLoading lets the caller choose.
        showProgressDialog(message, false);
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    public void showLoading(String message, boolean cancelable) {
        showProgressDialog(message, cancelable);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /** Ends the first load's loading view. */
    public void dismissLoading() {
        hideLoadingView();
    }

    /** The network error view (code 100001). */
    public void showLoginView(ViewGroup parent) {
        showErrorNetworkView(parent);
    }

    public void setLoginListener(View.OnClickListener listener) {
        setErrorNetworkClickListener(listener);
    }

    /**
     * The server error view; setErrorMessage and setRetryListener set its text and its retry
     * click.
     */
    public void showErrorView(ViewGroup parent) {
        showErrorServerView(parent);
    }

    public void setErrorMessage(String message) {
        setErrorServerText(message);
    }

    public void setRetryListener(View.OnClickListener listener) {
        setErrorServerClickListener(listener);
    }
}
