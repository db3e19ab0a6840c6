/*
 * Plain data holder filled from the person info response by field name: an avatar URL, a tip text
 * and a default-avatar flag.
 */
package unnamed;

/**
 * What 1.0/item/completePersonInfo answers: the avatar the user shows as a provider, a tip, and
 * whether that avatar is still the default one.
 */
public class PersonInfo {
    private String avatar;
    private String tip;
    /**
     * False until set, so a response without the flag reads as not the default avatar.
     */
    private boolean isDefaultAvatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isDefaultAvatar() {
        return isDefaultAvatar;
    }

    public void setIsDefaultAvatar(boolean isDefaultAvatar) {
        this.isDefaultAvatar = isDefaultAvatar;
    }
}
