/*
 * A plain bean for a user profile, with two nested lists for images and items. Nothing here
 * substitutes defaults: absent ints read as 0 and absent lists read as null.
 */
package com.jaldavia.shz.rest.model;

import java.util.ArrayList;

public class ProfileDO {
  /**
   * The primitive int fields cannot tell an absent value from a real zero; both read as 0.
   */
  private int userId;
  private String nick;
  private String gender;
  private int constellation;
  /**
   * These lists are returned as stored, so callers must check for null, unlike
   * ServiceDO.getLikeUsers.
   */
  private ArrayList<ProfileImageDO> userImgList;
  private ArrayList<ProfileItemDO> itemList;
  private int sellCount;
  private int opusCount;
  private int zmScore;

  private String instruction;
  private String cityName;
  private String weiboAccount;
  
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
  public ArrayList<ProfileImageDO> getUserImgList() {
    return userImgList;
  }
  public void setUserImgList(ArrayList<ProfileImageDO> userImgList) {
    this.userImgList = userImgList;
  }
  public ArrayList<ProfileItemDO> getItemList() {
    return itemList;
  }
  public void setItemList(ArrayList<ProfileItemDO> itemList) {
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
