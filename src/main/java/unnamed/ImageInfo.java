/*
 * An immutable width and height pair. isLandscape is strict: 800 by 600 is landscape, but a square
 * such as 600 by 600 is not.
 */
package unnamed;

/**
 * A picture's size, as its file name on the image server tells it.
 */
public class ImageInfo {

    private final int width;
    private final int height;

    public ImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLandscape() {
        return width > height;
    }
}
