package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.activity.fragment.HomeFragment;
import com.jaldavia.shz.activity.fragment.MessageChatFragment;
import com.jaldavia.shz.activity.fragment.ProfileFragment;
import com.jaldavia.shz.activity.fragment.PublishFragment;
import com.kg.framework.BaseActivity;

import unnamed.AddedEventListener;
import unnamed.ConversationEventListener;
import unnamed.MainTab;
import unnamed.MainTabClickListener;
import unnamed.MessageEventListener;
import unnamed.MessageRemovedEvent;
import unnamed.MessageType;
import unnamed.NetworkStatusHolder;
import unnamed.NetworkType;
import unnamed.RemovedEventListener;
import unnamed.RetryState;
import unnamed.Visibility;
import unnamed.VisibilityHolder;

/**
 * The main screen: a tab bar over the tab's page (0 home, 1 coin, 2 publish, 3 message, 4
 * profile). The tab comes from the "index" extra, an int from notifications or a String from the
 * "main/:index" route. The message tab carries the unread badge; a hint shows while the message
 * connection is down.
 */
public class MainActivity extends BaseActivity implements AddedEventListener, RemovedEventListener,
        ConversationEventListener, MessageEventListener {

    public TextView tabHome;
    public TextView tabCoin;
    public TextView tabPublish;
    public TextView tabMessage;
    public TextView tabProfile;
    public TextView messageBadge;
    public TextView connectionHint;
    public View tabGuideMask;

    private TextView[] tabs;
    private final Fragment[] pages = new Fragment[5];
    private int currentTab = -1;
    private int chatUnread;
    private int notificationUnread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        tabs = new TextView[] {tabHome, tabCoin, tabPublish, tabMessage, tabProfile};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(new MainTabClickListener(this, i));
            pages[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        }
        SHZApplication.eventBus.register(this);
        SHZApplication.getInstance().getLocationHelper().locate(null);
        selectTab(tabIndexOf(getIntent()));
        // The message page counts the unread messages for the tab badge, so it is there, hidden,
        // from the start.
        int message = MainTab.MESSAGE_TAB_INDEX.index;
        if (pages[message] == null) {
            pages[message] = createPage(message);
            getSupportFragmentManager().beginTransaction().add(R.id.mainContent, pages[message], String.valueOf(message)).hide(pages[message]).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(tabIndexOf(intent));
    }

    @Override
    protected void onDestroy() {
        SHZApplication.eventBus.unregister(this);
        super.onDestroy();
    }

    private static int tabIndexOf(Intent intent) {
        Object index = intent.getExtras() == null ? null : intent.getExtras().get("index");
        if (index instanceof String) {
            return Integer.parseInt((String) index);
        }
        return index instanceof Integer ? (Integer) index : 0;
    }

    private Fragment createPage(int index) {
        if (index == 0) {
            return new HomeFragment();
        }
        if (index == MainTab.PUBLISH_TAB_INDEX.index) {
            return new PublishFragment();
        }
        if (index == 4) {
            return new ProfileFragment();
        }
        if (index == MainTab.MESSAGE_TAB_INDEX.index) {
            return new MessageChatFragment();
        }
        // The coin tab opens its own screen (MainTabClickListener); a page given by index is empty.
        return new Fragment();
    }

    /**
     * Shows the page of the tab at index, creating it the first time.
     */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i != index && pages[i] != null) {
                transaction.hide(pages[i]);
            }
        }
        if (currentTab >= 0) {
            tabs[currentTab].setSelected(false);
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            transaction.add(R.id.mainContent, pages[index], String.valueOf(index));
        } else {
            transaction.show(pages[index]);
        }
        transaction.commitAllowingStateLoss();
        tabs[index].setSelected(true);
        currentTab = index;
    }

    private void updateMessageBadge() {
        int unread = chatUnread + notificationUnread;
        messageBadge.setText(String.valueOf(unread));
        messageBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The unread total of one message type.
     */
    @Override
    public void onEvent(RetryState state) {
        if (state.policy == MessageType.TYPE_CHAT) {
            chatUnread = state.count;
        } else {
            notificationUnread = state.count;
        }
        updateMessageBadge();
    }

    /**
     * Messages of one type were read: their count leaves that type's unread total.
     */
    @Override
    public void onEvent(MessageRemovedEvent event) {
        if (event.type == MessageType.TYPE_CHAT) {
            chatUnread = Math.max(0, chatUnread - event.count);
        } else {
            notificationUnread = Math.max(0, notificationUnread - event.count);
        }
        updateMessageBadge();
    }

    @Override
    public void onEvent(NetworkStatusHolder holder) {
        connectionHint.setVisibility(holder.type == NetworkType.TYPE_DISCONNECTED ? View.VISIBLE : View.GONE);
    }

    /**
     * While a page's guide overlay shows, the tab bar is covered as well.
     */
    @Override
    public void onEvent(VisibilityHolder holder) {
        tabGuideMask.setVisibility(holder.visibility == Visibility.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
