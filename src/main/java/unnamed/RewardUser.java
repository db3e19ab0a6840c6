/*
 * A plain bean for one entry of a tip ranking. Its identity fields are strings and the amount is a
 * long; there are only getters and setters, with no checks, and everything is null or 0 until set.
 */
package unnamed;

/**
 * A user on a tip ranking: who, and how much they gave in cents.
 */
public class RewardUser {
    private String userId;
    private String userName;
    private String userAvatar;
    private String gender;
    /**
     * In cents, so a value of 1250 stands for 12.50 of the currency unit; it stays 0 until set.
     */
    private long amount;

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

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
