/*
 * Adapts an AdInfo to the AdLinkTarget interface by reading and writing its fields directly.
 * Values passed to the setters therefore land in the wrapped AdInfo at once.
 */
package unnamed;

class AdInfoLinkTarget implements AdInfo.AdLinkTarget {
    final AdInfo adInfo;

    AdInfoLinkTarget(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getImageUrl() {
        return this.adInfo.adTitle;
    }

    @Override
    public void setImageUrl(String str) {
        // Stores into backgroundImage, the field getSummary returns; getImageUrl reads adTitle
        // instead.
        this.adInfo.backgroundImage = StringUtils3.nullToEmpty(str);
    }

    @Override
    public String getIconUrl() {
        return this.adInfo.textColor;
    }

    @Override
    public String getTitle() {
        return this.adInfo.adSummary;
    }

    @Override
    public String getSummary() {
        return this.adInfo.backgroundImage;
    }

    @Override
    public String getButtonText() {
        return this.adInfo.backgroundColor;
    }

    @Override
    public String getTargetUrl() {
        return this.adInfo.adIcon;
    }

    @Override
    public void setTargetUrl(String str) {
        // Writes adIcon, the same field getTargetUrl reads, so the next get returns the value set
        // here.
        this.adInfo.adIcon = StringUtils3.nullToEmpty(str);
    }
}
