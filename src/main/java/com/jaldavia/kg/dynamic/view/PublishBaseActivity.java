/*
 * Abstract base for publish screens that share one editor: a text box with an emoji panel, a
 * service picker and a row of share targets. onCreate wires the injected views, emoji manager,
 * share helper, share list and input listeners. onResume registers the activity as a layout
 * listener on the root, so a large height change swaps the face icon and the share bar. Taps on
 * the face panel, the root and the text box move the screen between keyboard, emoji panel and idle
 * states. A picked service returns through onActivityResult under request code 20, and
 * shareDynamic sends a feed to the target chosen in the adapter.
 */
package com.jaldavia.kg.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.kg.face.ChatExpressionView;
import com.kg.framework.mvp.MvpActivity;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.adapter.DynamicShareIconAdapter;
import com.jaldavia.shz.widget.SelectableIconText;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicFeed;
import unnamed.EmojiManager;
import unnamed.ExpressionCallback;
import unnamed.InputClickListener;
import unnamed.InputEditorActionListener;
import unnamed.InputFocusListener;
import unnamed.InputKeyListener;
import unnamed.InputTextWatcher;
import unnamed.PublishPresenter;
import unnamed.Navigator;
import unnamed.ShareHelper;
import unnamed.ShareIconItem;
import unnamed.ToastUtil;

import de.greenrobot.event.EventBus;

public abstract class PublishBaseActivity<P extends PublishPresenter> extends MvpActivity<P> implements View.OnLayoutChangeListener {
    protected static final String[] placeholderImages = new String[]{ "http://images.example/assets/trans.png" };
    @BindView(R.id.rootView)
    public ViewGroup rootView;
    @BindView(R.id.chatFace)
    public ChatExpressionView chatFace;
    @BindView(R.id.inputEditView)
    public EditText inputEditView;
    @BindView(R.id.dynamic_publish_share_chatFaceIcon)
    public SelectableIconText chatFaceIcon;
    @BindView(R.id.inputViewGroup)
    public View inputViewGroup;
    @BindView(R.id.relativeServiceViewGroup)
    public ViewGroup relativeServiceViewGroup;
    @BindView(R.id.selectServiceTips)
    public TextView selectServiceTips;
    @BindView(R.id.selectServiceTipsDesc)
    public TextView selectServiceTipsDesc;
    @BindView(R.id.dynamic_publish_share_recyclerView)
    public RecyclerView shareRecyclerView;
    @BindView(R.id.dynamic_publish_share_bottomView)
    public View shareBottomView;
    @BindView(R.id.textRelativeService)
    public TextView textRelativeService;
    @BindView(R.id.textDescLimit)
    public TextView textDescLimit;
    private ShareHelper shareManager;
    private EmojiManager emojiManager;
    /**
     * Height change in pixels that onLayoutChange treats as the keyboard opening or closing; it
     * stays zero until onResume sets it to a third of the display height.
     */
    private int keyboardThreshold = 0;
    private DynamicShareIconAdapter shareIconAdapter;
    /**
     * Id of the bound service; it is null until the picker returns, and handleSelectService passes
     * it back to the picker once set.
     */
    protected String bindServiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        setSoftInputAdjustPan();

        emojiManager = EmojiManager.getInstance();
        shareManager = new ShareHelper(this);
        // Must run before shareDynamic, which reads the selected type from the adapter built here.
        initShareList();

        ExpressionCallback dynamicFaceCallback = new ExpressionCallback(this);
        chatFace.setCallback(dynamicFaceCallback);
        bindInputListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Example: a display 1920 pixels tall gives 640, so the root must shrink or grow by more
        // than 640 pixels to count.
        keyboardThreshold = screenSize.y / 3;

        rootView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 20 matches the one handleSelectService opens the picker with; any other
            // code is ignored here.
            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    handleServiceResult(data.getExtras());
                }
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {

        // Unless the face panel is selected, follow the soft keyboard opening and closing
        if (!SHZApplication.getInstance().getApplicationContext().
                getResources().getString(R.string.icon_im_face_select).equals(chatFaceIcon.getText())) {
            // Zero bottoms occur before the first layout, so they are skipped. Example with
            // threshold 640: a bottom going from 1920 to 1100 shrinks by 820, so the face icon
            // shows and the share bar hides; the reverse change brings the share bar back.
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
                setFaceIconVisibility(View.VISIBLE);
                shareBottomView.setVisibility(View.GONE);
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
                setFaceIconVisibility(View.GONE);
                shareBottomView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void bindInputListeners() {
        inputEditView.setOnClickListener(new InputClickListener(this));
        inputEditView.addTextChangedListener(new InputTextWatcher(this));
        inputEditView.setOnKeyListener(new InputKeyListener(this));
        inputEditView.setOnFocusChangeListener(new InputFocusListener(this));
        inputEditView.setOnEditorActionListener(new InputEditorActionListener(this));
    }

    @OnClick(R.id.rootView)
    public void rootViewClick(View view) {
        // Tapping outside the editor returns to the idle state: the emoji panel and face icon are
        // hidden, the share bar is shown, the keyboard is closed and focus is dropped.
        setFaceIconVisibility(View.GONE);
        chatFace.setVisibility(View.GONE);
        shareBottomView.setVisibility(View.VISIBLE);
        toggleKeyboard(false);
        inputEditView.clearFocus();
    }

    @OnClick(R.id.inputEditView)
    public void inputEditViewClick() {
        // The box is made focusable in both modes before requestFocus, which returns false on a
        // view that cannot take focus.
        inputEditView.setFocusable(true);
        inputEditView.setFocusableInTouchMode(true);
        inputEditView.requestFocus();
    }

    public void setPublishEnabled(boolean enabled) {
        // The right action bar button's enabled state and its brand or grey colours are switched
        // together, so its look always matches whether it accepts clicks.
        if (enabled) {
            kgActionBar.getRightButton().setEnabled(true);
            kgActionBar.getRightButton().setBackgroundColor(getResources().getColor(R.color.brand));
            kgActionBar.getRightButton().setTextColor(getResources().getColor(R.color.brand_c));
        } else {
            kgActionBar.getRightButton().setEnabled(false);
            kgActionBar.getRightButton().setBackgroundColor(getResources().getColor(R.color.grey_s));
            kgActionBar.getRightButton().setTextColor(getResources().getColor(R.color.grey_j));
        }
    }

    public void handleSelectService(View view) {
        // With a bound id the picker receives it as itemId. Both branches use request code 20, so
        // onActivityResult routes the reply to handleServiceResult.
        if (bindServiceId != null) {
            Bundle params = new Bundle();
            params.putString("itemId", bindServiceId);
            Navigator.getInstance().openForResult("bind/service", params, 20, this);
        } else {
            Navigator.getInstance().openForResult("bind/service", 20, this);
        }

    }

    protected void handleServiceResult(Bundle data) {
        if (data != null) {
            // The title is shown whatever the id. A missing or empty itemId hides the
            // bound-service row and brings back the selection tips; a non-empty one does the
            // reverse. A null bundle changes nothing.
            bindServiceId = data.getString("itemId");
            textRelativeService.setText(data.getString("title"));
            if (TextUtils.isEmpty(bindServiceId)) {
                relativeServiceViewGroup.setVisibility(View.GONE);
                selectServiceTips.setVisibility(View.VISIBLE);
                selectServiceTipsDesc.setVisibility(View.VISIBLE);
            } else {
                relativeServiceViewGroup.setVisibility(View.VISIBLE);
                selectServiceTips.setVisibility(View.GONE);
                selectServiceTipsDesc.setVisibility(View.GONE);
            }
        }
    }

    @OnTouch(R.id.chatFace)
    public boolean chatFaceTouch(View view, MotionEvent motionEvent) {
        boolean consume = false;
        // Only ACTION_DOWN is handled and consumed; every other action returns false. A hidden
        // panel is opened after closing the keyboard, and the icon is marked selected, which
        // onLayoutChange checks so the layout listener does not undo the panel. A visible panel is
        // closed and the keyboard reopened.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (View.GONE == chatFace.getVisibility()) {
                toggleKeyboard(false);
                chatFaceIcon.setText(getResources().getString(R.string.icon_im_face_select));
                chatFaceIcon.setTextColor(getResources().getColor(R.color.brand));
                chatFace.setVisibility(View.VISIBLE);
            } else {
                chatFaceIcon.setText(getResources().getString(R.string.icon_im_face));
                chatFaceIcon.setTextColor(getResources().getColor(R.color.grey_k));
                chatFace.setVisibility(View.GONE);
                toggleKeyboard(true);
            }
            // In both branches the face icon stays visible and the share bar is hidden.
            chatFaceIcon.setVisibility(View.VISIBLE);
            shareBottomView.setVisibility(View.GONE);
            consume = true;
        }
        return consume;
    }

    public void insertEmoji(String emojiCode) {
        Editable editable = inputEditView.getEditableText();
        int selectionStart = inputEditView.getSelectionStart();
        // A cursor at or past the end, or no cursor (-1), appends, and selectionStart becomes the
        // old length so the span below covers the appended code. Example: with text of length 5, a
        // cursor at 2 inserts at 2 and spans from 2 to 2 plus the code length; a cursor at 5
        // appends and spans from 5.
        if (selectionStart < 0 || selectionStart >= editable.length()) {
            selectionStart = editable.length();
            editable.append(emojiCode);
        } else {
            editable.insert(selectionStart, emojiCode);
        }

        // An ImageSpan draws its image in place of the spanned characters; when createSpan returns
        // null, the code stays as plain text.
        ImageSpan imageSpan = emojiManager.createSpan(emojiCode, 20);
        if (imageSpan != null) {
            editable.setSpan(imageSpan, selectionStart, selectionStart + emojiCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void initShareList() {
        List<ShareIconItem> shareList = new ArrayList<>();
        // Type codes are 1, 2, 4, 3 in display order. shareDynamic's switch maps each code to a
        // share method, so a new target needs its code handled there too.
        ShareIconItem weixin = new ShareIconItem(1);
        ShareIconItem pengyouquan = new ShareIconItem(2);
        ShareIconItem qzone = new ShareIconItem(4);
        ShareIconItem qq = new ShareIconItem(3);

        shareList.add(weixin);
        shareList.add(pengyouquan);
        shareList.add(qzone);
        shareList.add(qq);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecyclerView.setLayoutManager(linearLayoutManager);

        shareIconAdapter = new DynamicShareIconAdapter(this, shareList);
        shareRecyclerView.setAdapter(shareIconAdapter);
    }

    public void setFaceIconVisibility(int visibility) {
        // Besides the visibility, the icon is reset to its unselected glyph and grey colour, which
        // lets onLayoutChange resume tracking the keyboard.
        chatFaceIcon.setVisibility(visibility);
        chatFaceIcon.setText(getResources().getString(R.string.icon_im_face));
        chatFaceIcon.setTextColor(getResources().getColor(R.color.grey_k));
    }

    public void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly; hiding needs the
            // window token of the box.
            imm.showSoftInput(inputEditView, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(inputEditView.getWindowToken(), 0);
        }
    }

    protected void shareDynamic(DynamicFeed feed) {
        try {
            // Any exception thrown while building the texts or sharing, such as one from a null
            // user on the feed, ends in the sync-error toast instead of propagating.
            String shareUrl = ShareHelper.buildFeedUrl(feed.getFeedId());
            String shareImageUrl = feed.getUser().getAvatarUrl();
            String shareContent = String.format(getString(R.string.dynamic_share_content), feed.getUser().getUserNick(), feed.getContent());
            String shareTitle = String.format(getString(R.string.dynamic_share_title), feed.getUser().getUserNick());

            UMImage umImage;
            // Without an avatar URL, the launcher icon is used as the share image.
            if (TextUtils.isEmpty(shareImageUrl)) {
                umImage = new UMImage(this, R.mipmap.ic_launcher);
            } else {
                umImage = new UMImage(this, feed.getUser().getAvatarUrl());
            }

            // A selected type outside 1 to 4 matches no case, and nothing is shared.
            switch (shareIconAdapter.getSelectedShareType()) {
                case 1:
                    shareManager.shareToWeChat(shareTitle, shareContent, shareUrl, umImage);
                    break;
                case 2:
                    shareManager.shareToWeChatMoments(shareTitle, shareContent, shareUrl, umImage);
                    break;
                case 3:
                    shareManager.shareToQq(shareTitle, shareContent, shareUrl, umImage);
                    break;
                case 4:
                    shareManager.shareToQzone(shareTitle, shareContent, shareUrl, umImage);
                    break;
            }

        } catch (Exception e) {
            ToastUtil.show(getResources().getString(R.string.dynamic_publish_sync_error));
            e.printStackTrace();
        }
    }

}
