/*
 * Builds a share popup in code: a row of three text buttons for WeChat, QQ and Weibo. Each button
 * closes the popup and posts the service's tag (as the title) and its content to its platform
 * through the share SDK, reporting to the listener. For type 1 with a non-null detail, a fourth
 * button opens PictureSocialShareActivity with the detail converted to a ServiceItem.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The bottom share sheet for a service: one button per platform, each posting the service's
 * title and text through the share SDK and reporting to the listener; for a service (type 1) also
 * 图片, the picture card of the service to share or save.
 */
public class BottomMenuPopup extends android.widget.PopupWindow {

    public BottomMenuPopup(final Context context, final ServiceDetail detail, final ShareListener listener, int type) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the final true makes the popup focusable so
        // it takes touches and key presses.
        super(new LinearLayout(context), -1, -2, true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        LinearLayout row = (LinearLayout) getContentView();
        String[] names = {"微信", "QQ", "微博"};
        final SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
        // names and platforms are parallel arrays: index i pairs a label with its platform, so the
        // two must change together.
        for (int i = 0; i < platforms.length; i++) {
            TextView button = new TextView(context);
            button.setText(names[i]);
            button.setPadding(32, 32, 32, 32);
            // Copied into a final local so each anonymous listener captures its own platform.
            final SHARE_MEDIA platform = platforms[i];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // A null detail shares empty strings instead of failing.
                    String title = detail == null ? "" : detail.getTag();
                    String text = detail == null ? "" : detail.getContent();
                    new UMSocialService().postShare(context, platform, title, text, listener);
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the buttons.
            row.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        if (type == 1 && detail != null) {
            // A service (PictureSocialShareActivity's type 1) can also be shared as a picture card.
            TextView picture = new TextView(context);
            picture.setText(com.jaldavia.shz.R.string.picture_share);
            picture.setPadding(32, 32, 32, 32);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    android.content.Intent intent = new android.content.Intent(context, com.jaldavia.shz.activity.PictureSocialShareActivity.class);
                    intent.putExtra("type", 1);
                    // The detail is serialised to JSON and parsed back, so fields with matching
                    // names carry over into a new ServiceItem.
                    intent.putExtra("serviceItem", com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(detail), ServiceItem.class));
                    context.startActivity(intent);
                }
            });
            row.addView(picture, new LinearLayout.LayoutParams(0, -2, 1));
        }
    }
}
