/*
 * Plain holder for delivered works: a list of image strings and a text. The setter stores the
 * given list itself, so later changes to that list show through getImages.
 */
package unnamed;

import java.util.List;

/**
 * The pictures and text of delivered works.
 */
public class OpusContent {

    private List<String> images;
    private String text;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
