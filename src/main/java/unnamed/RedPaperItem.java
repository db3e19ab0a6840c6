/*
 * Plain data holder for one red paper, filled from the server's list and read by RedPapersAdapter;
 * received is the one field the client changes, after a claim.
 */
package unnamed;

/**
 * One red paper (a seller's coupon) as the server lists it.
 */
public class RedPaperItem {

    /** What the red paper is for, e.g. the seller's service. */
    private String title;

    /** Its value in 元, as the server writes it. */
    private String amount;

    /** The last day it can be used. */
    private String expireDate;

    /** The issue it belongs to: what a claim and an order name it by. */
    private String redpackIssueId;

    /** 1 once the user holds it (a seller's red paper to collect starts at 0). */
    private int received;

    /**
     * This id is what RedPaperItemListener posts as redpackIssueId when claiming.
     */
    public String getRedpackIssueId() {
        return redpackIssueId;
    }

    public void setRedpackIssueId(String redpackIssueId) {
        this.redpackIssueId = redpackIssueId;
    }

    public int getReceived() {
        return received;
    }

    /**
     * Set to 1 by a successful claim; the adapter then shows the received label and disables the
     * button.
     */
    public void setReceived(int received) {
        this.received = received;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
