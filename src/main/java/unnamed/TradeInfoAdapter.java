/*
 * List adapter that shows each TradeInfo as a row with avatar, nickname, price, and the trade
 * timestamp split into a date and a time. Rows reuse their views through a TradeInfoHolder stored
 * in the view tag. The avatar URL is sized with the trade_avatar_size dimension, read once in the
 * constructor. setItems swaps the backing list and refreshes the view.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TradeInfoAdapter extends BaseAdapter {

    Context context;
    List<TradeInfo> items;
    LayoutInflater inflater;

    /**
     * Pixel size resolved once and passed to ImageUrlUtil so each avatar URL asks for an image
     * sized for the view.
     */
    final int avatarSize;

    public TradeInfoAdapter(Context context, List<TradeInfo> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.trade_avatar_size);
    }

    public void setItems(List<TradeInfo> items) {
        this.items = items;
        // Makes the attached list query getCount and getView again after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items must be non-null, since it is dereferenced directly here and in getItem and
        // getView.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with its item when the list
        // changes.
        return position;
    }

    public static class TradeInfoHolder {
        SimpleDraweeView avatar;
        TextView nickname;
        TextView price;
        TextView date;
        TextView time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeInfoHolder holder;
        // A recycled view without a tag is inflated afresh instead of being cast, so the holder is
        // never null.
        if (convertView != null && convertView.getTag() != null) {
            holder = (TradeInfoHolder) convertView.getTag();
        } else {
            holder = new TradeInfoHolder();
            convertView = inflater.inflate(R.layout.item_trade_info, parent, false);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.price = (TextView) convertView.findViewById(R.id.tradePrice);
            holder.date = (TextView) convertView.findViewById(R.id.tradeDate);
            holder.time = (TextView) convertView.findViewById(R.id.tradeTime);
            convertView.setTag(holder);
        }

        TradeInfo tradeInfo = items.get(position);
        // avatar
        String avatarPath = tradeInfo.getAvatar();
        // The raw avatar path is rewritten for the target size before it is parsed into a Uri.
        avatarPath = ImageUrlUtil.getImageUrl(avatarPath, avatarSize);
        Uri avatarUri = Uri.parse(avatarPath);
        holder.avatar.setImageURI(avatarUri);

        // nickname
        holder.nickname.setText(tradeInfo.getNick());

        // trade price
        holder.price.setText(tradeInfo.getPrice());

        // trade date
        String tradeDate = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(tradeInfo.getTradeTime()));
        // getTradeTime is treated by Date as epoch milliseconds and formatted in the device's
        // default time zone; e.g. 0 shows as 1970.01.01 and 00:00:00 when that zone is UTC.
        holder.date.setText(tradeDate);

        // trade time
        String tradeTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(new Date(tradeInfo.getTradeTime()));
        holder.time.setText(tradeTime);

        return convertView;
    }
}
