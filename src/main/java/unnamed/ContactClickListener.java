/*
 * Handles the contact button on the service detail screen. If the item has a non-blank link, that
 * link opens in the web route. Otherwise a chat route is built from the seller's user id and the
 * item id, and the item and seller details go into a bundle. A signed-out user is sent to sign-in
 * carrying both the route and the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class ContactClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public ContactClickListener(ServiceDetailActivity serviceDetailActivity) {
        activity = serviceDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils2.isBlank(ServiceDetailActivity.getItemDetail(activity).getLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ServiceDetailActivity.getItemDetail(activity).getLink());
            Navigator.getInstance().open("web", bundle);

        } else {
            String chatPath = "chatFormService/";
            // The path has the form chatFormService/<userId>/<itemId>, so user 7 and item 42 give
            // chatFormService/7/42.
            chatPath += ServiceDetailActivity.getItemDetail(activity).getUserId() + "/";
            chatPath += ServiceDetailActivity.getItemId(activity);

            Bundle args = new Bundle();
            args.putString("itemPrice", ServiceDetailActivity.getItemDetail(activity).getPrice());
            args.putString("itemTitle", ServiceDetailActivity.getItemDetail(activity).getUserTag());
            // The first image is used as the chat picture, so the images list must hold at least
            // one entry when this branch runs.
            args.putString("itemPic", ServiceDetailActivity.getItemDetail(activity).getImages()
                    .get(0));
            args.putString("receiveAvatar", ServiceDetailActivity.getItemDetail(activity)
                    .getUserAvatar());
            args.putString("receiveName", ServiceDetailActivity.getItemDetail(activity).getUserName());

            if (AppConfig.getInstance().isLoggedIn()) {
                Navigator.getInstance().open(chatPath, args);

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("action", chatPath);
                bundle.putBundle("bundle", args);
                Navigator.getInstance().open("signin", bundle);
            }
        }
    }
}
