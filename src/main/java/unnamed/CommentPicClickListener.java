/*
 * Holds one thumbnail's place in PicAdapter's list. On a tap it sends that place and the adapter's
 * whole url list to the "imageBrowser" route, so the browser can page through every picture,
 * starting at the tapped one.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class CommentPicClickListener implements View.OnClickListener {
    final CommentAdapter.PicAdapter owner;
    final int position;

    CommentPicClickListener(CommentAdapter.PicAdapter a, int pos) {
        this.owner = a;
        this.position = pos;
    }

    /**
     * Opens the image browser at the stored index; urls must really be an ArrayList or the cast
     * throws.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putStringArrayList("photos", (ArrayList<String>) owner.urls);
        Navigator.getInstance().navigate("imageBrowser", bundle);
    }
}
