/*
 * Fills the order screen from the order detail response. onSuccess shows the toolbar and scroll
 * view, reads serviceType and the amount, then fills the guarantee, buyer, seller, item and time
 * sections, each only when its key is present. The time section builds activity.timeList, whose
 * hour maps the time dialog listeners read later. Every JSONException, and every request error,
 * ends in OrderActivity.showError.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jaldavia.shz.activity.OrderActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailCallback implements LegacyApiClient.LegacyCallback{
    @Override
    public void onSuccess(Object object) {
        // The content is shown before parsing starts, so after a parse failure whatever was
        // already filled stays on screen while showError runs.
        activity.cellToolBar.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.hideStatusLoading();
        JSONObject json = (JSONObject) object;
        try {
            JSONObject data = json.getJSONObject("data");
            // A serviceType of 4 hides the service time cell here, and later makes the item label
            // depend on isSpot.
            activity.serviceType = data.getInt("serviceType");
            activity.cellServiceTime.setVisibility(activity.serviceType != 4? View.VISIBLE : View.GONE);
            activity.textServiceType.setText(data.getString("serviceTypeText"));
            activity.textOrderPrice.setText(data.getString("amount"));
            if (data.has("gurantees")) {
                activity.cellProtectionInfo.setVisibility(View.VISIBLE);
                // Only the first guarantee text is shown. An empty array throws JSONException,
                // which ends parsing.
                activity.textProtectionInfo.setText(data.getJSONArray("gurantees").getString(0));
            } else {
                activity.cellProtectionInfo.setVisibility(View.GONE);
            }

            if (data.has("buyer")) { //上门
                // When a buyer is present, the address placeholder is hidden and the contact line
                // joins the name and phone with a comma. Without a buyer, the label and the empty
                // placeholder are shown instead.
                activity.textAddressLabel.setVisibility(View.GONE);
                activity.textAddressEmpty.setVisibility(View.GONE);
                activity.cellServiceAddress.setVisibility(View.VISIBLE);
                JSONObject buyer = data.getJSONObject("buyer");
                String contactInfo = "联系人：" + buyer.getString("contactorName");
                contactInfo += "，";
                contactInfo += buyer.getString("contactorPhone");

                activity.textContactInfo.setText(contactInfo);

                activity.textAddress.setText(buyer.getString("addressName"));
                // addressId is written only when a buyer is present; otherwise it keeps its
                // earlier value.
                activity.addressId = buyer.getInt("addressId");
            } else {
                activity.textAddressLabel.setVisibility(View.VISIBLE);
                activity.textAddressEmpty.setVisibility(View.VISIBLE);
                activity.cellServiceAddress.setVisibility(View.GONE);
            }

            if (data.has("seller")) { // 达人信息
                JSONObject talent = data.getJSONObject("seller");
                String picUrl = talent.getString("picUrl");
                // If getImageUrl yields an empty URL, a default avatar is built from userId and
                // gender instead.
                String imageUrl = ImageUrlUtil.getImageUrl(picUrl, activity.imageAvatar.getLayoutParams().width);
                if (TextUtils.isEmpty(imageUrl)) {
                    // The default avatar needs userId and gender; if either is missing, parsing
                    // stops with a JSONException.
                    String shaId = talent.getString("userId");
                    String gender = talent.getString("gender");
                    Uri uri = ImageUrlUtil.getDefaultAvatar(activity, shaId, gender);
                    activity.imageAvatar.setImageURI(uri);
                } else {
                    Uri uri = Uri.parse(imageUrl);
                    activity.imageAvatar.setImageURI(uri);
                }

                activity.textSellerName.setText(talent.getString("nick"));

                // The seller address row is optional and is hidden when addressName is absent.
                if (talent.has("addressName")) {
                    activity.cellSellerAddress.setVisibility(View.VISIBLE);
                    activity.textSellerAddress.setText(talent.getString("addressName"));
                } else {
                    activity.cellSellerAddress.setVisibility(View.GONE);
                }
            }

            if (data.has("item")) { // 商品信息
                JSONObject item = data.getJSONObject("item");
                Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(item.getString("itemImage"), activity.imageItem.getLayoutParams().width));
                activity.imageItem.setImageURI(uri);
                activity.textItemTag.setText(item.getString("title"));
                String price = item.getString("price");
                activity.textItemPrice.setText(price);
                if (activity.serviceType == 4) {
                    // optInt returns 0 for a missing isSpot, so an absent flag selects the second
                    // label.
                    int isSpot = item.optInt("isSpot");
                    if (isSpot == 1) {
                        activity.mItemServiceType.setText("邮寄(现货)");
                    } else {
                        activity.mItemServiceType.setText("邮寄(定制)");
                    }
                } else {
                    // For other service types, the item label uses the order-level
                    // serviceTypeText.
                    activity.mItemServiceType.setText(data.getString("serviceTypeText"));
                }
                // The points marker is shown only when supportPoint reads as the string "1".
                if (item.has("supportPoint") && "1".equals(item.getString("supportPoint"))) {
                    activity.isMcoin.setVisibility(View.VISIBLE);
                } else {
                    activity.isMcoin.setVisibility(View.GONE);
                }
                if (item.has("snapshotItemId")) {
                    // snapshotItemId is replaced only when present, so an item without it keeps
                    // the activity's earlier value.
                    long snapshotItemId = item.getLong("snapshotItemId");
                    activity.snapshotItemId = snapshotItemId;
                }
            }

            if (data.has("time")) { // 时间选择
                // Each response that has a time key replaces timeList. Each entry holds hourList,
                // date, dateString and text for one day.
                activity.timeList = new ArrayList<HashMap<String, Object>>();
                JSONArray dataArray =  data.getJSONArray("time");
                for (int i = 0; i < dataArray.length(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    JSONObject object1 = dataArray.getJSONObject(i);
                    JSONArray array = object1.getJSONArray("subList");
                    ArrayList<Object> subList = new ArrayList<Object>();
                    for (int j = 0; j < array.length(); j++) {
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        JSONObject json1 = array.getJSONObject(j);
                        // Each hour slot keeps its enabled flag and its hour label; the slot click
                        // listener later reads hour from these maps.
                        hashMap.put("enabled", json1.getInt("enabled"));
                        hashMap.put("hour", json1.getString("hour"));
                        subList.add(hashMap);
                    }
                    map.put("hourList", subList);
                    String dateString = object1.getString("dateString");
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // If dateString does not parse, text keeps this fixed fallback rather than
                    // failing the whole response.
                    String text = "Unkonw";
                    try {
                        text = OrderActivity.getDateText(sdf.parse(dateString));
                    } catch (ParseException ignore) {
                    }
                    // For a string in yyyy-MM-dd form, dropping the first five characters leaves
                    // MM-dd. The string must have at least five characters, because the
                    // StringIndexOutOfBoundsException that substring would throw is not a
                    // JSONException.
                    map.put("date", dateString.substring(5));
                    map.put("dateString", dateString);
                    map.put("text", text);
                    activity.timeList.add(map);
                }
            }

        } catch (JSONException e1) {
            // Parse failures are reported as an ApiException with code 100010, so showError
            // handles them the same way as request errors.
            OrderActivity.showError(activity, new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException error) {
        OrderActivity.showError(activity, error);
    }

    final OrderActivity activity;

    public OrderDetailCallback(OrderActivity activity) {
        this.activity = activity;
    }
}
