/*
 * Callback interface that receives new dimensions alongside the previous ones.
 */
package com.jaldavia.shz.view;

public interface OnResizeListener {
    /**
     * Order: new width, new height, old width, old height.
     */
    void onResize(int w, int h, int oldw, int oldh);
}
