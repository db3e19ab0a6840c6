/*
 * Holds one shop as the shop list returns it: picture, name, sales figures, distance and the
 * servers' avatars. ShopListApi passes Shop.class so ApiClient can parse each result into it, and
 * ShopListCallback hands the list to the star page's header.
 */
package unnamed;

import java.util.List;

/**
 * A shop of a square near the user, with the avatars of its servers.
 */
public class Shop {
    private String pic;
    private String name;
    /**
     * Kept as text as received, not parsed, so no arithmetic is done on it here.
     */
    private String sellCount;
    /**
     * A plain int, so it reads 0 when the response does not set it.
     */
    private int sellCountIncrement;
    private String distance;
    /**
     * Stays null until it is set.
     */
    private List<ShopServer> serverList;

    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSellCount() { return sellCount; }
    public void setSellCount(String sellCount) { this.sellCount = sellCount; }
    public int getSellCountIncrement() { return sellCountIncrement; }
    public void setSellCountIncrement(int sellCountIncrement) { this.sellCountIncrement = sellCountIncrement; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public List<ShopServer> getServerList() { return serverList; }
    public void setServerList(List<ShopServer> serverList) { this.serverList = serverList; }

    /**
     * One server of the shop, with only its user id and avatar picture.
     */
    public static class ShopServer {
        private String userId;
        private String userAvatar;

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getUserAvatar() { return userAvatar; }
        public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
    }
}
