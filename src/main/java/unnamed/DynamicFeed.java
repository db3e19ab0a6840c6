/*
 * Holds one post as plain fields with getters and setters and no logic. The nested User holds the
 * author's id, nickname, avatar address, gender and job list. DynamicItem uses this same User as
 * its author type, so a change to User shows in both classes.
 */
package unnamed;

/**
 * A post as feed/publish answers it: its id, text and author; in a list also whether the user likes
 * it (supported), its likes and its paid tips (bonusCount).
 */
public class DynamicFeed {

    private String feedId;
    private String content;
    private User user;
    /**
     * Whether the current user likes the post. It is set apart from supportCount, so the two agree
     * only when both setters are called.
     */
    private boolean supported;
    /**
     * Count of likes, kept as an int here, while DynamicItem keeps the same count as a long.
     */
    private int supportCount;
    private int bonusCount;

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(int bonusCount) {
        this.bonusCount = bonusCount;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {
        private String userId;
        private String userNick;
        private String avatarUrl;
        /**
         * Gender is kept as free text, so any value the setter gets is stored as it is.
         */
        private String userGender;
        /**
         * The author's jobs; this stays null until set, because no default list is created.
         */
        private java.util.List<JobInfo> jobs;

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public java.util.List<JobInfo> getJobs() {
            return jobs;
        }

        public void setJobs(java.util.List<JobInfo> jobs) {
            this.jobs = jobs;
        }

        /**
         * The author's id is a String here, while DynamicNewsItem keeps its userId as a long.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
