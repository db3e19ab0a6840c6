/*
 * Plain data object for one chat row, filled through setters and read by ChatAdapter to pick the
 * row's side, its content view and its status line.
 */
package unnamed;

import java.util.Map;

/**
 * A chat row's content as the screen shows it: its kind (text, picture, voice, service card,
 * address), who sent it, and whether it is still sending or failed.
 */
public class ChatMessage extends ChatMessageItem {

    /** The kinds; text, picture and voice are the IM's own content types, the others custom ones. */
    public static final int TEXT = 1;
    public static final int IMG = 2;
    public static final int VOICE = 3;
    public static final int SERVICE = 101;
    public static final int ADDRESS = 102;

    /**
     * Holds one of the kind constants; ChatAdapter shows no content view for any other value.
     */
    private int type;

    /**
     * ChatAdapter compares this with the signed-in user's id to put the row on the right or left.
     */
    private String sendUserId;

    /**
     * A null avatar is shown as an empty Uri by ChatAdapter.
     */
    private String sendUserAvatar;

    private String text;

    /** A local path or url of the picture. */
    private String image;

    /**
     * Handed as it is to the voice row's play listener.
     */
    private String voiceUrl;

    /** The clip's length in milliseconds. */
    private long voiceTime;

    /** A service card's or an address's fields. */
    private Map<String, String> ext;

    /**
     * Shown as sending; ChatAdapter checks it before retry, so a row with both set shows sending.
     */
    private boolean loading;

    /**
     * Shown as send failed when loading is false; both flags matter only on the user's own rows.
     */
    private boolean retry;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
