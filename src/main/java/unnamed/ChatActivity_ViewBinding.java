/*
 * Finds the chat screen's views in the given source and stores them in twenty-three fields of the
 * activity: root and list, a card with picture, title, price and order button, the input row with
 * voice, face, attach and send controls, the face panel with its pager and indicator, and the
 * attach panel's three actions. unbind nulls the same fields and then the activity reference.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChatActivity;

/**
 * Binds ChatActivity's views (layout activity_chat) and clears them again on unbind.
 */
public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {

    protected T target;

    /**
     * Each lookup is required, so a layout missing any one id throws here with that field's name,
     * and the fields bound before it stay set.
     */
    public ChatActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.rootView = finder.findRequiredViewAsType(source, R.id.chat_root, "field 'rootView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.chat_list, "field 'listView'");
        // Fields bound with findRequiredView get a plain View with no cast; those bound with
        // findRequiredViewAsType are cast to the field's type, and the cast fails if the layout's
        // view has another class.
        target.itemCard = finder.findRequiredView(source, R.id.chat_item_card, "field 'itemCard'");
        target.itemPic = finder.findRequiredViewAsType(source, R.id.chat_item_pic, "field 'itemPic'");
        target.itemTitle = finder.findRequiredViewAsType(source, R.id.chat_item_title, "field 'itemTitle'");
        target.itemPrice = finder.findRequiredViewAsType(source, R.id.chat_item_price, "field 'itemPrice'");
        target.orderButton = finder.findRequiredViewAsType(source, R.id.chat_item_order, "field 'orderButton'");
        target.cellInputGroup = finder.findRequiredView(source, R.id.chat_input_group, "field 'cellInputGroup'");
        target.chatVoiceIcon = finder.findRequiredViewAsType(source, R.id.chat_voice_icon, "field 'chatVoiceIcon'");
        target.inputEdit = finder.findRequiredViewAsType(source, R.id.chat_input, "field 'inputEdit'");
        target.voiceRecord = finder.findRequiredViewAsType(source, R.id.chat_voice_record, "field 'voiceRecord'");
        target.chatFace = finder.findRequiredView(source, R.id.chat_face, "field 'chatFace'");
        target.chatFaceIcon = finder.findRequiredViewAsType(source, R.id.chat_face_icon, "field 'chatFaceIcon'");
        target.openAttach = finder.findRequiredView(source, R.id.chat_open_attach, "field 'openAttach'");
        target.chatSend = finder.findRequiredView(source, R.id.chat_send, "field 'chatSend'");
        target.chatFaceGroup = finder.findRequiredView(source, R.id.chat_face_group, "field 'chatFaceGroup'");
        // The face pager and its indicator are cast to their field types like the other typed
        // views, so the layout must use matching classes for them.
        target.chatFaceViewpager = finder.findRequiredViewAsType(source, R.id.chat_face_pager, "field 'chatFaceViewpager'");
        target.chatFaceIndicator = finder.findRequiredViewAsType(source, R.id.chat_face_indicator, "field 'chatFaceIndicator'");
        target.chatFaceHide = finder.findRequiredView(source, R.id.chat_face_hide, "field 'chatFaceHide'");
        target.attachPanel = finder.findRequiredView(source, R.id.chat_attach_panel, "field 'attachPanel'");
        target.pickPhoto = finder.findRequiredView(source, R.id.chat_pick_photo, "field 'pickPhoto'");
        target.sendService = finder.findRequiredView(source, R.id.chat_send_service, "field 'sendService'");
        target.sendPosition = finder.findRequiredView(source, R.id.chat_send_position, "field 'sendPosition'");
    }

    @Override
    public void unbind() {
        // unbind clears the fields in the same order the constructor sets them; a field added to
        // one list must be added to the other, or the activity keeps that view after unbind.
        T target = this.target;
        target.rootView = null;
        target.listView = null;
        target.itemCard = null;
        target.itemPic = null;
        target.itemTitle = null;
        target.itemPrice = null;
        target.orderButton = null;
        target.cellInputGroup = null;
        target.chatVoiceIcon = null;
        target.inputEdit = null;
        target.voiceRecord = null;
        target.chatFace = null;
        target.chatFaceIcon = null;
        target.openAttach = null;
        target.chatSend = null;
        target.chatFaceGroup = null;
        target.chatFaceViewpager = null;
        target.chatFaceIndicator = null;
        target.chatFaceHide = null;
        target.attachPanel = null;
        target.pickPhoto = null;
        target.sendService = null;
        target.sendPosition = null;
        // The reference is dropped last, after every field was reached through the local copy.
        this.target = null;
    }
}
