/*
 * Shows one row per Album with its cover, bucket name and formatted photo count, reusing rows
 * through a holder stored as the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.io.File;
import java.util.List;

/**
 * 相册适配器
 */
public class AlbumListAdapter extends BaseAdapter {

	private List<Album> albums;
	private Context context;
	private LayoutInflater inflater;

	public AlbumListAdapter(Context context, List<Album> albums) {
		inflater = LayoutInflater.from(context);
		this.albums = albums;
		this.context = context;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		// A recycled view without a holder tag cannot be rebound, so a fresh row is inflated
		// instead.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = inflater.inflate(R.layout.album_item, parent, false);
			holder = new AlbumViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.album_cover);
			holder.title = (TextView) convertView.findViewById(R.id.album_title);
			holder.count = (TextView) convertView.findViewById(R.id.album_count);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		Album album = (Album) albums.get(position);
		holder.title.setText(album.getBucketName());
		// The album_count string is a format pattern filled with the album size.
		holder.count.setText(String.format(context.getString(R.string.album_count), album.getSize()));
		String uri = album.getCover();
		if (uri != null) {
			File file = new File(uri);
			// When a cover path is given, the launcher icon replaces any cover left from a
			// recycled row; Picasso then loads the file only if it exists.
			holder.cover.setImageResource(R.drawable.ic_launcher);
			if (file.exists()) {
				PicassoImageLoader.with(context).load(file).placeholder(R.drawable.ic_launcher).into(holder.cover);
			}
		}
		return convertView;
	}

	/**
	 * Holds the cover, title and count views of one album row.
	 */
	public static class AlbumViewHolder {
		public ImageView cover;
		public TextView title;
		public TextView count;
	}

}
