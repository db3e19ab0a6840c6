/*
 * A plain bean filled by setters; it holds no logic and checks nothing. Unset strings and lists
 * stay null, and realNameCert stays 0. The list getters return the stored lists themselves.
 */
package unnamed;

import java.util.List;

/**
 * The seller of a service as the detail call gives it.
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String userAvatar;
    private String userGender;
    /**
     * Each UserJob carries its own icon and title; jobTitle below is a separate single string and
     * is not derived from this list.
     */
    private List<UserJob> jobs;
    private String jobTitle;
    /**
     * The only int field; the class gives its values no meaning.
     */
    private int realNameCert;
    private String zmLevel;
    /**
     * Stored as given: the setter keeps the caller's list, not a copy.
     */
    private List<String> certList;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserAvatar() { return userAvatar; }
    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
    public String getUserGender() { return userGender; }
    public void setUserGender(String userGender) { this.userGender = userGender; }
    public List<UserJob> getJobs() { return jobs; }
    public void setJobs(List<UserJob> jobs) { this.jobs = jobs; }
    public String getJobTitle() { return jobTitle; }
    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
    public int getRealNameCert() { return realNameCert; }
    public void setRealNameCert(int realNameCert) { this.realNameCert = realNameCert; }
    public String getZmLevel() { return zmLevel; }
    public void setZmLevel(String zmLevel) { this.zmLevel = zmLevel; }
    public List<String> getCertList() { return certList; }
    public void setCertList(List<String> certList) { this.certList = certList; }
}
