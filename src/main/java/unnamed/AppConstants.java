package unnamed;

/**
 * Limits shared by the screens.
 */
public class AppConstants {

    /** The most pictures one work can carry. */
    public static final int MAX_PHOTO_COUNT = 9;
}
