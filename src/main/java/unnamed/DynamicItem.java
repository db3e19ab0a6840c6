/*
 * Holds one post with its counts as longs and its creation time in epoch milliseconds, plus two
 * methods that turn that time into display text. getPublishDate formats the post's day and the
 * current day with the same pattern and compares the two strings. So "today" follows the device's
 * default time zone and calendar day, not a 24-hour window. A new SimpleDateFormat is built on
 * each call, so no formatter instance is shared between calls or threads.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A post ("动态") as the feed calls give it: text, author, linked service, what it carries, its
 * counts and whether the user liked it. The publish date reads "今天" for today's posts and
 * "yyyy年MM月dd日" for older ones.
 */
public class DynamicItem {

    private String feedId;
    private String content;
    private long createTime;
    /**
     * The author uses DynamicFeed's User type.
     */
    private DynamicFeed.User user;
    private LinkedService linkedService;
    private DynamicAdditionalInfo additionalInfo;
    private long replyCount;
    private long supportCount;
    private long bonusCount;
    /**
     * Whether the current user liked the post. DynamicSupportCallback copies this and supportCount
     * from a server answer into the post on screen.
     */
    private boolean supported;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public DynamicFeed.User getUser() {
        return user;
    }

    public void setUser(DynamicFeed.User user) {
        this.user = user;
    }

    public LinkedService getLinkedService() {
        return linkedService;
    }

    public void setLinkedService(LinkedService linkedService) {
        this.linkedService = linkedService;
    }

    public DynamicAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(DynamicAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    public long getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(long supportCount) {
        this.supportCount = supportCount;
    }

    public long getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(long bonusCount) {
        this.bonusCount = bonusCount;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    /**
     * Posts made at 00:05 and at 23:59 of the current day both read 今天. A post made one minute
     * before midnight the day before shows its full date.
     */
    public String getPublishDate() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String date = day.format(new Date(createTime));
        // The pattern includes the year, so the same month and day in an earlier year does not
        // match.
        return date.equals(day.format(new Date())) ? "今天" : date;
    }

    /**
     * Uses the 24-hour clock with leading zeros, so five past nine in the evening reads 21:05; the
     * day is not part of it.
     */
    public String getPublishHHmm() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(createTime));
    }

    /** The service a post is linked to. */
    public static class LinkedService {
        private String itemId;
        private String itemTitle;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }
    }
}
