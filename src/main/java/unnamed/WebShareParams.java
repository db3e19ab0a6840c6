/*
 * Holds share fields filled from two sides. The four @JavascriptInterface setters can be called by
 * page script through the WebView bridge, while loadUrl and the UMImage setter can be called only
 * from Java. Every field stays null until set.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.umeng.socialize.media.UMImage;

/**
 * What the web page shares: the page sets its title, text, picture and link through the
 * "androidShareItem" bridge (from window.ShareItem); the share button fills in what is missing.
 */
public class WebShareParams {
    private String title;
    private String desc;
    private String imageUrl;
    private String url;
    private UMImage image;

    @JavascriptInterface
    public void setTitle(String title) { this.title = title; }

    @JavascriptInterface
    public void setDesc(String desc) { this.desc = desc; }

    /**
     * This overload stores a picture address from the page; the UMImage overload below stores a
     * ready image in a separate field.
     */
    @JavascriptInterface
    public void setImage(String imageUrl) { this.imageUrl = imageUrl; }

    @JavascriptInterface
    public void setUrl(String url) { this.url = url; }

    /** The link to share. */
    public void loadUrl(String url) { this.url = url; }

    public void setImage(UMImage image) { this.image = image; }

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getImageUrl() { return imageUrl; }
    public String getUrl() { return url; }
    public UMImage getImage() { return image; }
}
