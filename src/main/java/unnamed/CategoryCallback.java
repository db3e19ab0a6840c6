/*
 * Turns the "data" array of a response into an ArrayList of Category objects and passes that list
 * to the wrapped callback. Errors from the request are passed on unchanged.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

final class CategoryCallback implements LegacyCallback {

    final LegacyCallback callback;

    CategoryCallback(LegacyCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onSuccess(Object result) {

        JSONObject jsonObject = (JSONObject) result;
        try {
            JSONArray arr = jsonObject.getJSONArray("data");
            final ArrayList<Category> data = new ArrayList<>();
            // Each element needs an int catId and a string catName. One bad element throws a
            // JSONException, which discards the whole list and reports error 100010. An empty
            // array gives an empty list.
            for (int i = 0; i < arr.length(); ++i) {
                JSONObject o = arr.getJSONObject(i);
                Category category = new Category();
                category.setCatId(o.getInt("catId"));
                category.setCatName(o.getString("catName"));
                data.add(category);
            }

            callback.onSuccess(data);
        } catch (JSONException e) {
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
