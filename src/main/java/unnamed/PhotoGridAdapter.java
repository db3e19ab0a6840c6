/*
 * Shows a grid of picked picture files plus an add cell. The add cell exists only while fewer than
 * maxCount photos are held, and it is always the last position. Each cell shows either a photo
 * with a remove mark, or only the add mark. The caller owns the list: it is kept by reference, so
 * after adding or removing paths the caller must call notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldavia.shz.R;

import java.io.File;
import java.util.List;

/**
 * Picked pictures (file paths), each with a remove mark, and while there is room a last cell that
 * adds more.
 */
public class PhotoGridAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    final Context context;
    final List<String> photos;
    /**
     * The number of photos at which the add cell disappears.
     */
    final int maxCount;
    final ItemClickListener addListener;
    final ItemClickListener removeListener;

    public PhotoGridAdapter(Context context, List<String> photos, int maxCount, ItemClickListener addListener, ItemClickListener removeListener) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
        this.addListener = addListener;
        this.removeListener = removeListener;
    }

    @Override
    public int getCount() {
        // With maxCount 9: 3 photos give 4 cells, the add cell at position 3; 9 photos give 9
        // cells and no add cell. With maxCount 0 and no photos, the grid is empty.
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.photoGridImage);
        View add = view.findViewById(R.id.photoGridAdd);
        View remove = view.findViewById(R.id.photoGridRemove);
        boolean isPhoto = position < photos.size();
        // Cleared first so a recycled cell never shows an earlier picture, on the add cell or
        // while the new file loads.
        image.setImageDrawable(null);
        if (isPhoto) {
            PicassoImageLoader.with(context).load(new File(photos.get(position))).into(image);
        }
        add.setVisibility(isPhoto ? View.GONE : View.VISIBLE);
        remove.setVisibility(isPhoto ? View.VISIBLE : View.GONE);
        // Both listeners are attached on every bind and capture this position, so recycled cells
        // report their current position. A GONE view takes no taps, so add always reports
        // photos.size() and remove always reports a photo index. Both listeners are called without
        // a null check and must be set.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addListener.onItemClick(v, position);
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeListener.onItemClick(v, position);
            }
        });
        return view;
    }
}
