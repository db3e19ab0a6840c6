/*
 * Extends ServiceItem with counts, a grade and a list of liking users. Two getters replace missing
 * values with defaults, so callers always receive a number and a list.
 */
package com.jaldavia.shz.rest.model;

import java.util.ArrayList;

public class ServiceDO extends ServiceItem{

  /**
   * Boxed counts stay null when absent, while opusCount, a primitive int, reads as 0.
   */
  private Integer messageCount;
  private Integer evaluationCount;
  private Double grade;
  private ArrayList<ViewUser> likeUsers;
  private int opusCount;

  public int getOpusCount() {
    return opusCount;
  }

  public void setOpusCount(int opusCount) {
    this.opusCount = opusCount;
  }

  public Integer getMessageCount() {
    return messageCount;
  }

  public void setMessageCount(Integer messageCount) {
    this.messageCount = messageCount;
  }

  public Integer getEvaluationCount() {
    return evaluationCount;
  }

  public void setEvaluationCount(Integer evaluationCount) {
    this.evaluationCount = evaluationCount;
  }

  public Double getGrade() {
    // A null grade reads as 5.0, so an item that has never been graded shows the top grade.
    return grade == null ? 5.0 : grade;
  }

  public void setGrade(Double grade) {
    this.grade = grade;
  }

  public ArrayList<ViewUser> getLikeUsers() {
    // The empty list returned for null is new each time and is not stored, so adding to it does
    // not change this object.
    return likeUsers == null ? new ArrayList<ViewUser>() : likeUsers;
  }

  public void setLikeUsers(ArrayList<ViewUser> likeUsers) {
    this.likeUsers = likeUsers;
  }

}
