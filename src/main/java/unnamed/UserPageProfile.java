/*
 * Holds one user page's profile: counts, texts, the zm score and level, and two lists of pictures
 * and services. Every getter returns the field as stored and every setter overwrites it. Nothing
 * is derived from or kept in sync with another field.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Plain profile bean with no validation. Each field keeps whatever its setter last received, and
 * unset fields stay 0 or null.
 */
public class UserPageProfile {

    /**
     * An int id, whereas UserInfo keeps its user id as a String.
     */
    private int userId;

    private String gender;

    private String nick;

    /**
     * Held as a plain int; nothing here maps it to a name or checks its range.
     */
    private int constellation;

    /**
     * Each entry carries its own position field; the list order is not checked against it.
     */
    private ArrayList<UserImage> userImgList;

    private ArrayList<UserItem> itemList;

    private int sellCount;

    private String cityName;

    private String instruction;

    private int opusCount;

    private String weiboAccount;

    /**
     * zmScore and zmLevel are stored independently; setting one never changes the other.
     */
    private int zmScore;

    private String zmLevel;

    public String getZmLevel() {
        return zmLevel;
    }

    public void setZmLevel(String zmLevel) {
        this.zmLevel = zmLevel;
    }

    public int getZmScore() {
        return zmScore;
    }

    public void setZmScore(int zmScore) {
        this.zmScore = zmScore;
    }

    public int getOpusCount() {
        return opusCount;
    }

    public void setOpusCount(int opusCount) {
        this.opusCount = opusCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by a caller are seen here. It is
     * null until set.
     */
    public ArrayList<UserImage> getUserImgList() {
        return userImgList;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show through the getter;
     * passing null clears it.
     */
    public void setUserImgList(ArrayList<UserImage> userImgList) {
        this.userImgList = userImgList;
    }

    /**
     * Like the image list, the stored list is returned as is, or null if it was never set.
     */
    public ArrayList<UserItem> getItemList() {
        return itemList;
    }

    /**
     * Stores the list reference just as setUserImgList does.
     */
    public void setItemList(ArrayList<UserItem> itemList) {
        this.itemList = itemList;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getWeiboAccount() {
        return weiboAccount;
    }

    public void setWeiboAccount(String weiboAccount) {
        this.weiboAccount = weiboAccount;
    }
}
