/*
 * Requests one page of the user's orders for a role and a state filter, and defines holders for
 * the result: counts per state and order details. The response goes to OrderListParseCallback,
 * which is also given the request params.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单相关接口
 */

public class OrderListApi {

    /**
     * Holds both lists as given to the setters; nothing here fills, copies or checks them.
     */
    public static class OrderListResult {
        private List<OrderCount> counts;
        private List<OrderDetail> orders;

        public List<OrderCount> getCounts() {
            return counts;
        }

        public void setCounts(List<OrderCount> counts) {
            this.counts = counts;
        }

        public List<OrderDetail> getOrders() {
            return orders;
        }

        public void setOrders(List<OrderDetail> orders) {
            this.orders = orders;
        }
    }

    /**
     * One count entry holds a type code, a count and a text label, all boxed values that stay null
     * until set.
     */
    public static class OrderCount {
        private Integer type;
        private Integer count;
        private String text;

        public void setType(Integer type) {
            this.type = type;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getType() {
            return type;
        }

        public Integer getCount() {
            return count;
        }

        public String getText() {
            return text;
        }
    }
    public static void getOrderList(int roleType, int orderFormState, int page, int pageSize, LegacyApiClient.LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roleType", roleType);
            // Unlike the fund and notification lists, this sends the raw page number, not an item
            // offset.
            params.put("page", page);
            params.put("size", pageSize);
            params.put("type", orderFormState);
        } catch (Exception e) {
            // A JSON failure here is thrown to the caller as a RuntimeException before any request
            // is sent, not passed to the callback.
            throw new RuntimeException(e);
        }
        LegacyApiClient.get("userOrder/gets", params, new OrderListParseCallback(params, callback));
    }
}
