/*
 * Exposes the given AdInfo's adId through the AdUrlHolder getter and setter, storing set values
 * after StringUtils3.nullToEmpty.
 */
package unnamed;

class TextBindingAccessor implements AdInfo.AdUrlHolder {
    final AdInfo owner;

    TextBindingAccessor(AdInfo owner) {
        this.owner = owner;
    }

    @Override
    public String getUrl() {
        return owner.adId;
    }

    @Override
    public void setUrl(String url) {
        owner.adId = StringUtils3.nullToEmpty(url);
    }
}
