/*
 * A plain bean for one money-detail entry. Boxed Double fields stay null when a value is absent,
 * instead of becoming 0.
 */
package com.jaldavia.shz.rest.model;

public class MoneyDetailDO {
  private String comment;
  private Double fundNum;
  private Double fundSum;
  private String fundDate;
  public String getComment() {
    return comment;
  }
  public void setComment(String comment) {
    this.comment = comment;
  }
  public Double getFundNum() {
    return fundNum;
  }
  public void setFundNum(Double fundNum) {
    this.fundNum = fundNum;
  }
  public Double getFundSum() {
    return fundSum;
  }
  public void setFundSum(Double fundSum) {
    this.fundSum = fundSum;
  }
  public String getFundDate() {
    return fundDate;
  }
  public void setFundDate(String fundDate) {
    this.fundDate = fundDate;
  }
  
}
