/*
 * ImageGridAdapter for post pictures; the constructor passes the images and cell size straight
 * through and adds nothing else.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A post's picture grid: at most MAX_COUNT pictures in square cells.
 */
public class FeedImageGridAdapter extends ImageGridAdapter {

    public static final int MAX_COUNT = 9;

    public FeedImageGridAdapter(Context context, List<String> images, int cellSize) {
        super(context, images, cellSize);
    }
}
