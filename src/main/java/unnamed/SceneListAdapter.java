/*
 * Text rows for a list of ServiceCategory scenes that track one selected index. getView marks the
 * matching row as selected, and setSelectedPosition redraws the list and then tells an optional
 * listener. SceneItemClickListener and SceneSelectListener connect taps here to CateActivity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

/**
 * The list of scenes on the left of a category screen; one is selected and reported to the
 * listener.
 */
public class SceneListAdapter extends BaseAdapter {

    /**
     * Told which scene was selected.
     */
    public interface OnSceneSelectListener {
        void onSceneSelect(int position);
    }

    private final Context context;
    private final List<ServiceCategory> scenes;
    /**
     * -1 means nothing is selected, since no position from getView ever equals it.
     */
    private int selectedPosition = -1;
    private OnSceneSelectListener listener;

    public SceneListAdapter(Context context, List<ServiceCategory> scenes) {
        this.context = context;
        this.scenes = scenes;
    }

    public void setOnSceneSelectListener(OnSceneSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Not range-checked: a value outside 0..getCount()-1 simply leaves every row unselected,
        // but the listener still receives it.
        selectedPosition = position;
        notifyDataSetChanged();
        // Fires even when the same position is chosen again, and only after the redraw has been
        // requested.
        if (listener != null) {
            listener.onSceneSelect(position);
        }
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public ServiceCategory getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The layout's root must be a TextView, or this cast
        // fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_publish_scene, parent, false));
        view.setText(getItem(position).getCatName());
        // Set on every bind, because a recycled row still carries the selected state of whatever
        // row it showed before.
        view.setSelected(position == selectedPosition);
        return view;
    }
}
