/*
 * Wraps the buyer and user order endpoints. orderCart reshapes the cart response into nested
 * HashMaps and ArrayLists. For each bookable date it adds a label: today, tomorrow or the day
 * after tomorrow when the date is within two days, otherwise the weekday name. getWeekOfDate and
 * daysBetween compute that label by comparing calendar dates without the time of day. The
 * remaining methods either pass the caller's callback straight to the client, or parse the "data"
 * object with OrderUtil.parseOrder.
 */
package com.jaldavia.shz.rest.request;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.OrderDO;
import com.jaldavia.shz.util.OrderUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestOrder {

    /**
     * Delivers a raw HashMap with the key canBuy and, when present in the response, the keys
     * address, pay, item and time. Any JSONException goes to onFailure.
     */
    public static void orderCart(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("buyerOrder/orderCart", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject json = (JSONObject) result;

                try {
                    JSONObject data = json.getJSONObject("data");

                    HashMap order = new HashMap();
                    // canBuy is copied as whatever JSON type the server sent. It is required: if
                    // it is missing, get throws and the call fails.
                    order.put("canBuy", data.get("canBuy"));
                    if (data.has("address")) {
                        HashMap address = new HashMap();
                        JSONObject addressJson = data.getJSONObject("address");
                        // Once an address object is present, all four of its fields are required.
                        address.put("addressId", addressJson.getInt("addressId"));
                        address.put("contactorName", addressJson.getString("contactorName"));
                        address.put("contactorPhone", addressJson.getString("contactorPhone"));
                        address.put("addressName", addressJson.getString("addressName"));
                        order.put("address", address);
                    }
                    if (data.has("pay")) {
                        // pay is kept as the original JSONArray and is not converted.
                        order.put("pay", data.getJSONArray("pay"));
                    }
                    if (data.has("item")) {
                        HashMap item = new HashMap();
                        JSONObject itemJson = data.getJSONObject("item");
                        item.put("nick", itemJson.getString("nick"));
                        item.put("itemImage", itemJson.getString("itemImage"));
                        item.put("title", itemJson.getString("title"));
                        item.put("price", itemJson.getString("price"));
                        item.put("itemId", itemJson.getString("itemId"));
                        // All six item fields are read as strings and are required once an item
                        // object is present.
                        item.put("snapshotItemId", itemJson.getString("snapshotItemId"));
                        order.put("item", item);
                    }
                    if (data.has("time")) {
                        ArrayList timeList = new ArrayList();
                        JSONArray timeJson = data.getJSONArray("time");
                        for (int i = 0; i < timeJson.length(); i ++) {
                            HashMap timeMap = new HashMap();
                            JSONObject timeObj = timeJson.getJSONObject(i);
                            // Each date entry must have a subList of hours. Every hour becomes a
                            // map holding its enabled flag and its hour string.
                            JSONArray hourJson = timeObj.getJSONArray("subList");
                            ArrayList hourList = new ArrayList();
                            for (int j = 0; j < hourJson.length(); j ++) {
                                HashMap hourMap = new HashMap();
                                JSONObject subObj = hourJson.getJSONObject(j);
                                hourMap.put("enabled", subObj.getInt("enabled"));
                                hourMap.put("hour", subObj.getString("hour"));
                                hourList.add(hourMap);
                            }
                            timeMap.put("hourList", hourList);

                            String dateString = timeObj.getString("dateString");
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            // This default label is kept if the date string cannot be parsed.
                            String week = "Unkonw";
                            try {
                                Date date = format.parse(dateString);
                                week = getWeekOfDate(date);
                            } catch (ParseException e) {
                            }
                            // The first five characters are the "yyyy-" part, so "date" holds just
                            // "MM-dd". The full string is also kept under dateString.
                            timeMap.put("date", dateString.substring(5));
                            timeMap.put("dateString", dateString);
                            timeMap.put("text", week);

                            timeList.add(timeMap);
                        }

                        order.put("time", timeList);
                    }

                    callback.onSuccess(order);
                } catch (JSONException e) {
                    callback.onFailure(new Error(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Error error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Pass-through: the caller's callback receives the client's result unchanged.
     */
    public static void orderPayCart(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("buyerOrder/orderPayCart", params, callback);
    }

    /**
     * Pass-through to buyerOrder/create with the caller's parameters and callback.
     */
    public static void createOrder(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("buyerOrder/create", params, callback);
    }

    /**
     * Fetches one order by its order number and delivers the OrderDO built by
     * OrderUtil.parseOrder. Any parsing exception becomes onFailure.
     */
    public static void getOrder(String orderNo, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", orderNo);

            MeidaRestClient.get("userOrder/get", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject json = (JSONObject) result;
                        OrderDO order = OrderUtil.parseOrder(json.getJSONObject("data"));
                        callback.onSuccess(order);
                    } catch (Exception e) {
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (JSONException e) {
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Same as getOrder but looks the order up by trade number through userOrder/getByTradeNo.
     */
    public static void getOrderByTradeNo(String tradeNo, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tradeNo", tradeNo);

            MeidaRestClient.get("userOrder/getByTradeNo", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject json = (JSONObject) result;
                        OrderDO order = OrderUtil.parseOrder(json.getJSONObject("data"));
                        callback.onSuccess(order);
                    } catch (Exception e) {
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (JSONException e) {
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Returns the label for today, tomorrow or the day after tomorrow when dt is 0 to 2 calendar
     * days ahead. Otherwise, including past dates, it returns the weekday name.
     */
    private static String getWeekOfDate(Date dt) {
        String[] aliasDays = new String[]{"今天", "明天", "后天"};
        int days = -1;
        try {
            // days stays -1 if date parsing fails, which leads to the weekday branch.
            days = daysBetween(new Date(), dt);
        } catch (ParseException e) {
        }
        String s = null;
        if (days >= 0 && days <= 2) {
            s = aliasDays[days];
        } else {
            String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 indexes
            // weekDays directly; for example, Wednesday is 4 and gives index 3.
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
            s = weekDays[w];
        }
        return s;
    }

    /**
     * Counts whole calendar days from date1 to date2 in the default time zone. The result is
     * negative when date2 comes earlier.
     */
    private static int daysBetween(Date date1, Date date2) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting to yyyy-MM-dd and parsing back drops the time of day. Without this, 23:00
        // today to 01:00 tomorrow would give 0 days instead of 1.
        date1 = sdf.parse(sdf.format(date1));//初始日期
        date2 = sdf.parse(sdf.format(date2));//结束日期

        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        // The divisor is the number of milliseconds in a day, 86,400,000.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // The long result is turned into an int by way of its decimal string.
        return Integer.parseInt(String.valueOf(between_days));
    }
}
