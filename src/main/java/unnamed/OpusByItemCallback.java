/*
 * Turns the item-scoped works list response into an ArrayList of OpusItem. Required fields are
 * copied always, optional ones only when present, and a display month and day are derived from the
 * creation time. Only JSONException is caught: a missing "data", "id", "createTime" or "images"
 * key, or a value of the wrong type, ends the whole parse with ApiException(100010). Other
 * exceptions, such as a failed cast of the response, are not caught here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OpusByItemCallback implements LegacyApiClient.LegacyCallback {

 final LegacyApiClient.LegacyCallback callback;

 OpusByItemCallback(LegacyApiClient.LegacyCallback callback){
  this.callback = callback;
 }

    @Override
    public void onSuccess(Object content) {
        JSONObject returnObj = (JSONObject) content;
        JSONArray arr;
        JSONObject obj;
        OpusItem opus;
        try {
            arr = returnObj.getJSONArray("data");
            ArrayList<OpusItem> list = new ArrayList<OpusItem>();
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                opus = new OpusItem();
                opus.setId(obj.getInt("id"));
                opus.setCreateTime(obj.getInt("createTime"));
                JSONArray imgObj = obj.getJSONArray("images");
                ArrayList<String> imgList = new ArrayList<String>();
                //0.添加到image list
                for (int k = 0; k < imgObj.length(); k++) {
                    imgList.add(imgObj.getString(k));
                }
                opus.setImages(imgList);
                //1. 判断是否有关联关联项目
               if(obj.has("itemId")) {
                   opus.setItemId(obj.getInt("itemId"));
               }
               if(obj.has("itemTitle")) {
                    opus.setItemTitle(obj.getString("itemTitle"));
               }
               if(obj.has("description")) {
                    opus.setDescription(obj.getString("description"));
               }
                //2. 判断是否可删除
              if(obj.has("canDelete")) {
                 opus.setCanDelete(obj.getBoolean("canDelete"));
              }
                //3. 根据创建时间设置月和日
                Date date = new Date(opus.getCreateTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                if(date != null){
                    opus.setMonth((calendar.get(Calendar.MONTH) + 1) + "");
                    opus.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
                }


                list.add(opus);
            }
            callback.onSuccess(list);
        } catch (JSONException e) {
            callback.onError(new ApiException(100010, "数据解析失败"));
        }

    }

 @Override
 public void onError(ApiException apiException) {
  callback.onError(apiException);
 }
}
