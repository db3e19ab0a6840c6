/*
 * Holds one chat message from the AVIM SDK together with the display state the UI keeps beside it:
 * the sender's avatar, the loading and retry flags, and a local image path.
 */
package com.jaldavia.shz.rest.model;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class MessageDO {
  
  private AVIMTypedMessage avimTypedMessage;
  private String sendUserAvatar;
  
  /**
   * Both flags start as false rather than null, so their getters return a value unless the caller
   * explicitly sets null.
   */
  private Boolean loading = false; 
  private Boolean retry = false;
  private String imagePath;


  public String getImagePath() {
    return imagePath;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public Boolean getRetry() {
    return retry;
  }

  public void setRetry(Boolean retry) {
    this.retry = retry;
  }

  public Boolean getLoading() {
    return loading;
  }

  public void setLoading(Boolean loading) {
    this.loading = loading;
  }

  public String getSendUserAvatar() {
    return sendUserAvatar;
  }

  public void setSendUserAvatar(String sendUserAvatar) {
    this.sendUserAvatar = sendUserAvatar;
  }

  public AVIMTypedMessage getAvimTypedMessage() {
    return avimTypedMessage;
  }

  public void setAvimTypedMessage(AVIMTypedMessage avimTypedMessage) {
    this.avimTypedMessage = avimTypedMessage;
  }
}
