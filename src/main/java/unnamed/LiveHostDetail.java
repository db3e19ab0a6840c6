/*
 * A plain data holder pairing one Host with one Item. Each part is a mutable bean whose fields
 * stay null until set.
 */
package unnamed;

/**
 * A live room's host and the service the live is about.
 */
public class LiveHostDetail {
    private Host host;
    private Item item;

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * The host's name, avatar and gender are kept as plain strings; gender is not checked against
     * any fixed set of values.
     */
    public static class Host {
        private String userName;
        private String userAvatar;
        private String gender;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }

    /**
     * The item carries only a title, null until set.
     */
    public static class Item {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
