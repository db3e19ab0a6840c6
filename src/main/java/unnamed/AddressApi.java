/*
 * Static entry points for address and city requests, plus helpers that build city-list rows and
 * parse the JSON those replies carry. Each request hands an endpoint path and optional params to
 * LegacyApiClient, together with a callback that shapes the reply. addAddress goes through
 * AddressAddCallback, which calls parseAddress. addAddressFromPoi and deleteAddress give the
 * caller's callback the raw reply, and setRecentUsed only logs the outcome. The city helpers give
 * null or skip an entry on bad JSON instead of throwing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressApi {

    public static void fetchAddresses(LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.get("address/gets", new AddressListParseCallback(callback));
    }

    public static void fetchCityPage(JSONObject params, LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.get("city/getCityPage", params, new CityPageParseCallback(callback));
    }

    public static void addAddress(JSONObject params, LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.post("address/add", params, new AddressAddCallback(callback));
    }

    public static void addAddressFromPoi(JSONObject params, LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.get("address/fromPoi", params, callback);
    }

    public static void deleteAddress(JSONObject params, LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.get("address/delete", params, callback);
    }

    public static void setRecentUsed(JSONObject params) {
        // The result is only logged, so the caller is told nothing about success or failure.
        LegacyApiClient.get("address/setRecentUsed", params, new LogCallback());
    }

    /**
     * 创建城市列表索引项
     */
    static HashMap createEntry(String name, int position) {
        // Raw map keyed "name" and "position"; the position is stored as an autoboxed Integer.
        HashMap entry = new HashMap();
        entry.put("name", name);
        entry.put("position", position);
        return entry;
    }

    /**
     * 创建城市列表头
     */
    static CityEntry createHeader(String name) {
        CityEntry header = new CityEntry();
        // Headers always get type 1, while rows built by parseCity take whatever type the caller
        // passes.
        header.setType(1);
        header.setName(name);
        return header;
    }

    static List parseCities(JSONArray jsonArray, int type) {
        List cityList;
        try {
            cityList = new ArrayList(); // 城市列表
            for (int i = 0; i < jsonArray.length(); i++) {
                cityList.add(parseCity((JSONObject) jsonArray.get(i), type));
            }
        }
        catch (JSONException e) {
            // A JSONException from reading any element throws away the whole list and returns
            // null. parseCity handles its own failures, though, so an element missing "name" or
            // "code" becomes a null entry in the list instead.
            cityList = null;
        }
        return cityList;
    }

    /**
     * 解析城市对象
     */
    static CityEntry parseCity(JSONObject jsonObject, int type) {
        CityEntry entry = null;
        try {
            // A null element gives null without an exception, so the list keeps a null slot at
            // that index.
            if (jsonObject != null) {
                entry = new CityEntry();
                entry.setType(type);
                entry.setName(jsonObject.getString("name"));
                entry.setCode(jsonObject.getInt("code"));
            }
        }
        catch (JSONException e) {
            entry = null;
        }
        return entry;
    }

    /**
     * 按字母排序城市列表
     */
    @SuppressWarnings("unchecked")
    static List sortCityMap(JSONObject cityMapObj) {
        List list = null;
        if (cityMapObj != null) {
            // TreeMap orders the groups by String natural order, so uppercase keys come before
            // lowercase ones. For example, keys {"S", "B", "a"} come out as B, S, a.
            SortedMap cityMap = new TreeMap();
            for (Iterator it = cityMapObj.keys(); it.hasNext(); ) {
                try {
                    String key = it.next().toString();
                    JSONArray cioties = cityMapObj.getJSONArray(key);
                    HashMap map = new HashMap();
                    map.put("key", key);
                    map.put("value", cioties);
                    cityMap.put(key, map);
                }
                catch (JSONException e) {
                    // A key whose value is not an array is skipped after the stack trace is
                    // printed; the other groups are still returned.
                    e.printStackTrace();
                }
            }

            // Each element is a map of "key" to the group name and "value" to its JSONArray. An
            // object with no keys gives an empty list, and a null object gives null.
            list = new LinkedList(cityMap.values());
        }
        return list;
    }

    static CityInfo parseAddress(JSONObject json) throws JSONException {
        CityInfo address = new CityInfo();
        // getInt and getString throw JSONException when a field is missing, so the caller must
        // catch it.
        address.setSelected(json.getInt("selected"));
        address.setAddressId(json.getInt("addressId"));
        address.setAddressName(json.getString("addressName"));
        address.setContactorPhone(json.getString("contactorPhone"));
        address.setContactorName(json.getString("contactorName"));
        // the city is read leniently: a change keeps it, and the place search stays in it
        address.setCityCode(json.optString("cityCode", null));
        return address;
    }

}
