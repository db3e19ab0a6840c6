/*
 * Turns an order's bit-flag mask into a list of action entries and fills an OrderDetail from JSON.
 * getOperations tests each action constant against the mask in a fixed order, so every first-group
 * action comes before every second-group action. Both parseOrder overloads follow the same
 * reflective routine. Each declared field of OrderDetail is matched by name to a JSON key and
 * converted from that key's string form.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderParser {
	
	/**
	 * Group markers stored as the third element of each getOperations entry; the second group is
	 * written as the literal 0 rather than MODE_SECOND.
	 */
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
	
	/**
	 * Each action constant is a distinct single bit of a Long mask, so actions combine with | and
	 * are tested with &; bit positions do not follow declaration order, e.g. REJECT is bit 4 and
	 * ACCEPT bit 5.
	 */
	public static final Long BASE_FLAG = (long)(1);
	public static final Long PAY = BASE_FLAG << 1;					//去付款
	public static final Long CANCEL_ORDER = BASE_FLAG << 2;					//取消订单
	public static final Long CANCEL_ORDER_ALT = BASE_FLAG << 3;					//取消订单
	public static final Long ADDITIONAL_PAY = BASE_FLAG << 6;					//追加付款
	public static final Long COMPLETE = BASE_FLAG << 7;					//服务完成
	public static final Long REVIEW = BASE_FLAG << 8;					//评价
	public static final Long REJECT = BASE_FLAG << 4;					//拒单
	public static final Long ACCEPT = BASE_FLAG << 5;					//立即接单
	public static final Long REPLY_REVIEW = BASE_FLAG << 9;					//回复评价
	public static final Long EXTEND_TIME = BASE_FLAG << 10;					//延长时间
	public static final Long EXTEND_TIME_ALT = BASE_FLAG << 11;					//延长时间
	public static final Long DELETE = BASE_FLAG << 12;					//删除
	public static final Long SHIP = BASE_FLAG << 13;					//发货
	public static final Long CONFIRM_RECEIPT = BASE_FLAG << 14;					//确认收货
	public static final Long FLAG_BIT_15 = BASE_FLAG << 15;
	public static final Long FLAG_BIT_18 = BASE_FLAG << 18;
	public static final Long APPLY_REFUND = BASE_FLAG << 16;					//申请退款
	public static final Long REFUND_DETAIL = BASE_FLAG << 17;					//退款详情
	/**
	 * Zero, so it can never be detected in a mask; getOperations adds this action from the order's
	 * comment instead of from the flag.
	 */
	public static final Long VIEW_REVIEW = BASE_FLAG - BASE_FLAG;					//查看评价
	public static final Integer LIMIT = 6;
	
	// Each entry is {flag, label, group}; the first group is marked 1, the second 0
	public static List<Object[]> getOperations(Long flag, OrderDetail item){
		// Example: flag 6 (PAY | CANCEL_ORDER) yields [PAY, "去付款", 1] then [CANCEL_ORDER, "取消订单",
		// 0]; flag 0 with a null item yields an empty list, and a null flag throws
		// NullPointerException when unboxed for the first test.
		List<Object[]> flagList = new ArrayList<>();
		if ((PAY & flag) == PAY)	// 去付款
			flagList.add(new Object[]{PAY, "去付款", MODE_FIRST});
		if ((ACCEPT & flag) == ACCEPT)	// 立即接单
			flagList.add(new Object[]{ACCEPT, "立即接单", MODE_FIRST});
		if ((COMPLETE & flag) == COMPLETE)	// 服务完成
			flagList.add(new Object[]{COMPLETE, "服务完成", MODE_FIRST});
		if ((SHIP & flag) == SHIP)	// 发货
			flagList.add(new Object[]{SHIP, "发货", MODE_FIRST});
		if ((CONFIRM_RECEIPT & flag) == CONFIRM_RECEIPT)	// 确认收货
			flagList.add(new Object[]{CONFIRM_RECEIPT, "确认收货", MODE_FIRST});
		if ((REVIEW & flag) == REVIEW)	// 评价
			flagList.add(new Object[]{REVIEW, "评价", MODE_FIRST});
		if ((REPLY_REVIEW & flag) == REPLY_REVIEW)	// 回复评价
			flagList.add(new Object[]{REPLY_REVIEW, "回复评价", MODE_FIRST});
		// Depends only on item, not on flag, and is the last first-group entry.
		if ((item != null) && (item.getComment() != null))	// 查看评价
			flagList.add(new Object[]{VIEW_REVIEW, "查看评价", MODE_FIRST});
		
		// Second-group entries begin here, so they always follow every first-group entry in the
		// returned list.
		if ((CANCEL_ORDER & flag) == CANCEL_ORDER)	// 取消订单
			flagList.add(new Object[]{CANCEL_ORDER, "取消订单", 0});
		if ((CANCEL_ORDER_ALT & flag) == CANCEL_ORDER_ALT)	// 取消订单
			flagList.add(new Object[]{CANCEL_ORDER_ALT, "取消订单", 0});
		if ((REJECT & flag) == REJECT)	// 拒单
			flagList.add(new Object[]{REJECT, "拒单", 0});
		if ((ADDITIONAL_PAY & flag) == ADDITIONAL_PAY)	// 追加付款
			flagList.add(new Object[]{ADDITIONAL_PAY, "追加付款", 0});
		if ((EXTEND_TIME & flag) == EXTEND_TIME)	// 延长时间
			flagList.add(new Object[]{EXTEND_TIME, "延长时间", 0});
		if ((EXTEND_TIME_ALT & flag) == EXTEND_TIME_ALT)	// 延长时间
			flagList.add(new Object[]{EXTEND_TIME_ALT, "延长时间", 0});
		if ((DELETE & flag) == DELETE)	// 删除
			flagList.add(new Object[]{DELETE, "删除", 0});
		if ((APPLY_REFUND & flag) == APPLY_REFUND)	// 申请退款
			flagList.add(new Object[]{APPLY_REFUND, "申请退款", 0});
		if ((REFUND_DETAIL & flag) == REFUND_DETAIL)	// 退款详情
			flagList.add(new Object[]{REFUND_DETAIL, "退款详情", 0});
		return flagList;
	}
	
	/**
	 * A key that is absent or JSON null, including JSONObject.NULL, leaves the field at its
	 * default; each present value is read as a string and parsed by the field's declared type, so
	 * a non-numeric value for an Integer or Long field throws NumberFormatException.
	 */
	public static final OrderDetail parseOrder(JSONObject jo) throws Exception{
		OrderDetail detail = new OrderDetail();
		Field[] fields = OrderDetail.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++){
			Field f = fields[i];
			String name = f.getName();
			
			if (jo.has(name) && !jo.isNull(name)){
				f.setAccessible(true);
				// For a non-generic class the type string is "class " plus the full class name,
				// which the comparisons below match; a primitive field such as int gives just
				// "int" and reaches the throw.
				String type = f.getGenericType().toString();
				String value = jo.getString(name);
				if(type.equals("class java.lang.String")) { // 如果type是类类型，则前面包含"class "，后面跟类名
					f.set(detail, value);
				} else if(type.equals("class java.lang.Integer")) {
					f.set(detail, Integer.valueOf(value));
				} else if(type.equals("class java.lang.Long")) {
					f.set(detail, Long.valueOf(value));
				} else if (type.equals("class org.json.JSONArray")){
					// Nested arrays and objects are rebuilt by reparsing their string form.
					f.set(detail, new JSONArray(value));
				} else if (type.equals("class org.json.JSONObject")) {
					f.set(detail, new JSONObject(value));
				} else {
					throw new RuntimeException("unknown file type, name = " + name + ", type = " + type);
				}
			}
		}
		return detail;
	}
	
	/**
	 * Same steps as the org.json overload, but a key is skipped only when its value is Java null;
	 * nested values are still built as org.json types from fastjson's string form.
	 */
	public static final OrderDetail parseOrder(com.alibaba.fastjson.JSONObject jo) throws Exception{
		OrderDetail detail = new OrderDetail();
		Field[] fields = OrderDetail.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++){
			Field f = fields[i];
			String name = f.getName();
			if (jo.containsKey(name) && jo.get(name) != null){
				f.setAccessible(true);
				String type = f.getGenericType().toString();
				String value = jo.getString(name);
				if(type.equals("class java.lang.String")) { // 如果type是类类型，则前面包含"class "，后面跟类名
					f.set(detail, value);
				} else if(type.equals("class java.lang.Integer")) {
					f.set(detail, Integer.valueOf(value));
				} else if(type.equals("class java.lang.Long")) {
					f.set(detail, Long.valueOf(value));
				} else if (type.equals("class org.json.JSONArray")){
					f.set(detail, new JSONArray(value));
				} else if (type.equals("class org.json.JSONObject")) {
					f.set(detail, new JSONObject(value));
				} else {
					throw new RuntimeException("unknown file type, name = " + name + ", type = " + type);
				}
			}
		}
		return detail;
	}
	
}
