/*
 * A plain holder filled through its setters. publishType is a String, so the codes in the class
 * comment must be compared with equals, not ==, and the string "4" differs from the number 4.
 */
package unnamed;

import java.util.ArrayList;

/**
 * What a post carries besides its text. publishType: "0" pictures, "1" voice, "2" live video,
 * "3" a live video's replay, "4" video (whose cover is the first picture).
 */
public class DynamicAdditionalInfo {

    private String publishType;
    /**
     * An ArrayList, the type Bundle.putStringArrayList requires, so the list can go into a Bundle
     * as it is.
     */
    private ArrayList<String> imageUrls;
    private int audioLength;
    private String audioUrl;
    private String videoUrl;
    private String videoPic;
    /**
     * Kept as the string the server sends; nothing here parses it, so its format is whatever
     * arrives.
     */
    private String startTime;

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /** Seconds. */
    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
