/*
 * Applies a constellation chosen from the list dialog: it closes the dialog, stores the choice on
 * the activity, and shows the chosen name and icon.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.AboutMeActivity;

import java.util.HashMap;

/**
 * 星座选择的onItemClick动作.
 */
public class ConstellationSelectListener implements AdapterView.OnItemClickListener {

    final AboutMeActivity activity;
    final AlertDialog dialog;

    /**
     * constructor.
     * @param activity about me页面.
     * @param dialog 弹窗.
     */
    public ConstellationSelectListener(final AboutMeActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        dialog.dismiss();
        // The stored value is 1-based, so the first row stores 1.
        AboutMeActivity.setConstellation(activity, position + 1);
        // Each entry from getConstellations is a map holding name and icon strings; it is looked
        // up by row, so the list must follow the dialog's row order.
        HashMap<String,String> constellation = (HashMap<String,String>)
            AboutMeActivity.getConstellations(activity).get(position);
        activity.constellation.setText(constellation.get("name"));
        activity.constellationIcon.setText(constellation.get("icon"));
        activity.constellation.setVisibility(View.VISIBLE);
        activity.constellationIcon.setVisibility(View.VISIBLE);
    }

}
