/*
 * Toggles the face panel beside the chat input. With no face list it only shows a toast. When the
 * panel is open it closes it and returns focus to the text input; otherwise it hides the soft
 * keyboard, opens the panel and gives the pager a new adapter sized to the screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChatActivity;

public class ChatFacePanelClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatFacePanelClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ChatActivity.getFaceList(activity) == null) {
            DialogUtils.showCenteredToast("表情加载失败，请退出聊天重试");
        } else if (activity.chatFaceGroup.getVisibility() == View.VISIBLE) {
            activity.chatFaceGroup.setVisibility(View.GONE);
            activity.attachPanel.setVisibility(View.GONE);
            activity.chatFaceIcon.setText(activity.getString(R.string.icon_chat_face));
            activity.inputEdit.requestFocus();
        } else {
            activity.chatFaceIcon.setText(activity.getString(R.string.icon_chat_keyboard));
            ChatActivity.hideSoftKeyboard(activity);
            activity.chatFaceGroup.setVisibility(View.VISIBLE);
            activity.attachPanel.setVisibility(View.GONE);
            Context context = ChatActivity.getChatContext(activity);
            // Usable width is the screen width minus a 20 dp margin on each side, and each face
            // cell takes 40 dp. If dpToPx yields 60 and 120 px for these, a 1080 px screen gives
            // (1080 - 120) / 120 = 8 columns and 24 faces per three-row page.
            int width = context.getResources().getDisplayMetrics().widthPixels - 2 * (int) AppConfig.dpToPx(20f, ChatActivity.getChatContext(activity));
            int faceCount = width / (int) AppConfig.dpToPx(40f, ChatActivity.getChatContext(activity));
            // A new adapter is built on every open, so it picks up the current width; the
            // indicator is rebound and the pager restarts at the first page.
            activity.chatFaceViewpager.setAdapter(new ChatFacePagerAdapter(this, faceCount * 3, faceCount));
            activity.chatFaceIndicator.setViewPager(activity.chatFaceViewpager);
            activity.chatFaceViewpager.setCurrentItem(0);
        }
    }
}
