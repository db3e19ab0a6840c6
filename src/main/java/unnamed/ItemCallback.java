/*
 * Copies the item reply, a fastjson JSONObject, into an ItemDetail field by field and passes it
 * on. An optional key is copied only when present, so absent keys leave the ItemDetail defaults in
 * place. Any exception along the way throws away the partial object and reports code 100010. The
 * exception may come from a cast, a bad number or a null being unboxed. Transport errors are
 * forwarded unchanged.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

final class ItemCallback implements ApiClient.ResponseCallback<Object> {

    final ApiClient.ResponseCallback callback;

    ItemCallback(ApiClient.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            // The reply must already be a JSONObject, since ItemApi asks for that class; anything
            // else throws ClassCastException into the catch.
            JSONObject itemJson = (JSONObject) response;
            ItemDetail itemDetail = new ItemDetail();

            if(itemJson.containsKey("userId")) {
                itemDetail.setUserId(itemJson.getLong("userId"));
            }
            if(itemJson.containsKey("userName")) {
                itemDetail.setUserName(itemJson.getString("userName"));
            }
            if(itemJson.containsKey("userAvatar")) {
                itemDetail.setUserAvatar(itemJson.getString("userAvatar"));
            }
            if(itemJson.containsKey("tag")) {
                // The reply's "tag" key fills the user tag field.
                itemDetail.setUserTag(itemJson.getString("tag"));
            }
            if(itemJson.containsKey("content")) {
                itemDetail.setContent(itemJson.getString("content"));
            }
            if(itemJson.containsKey("price")) {
                itemDetail.setPrice(itemJson.getString("price"));
            }
            if(itemJson.containsKey("itemId")) {
                itemDetail.setItemId(itemJson.getString("itemId"));
            }
            if(itemJson.containsKey("updateTime")) {
                // updateTime is stored as received, with no scaling.
                itemDetail.setUpdateDate(itemJson.getLong("updateTime"));
            }
            if(itemJson.containsKey("commentCount")) {
                itemDetail.setCommentCount(itemJson.getInteger("commentCount"));
            }
            if(itemJson.containsKey("count")) {
                itemDetail.setCount(itemJson.getInteger("count"));
            }
            if(itemJson.containsKey("likeCount")) {
                itemDetail.setLikeCount(itemJson.getInteger("likeCount"));
            }
            if(itemJson.containsKey("isLike")) {
                itemDetail.setIsLike(itemJson.getInteger("isLike"));
            }
            if(itemJson.containsKey("editable")) {
                itemDetail.setEditable(itemJson.getInteger("editable"));
            }
            if(itemJson.containsKey("status")) {
                itemDetail.setStatus(itemJson.getInteger("status"));
            }
            if(itemJson.containsKey("link")) {
                itemDetail.setLink(itemJson.getString("link"));
            }
            if(itemJson.containsKey("images")) {
                // The images value is written back out to text and parsed again as a list of
                // String. The cast relies on fastjson returning an ArrayList, and a value that is
                // not an array throws into the catch.
                ArrayList<String> images = (ArrayList<String>) JSON.parseArray(itemJson.getString("images"), String.class);
                itemDetail.setImages(images);
            }
            if(itemJson.containsKey("userGender")) {
                itemDetail.setUserGender(itemJson.getString("userGender"));
            }
            if(itemJson.containsKey("cityName")) {
                itemDetail.setCityName(itemJson.getString("cityName"));
            }
            if(itemJson.containsKey("messageCount")) {
                itemDetail.setMessageCount(itemJson.getInteger("messageCount"));
            }
            // If the key holds a null, getInteger returns null, and unboxing that into an int
            // setter such as setSellCount or setOpusCount throws; the catch then reports it.
            if(itemJson.containsKey("sellCount")) {
                itemDetail.setSellCount(itemJson.getInteger("sellCount"));
            }
            if(itemJson.containsKey("evaluationCount")) {
                itemDetail.setEvaluationCount(itemJson.getInteger("evaluationCount"));
            }
            if(itemJson.containsKey("grade")) {
                // grade is read as text and then parsed, so both 4.5 and "4.5" give 4.5. An
                // unparsable string throws NumberFormatException and a JSON null throws
                // NullPointerException, and both end in the catch.
                itemDetail.setGrade(Double.parseDouble(itemJson.getString("grade")));
            }
            if(itemJson.containsKey("likeUsers")) {
                // likeUsers is parsed the same way as images, but into ItemViewUser beans.
                ArrayList<ItemSummary.ItemViewUser> likeUsers = (ArrayList<ItemSummary.ItemViewUser>)JSON.parseArray(itemJson.getString("likeUsers"), ItemSummary.ItemViewUser.class);
                itemDetail.setLikeUsers(likeUsers);
            }
            if(itemJson.containsKey("opusCount")) {
                itemDetail.setOpusCount(itemJson.getInteger("opusCount"));
            }
            if(itemJson.containsKey("zmScore")) {
                itemDetail.setZmScore(itemJson.getString("zmScore"));
            }
            if(itemJson.containsKey("serviceType")) {
                itemDetail.setServiceType(itemJson.getInteger("serviceType"));
            }
            if(itemJson.containsKey("addressName")) {
                itemDetail.setAddressName(itemJson.getString("addressName"));
            }
            if(itemJson.containsKey("latestOrderTime")){
                // Both times are stored raw; ItemDetail scales only nextServiceTime to
                // milliseconds, and only when it is read.
                itemDetail.setLatestOrderTime(itemJson.getLong("latestOrderTime"));
            }
            if(itemJson.containsKey("zmLevel")){
                itemDetail.setZmLevel(itemJson.getString("zmLevel"));
            }
            if(itemJson.containsKey("nextServiceTime")) {
                itemDetail.setNextServiceTime(itemJson.getLong("nextServiceTime"));
            }
            if(itemJson.containsKey("pointSupport")) {
                itemDetail.setPointSupport(itemJson.getInteger("pointSupport"));
            }
            if(itemJson.containsKey("distance")) {
                itemDetail.setDistance(itemJson.getDouble("distance"));
            }
            // isSpot is read without a containsKey check, so a missing key passes null to the
            // setter.
            itemDetail.setIsSpot(itemJson.getInteger("isSpot"));
            callback.onSuccess(itemDetail);
        }
        catch(Exception e) {
            Log.e(ItemApi.class.getName(), "req item parse exception", e);
            // Every parse failure collapses into this one error; only the log keeps the original
            // exception.
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
