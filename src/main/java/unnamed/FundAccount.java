/*
 * Plain holder for the three strings of a withdrawal account, with getter and setter pairs and no
 * validation. Values are kept exactly as set, including null or empty.
 */
package unnamed;

/**
 * The account withdrawals are paid to (fund/getAccount): the holder's real name, ID card number
 * and the Alipay account.
 */
public class FundAccount {
    private String realName;
    private String idCard;
    private String account;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
