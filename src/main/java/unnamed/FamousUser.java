/*
 * Plain data holder for one famous person: six string properties, each read and written through
 * its own getter and setter pair. There are no checks, defaults or derived values, so every field
 * stays null until its setter is called.
 */
package unnamed;

/**
 * A famous person ("名家") of a scene: who, what they do, a line about them.
 */
public class FamousUser {
    /**
     * The id is kept as a string. FamousUserItemClickListener appends it to the profile route as
     * is, so a null id becomes the text null in that route.
     */
    private String userId;
    private String userName;
    private String avatar;
    private String gender;
    private String jobTitle;
    private String desc;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
