/*
 * A plain bean of one account-history entry, filled and read only through its setter and getter
 * pairs.
 */
package unnamed;

public class FundRecord {

    /**
     * 账户历程描述
     */
    private String comment;

    /**
     * 账户变动金额
     */
    private Double fundNum;

    /**
     * 当前账户余额
     */
    private Double fundSum;

    /**
     * 账户变动时间
     */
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
