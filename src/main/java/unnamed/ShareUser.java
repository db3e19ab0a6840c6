/*
 * A Serializable bean stored in ServiceItem.user, so it travels with the service between screens;
 * ShareHelper.shareUser uses its name as both the title and the text.
 */
package unnamed;

/**
 * The person a share is about: their id, avatar, name and job tags.
 */
public class ShareUser implements java.io.Serializable {
    /**
     * Kept fixed so that serialized copies stay readable after compatible fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String userAvatar;
    private String userName;
    /**
     * Declared only as a List, so serializing the user requires both the held list and its JobInfo
     * entries to be serializable.
     */
    private java.util.List<JobInfo> jobs;

    public java.util.List<JobInfo> getJobs() {
        return jobs;
    }

    public void setJobs(java.util.List<JobInfo> jobs) {
        this.jobs = jobs;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
