/*
 * Provides two helpers for orders: mapping decodes a bit mask of permitted actions into labelled
 * entries for the buyer or seller view, and parseOrder fills an OrderDO from JSON by reflection.
 * Each action constant is a distinct single bit. This lets one Long carry several permissions, and
 * mapping tests each bit on its own.
 */
package com.jaldavia.shz.util;

import com.jaldavia.shz.rest.model.OrderDO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderUtil {
    
    public static final Long OPERATE_BUYER_CAN_CREATE = 1L;
    public static final Long OPERATE_BUYER_CAN_PAY = 1L << 1;
    public static final Long OPERATE_BUYER_CAN_CANCEL = 1L << 2;
    public static final Long OPERATE_BUYER_CAN_REFUND = 1L << 3;
    public static final Long OPERATE_BUYER_CAN_CONFIRM = 1L << 7;
    public static final Long OPERATE_BUYER_CAN_ADD = 1L << 6;
    public static final Long OPERATE_BUYER_CAN_COMMENT = 1L << 8;
    public static final Long OPERATE_SELLER_CAN_REFUSE = 1L << 4;
    public static final Long OPERATE_SELLER_CAN_CONFIRM = 1L << 5;
    public static final Long OPERATE_SELLER_CAN_COMMENT = 1L << 9;
    
    /**
     * Role codes are matched against the roleType argument of mapping.
     */
    public static final int ROLE_TYPE_BUY = 1;
    public static final int ROLE_TYPE_SELL = 2;
    
    /**
     * Returns a {flag, label} pair, in a fixed order, for each set bit that belongs to the given
     * role; bits of the other role are ignored, and an unknown role gives an empty list. Example:
     * a buyer with operate 6 (binary 110) has pay (2) and cancel (4) set, giving [[2, "立即支付"], [4,
     * "取消订单"]].
     */
    public static List<Object[]> mapping(Integer roleType, Long operate) {
        List<Object[]> oprList = new ArrayList<Object[]>();
        
        if (ROLE_TYPE_BUY == roleType) {
            if ((OPERATE_BUYER_CAN_PAY & operate) == OPERATE_BUYER_CAN_PAY) {
                oprList.add(new Object[] { OPERATE_BUYER_CAN_PAY, "立即支付" });
            }
            if ((OPERATE_BUYER_CAN_CANCEL & operate) == OPERATE_BUYER_CAN_CANCEL) {
                oprList.add(new Object[] { OPERATE_BUYER_CAN_CANCEL, "取消订单" });
            }
            if ((OPERATE_BUYER_CAN_REFUND & operate) == OPERATE_BUYER_CAN_REFUND) {
                // Refund shares the cancel-order label, so the two entries can only be told apart
                // by the flag in the first slot.
                oprList.add(new Object[] { OPERATE_BUYER_CAN_REFUND, "取消订单" });
            }
            if ((OPERATE_BUYER_CAN_CONFIRM & operate) == OPERATE_BUYER_CAN_CONFIRM) {
                oprList.add(new Object[] { OPERATE_BUYER_CAN_CONFIRM, "确认服务" });
            }
            if ((OPERATE_BUYER_CAN_ADD & operate) == OPERATE_BUYER_CAN_ADD) {
                oprList.add(new Object[] { OPERATE_BUYER_CAN_ADD, "追加付款" });
            }
            if ((OPERATE_BUYER_CAN_COMMENT & operate) == OPERATE_BUYER_CAN_COMMENT) {
                oprList.add(new Object[] { OPERATE_BUYER_CAN_COMMENT, "评论服务" });
            }
        } else if (ROLE_TYPE_SELL == roleType) {
            // Seller entries list accept before refuse, regardless of their bit order.
            if ((OPERATE_SELLER_CAN_CONFIRM & operate) == OPERATE_SELLER_CAN_CONFIRM) {
                oprList.add(new Object[] { OPERATE_SELLER_CAN_CONFIRM, "立即接单" });
            }
            if ((OPERATE_SELLER_CAN_REFUSE & operate) == OPERATE_SELLER_CAN_REFUSE) {
                oprList.add(new Object[] { OPERATE_SELLER_CAN_REFUSE, "拒单" });
            }
            if ((OPERATE_SELLER_CAN_COMMENT & operate) == OPERATE_SELLER_CAN_COMMENT) {
                oprList.add(new Object[] { OPERATE_SELLER_CAN_COMMENT, "评论服务" });
            }
        }
        
        return oprList;
    }
    
    /**
     * Walks OrderDO's own declared fields, not inherited ones, and copies each one whose name
     * appears in obj with a non-null value; absent or null keys leave the field as new OrderDO()
     * set it.
     */
    public static final OrderDO parseOrder(JSONObject obj) throws Exception {
        OrderDO order = new OrderDO();
        Field[] fields = OrderDO.class.getDeclaredFields();
        for (int i = 0; i < fields.length; ++ i) {
            Field f = fields[i];
            String name = f.getName();
            if (!obj.has(name) || obj.isNull(name)) {
                continue;
            }
            f.setAccessible(true);
            // Dispatches on the declared type's string form, such as "class java.lang.Long";
            // primitive or generic fields produce other strings and fall through to the exception.
            String type = f.getGenericType().toString();
            // Every value is read as a string first and then converted, so a Long field whose
            // value reads as "42" becomes 42L, while "4.2" makes Long.valueOf throw a
            // NumberFormatException out of this method.
            String value = obj.getString(name);
            if (type.equals("class java.lang.String")) {
                f.set(order, value);
            } else if (type.equals("class java.lang.Integer")) {
                f.set(order, Integer.valueOf(value));
            } else if (type.equals("class java.lang.Long")) {
                f.set(order, Long.valueOf(value));
            } else if (type.equals("class org.json.JSONArray")) {
                // JSONArray fields are rebuilt by reparsing the value's text form.
                f.set(order, new JSONArray(value));
            } else {
                // The first field with a value and an unsupported type stops the whole parse, and
                // the partly filled order is never returned.
                throw new RuntimeException("unknown file type, name = " + name + ", type = " + type);
            }
        }
        return order;
    }
}
