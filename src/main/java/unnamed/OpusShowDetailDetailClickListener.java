/*
 * Click handler that opens the route formed by appending its stored path to "detail/", using the
 * shared Navigator instance.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OpusShowDetailActivity;

public class OpusShowDetailDetailClickListener implements View.OnClickListener{

    final OpusShowDetailActivity activity;
    final String path;

    public OpusShowDetailDetailClickListener(OpusShowDetailActivity activity, String path){
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("detail/" + path);
    }
}
