/*
 * Wraps the address and city endpoints of the REST client: each public method sends one request
 * through MeidaRestClient and reports to the caller's RestCallback. getAddresses and addAddress
 * turn the returned JSON into AddressItem objects through parseAddress. getCityList flattens the
 * city page into one list of header and city rows, plus a navigation index of positions into that
 * list. Parse errors become onFailure with the exception message, and transport failures are
 * passed through unchanged.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.AddressItem;
import com.jaldavia.shz.rest.model.CityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestAddress {

    public static void getAddresses(final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("address/gets", new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject object = (JSONObject) result;
                // The cast assumes the client delivers a JSONObject; if any element lacks a field,
                // parseAddress throws and the whole list is reported as a failure, never
                // partially.
                try {
                    JSONArray data = object.getJSONArray("data");
                    List<AddressItem> addresses = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        AddressItem address =  parseAddress(item);
                        addresses.add(address);
                    }

                    callback.onSuccess(addresses);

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
     * Builds two parallel lists: cityList, with header CityItems (type 1) each followed by its
     * rows, and navList, where each entry names a section and gives its header's index in
     * cityList. genNav is always called before the header is added, so cityList.size() is exactly
     * that header's index. Example with a located city: '#' at 0 (header 0, city 1), '*' at 2
     * (header 2, hot list 3), first letter group at 4.
     */
    public static void getCityList(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("city/getCityPage", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = (JSONObject) result;
                    JSONObject data = json.getJSONObject("data");

                    Map<String, Object> processedData = new HashMap<>();

                    List cityList = new ArrayList();
                    List<Map<String, Object>> navList = new ArrayList<>();

                    // The located-city section is added only when 'city' exists and is not JSON
                    // null; otherwise the hot-city section starts at position 0.
                    if (data.has("city") && !data.isNull("city")) {
                        navList.add(genNav("#", cityList.size()));
                        cityList.add(genHeader("定位城市"));
                        cityList.add(jsonObjectToCityItem(data.getJSONObject("city"), 2));
                    }

                    navList.add(genNav("*", cityList.size()));
                    cityList.add(genHeader("热门城市"));
                    // Hot cities are added as one nested List element of type-4 items, not spread
                    // out, so this section always takes exactly two slots; a missing 'hotCity'
                    // throws and fails the whole request.
                    cityList.add(jsonArrayToList(data.getJSONArray("hotCity"), 4));

                    JSONObject cityMap = data.getJSONObject("cityMap");
                    // Groups arrive ordered by key, so sections follow the TreeMap's key order.
                    List cityMapList = listFromJsonSorted(cityMap);
                    for (int i = 0 ; i < cityMapList.size(); i ++) {
                        HashMap item = (HashMap) cityMapList.get(i);
                        String key = (String) item.get("key");
                        JSONArray value = (JSONArray) item.get("value");
                        navList.add(genNav(key, cityList.size()));
                        cityList.add(genHeader(key));
                        // Group rows (type 3) are spread into cityList, so the next header's
                        // position advances by the group size plus one.
                        cityList.addAll(jsonArrayToList(value, 3));
                    }

                    processedData.put("cityList", cityList);
                    processedData.put("navList", navList);

                    callback.onSuccess(processedData);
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

    public static void addAddress(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.post("address/add", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject json = (JSONObject) result;
                try {
                    JSONObject data = json.getJSONObject("data");
                    AddressItem address = parseAddress(data);
                    callback.onSuccess(address);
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
     * Passes the caller's callback straight to the client, so the caller receives the raw result
     * with no parsing.
     */
    public static void getAddressFormPoi(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("address/fromPoi", params, callback);
    }

    /**
     * Same pass-through as getAddressFormPoi: the raw result goes to the caller.
     */
    public static void removeAddress(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("address/delete", params, callback);
    }

    /**
     * Takes no callback; the outcome is only logged.
     */
    public static void setRecentUsed(JSONObject params) {
        MeidaRestClient.get("address/setRecentUsed", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.i("Taber", "ok");
            }

            @Override
            public void onFailure(Error error) {
                Log.i("Taber", "error");
            }
        });
    }

    /**
     * 'name' is the section key and 'position' is the index of that section's header in cityList.
     */
    private static HashMap genNav(String key, int position) {
        HashMap nav = new HashMap();
        nav.put("name", key);
        nav.put("position", position);

        return nav;
    }

    private static CityItem genHeader(String name) {
        CityItem header = new CityItem();
        header.setType(1);
        header.setName(name);

        return header;
    }

    /**
     * Returns null instead of a partial list if reading an element throws JSONException; an
     * element whose own fields fail becomes a null entry and does not abort the loop.
     */
    private static List jsonArrayToList(JSONArray json, int type) {
        List data;

        try {
            data = new ArrayList();

            for (int i = 0; i < json.length(); i++) {
                JSONObject item = (JSONObject) json.get(i);
                data.add(jsonObjectToCityItem(item, type));
            }
        } catch (JSONException e) {
            data = null;
        }

        return data;
    }

    /**
     * Null input, or a missing or wrongly typed 'name' or 'code', yields null instead of an
     * exception.
     */
    private static CityItem jsonObjectToCityItem(JSONObject json, int type) {
        CityItem data;

        if (json == null) {
            return null;
        }


        try {
            data = new CityItem();

            data.setType(type);
            data.setName(json.getString("name"));
            data.setCode(json.getInt("code"));
        } catch (JSONException e) {
            data = null;
        }

        return  data;
    }

    /**
     * Collects each key whose value is a JSONArray into a {key, value} map, ordered by the
     * TreeMap's natural String order; keys with other values are skipped after the stack trace is
     * printed. Example: keys 'B','A' give 'A' then 'B'. Null input returns null.
     */
    private static List listFromJsonSorted(JSONObject json) {
        List list;

        if (json == null) {
            list = null;
        } else {
            SortedMap map = new TreeMap<String, String>();

            Iterator i = json.keys();

            while (i.hasNext()) {
                try {
                    String key = i.next().toString();
                    JSONArray j = json.getJSONArray(key);
                    HashMap item = new HashMap();
                    item.put("key", key);
                    item.put("value", j);
                    map.put(key, item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            list = new LinkedList(map.values());
        }

        return list;
    }

    /**
     * All five fields use strict getters, so a missing or wrongly typed field throws
     * JSONException, which every caller maps to onFailure.
     */
    private static AddressItem parseAddress(JSONObject item) throws JSONException {
        AddressItem address = new AddressItem();
        address.setSelected(item.getInt("selected"));
        address.setAddressId(item.getInt("addressId"));
        address.setAddressName(item.getString("addressName"));
        address.setContactorPhone(item.getString("contactorPhone"));
        address.setContactorName(item.getString("contactorName"));
        return address;
    }

}
