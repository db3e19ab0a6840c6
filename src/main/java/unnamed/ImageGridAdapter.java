/*
 * Acts as both adapter and item click listener of a grid of picture cells. getView binds a path or
 * URL to each cell and, when a total larger than the list is given, labels the last picture with
 * it. onItemClick splits taps between the pictures and the trailing add cell. The list is held by
 * reference, so owners change it and then call notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.io.File;
import java.util.List;

/**
 * A grid of pictures (local paths or URLs). With ImageSettings it is an editing grid: an add
 * cell follows the pictures while there is room, and taps go to the item and add listeners.
 */
public class ImageGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public static final int DEFAULT_TYPE = 0;

    public interface ItemListener {
        void onItemClick(int position);
    }

    public interface AddListener {
        void onAddClick();
    }

    private final Context context;
    private final List<String> images;
    private final ImageSettings settings;
    /**
     * Positive values force square cells of that many pixels; 0 keeps the layout's own size.
     */
    private final int cellSize;
    /** How many pictures there are in all; the last cell tells it when the grid shows fewer. */
    private final int total;
    /**
     * Either listener may stay null, and then taps of that kind do nothing.
     */
    private ItemListener itemListener;
    private AddListener addListener;

    public ImageGridAdapter(Context context, List<String> images) {
        // null cannot be an int, so this resolves to the ImageSettings constructor. The result has
        // no add cell, layout-sized cells and no total label.
        this(context, images, null, 0);
    }

    /** A grid whose cells are cellSize pixels square. */
    public ImageGridAdapter(Context context, List<String> images, int cellSize) {
        // A total equal to the list size never shows the total label, which needs the total to
        // exceed it.
        this(context, images, cellSize, images.size());
    }

    /** A grid of cellSize-pixel cells showing some of total pictures. */
    public ImageGridAdapter(Context context, List<String> images, int cellSize, int total) {
        this.context = context;
        this.images = images;
        this.settings = null;
        this.cellSize = cellSize;
        this.total = total;
    }

    public ImageGridAdapter(Context context, List<String> images, ImageSettings settings, int type) {
        this.context = context;
        this.images = images;
        this.settings = settings;
        this.cellSize = 0;
        this.total = 0;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    private boolean hasAddCell() {
        // With a maximum of 9, eight pictures get an add cell and nine do not; getCount is 9 in
        // both cases.
        return settings != null && images.size() < settings.getMaxCount();
    }

    @Override
    public int getCount() {
        return images.size() + (hasAddCell() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and yields null.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell may last have been an add cell or a labelled one, so every visibility
        // below is set both ways.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        if (cellSize > 0) {
            cell.setLayoutParams(new AdapterView.LayoutParams(cellSize, cellSize));
        }
        SimpleDraweeView image = (SimpleDraweeView) cell.findViewById(R.id.imageGridImage);
        View add = cell.findViewById(R.id.imageGridAdd);
        TextView totalLabel = (TextView) cell.findViewById(R.id.imageGridTotal);
        // For example, 3 pictures with a total of 7 put the label "7" on position 2. An empty list
        // gives index -1, so no cell matches.
        boolean showTotal = position == images.size() - 1 && total > images.size();
        totalLabel.setVisibility(showTotal ? View.VISIBLE : View.GONE);
        if (showTotal) {
            totalLabel.setText(context.getString(R.string.image_grid_total, total));
        }
        if (position < images.size()) {
            String path = images.get(position);
            // A path starting with "/" is a local file and becomes a file URI; anything else is
            // parsed as a URI as it stands.
            image.setImageURI(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
            image.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        return cell;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the pictures can only be the add cell.
        if (position < images.size()) {
            if (itemListener != null) {
                itemListener.onItemClick(position);
            }
        } else if (addListener != null) {
            addListener.onAddClick();
        }
    }
}
