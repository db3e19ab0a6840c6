/*
 * A list adapter that binds each FamousScene to a recycled item_famous_scene row.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

/**
 * Rows of famous scenes: picture, name, description and how many people it has.
 */
public class HomeSceneAdapter extends BaseAdapter {
    private final Context context;
    private final List<FamousScene> scenes;

    public HomeSceneAdapter(Context context, List<FamousScene> scenes) {
        this.context = context;
        // The list is kept by reference, not copied, so the owner's changes show once
        // notifyDataSetChanged is called.
        this.scenes = scenes;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public FamousScene getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when scenes are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused whole. A new one is inflated with attachToRoot false, so the
        // parent's layout params apply while the list does the attaching itself.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_famous_scene, parent, false);
        FamousScene scene = getItem(position);
        SimpleDraweeView pic = (SimpleDraweeView) row.findViewById(R.id.famous_scene_pic);
        // The width comes from the view's layout params, which may hold the MATCH_PARENT or
        // WRAP_CONTENT constant rather than pixels.
        pic.setImageURI(Uri.parse(ImageUrlUtil.getImageUrl(scene.getPicUrl(), pic.getLayoutParams().width)));
        ((TextView) row.findViewById(R.id.famous_scene_name)).setText(scene.getSceneName());
        ((TextView) row.findViewById(R.id.famous_scene_desc)).setText(scene.getDesc());
        ((TextView) row.findViewById(R.id.famous_scene_num)).setText(context.getString(R.string.text_famous_user_num, scene.getFamousUserNum()));
        return row;
    }
}
