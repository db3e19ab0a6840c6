/*
 * Exposes an AdInfo through the AdContent interface, with each getter returning one AdInfo field
 * according to a fixed mapping.
 */
package unnamed;

class ProfileFormFieldBinder implements AdInfo.AdContent {

    final AdInfo form;

    ProfileFormFieldBinder(AdInfo form) {
        this.form = form;
    }

    @Override
    public String getImageUrl() {
        return form.adTitle;
    }

    @Override
    public String getIconUrl() {
        return form.textColor;
    }

    @Override
    public String getTitle() {
        return form.adSummary;
    }

    @Override
    public String getSummary() {
        return form.backgroundImage;
    }

    @Override
    public String getButtonText() {
        return form.backgroundColor;
    }

    /**
     * This writes backgroundImage, the same field that getSummary returns, after passing url
     * through StringUtils3.nullToEmpty.
     */
    @Override
    public void setImageUrl(String url) {
        form.backgroundImage = StringUtils3.nullToEmpty(url);
    }
}
