/*
 * Builds and sends chat messages of five kinds (text, service card, voice, image, location) into
 * one conversation and mirrors each one in the chat list. Every send follows the same steps. It
 * adds from/to attributes as JSON strings taken from the user profile and builds a Message through
 * the IM MessageBuilder service. It marks a ChatMessage as loading and adds it to the adapter
 * before sending, then calls sendTo with a per-kind callback. Those callbacks keep this sender and
 * reach the list through its package-private adapter, where they clear the loading flag or mark
 * the item for retry.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatMessageSender {

    private Context context;
    private UserProfile userProfile;
    private Conversation conversation;
    /**
     * Package-private so that the send callbacks can refresh the list once a result comes in.
     */
    ChatAdapter adapter;

    public ChatMessageSender(Context context, UserProfile userProfile, Conversation conversation, ChatAdapter adapter) {
        this.context = context;
        this.userProfile = userProfile;
        this.conversation = conversation;
        this.adapter = adapter;
    }

    /**
     * 发送文本消息
     */
    public void sendText(final String text) {
        // The receiver and sender JSON travel as message attributes and are rebuilt from the
        // profile on every send.
        Map<String, String> extMap = new HashMap<>();
        extMap.put("to", buildReceiverInfo());
        extMap.put("from", buildSenderInfo());
        MessageBuilder mb = IMEngine.getIMService(MessageBuilder.class);
        Message msg = mb.buildTextMessage(text);
        mb.appendAttributes(msg, 0, extMap);
        ChatMessage myChatMessage = new ChatMessage();
        myChatMessage.setType(ChatMessage.TEXT);
        myChatMessage.setSendUserId(userProfile.getPushUserId());
        myChatMessage.setSendUserAvatar(userProfile.getPushAvatar());
        myChatMessage.setText(text);
        myChatMessage.setMessage(msg);
        myChatMessage.setLoading(true);
        // Added before sendTo so the bubble appears at once with its loading state; the callback
        // later turns loading off and, on failure, sets retry.
        adapter.addMessage(myChatMessage);
        msg.sendTo(conversation, new TextSendCallback(this, myChatMessage));
    }

    /**
     * 发送use service消息
     */
    public void sendService(Bundle bundle) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("from", buildSenderInfo());
        extMap.put("to", buildReceiverInfo());

        // The card body is copied key by key from the bundle. The title comes from the "tag" key,
        // and any key missing from the bundle becomes a null value in the map.
        Map<String, String> body = new HashMap<>();
        body.put("itemId", bundle.getString("itemId"));
        body.put("title", bundle.getString("tag"));
        body.put("image", bundle.getString("image"));
        body.put("price", bundle.getString("price"));
        body.put("pointSupport", bundle.getString("pointSupport"));
        body.put("serviceType", bundle.getString("serviceType"));
        body.put("cityName", bundle.getString("cityName"));

        MessageBuilder mb = IMEngine.getIMService(MessageBuilder.class);
        MessageContent content = mb.buildCustomMessageContent(ChatMessage.SERVICE, ChatMessage.SERVICE, null, 0, body);
        Message msg = mb.buildMessage(content);
        mb.appendAttributes(msg, 0, extMap);
        ChatMessage myChatMessage = new ChatMessage();
        myChatMessage.setType(ChatMessage.SERVICE);
        // The same body map is kept on the ChatMessage, so the list item holds the card fields
        // directly.
        myChatMessage.setExt(body);
        myChatMessage.setSendUserId(userProfile.getPushUserId());
        myChatMessage.setSendUserAvatar(userProfile.getPushAvatar());
        myChatMessage.setMessage(msg);
        myChatMessage.setLoading(true);
        adapter.addMessage(myChatMessage);
        msg.sendTo(conversation, new ServiceSendCallback(this, myChatMessage));
    }

    /**
     * 发送语音消息
     *
     * @param voiceTime  总时长
     */
    public void sendVoice(final String voiceUrl, final long voiceTime) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("from", buildSenderInfo());
        extMap.put("to", buildReceiverInfo());
        MessageBuilder mb = IMEngine.getIMService(MessageBuilder.class);
        Message msg = mb.buildAudioMessage(voiceUrl, voiceTime, new ArrayList());
        mb.appendAttributes(msg, 0, extMap);
        ChatMessage myChatMessage = new ChatMessage();
        myChatMessage.setType(ChatMessage.VOICE);
        myChatMessage.setVoiceUrl(voiceUrl);
        myChatMessage.setVoiceTime(voiceTime);
        myChatMessage.setSendUserId(userProfile.getPushUserId());
        myChatMessage.setSendUserAvatar(userProfile.getPushAvatar());
        myChatMessage.setMessage(msg);
        myChatMessage.setLoading(true);
        adapter.addMessage(myChatMessage);
        msg.sendTo(conversation, new VoiceSendCallback(this, myChatMessage));
    }

    /**
     * 发送图片
     */
    public void sendImage(final String imagePath) {
        try {
            // The picture is shrunk, turned upright and re-encoded in memory, then written to a
            // cache file named after the current time in milliseconds. That file, not the
            // original, is what the IM message carries.
            InputStream in = compressAndRotate(imagePath);
            File file = new File(context.getCacheDir() + "/imimage" + System.currentTimeMillis() + ".jpg");
            writeStreamToFile(in, file);
            Map<String, String> extMap = new HashMap<>();
            extMap.put("from", buildSenderInfo());
            extMap.put("to", buildReceiverInfo());
            MessageBuilder mb = IMEngine.getIMService(MessageBuilder.class);
            Message msg = mb.buildImageMessage(file.getAbsolutePath(), file.length(), 1);
            mb.appendAttributes(msg, 0, extMap);
            ChatMessage myChatMessage = new ChatMessage();
            myChatMessage.setType(ChatMessage.IMG);
            myChatMessage.setSendUserId(userProfile.getPushUserId());
            myChatMessage.setSendUserAvatar(userProfile.getPushAvatar());
            // The list item keeps the original path, while the compressed cache copy is the one
            // sent.
            myChatMessage.setImage(imagePath);
            myChatMessage.setMessage(msg);
            myChatMessage.setLoading(true);
            adapter.addMessage(myChatMessage);
            msg.sendTo(conversation, new ImageSendCallback(this, myChatMessage));
        } catch (Exception e) {
            Log.e(ChatMessageSender.class.getName(), "send img message fail", e);
            DialogUtils.showCenteredToast("发送图片失败, " + e.toString());
        }
    }

    /**
     * 发送位置信息
     */
    public void sendAddress(PoiInfo point) {
        try {
            Map<String, String> extMap = new HashMap<>();
            extMap.put("from", buildSenderInfo());
            extMap.put("to", buildReceiverInfo());

            Map<String, String> body = new HashMap<>();
            // Longitude comes first: longitude 120.15 and latitude 30.28 give "120.15,30.28", the
            // reverse of LocationHelper.getCoordinates.
            body.put("coordinate", String.valueOf(point.getLongitude()) + "," + String.valueOf(point.getLatitude()));
            body.put("name", point.getName());

            MessageBuilder mb = IMEngine.getIMService(MessageBuilder.class);
            MessageContent content = mb.buildCustomMessageContent(ChatMessage.ADDRESS, ChatMessage.ADDRESS, null, 0, body);
            Message msg = mb.buildMessage(content);
            mb.appendAttributes(msg, 0, extMap);
            ChatMessage myChatMessage = new ChatMessage();
            myChatMessage.setType(ChatMessage.ADDRESS);
            myChatMessage.setExt(body);
            myChatMessage.setSendUserId(userProfile.getPushUserId());
            myChatMessage.setSendUserAvatar(userProfile.getPushAvatar());
            myChatMessage.setMessage(msg);
            myChatMessage.setLoading(true);
            adapter.addMessage(myChatMessage);
            msg.sendTo(conversation, new AddressSendCallback(this, myChatMessage));
        } catch (Exception ex) {
        }
    }

    /**
     * Returns a JSON object string with the local user's nick, avatar and id; buildReceiverInfo
     * does the same with the receive-side fields.
     */
    private String buildSenderInfo() {
        JSONObject user = new JSONObject();
        user.put("nick", userProfile.getPushUserName());
        user.put("avatar", userProfile.getPushAvatar());
        user.put("id", userProfile.getPushUserId());
        return user.toString();
    }

    private String buildReceiverInfo() {
        JSONObject user = new JSONObject();
        user.put("nick", userProfile.getReceiveUserName());
        user.put("avatar", userProfile.getReceiveAvatar());
        user.put("id", userProfile.getReceiveUserId());
        return user.toString();
    }

    private InputStream compressAndRotate(String path) throws IOException {
        // Asks ImageUtils for a bitmap decoded with 800 by 800 as the requested size.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, 800, 800);
        // 获取旋转角度
        int degree = 0;
        ExifInterface exifInterface = new ExifInterface(path);
        // Only the three plain rotation tags set a degree. Normal, missing or mirrored
        // orientations leave it at 0, and the bitmap is used as decoded.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }

        // Rotating puts the EXIF turn into the pixels, because the JPEG re-encoded below does not
        // carry the source file's EXIF tags.
        if (degree > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
        // Recycling is possible here because the JPEG bytes are already in the output stream.
        bitmap.recycle();

        byte[] imgData = outputStream.toByteArray();
        // Returning an in-memory stream lets sendImage copy it into a file with writeStreamToFile.
        ByteArrayInputStream in = new ByteArrayInputStream(imgData);
        return in;
    }

    /**
     * 读取文件字节流数据
     */
    private byte[] readFileBytes(String fileName) throws IOException {
        // Reads the whole file into memory in 1 KB reads; the output buffer starts at 4 KB and
        // grows as needed.
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(fileName));
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(4096);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            // 只写入本次实际读到的字节，因为一次不一定读满1024个
            outputStream.write(buffer, 0, len);
        }
        inputStream.close();
        byte[] data = outputStream.toByteArray();
        return data;
    }

    /**
     * write inputstream to file
     */
    public void writeStreamToFile(InputStream in, File outputFile) throws IOException {
        // Copies in 4 KB chunks until read returns -1. The input stream is left open and stays the
        // caller's to close.
        OutputStream output = new FileOutputStream(outputFile);
        byte[] buffer = new byte[4 * 1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
        output.flush();
        output.close();
    }
}
