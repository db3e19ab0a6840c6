/*
 * Backs a chat message list with four row layouts, chosen by message type (text or image) and by
 * whether the sender is the current user. getView picks a layout builder, fills the row from the
 * MessageDO and its AVIM message, and wires avatar, image and retry clicks. The builders tag each
 * row with a type string and a holder, so a recycled row is reused only when its type matches. The
 * list is held by reference and is replaced or extended through setMessageList and addMessage,
 * each of which refreshes the view. Retrying an image send needs a conversation set beforehand
 * through setConversation.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.jaldavia.shz.Helper;
import com.jaldavia.shz.R;
import com.jaldavia.shz.rest.model.MessageDO;
import com.jaldavia.shz.util.ImgUtil;
import com.squareup.picasso.Picasso;
import com.usepropeller.routable.Router;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private Context mContext;
    LayoutInflater mInflater;
    /**
     * Held by reference, not copied. addMessage appends to whatever list was passed in, so that
     * list must be mutable.
     */
    List<MessageDO> mData;

    /**
     * Values stored under KEY_TYPE, one per row layout, so a recycled row can be checked before it
     * is reused.
     */
    String TEXT_MESSAGE = "text";
    String TEXT_MESSAGE_MY = "textmy";
    String IMAGE_MESSAGE = "image";
    String IMAGE_MESSAGE_MY = "imagemy";

    /**
     * Keys of the HashMap set as each row's tag: the layout type string and that row's view
     * holder.
     */
    String KEY_TYPE = "type";
    String KEY_HOLDER = "holder";
    /**
     * With a single declared view type, the list may hand any recycled row to getView, which is
     * why each builder checks the tag's type.
     */
    private static final int TYPE_COUNT = 1;

    /**
     * Used only by the image retry button. While it is null, pressing retry does nothing.
     */
    AVIMConversation conversation;

    /**
     * Appends to the shared list and redraws, so the caller's list also sees the new element.
     */
    public void addMessage(MessageDO message) {
        mData.add(message);
        this.notifyDataSetChanged();
    }

    /**
     * Swaps in the given list without copying it. Later addMessage calls mutate this list.
     */
    public void setMessageList(List<MessageDO> messageList) {
        this.mData = messageList;
        this.notifyDataSetChanged();
    }

    public List<MessageDO> getMessageList() {
        return this.mData;
    }

    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * The raw List is treated as List<MessageDO>; an element of another type fails with a cast
     * error when getView reads it.
     */
    public ChatAdapter(Context context, List data) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        mContext = context;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }


    /**
     * A message counts as the user's own when its sender id equals the logged-in user id kept by
     * Helper. This choice selects the my-layouts.
     */
    private Boolean isMy(AVIMTypedMessage avimTypedMessage) {
        return (avimTypedMessage.getFrom().equals(Helper.sharedHelper().getUserId()));
    }

    /**
     * Requests a CDN variant sized to the avatar's layout width, then resizes and center-crops it
     * to the exact layout size. The cast assumes the avatar sits in a RelativeLayout.
     */
    private void loadAvatar(ImageView avatar, String avatarUrl) {
        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
        Picasso.with(mContext).load(ImgUtil.getCDNUrlWithWidth(avatarUrl, avatarLayoutParams.width))
                .resize(avatarLayoutParams.width, avatarLayoutParams.height)
                .centerCrop()
                .into(avatar);
    }

    /**
     * Sizes the image view from the message's stated dimensions before loading. It then loads
     * either the local file at path or the remote file.
     */
    private void loadMessageImage(ImageView messageImage, AVIMImageMessage imageMessage, String path) {

        int width = imageMessage.getWidth();
        int height = imageMessage.getHeight();

        int maxLength = width > height ? width : height;

        // shrink large images by an integer factor relative to the 140dp limit
        int maxSize = (int)Helper.convertDpToPixel(140f, mContext);
        // Example: where 140dp is 280px, a 1000x600 image gives ratio 1000/280 = 3, so the view
        // becomes 333x200. An image already within 280px keeps ratio 1 and its own size.
        int ratio = 1;
        if (maxLength > maxSize) {
            ratio = maxLength / maxSize;
        }

        width = width / ratio;
        height = height / ratio;

        // The layout params are set before loading so the cell takes the scaled size even before
        // Picasso delivers the bitmap.
        ViewGroup.LayoutParams layoutParams = messageImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        messageImage.setLayoutParams(layoutParams);

        // A remote load appends the scaled width and height to the file URL's query so the server
        // can return a smaller image. Any non-null path takes the local branch instead.
        if (path == null && imageMessage.getFileUrl() != null) {
            String localUrl = imageMessage.getFileUrl() + "?imageView2/2/w/" + width + "/h/" + height;
            Picasso.with(mContext).load(localUrl).resize(width, height).centerCrop().into(messageImage);
        } else {
            Uri uri = Uri.fromFile(new File(path));
            Picasso.with(mContext).load(uri).resize(width, height).centerCrop().into(messageImage);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final MessageDO message = mData.get(position);

        final AVIMTypedMessage avimTypedMessage = message.getAvimTypedMessage();

        // Types other than text and image match neither branch, so convertView is returned as it
        // was passed in, or a fresh text row when none was passed.
        AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(avimTypedMessage.getMessageType());

        String avatarUrl = message.getSendUserAvatar();
        // Each branch replaces convertView with a row of the right layout, then reads its holder
        // from the tag's KEY_HOLDER entry.
        if (type == AVIMReservedMessageType.TextMessageType ) {
            if (isMy(avimTypedMessage)) {
                convertView = getTextMessageViewMy(convertView, viewGroup);
            } else {
                convertView = getTextMessageView(convertView, viewGroup);
            }

            HashMap tag = (HashMap) convertView.getTag();
            TextMessageHolder holder = (TextMessageHolder) tag.get(KEY_HOLDER);

            AVIMTextMessage messageText = (AVIMTextMessage)avimTypedMessage;
            holder.content.setText(messageText.getText());

            loadAvatar(holder.avatar, avatarUrl);

            // Only the my-layouts bind a loading spinner, so this null check skips the spinner on
            // rows from other users.
            if (holder.loading != null) {
                holder.loading.setVisibility(message.getLoading() ? View.VISIBLE: View.GONE);
            }

            // Listeners are reset on every bind because the row may be recycled from another
            // message. The captured final message keeps each click tied to this row's sender.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.sharedRouter().open("profile/" + avimTypedMessage.getFrom());
                }
            });


        } else if (type == AVIMReservedMessageType.ImageMessageType){
            if (isMy(avimTypedMessage)) {
                convertView = getImageMessageViewMy(convertView, viewGroup);
            } else {
                convertView = getImageMessageView(convertView, viewGroup);
            }

            HashMap tag = (HashMap) convertView.getTag();
            ImageMessageHolder holder = (ImageMessageHolder) tag.get(KEY_HOLDER);

            AVIMImageMessage messageImage = (AVIMImageMessage)avimTypedMessage;

            loadAvatar(holder.avatar, avatarUrl);
            final ImageView messageImageView = holder.content;
            loadMessageImage(messageImageView, messageImage, message.getImagePath());

            if (holder.loading != null) {
                holder.loading.setVisibility(message.getLoading() ? View.VISIBLE: View.GONE);
            }

            // Retry exists only on the user's own image rows. Pressing it marks the message
            // loading and resends the same AVIM message. The callback clears loading and sets
            // retry again on failure, and notifyDataSetChanged then redraws so the spinner and
            // button reflect the new state.
            if (holder.retry != null) {
                holder.retry.setVisibility(message.getRetry() ? View.VISIBLE: View.GONE);
                holder.retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (conversation != null) {
                            message.setRetry(false);
                            message.setLoading(true);
                            conversation.sendMessage(avimTypedMessage, new AVIMConversationCallback() {
                                @Override
                                public void done(AVIMException e) {
                                    message.setLoading(false);
                                    if (e != null) {
                                        e.printStackTrace();
                                        message.setRetry(true);
                                    }else {
                                        message.setRetry(false);
                                    }
                                    ChatAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
            }

            // Looks the message up again by position at click time instead of using the captured
            // one, so it reads whatever list the adapter holds then. An image without a remote URL
            // opens nothing.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDO messageDO =  ChatAdapter.this.mData.get(position);
                    AVIMImageMessage avimImageMessage = (AVIMImageMessage) messageDO.getAvimTypedMessage();

                    if (avimImageMessage.getFileUrl() != null) {
                        openImagesBrowser(avimImageMessage.getFileUrl());
                    }
                }
            });


            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.sharedRouter().open("profile/" + avimTypedMessage.getFrom());
                }
            });

        } else if (convertView == null) {
            convertView = getTextMessageView(null, viewGroup);
        }
        return convertView;
    }

    /**
     * Reuses convertView only if its tag marks it as a text row from another user. Otherwise it
     * recurses with null to inflate a fresh row, so a holder never points at views from the wrong
     * layout.
     */
    private View getTextMessageView(View convertView, ViewGroup viewGroup){
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.message_type_text, viewGroup, false);

            TextMessageHolder holder = new TextMessageHolder();
            holder.avatar = (ImageView) v.findViewById(R.id.avatar);
            holder.content = (TextView) v.findViewById(R.id.content);

            HashMap tag = new HashMap();
            tag.put(KEY_TYPE, TEXT_MESSAGE);
            tag.put(KEY_HOLDER, holder);

            v.setTag(tag);

        } else {
            HashMap tag = (HashMap) v.getTag();
            if (!tag.get(KEY_TYPE).equals(TEXT_MESSAGE)) {
                return getTextMessageView(null, viewGroup);
            }
        }

        return v;
    }

    /**
     * Follows the same reuse rule for the user's own text layout, which also binds the loading
     * spinner and the retry button.
     */
    private View getTextMessageViewMy(View convertView, ViewGroup viewGroup) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.message_type_text_my, viewGroup, false);

            TextMessageHolder holder = new TextMessageHolder();
            holder.avatar = (ImageView) v.findViewById(R.id.avatar);
            holder.content = (TextView) v.findViewById(R.id.content);
            holder.loading = (ProgressBar) v.findViewById(R.id.loading);
            holder.retry = (Button) v.findViewById(R.id.retry);

            HashMap tag = new HashMap();
            tag.put(KEY_TYPE, TEXT_MESSAGE_MY);
            tag.put(KEY_HOLDER, holder);

            v.setTag(tag);

        } else {
            HashMap tag = (HashMap) v.getTag();
            if (!tag.get(KEY_TYPE).equals(TEXT_MESSAGE_MY)) {
                return getTextMessageViewMy(null, viewGroup);
            }
        }

        return v;
    }

    /**
     * Follows the same reuse rule for other users' image rows. Their holder has no spinner or
     * retry button, so those fields stay null.
     */
    private View getImageMessageView(View convertView, ViewGroup viewGroup) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.message_type_image, viewGroup, false);

            ImageMessageHolder holder = new ImageMessageHolder();
            holder.avatar = (ImageView) v.findViewById(R.id.avatar);
            holder.content = (ImageView) v.findViewById(R.id.content);

            HashMap tag = new HashMap();
            tag.put(KEY_TYPE, IMAGE_MESSAGE);
            tag.put(KEY_HOLDER, holder);
            v.setTag(tag);

        } else {
            HashMap tag = (HashMap) v.getTag();
            if (!tag.get(KEY_TYPE).equals(IMAGE_MESSAGE)) {
                return getImageMessageView(null, viewGroup);
            }
        }
        return v;
    }

    /**
     * Builds the user's own image layout with spinner and retry bound. getView shows these only
     * when the holder fields are non-null.
     */
    private View getImageMessageViewMy(View convertView, ViewGroup viewGroup) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.message_type_image_my, viewGroup, false);

            ImageMessageHolder holder = new ImageMessageHolder();
            holder.avatar = (ImageView) v.findViewById(R.id.avatar);
            holder.content = (ImageView) v.findViewById(R.id.content);
            holder.loading = (ProgressBar) v.findViewById(R.id.loading);
            holder.retry = (Button) v.findViewById(R.id.retry);

            HashMap tag = new HashMap();
            tag.put(KEY_TYPE, IMAGE_MESSAGE_MY);
            tag.put(KEY_HOLDER, holder);
            v.setTag(tag);

        } else {
            HashMap tag = (HashMap) v.getTag();
            if (!tag.get(KEY_TYPE).equals(IMAGE_MESSAGE_MY)) {
                return getImageMessageViewMy(null, viewGroup);
            }
        }
        return v;
    }

    /**
     * Holders cache the looked-up child views of a row. loading and retry are set only by the
     * my-layout builders.
     */
    static class ImageMessageHolder {
        public ImageView avatar;
        public ImageView content;
        public ProgressBar loading;
        public Button retry;
    }

    static class TextMessageHolder {
        public ImageView avatar;
        public TextView content;
        public ProgressBar loading;
        public Button retry;
    }

    /**
     * Builds the image browser's photo list from every image message with a remote URL, in list
     * order, and opens it at the selected one. Example: messages [image A, text, image B] with B
     * selected give photos [A, B] and index 1. If the URL appears twice the later position wins,
     * and if it is absent index stays 0.
     */
    private void openImagesBrowser(String selectedUrl) {
        ArrayList<String> images = new ArrayList<>();
        int index = 0;

        for (int i = 0 ; i < mData.size(); i ++) {
            MessageDO messageDO = mData.get(i);
            AVIMTypedMessage avimTypedMessage = messageDO.getAvimTypedMessage();
            AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(avimTypedMessage.getMessageType());
            if (type == AVIMReservedMessageType.ImageMessageType) {
                AVIMImageMessage imageMessage = (AVIMImageMessage)avimTypedMessage;
                if (imageMessage.getFileUrl() != null) {
                    images.add(imageMessage.getFileUrl());
                    if (imageMessage.getFileUrl().equals(selectedUrl)) {
                        index = images.size() - 1;
                    }
                }
            }
        }

        // The router receives the photo list and the starting index under the keys photos and
        // index.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photos", images);
        bundle.putInt("index", index);
        Router.sharedRouter().open("imageBrowser", bundle);
    }


}
