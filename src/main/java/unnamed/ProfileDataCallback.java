/*
 * Fills the profile screen from the JSON reply to the profile request, or shows an error panel
 * when the request fails. Counters come from optional fields that default to "0" or 0. Several
 * values are stored on the fragment for the profile click listeners: token for chat, mobile for
 * settings, city for the promotion page, the guide key for the money page and the guide-shown flag
 * for the credit page. Any JSONException, such as a missing required field, switches the fragment
 * to its logged-out view. Views updated before the failing read keep their new state.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ProfileFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDataCallback implements LegacyApiClient.LegacyCallback {

    final ProfileFragment fragment;


    public ProfileDataCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(Object data) {
        // getResources and getActivity below need an attached fragment, so the whole update is
        // skipped once the fragment has been removed.
        if (!fragment.isAdded()) {
            return; // the main screen was left before the reply
        }
        fragment.scrollView.setVisibility(View.VISIBLE);
        JSONObject obj = (JSONObject) data;
        try {
            String fundText = "0";
            String couponText = "0";
            String zmScore = "";
            JSONObject dataObj = obj.getJSONObject("data");
            // The flag is true exactly when the reply has "zmScore". It picks the credit colours
            // below and the page ProfileCreditClickListener opens.
            ProfileFragment.setGuideShown(fragment, dataObj.has("zmScore"));
            if (dataObj.has("zmScore")) {
                // For example "680" becomes "680 分".
                zmScore = dataObj.getString("zmScore") + " 分";
            }
            if (dataObj.has("fundSum")) {
                fundText = dataObj.getString("fundSum");
            }
            int saleNum = 0;
            if (dataObj.has("saleNum")) {
                saleNum = dataObj.getInt("saleNum");
            }
            int buyNum = 0;
            if (dataObj.has("buyNum")) {
                buyNum = dataObj.getInt("buyNum");
            }
            String mcoinText = "0";
            if (dataObj.has("pointSum")) {
                mcoinText = dataObj.getString("pointSum");
            }
            String completeRateText = "0";
            if (dataObj.has("infoCount")) {
                completeRateText = dataObj.getString("infoCount");
            }
            if (dataObj.has("hongbaoNum")) {
                couponText = dataObj.getString("hongbaoNum");
            }
            // From here on, fields are read without a has() check. A missing "phone", "nick",
            // "userId", "kefuId", "picUrl", "disturb" or "activeBanner" throws and lands in the
            // catch.
            fragment.email = dataObj.getString("phone");
            fragment.unLogin.setVisibility(View.GONE);
            fragment.zmGroup.setVisibility(View.VISIBLE);
            if (ProfileFragment.isGuideShown(fragment)) {
                fragment.zmIcon.setTextColor(fragment.getResources().getColor(R.color.zm_credit));
                fragment.zmValue.setTextColor(fragment.getResources().getColor(R.color.zm_credit));
                fragment.zmValue.setText("芝麻信用: " + zmScore);
            } else {
                fragment.zmIcon.setTextColor(fragment.getResources().getColor(R.color.grey_c));
                fragment.zmValue.setTextColor(fragment.getResources().getColor(R.color.grey_c));
                fragment.zmValue.setText("绑定芝麻信用");
            }
            fragment.textNick.setText(dataObj.getString("nick"));
            fragment.completeRate.setVisibility(View.VISIBLE);
            fragment.completeRate.setText("完善度" + completeRateText + "%");
            // completeRateText must parse as an int. For example, "90" is above 85 and gets grey
            // text with no background. "85" is not above 85 and gets white text on the
            // profile_complete_rate drawable, as does the default "0".
            if (Integer.parseInt(completeRateText) > 85) {
                fragment.completeRate.setTextColor(fragment.getResources().getColor(R.color.grey_c));
                fragment.completeRate.setBackgroundDrawable(null);
            } else {
                fragment.completeRate.setTextColor(fragment.getResources().getColor(R.color.white));
                fragment.completeRate.setBackgroundResource(R.drawable.profile_complete_rate);
            }
            fragment.mcoinNum.setText(mcoinText + "个");
            fragment.moneyNum.setText(fundText + "元");
            fragment.couponNum.setText(couponText + "个");
            // The fund sum text becomes the guide key that ProfileMoneyClickListener appends to
            // "profile_money/".
            ProfileFragment.setGuideKey(fragment, fundText);

            // Badge rule, applied the same way to sales below: 0 or less hides the badge, 1 to 10
            // uses the filled red circle, and above 10 (for example 12) uses the bordered circle.
            if (buyNum > 0) {
                fragment.textBuyNum.setVisibility(View.VISIBLE);
                fragment.textBuyNum.setText(String.valueOf(buyNum));
                if (buyNum > 10) {
                    fragment.textBuyNum.setBackgroundResource(R.drawable.profile_tip_border_circle_red);
                } else {
                    fragment.textBuyNum.setBackgroundResource(R.drawable.profile_tip_bg_circle_red);
                }
            } else {
                fragment.textBuyNum.setVisibility(View.GONE);
            }

            if (saleNum > 0) {
                fragment.textSellNum.setVisibility(View.VISIBLE);
                fragment.textSellNum.setText(String.valueOf(saleNum));
                if (saleNum > 10) {
                    fragment.textSellNum.setBackgroundResource(R.drawable.profile_tip_border_circle_red);
                } else {
                    fragment.textSellNum.setBackgroundResource(R.drawable.profile_tip_bg_circle_red);
                }
            } else {
                fragment.textSellNum.setVisibility(View.GONE);
            }

            // userId must be set before the avatar step, because the default avatar is built from
            // it.
            fragment.userId = dataObj.getString("userId");
            fragment.token = dataObj.getString("kefuId");

            ViewGroup.LayoutParams params = fragment.imageAvatar.getLayoutParams();
            String avatarUrl = dataObj.getString("picUrl");
            // The URL is sized to the avatar view's layout width. An empty result falls back to a
            // default avatar built from userId and "gender", and "gender" is read only in that
            // case.
            avatarUrl = ImageUrlUtil.getImageUrl(avatarUrl, params.width);
            if (TextUtils.isEmpty(avatarUrl)) {
                String genderStr = dataObj.getString("gender");
                Uri imageUri = ImageUrlUtil.getDefaultAvatar(fragment.getActivity(), fragment.userId, genderStr);
                fragment.imageAvatar.setImageURI(imageUri);
            } else {
                fragment.imageAvatar.setImageURI(Uri.parse(avatarUrl));
            }

            // isNull is true both when "banner" is absent and when it is JSON null. In either case
            // the banner view is left as it was.
            if (!dataObj.isNull("banner")) {
                fragment.myBanner.setVisibility(View.VISIBLE);
                JSONObject bannerObj = dataObj.getJSONObject("banner");
                final String bannerUrl = bannerObj.getString("url");
                fragment.myBanner.setText(bannerObj.getString("text"));
                fragment.myBanner.setOnClickListener(new ProfileBannerClickListener(this, bannerUrl));
            }

            // mobile holds the "disturb" value, which ProfileSettingClickListener appends to
            // "setting/".
            fragment.mobile = dataObj.getString("disturb");

            JSONObject promotion = dataObj.getJSONObject("activeBanner");
            String promotionLabel = promotion.getString("text");
            // city holds the promotion's url, which ProfileWebClickListener opens.
            fragment.city = promotion.getString("url");
            fragment.promotionLabelView.setText(promotionLabel);
            // This is reached only after every read above has succeeded.
            ProfileFragment.invokeShowGuide(fragment);

        } catch (JSONException e) {
            ProfileFragment.invokeShowLoggedOut(fragment);
        }
    }

    @Override
    public void onError(ApiException err) {
        // Code 100001 shows the network error cell. Any other error shows the server error cell
        // with the error's message, using error_server_500 when err is null. Both branches hide
        // the content.
        if (err != null && err.getCode() == 100001) {
            ProfileFragment.getErrorNetworkCell(fragment).setVisibility(View.VISIBLE);
            ProfileFragment.getErrorServerCell(fragment).setVisibility(View.GONE);
            fragment.scrollView.setVisibility(View.GONE);
        } else {
            TextView text = ProfileFragment.getErrorServerText(fragment);
            text.setText(err != null ? err.getMessage() : fragment.getString(R.string.error_server_500));
            ProfileFragment.getErrorNetworkCell(fragment).setVisibility(View.GONE);
            ProfileFragment.getErrorServerCell(fragment).setVisibility(View.VISIBLE);
            fragment.scrollView.setVisibility(View.GONE);
        }
    }
}
