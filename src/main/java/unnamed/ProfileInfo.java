/*
 * Plain data holder for a user page: a ProfileInfo wraps one User, and the User carries an id,
 * nick, picture URL and two lists, of Job tags and of Item services. Nothing is computed, and
 * every getter returns just what the matching setter stored, so a value stays null until it is
 * set.
 */
package unnamed;

import java.util.List;

/**
 * A user's page as the share card shows it: the user's nick, avatar, jobs and services.
 */
public class ProfileInfo {
    private User user;

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    public static class User {
        private String userId;
        private String nick;
        private String picUrl;
        /**
         * Both lists are kept by reference, so a caller that changes a returned list changes this
         * user's list.
         */
        private List<Job> jobs;
        private List<Item> itemList;

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getNick() { return nick; }
        public void setNick(String nick) { this.nick = nick; }
        public String getPicUrl() { return picUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
        public List<Job> getJobs() { return jobs; }
        public void setJobs(List<Job> jobs) { this.jobs = jobs; }
        public List<Item> getItemList() { return itemList; }
        public void setItemList(List<Item> itemList) { this.itemList = itemList; }
    }

    /** A job tag: icon and title. */
    public static class Job extends JobInfo {
    }

    /** A service on the page: its picture and title. */
    public static class Item {
        private String itemUrl;
        private String title;

        public String getItemUrl() { return itemUrl; }
        public void setItemUrl(String itemUrl) { this.itemUrl = itemUrl; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
