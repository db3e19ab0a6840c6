/*
 * Holds item details beyond ItemSummary: counters, a grade, the users who liked the item, and two
 * service times. Several getters substitute defaults. A missing grade reads as 5 and missing
 * likeUsers as a new empty list. nextServiceTime is stored in seconds and is returned either in
 * milliseconds or formatted as month-day.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Item detail that adds counters and service timing to the fields inherited from ItemSummary.
 */
public class ItemDetail extends ItemSummary {

    private int sellCount;

    private Integer messageCount;
    private Integer evaluationCount;
    private Double grade;
    private ArrayList<ItemViewUser> likeUsers;

    private int opusCount;

    private Long latestOrderTime;
    private Long nextServiceTime;

    /**
     * Example: 86400 becomes 86400000 ms, which formats as "01-02" in UTC. The default time zone
     * applies, so the day shown can differ.
     */
    public String getReadableNextServiceTime() {
        if (nextServiceTime == null) {
            return "";
        }
        // format is initialised where it is declared, so it is ready before any method runs, even
        // though it is declared last.
        return format.format(new Date(nextServiceTime * 1000));
    }

    public Long getNextServiceTime() {
        // A null stays null; latestOrderTime gets no such scaling.
        return nextServiceTime == null ? null : nextServiceTime * 1000;
    }

    public void setNextServiceTime(Long nextServiceTime) {
        this.nextServiceTime = nextServiceTime;
    }

    public Long getLatestOrderTime() {
        return latestOrderTime;
    }

    public void setLatestOrderTime(Long latestOrderTime) {
        this.latestOrderTime = latestOrderTime;
    }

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
        return grade == null ? 5 : grade;
    }

    public void setGrade(Double grade) {
        this.grade = grade;
    }

    public ArrayList<ItemViewUser> getLikeUsers() {
        if (likeUsers == null) {
            // A new list is returned on each call, so adding to it does not change the item.
            return new ArrayList<ItemViewUser>();
        }
        return likeUsers;
    }

    public void setLikeUsers(ArrayList<ItemViewUser> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    private SimpleDateFormat format = new SimpleDateFormat("MM-dd");
}
