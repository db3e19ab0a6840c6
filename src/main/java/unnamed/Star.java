/*
 * Holds one star as StarListCallback parses it from the "stars" array. StarItemClickListener uses
 * userId for the profile route, and StarAdapterCallback passes the whole star on to be followed.
 */
package unnamed;

import java.util.List;

/**
 * An expert ("达人") of a square, as the star list returns it.
 */
public class Star {
    private String userId;
    private String userNick;
    private String userGender;
    private String avatarUrl;
    private String jobTitle;
    /**
     * Sales, follower count and rank are kept as text as received, and no arithmetic is done on
     * them here.
     */
    private String sales;
    private String followerCount;
    private String rank;
    /**
     * Whether the user already follows this star; it is false until set.
     */
    private boolean focused;
    /**
     * The star's jobs as JobInfo entries, null until set.
     */
    private List<JobInfo> jobs;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserNick() { return userNick; }
    public void setUserNick(String userNick) { this.userNick = userNick; }
    public String getUserGender() { return userGender; }
    public void setUserGender(String userGender) { this.userGender = userGender; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getJobTitle() { return jobTitle; }
    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
    public String getSales() { return sales; }
    public void setSales(String sales) { this.sales = sales; }
    public String getFollowerCount() { return followerCount; }
    public void setFollowerCount(String followerCount) { this.followerCount = followerCount; }
    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public List<JobInfo> getJobs() { return jobs; }
    public void setJobs(List<JobInfo> jobs) { this.jobs = jobs; }
}
