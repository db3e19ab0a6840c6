/*
 * Shows each image URL of an opus as a full-width picture whose height keeps the image's aspect
 * ratio. The width is the screen width minus the padding on both sides. The height is parsed from
 * the last path segment of the URL, with a square as the fallback. Rows reuse their holder through
 * the view tag, and setItems swaps the URL list read by the other methods.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

/**
 * 作品详情页图片展示
 *
 */
public class OpusImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    private final int imageWidth;

    public OpusImageAdapter(Context context, List<String> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // E.g. a 1080 px screen with 20 px padding gives 1080 - 40 = 1040 px.
        this.imageWidth = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.opus_detail_padding) * 2;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        View v;
        OpusImageHolder holder;
        if (convertView == null) {
            holder = new OpusImageHolder();
            v = inflater.inflate(R.layout.opus_show_item, null);
            holder.imageView = (SimpleDraweeView) v.findViewById(R.id.opus_image);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (OpusImageHolder) v.getTag();
        }
        // The local copy may shrink under the height cap, while the field keeps the full content
        // width for later rows.
        int imageWidth_ = this.imageWidth;
        String[] qiniuNameArr = null;
        String qiniuName = null;
        int imageHeight = imageWidth_;
        try {
            qiniuNameArr = items.get(position).split("/");
            qiniuName = qiniuNameArr[qiniuNameArr.length - 1];
            String[] imageinfo = qiniuName.split("_");
            // The segment must split on "_" into exactly three parts. The last character of each
            // of the first two parts is dropped and the rest is parsed as width and height:
            // "600a_400b_c" gives w=600 and h=400, so a 1040 px width gives a height of 693.
            if (imageinfo.length == 3) {
                float w = Integer.parseInt(imageinfo[0].substring(0,
                        imageinfo[0].length() - 1));
                float h = Integer.parseInt(imageinfo[1].substring(0,
                        imageinfo[1].length() - 1));
                imageHeight = (int) (imageWidth_ * h / w);

                // Capped heights keep the aspect ratio by narrowing the width: w=100 and h=1000 at
                // 1040 px give 10400, which becomes 4096 with a width of 409.
                if (imageHeight > 4096) {
                    //如果计算出的高大于4096 就按照4096计算了
                    imageHeight = 4096;
                    imageWidth_ = (int) (w / h * imageHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The URL is requested at the full field width even when the displayed width was reduced
        // by the cap.
        String imageUrl = ImageUrlUtil.getImageUrl(items.get(position), imageWidth);

        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth_;
        holder.imageView.setImageURI(Uri.parse(imageUrl));

        return v;
    }

    public static class OpusImageHolder {

        SimpleDraweeView imageView;

    }
}
