/*
 * Only a namespace for ShareItem. The id, name, icon, background and enabled flag are fixed at
 * construction, while the link, title, text and image are set afterwards, so a choice can exist
 * before its content is known.
 */
package unnamed;

import com.umeng.socialize.media.UMImage;

/**
 * The share choices of a share screen. Each ShareItem is one choice: its id (1 WeChat friends,
 * 2 QQ, 3 WeChat moments, 4 Weibo, 9 save the picture), name, icon and background, and what it
 * shares: a link with a title, text and picture.
 */
public class SharePanel {

    public static class ShareItem {
        private final int id;
        private final String name;
        /**
         * Both icon and background are resource ids: SharePopupWindow reads icon as a string
         * resource and background as a drawable resource.
         */
        private final int icon;
        private final int background;
        private final boolean enabled;
        /**
         * The share content starts as null and stays null until its setter runs; ShareHelper uses
         * whatever is stored here at tap time.
         */
        private String url;
        private String title;
        private String content;
        private UMImage image;

        public ShareItem(int id, String name, int icon, int background, boolean enabled) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.background = background;
            this.enabled = enabled;
        }

        public int getId() { return id; }
        public String getName() { return name; }
        public int getIcon() { return icon; }
        public int getBackground() { return background; }
        public boolean isEnabled() { return enabled; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public UMImage getImage() { return image; }
        public void setImage(UMImage image) { this.image = image; }
    }
}
