/*
 * Exposes the wrapped AdInfo's adMessage field as the description of an AdDescriptor.
 */
package unnamed;

class AdInfoDescriptor implements AdInfo.AdDescriptor {
    final AdInfo adInfo;

    AdInfoDescriptor(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getDescription() {
        return this.adInfo.adMessage;
    }
}
