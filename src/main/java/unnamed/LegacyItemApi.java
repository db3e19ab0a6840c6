/*
 * Turns each call into a path on LegacyApiClient and picks how the reply is handled. The list
 * calls wrap the caller's callback in HomeListCallback, categories use CategoryCallback,
 * update/render uses ItemDetailCallback, and add, update and attention calls pass the callback on
 * bare. parseItem and parseAdList turn reply JSON into ItemSummary objects: one service each, or
 * one holder for the ad strip. Every method hands off at once and returns nothing; results come
 * only through the callbacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

/**
 * Static wrappers over LegacyApiClient. The list endpoints share HomeListCallback, so their
 * callers receive an ArrayList of parsed items.
 */
public class LegacyItemApi {
	
	/** 获取品类的列表
	 * @param lazyLoad 		对应请求参数showLocal
	 * @param callback 回调函数
	 */
	public static void getCategories(boolean lazyLoad, LegacyCallback callback) {
		// A new params object is built on each call, so nothing carries over between category
		// requests.
		JSONObject params = new JSONObject();
		try {
			// showLocal is sent as 1 or 0. The catch is empty, so a failed put still sends the
			// request, just without showLocal.
			params.put("showLocal", lazyLoad ? 1 : 0);
		} catch (Exception e) {
		}
		// The caller's callback gets its results through CategoryCallback, not from
		// LegacyApiClient directly.
		LegacyApiClient.get("home/categories", params,
				new CategoryCallback(callback));
	}
	
	/** 获取主页数据
	 * @param params 参数列表
	 * @param callback 回调函数
	 */
	public static void getHome(JSONObject params, LegacyCallback callback) {
		// params are sent as given; this method neither copies nor adds to them.
		LegacyApiClient.get("home", params,
				newHomeListCallback(callback));
	}
	
	/** 获取用户发布的接口
	 * @param params 参数列表
	 * @param callback 回调函数
	 */
	public static void getItemList(JSONObject params, LegacyCallback callback) {
		// The same HomeListCallback wrapping as home, so the caller gets parsed items in the same
		// form.
		LegacyApiClient.get("user/getItemList", params,
				newHomeListCallback(callback));
	}
	
	/** 获取关注的人的列表
	 * @param params 参数列表
	 * @param callback 回调函数
	 */
	public static void getAttentionList(JSONObject params, LegacyCallback callback) {
		LegacyApiClient.get("attention/getAttentionList", params,
				newHomeListCallback(callback));
	}
	
	/** 查看用户发布的接口
	 * @param params 参数列表
	 * @param callback 回调函数
	 */
	public static void getOtherItemList(JSONObject params, LegacyCallback callback) {
		// Differs from getItemList only in its path; the parsing is the same.
		LegacyApiClient.get("user/getOtherItemList", params,
				newHomeListCallback(callback));
	}
	
	/** 查看关注的人的列表
	 * @param params 参数列表
	 * @param callback 回调函数
	 */
	public static void getOtherAttentionList(JSONObject params, LegacyCallback callback) {
		LegacyApiClient.get("attention/getOtherAttentionList", params,
				newHomeListCallback(callback));
	}
	
	/** 添加印记
	 * @param params 参数列表
	 * @param callback 回调函数
	 */
	public static void addItem(JSONObject params, LegacyCallback callback) {
 		// Only addItem, updateItemRender and updateItem in this class pass the extra "2.0/"
 		// argument.
 		LegacyApiClient.post("item/add", params, callback, "2.0/");
	}
	
	/** 添加关注 */
	public static void addAttention(JSONObject params, LegacyCallback callback) {
		// The callback is passed straight in, so no parsing wrapper sits between the reply and the
		// caller.
		LegacyApiClient.get("attention/addAttention", params, callback);
	}
	
	/** 删除关注 */
	public static void delAttention(JSONObject params, LegacyCallback callback) {
		LegacyApiClient.get("attention/delAttention", params, callback);
	}
	
	/** 获取印记的渲染信息
	 * @param params 参数列表
	 * @param callback 回调函数
	 */
	public static void updateItemRender(JSONObject params, LegacyCallback callback) {
		// The response is parsed by ItemDetailCallback into a HashMap, not into an ItemSummary.
		LegacyApiClient.get("item/update/render", params,
				new ItemDetailCallback(callback), "2.0/");
	}
	
	/** 更新印记
	 * @param params 参数列表
	 * @param callback 回调函数
	 */
	public static void updateItem(JSONObject params, LegacyCallback callback) {
		// Sent as a POST with the same "2.0/" argument as addItem, and the callback is not
		// wrapped.
		LegacyApiClient.post("item/update", params, callback, "2.0/");
	}


	/** 获得主页列表相应处理方法
	 * @param callback 回调函数
	 * @return 解析列表数据的回调
	 */
	public static LegacyCallback newHomeListCallback(LegacyCallback callback) {
		// Home, user item lists, attention lists and search all share this parser, so a change to
		// it affects every one of them.
		return new HomeListCallback(callback);
	}

	/** 解析广告条接口
	 * @param arr 广告JSON数组
	 * @return 只包含广告列表的实体类
	 * @throws JSONException
	 */
	public static ItemSummary parseAdList(JSONArray arr) throws JSONException {
        // The returned item carries only the ad list, and its other fields stay unset. Each
        // org.json ad is re-serialized to a string and parsed again, because ItemSummary stores a
        // fastjson array. An empty array gives an item with an empty list.
        ItemSummary item = new ItemSummary();
        // The initial capacity is arr.length(), so the list does not grow while the ads are added.
        com.alibaba.fastjson.JSONArray adList = new com.alibaba.fastjson.JSONArray(arr.length());

        for (int index = 0; index < arr.length(); ++index) {
            // getJSONObject throws JSONException when an entry is not an object, so one bad ad
            // fails the whole parse.
            adList.add(com.alibaba.fastjson.JSONObject.parseObject(arr.getJSONObject(index).toString()));
        }

        item.setAdList(adList);
        return item;
    }

	/** 解析单个印记信息进实体类
	 * @param itemObject 印记JSON信息
	 * @return 实体类印记，没有images时返回null
	 * @throws JSONException
	 */
	public static ItemSummary parseItem(JSONObject itemObject) throws JSONException {
		// Returns null when "images" is absent, so callers must skip null results. An empty images
		// array still yields an item.
		ItemSummary detail = new ItemSummary();
		// has() checks only that the key is present, so an "images" key holding JSON null passes
		// here, and getJSONArray then throws.
		if (!itemObject.has("images")) {
			detail = null;
		} else {
			JSONArray imageArr = itemObject.getJSONArray("images");
			ArrayList<String> images = new ArrayList<>();
			for (int imgIndex = 0; imgIndex < imageArr.length(); ++imgIndex) {
				// In Android's org.json, getString turns non-string entries into text, so a number
				// 5 becomes "5".
				images.add(imageArr.getString(imgIndex));
			}
			detail.setImages(images);

			if (itemObject.has("cityName")) {
				detail.setCityName(itemObject.getString("cityName"));
			}

			if (itemObject.has("pointSupport")) {
				// In Android's org.json, getInt also accepts numeric strings, so "2" gives 2.
				detail.setPointSupport(itemObject.getInt("pointSupport"));
			}
			// From here on the fields have no has() guard and are required. A missing key or an
			// unconvertible value throws JSONException, which fails the whole list in
			// HomeListCallback.
			detail.setStatus(itemObject.getInt("status"));
			detail.setUserName(itemObject.getString("userName"));
			// The reply's key is "tag", stored as userTag.
			detail.setUserTag(itemObject.getString("tag"));
			detail.setContent(itemObject.getString("content"));
			detail.setPrice(itemObject.getString("price"));
			detail.setItemId(itemObject.getString("itemId"));
			// Read as a long in milliseconds; getUpdateDateStr formats it later.
			detail.setUpdateDate(itemObject.getLong("updateTime"));
			// commentCount is set here, before the comments block below reads it through
			// getCommentCount.
			detail.setCommentCount(itemObject.getInt("commentCount"));
			detail.setLikeCount(itemObject.getInt("likeCount"));
			detail.setIsLike(itemObject.getInt("isLike"));
			detail.setUserId(itemObject.getLong("userId"));
			detail.setEditable(itemObject.getInt("editable"));
			// Optional fields left out of the reply keep Java defaults: 0 for the ints, null for
			// the strings.
			if (itemObject.has("serviceType")) {
				detail.setServiceType(itemObject.getInt("serviceType"));
			}
			
			if (itemObject.has("userGender")) {
				detail.setUserGender(itemObject.getString("userGender"));
			}
			if (itemObject.has("viewCount")) {
				detail.setViewCount(itemObject.getInt("viewCount"));
			}
			if (itemObject.has("link")) {
				detail.setLink(itemObject.getString("link"));
			}
			if (itemObject.has("userAvatar")) {
				detail.setUserAvatar(itemObject.getString("userAvatar"));
			}

			// 处理评论
			if (itemObject.has("comments") && detail.getCommentCount() > 0) {
				JSONArray comments = itemObject.getJSONArray("comments");
				ArrayList<HashMap<String, String>> data = new ArrayList<>();
				for (int commentIndex = 0; commentIndex < comments.length(); ++commentIndex) {
					JSONObject commentObject = comments.getJSONObject(commentIndex);
					HashMap<String, String> map = new HashMap<>();
					// The name is stored with ":  " appended, so "a" becomes "a:  ". Anything
					// reading this map gets the name already prefixed for display.
					map.put("userName", commentObject.getString("userName") + ":  ");
					map.put("content", commentObject.getString("content"));

					data.add(map);
				}
				detail.setComments(data);
			}

			// 已查阅的对象
			if (itemObject.has("viewUsers")) {
				JSONArray viewArr = itemObject.getJSONArray("viewUsers");
				ArrayList<ItemSummary.ItemViewUser> viewUsers = new ArrayList<>();
				for (int viewIndex = 0; viewIndex < viewArr.length(); ++viewIndex) {
					JSONObject viewObject = viewArr.getJSONObject(viewIndex);
					ItemSummary.ItemViewUser viewUser = new ItemSummary.ItemViewUser();
					// userAvatar, userName and userId are required for each viewer; if one is
					// missing, the throw fails the whole item.
					viewUser.setUserAvatar(viewObject.getString("userAvatar"));
					viewUser.setUserName(viewObject.getString("userName"));
					// getString already returns text, so the concatenation leaves the value
					// unchanged.
					viewUser.setUserId("" + viewObject.getString("userId"));
					if (viewObject.has("gender")) {
						viewUser.setGender(viewObject.getString("gender"));
					}
					viewUsers.add(viewUser);
				}
				detail.setViewUsers(viewUsers);
			}
			if (itemObject.has("zmScore")) {
				detail.setZmScore(itemObject.getString("zmScore"));
			}
			if (itemObject.has("distance")) {
				// distance is kept as a double, while the other numeric fields are read as int or
				// long.
				detail.setDistance(itemObject.getDouble("distance"));
			}
			if (itemObject.has("zmLevel")) {
				detail.setZmLevel(itemObject.getString("zmLevel"));
			}
		}
		// null only when images was missing; every other failure throws instead.
		return detail;
	}

}
