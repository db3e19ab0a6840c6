package unnamed;

/**
 * What kind of post a post is (publishType "0" pictures and text, "2" and "3" video) with its
 * pictures or its video's cover.
 */
public class AdditionalInfo {
    private String publishType;
    private java.util.List<String> imageUrls;
    private String videoPic;

    public String getPublishType() { return publishType; }
    public void setPublishType(String publishType) { this.publishType = publishType; }
    public java.util.List<String> getImageUrls() { return imageUrls; }
    public void setImageUrls(java.util.List<String> imageUrls) { this.imageUrls = imageUrls; }
    public String getVideoPic() { return videoPic; }
    public void setVideoPic(String videoPic) { this.videoPic = videoPic; }
}
