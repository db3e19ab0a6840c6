/*
 * A plain trade bean with only getters and setters; every field stays null or 0 until its setter
 * runs.
 */
package unnamed;

/**
 * One trade of a service: the buyer's avatar and nick, the price paid and when (ms).
 */
public class TradeInfo {
    private String avatar;
    private String nick;
    /**
     * Kept as text, so no number parsing or rounding happens here.
     */
    private String price;
    private long tradeTime;

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public long getTradeTime() { return tradeTime; }
    public void setTradeTime(long tradeTime) { this.tradeTime = tradeTime; }
}
