/*
 * An immutable cap on how many pictures a grid takes; defaultSettings is one shared instance with
 * a cap of 9.
 */
package unnamed;

/**
 * How a picture grid of a publish screen behaves: how many pictures it takes.
 */
public class ImageSettings {

    public static final ImageSettings defaultSettings = new ImageSettings(9);

    private final int maxCount;

    public ImageSettings(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
