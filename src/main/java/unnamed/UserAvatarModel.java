/*
 * An immutable pair set once in the constructor; either value may be null, since nothing checks
 * it.
 */
package unnamed;

/**
 * A user's id and avatar, for an avatar strip.
 */
public class UserAvatarModel {
    public final String userId;
    public final String avatar;

    public UserAvatarModel(String userId, String avatar) {
        this.userId = userId;
        this.avatar = avatar;
    }
}
