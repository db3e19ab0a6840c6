package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kg.face.ChatExpressionView;

/**
 * One page of the face picker: the faces from start (inclusive) to end (exclusive); a tap hands
 * the face's name to the listener.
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
        return end - start;
    }

    @Override
    public Object getItem(int position) {
        return faces.getJSONObject(start + position);
    }

    @Override
    public long getItemId(int position) {
        return start + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        int size = (int) AppConfig.dpToPx(40f, context);
        view.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
        view.setPadding(size / 5, size / 5, size / 5, size / 5);
        JSONObject face = (JSONObject) getItem(position);
        view.setImageResource(context.getResources().getIdentifier(face.getString("image"), "drawable", context.getPackageName()));
        view.setOnClickListener(v -> listener.onExpressionClick(face.getString("name")));
        return view;
    }
}
