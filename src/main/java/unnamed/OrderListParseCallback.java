/*
 * Wraps a legacy callback and turns the raw JSON of an order list response into an
 * OrderListResult: a list of count entries and a list of parsed orders. A missing or null data
 * object, and any exception while reading, are reported to the wrapped callback as an ApiException
 * with code -1. Transport errors are logged and passed on unchanged. The request JSON is kept only
 * for the log line.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderListParseCallback implements LegacyApiClient.LegacyCallback {

 /**
  * Used only in the log message for a null data object.
  */
 final JSONObject request;
 final LegacyApiClient.LegacyCallback callback;

 OrderListParseCallback(JSONObject request, LegacyApiClient.LegacyCallback callback){
  this.request = request;
  this.callback = callback;
 }

 @Override
 public void onSuccess(Object obj) {
  try{
   // If obj is not a JSONObject, the cast throws and the catch reports the parse failure.
   JSONObject content = (JSONObject) obj;
   if(content.isNull("data")){
    Log.e(ItemApi.class.getName(), "request item data is null, paras : " + request.toString());
    callback.onError(new ApiException(-1, "订单列表解析失败"));
   }else{
    OrderListApi.OrderListResult result = new OrderListApi.OrderListResult();
    JSONObject obj2 = content.getJSONObject("data");
    List<OrderListApi.OrderCount> counts = new ArrayList<OrderListApi.OrderCount>();
    {
     // orderCounts and orders are both required, and so are type and text in each count entry.
     JSONArray arr = obj2.getJSONArray("orderCounts");
     for (int i = 0; i < arr.length(); i++) {
      OrderListApi.OrderCount orderCount = new OrderListApi.OrderCount();
      JSONObject o = arr.getJSONObject(i);
      orderCount.setType(o.getInt("type"));
      orderCount.setText(o.getString("text"));
      // isNull covers both an absent key and a JSON null, and either leaves count null.
      if (!o.isNull("count")) orderCount.setCount(o.getInt("count"));

      counts.add(orderCount);
     }
    }
    // getJSONArray throws when orders is absent or not an array, so a response without it fails as
    // a whole.
    JSONArray arr2 = obj2.getJSONArray("orders");
    List<OrderDetail> orders = new ArrayList<OrderDetail>();
    for (int i = 0; i < arr2.length(); i++) {
     // If OrderParser.parseOrder throws for any one entry, the whole list fails through the catch
     // and no partial result is sent.
     orders.add(OrderParser.parseOrder(arr2.getJSONObject(i)));
    }

    result.setCounts(counts);
    result.setOrders(orders);

    // This call runs inside the try, so an exception thrown by the receiving callback also reaches
    // the catch and is followed by an onError.
    callback.onSuccess(result);
   }
  } catch (Exception e) {
   // The caller is told first with code -1, and the exception is logged after.
   callback.onError(new ApiException(-1, "订单列表解析失败"));
   Log.e(OrderListApi.class.getName(), "req order list parse exception", e);
  }
 }

 @Override
 public void onError(ApiException apiException) {

  // apiException may be null; the log guards against it, and it is forwarded as is.
  Log.e(OrderListApi.class.getName(), "req order list fail, " + (apiException == null ? "" : apiException.toString()));
  callback.onError(apiException);
 }
}
