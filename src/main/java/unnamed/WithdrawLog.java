/*
 * A plain bean that JsonBeanParser fills for each row of fund/getWithdrawList inside
 * WithdrawLogParseCallback. It holds text fields plus one int code and has no logic of its own.
 */
package unnamed;

/**
 * One withdrawal as fund/getWithdrawList lists it. statusType 0 is waiting, 1 failed (the amount
 * went back to the balance), 2 paid.
 */
public class WithdrawLog {
    /**
     * The amount stays text, as received, so no number parsing or rounding happens here.
     */
    private String fundNum;
    private String withdrawDate;
    private String accountTypeStr;
    private String account;
    private String status;
    /**
     * As an int it defaults to 0, so a row never given a statusType reads as waiting.
     */
    private int statusType;

    public String getFundNum() {
        return fundNum;
    }

    public void setFundNum(String fundNum) {
        this.fundNum = fundNum;
    }

    public String getWithdrawDate() {
        return withdrawDate;
    }

    public void setWithdrawDate(String withdrawDate) {
        this.withdrawDate = withdrawDate;
    }

    public String getAccountTypeStr() {
        return accountTypeStr;
    }

    public void setAccountTypeStr(String accountTypeStr) {
        this.accountTypeStr = accountTypeStr;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }
}
