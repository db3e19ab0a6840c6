/*
 * Binds the chat fragment's list root, conversation list, empty view and right action-bar button
 * from the source, and nulls them on unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.MessageChatFragment;

/**
 * Binds MessageChatFragment's views (layout fragment_message_chat) and clears them again on
 * unbind.
 */
public class MessageChatFragmentUnbinder<T extends MessageChatFragment> implements Unbinder {

    protected T target;

    public MessageChatFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // errorContainer is bound to the view with id chatListRoot.
        target.errorContainer = finder.findRequiredViewAsType(source, R.id.chatListRoot, "field 'errorContainer'");
        target.conversationList = finder.findRequiredViewAsType(source, R.id.chatList, "field 'conversationList'");
        // emptyView and settingButton are bound as plain Views with no type check. settingButton
        // uses the action bar's right-button id, so the source must contain that id.
        target.emptyView = finder.findRequiredView(source, R.id.chatListEmpty, "field 'emptyView'");
        target.settingButton = finder.findRequiredView(source, R.id.action_bar_button_right, "field 'settingButton'");
    }

    @Override
    public void unbind() {
        // unbind also clears the target, so it runs once per binding.
        T target = this.target;
        target.errorContainer = null;
        target.conversationList = null;
        target.emptyView = null;
        target.settingButton = null;
        this.target = null;
    }
}
