/*
 * Shows a window of the faces array as image views for one grid page, where position 0 means faces
 * index start. Each entry is a JSON object: its name is the code sent on tap, and its image names
 * a drawable looked up at runtime. A recycled view gets its image, description and click listener
 * replaced, so a reused cell never sends an old code.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.kg.face.ChatExpressionView;

/**
 * One page of the expression panel: the faces from start up to end, each with its picture; a tap
 * hands the face's name to the listener.
 */
public class FaceGridAdapter extends BaseAdapter {

    private final Context context;
    private final int start;
    private final int end;
    private final JSONArray faces;
    private final ChatExpressionView.OnExpressionClickListener listener;

    public FaceGridAdapter(Context context, int start, int end, JSONArray faces, ChatExpressionView.OnExpressionClickListener listener) {
        this.context = context;
        this.start = start;
        this.end = end;
        this.faces = faces;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // end is exclusive: start 20 and end 40 give 20 cells, showing entries 20 to 39.
        return end - start;
    }

    @Override
    public Object getItem(int position) {
        // position 3 with start 20 reads faces entry 23.
        return faces.getJSONObject(start + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires item_expression_face's root view to be an ImageView.
        ImageView face = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_expression_face, parent, false));
        JSONObject item = (JSONObject) getItem(position);
        String code = item.getString("name");
        // getIdentifier gives 0 for an unknown name, which leaves the cell without a picture.
        face.setImageResource(context.getResources().getIdentifier(item.getString("image"), "drawable", context.getPackageName()));
        face.setContentDescription(code);
        face.setOnClickListener(new FaceClickListener(listener, code));
        return face;
    }
}
