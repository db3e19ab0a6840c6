// Stand-in for the app's backend server (no real server can be had): a small real HTTP server on
// 127.0.0.1 that does the work for the endpoints the app calls, on in-memory data loaded from
// seed.json. Wire format as in unnamed/ApiClient: GET <base><api>?data=<json>, POST multipart
// with a "data" field (and a "file" part for uploads); every reply is HTTP 200 with
// {success, code, msg, data}. Requests must carry X-SHZ-Timestamp and a valid X-SHZ-Sign.
package shz.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BackendServer {

    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final int MAX_CODE_TRIES = 5;
    private static final int MAX_UPLOAD = 5 * 1024 * 1024;
    private static final Pattern MOBILE = Pattern.compile("\\+?\\d{6,15}");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    /** A failed call: answered as {success:false, code, msg}. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private static final class Code {
        final String value; final long issued; int tries;
        Code(String value, long issued) { this.value = value; this.issued = issued; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final JSONArray categories;
    private final JSONArray hotKeywords;
    private final JSONObject profileExtras;
    private final List<JSONObject> cities = new ArrayList<>();
    private final List<JSONObject> services = new ArrayList<>();
    private final Map<Long, JSONObject> usersById = new HashMap<>();
    private final Map<String, JSONObject> usersByMobile = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> feeds = new ArrayList<>();
    private final Map<String, JSONObject> gezis = new HashMap<>();
    private final java.util.Set<String> follows = new java.util.HashSet<>();
    private final java.util.Set<String> likes = new java.util.HashSet<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private long nextOrderNo = 88000001;
    private long nextCommentId = 1000;
    private long nextUserId = 20001;
    private int nextAddressId = 501;
    private int nextOpusId = 301;

    private BackendServer(int port, JSONObject seed) throws IOException {
        categories = seed.getJSONArray("categories");
        hotKeywords = seed.getJSONArray("hotKeywords");
        profileExtras = seed.getJSONObject("profile");
        for (Object c : seed.getJSONArray("cities")) cities.add((JSONObject) c);
        for (Object s : seed.getJSONArray("services")) services.add((JSONObject) s);
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            usersById.put(u.getLong("userId"), u);
            usersByMobile.put(u.getString("mobile"), u);
            nextUserId = Math.max(nextUserId, u.getLong("userId") + 1);
        }
        for (Object c : seed.getJSONArray("comments")) comments.add((JSONObject) c);
        for (Object f : seed.getJSONArray("feeds")) feeds.add((JSONObject) f);
        for (Object g : seed.getJSONArray("gezis")) gezis.put(((JSONObject) g).getString("geziId"), (JSONObject) g);
        seedSquaresFamous(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, JSON.parseObject(seedText()));
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Test-only: the code last issued to this mobile and not yet used, or null. */
    public synchronized String smsCodeFor(String mobile) {
        Code c = codes.get(normalizeMobile(mobile));
        return c == null ? null : c.value;
    }

    /** Test-only: a session for a seed user, as a sign-in gives. */
    public synchronized String sessionFor(long userId) {
        String token = "test-" + userId + "-" + sessions.size();
        sessions.put(token, userId);
        return token;
    }

    /** Test-only: count more services like the first of catId, so its list runs over pages. */
    public synchronized void addServices(int catId, int count) {
        for (JSONObject s : new ArrayList<>(services)) {
            if (s.getIntValue("catId") != catId) continue;
            for (int i = 0; i < count; i++) {
                JSONObject copy = (JSONObject) s.clone();
                copy.put("itemId", catId + "9" + i);
                services.add(copy);
            }
            return;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws Exception {
        BackendServer server = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    /** seed.json: -Dshz.backend.seed, else next to this class on the class path, else stubs/shz/backend up from the working dir. */
    private static String seedText() throws IOException {
        String prop = System.getProperty("shz.backend.seed");
        if (prop != null) return Files.readString(Path.of(prop));
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/shz/backend/seed.json");
            if (Files.isRegularFile(f)) return Files.readString(f);
        }
        throw new FileNotFoundException("shz/backend/seed.json (set -Dshz.backend.seed)");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject(true);
        try {
            String path = ex.getRequestURI().getRawPath();
            String api = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            if (api.startsWith("img/")) { serveImage(ex, api.substring(4)); return; }
            checkSign(ex, path);
            Map<String, byte[]> parts = parts(ex);
            Object data = dispatch(api, params(ex, parts), parts.get("file"), ex);
            reply.put("success", true);
            reply.put("code", 0);
            reply.put("msg", "");
            reply.put("data", data);
        } catch (Fail f) {
            reply.put("success", false);
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            reply.put("success", false);
            reply.put("code", 500);
            reply.put("msg", "server error: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private Object dispatch(String api, JSONObject p, byte[] file, HttpExchange ex) {
        switch (api) {
            case "1.0/sendSmsToken":     return issueCode(p);
            case "1.0/sendVoiceToken":   return issueCode(p);
            case "1.0/login":            return login(p);
            case "1.0/user/getUser":     return getUser(p, base(ex));
            case "1.0/user/getUserFull": return userFull(userOf(ex), base(ex));
            case "1.0/user/update":      return updateUser(userOf(ex), p, base(ex));
            case "1.0/image/upload":     userOf(ex); return upload(file, base(ex));
            case "1.0/home/categories":  return categories;
            case "1.0/home":             return home(p, coordinates(ex, p), userIdOrNull(ex), base(ex));
            case "1.0/city/getCityPage": return cityPage(p, coordinates(ex, p));
            case "1.0/address/fromPoi":  return fromPoi(p);
            case "1.0/address/gets":     return addresses(userOf(ex));
            case "1.0/address/add":      return addAddress(userOf(ex), p);
            case "1.0/address/delete":   addressOf(userOf(ex), p).put("deleted", true); return new JSONObject();
            case "1.0/address/setRecentUsed": JSONObject u0 = userOf(ex); u0.put("recentAddressId", addressOf(u0, p).getIntValue("addressId")); return new JSONObject();
            case "1.0/item/get":         return itemDetail(p, coordinates(ex, p), userIdOrNull(ex), base(ex));
            case "1.0/comment/getComments":   return commentPage(p, userIdOrNull(ex), base(ex));
            case "1.0/comment/addComment":    return addComment(userOf(ex), p, base(ex));
            case "1.0/comment/deleteComment": return deleteComment(userOf(ex), p);
            case "1.0/attention/addAttention": return like(userOf(ex), p, true);
            case "1.0/attention/delAttention": return like(userOf(ex), p, false);
            case "1.0/attention/getAttentionList": return serviceList(userOf(ex), p, base(ex), true);
            case "1.0/user/getItemList":  return serviceList(userOf(ex), p, base(ex), false);
            case "1.0/item/offline":      return offline(userOf(ex), p);
            case "1.0/feed/getFeedList":  return feedPage(p, userIdOrNull(ex), base(ex));
            case "1.0/report/add":        userOf(ex); return new JSONObject();
            case "1.0/search/search":    return search(p, userIdOrNull(ex), base(ex));
            case "1.0/search/hotKeywords": return hotKeywords;
            case "1.0/search/suggest":   return suggest(p);
            case "1.0/item/check":       return itemCheck(userOf(ex), base(ex));
            case "1.0/category/getAll":  return categoryScenes();
            case "1.0/user/getMainPage": return mainPageExtras((JSONObject) mainPage(p, base(ex)), userIdOrNull(ex));
            case "1.0/user/delUserImg":  return delUserImg(userOf(ex), p);
            case "1.0/opus/add":         return addOpus(userOf(ex), p);
            case "1.0/buyerOrder/orderForm": return orderForm(userOf(ex), p, base(ex));
            case "1.1/buyerOrder/order":  return placeOrder(userOf(ex), p);
            case "1.2/buyerOrder/payForm": return payForm(userOf(ex), orderOf(userOf(ex), p), p);
            case "1.2/buyerOrder/pay":    return pay(userOf(ex), orderOf(userOf(ex), p), p);
            case "1.0/userOrder/get":     return orderJson(orderOf(userOf(ex), p), userOf(ex), base(ex));
            case "1.0/userOrder/getByTradeNo": return orderJson(orderOf(userOf(ex), p), userOf(ex), base(ex));
            case "1.0/userOrder/gets":    return orderList(userOf(ex), p, base(ex));
            case "1.0/buyerOrder/cancel": return orderAction(userOf(ex), p, base(ex), 1, 4, "订单已付款，不能取消");
            case "1.0/buyerOrder/confirm": return orderAction(userOf(ex), p, base(ex), 2, 3, "订单未付款");
            case "1.0/fund/getFundList":  return fundList(userOf(ex), p);
            case "1.3/h5/redpack/coupon/myList": return redPapers(userOf(ex));
            case "1.0/point/activate":    return activate(userOf(ex), p);
            case "1.0/gezi/star/gets":   return geziStars(p, userIdOrNull(ex), base(ex));
            case "1.0/gezi/shop/gets":   return geziShops(p, base(ex));
            case "1.0/gezi/yp/gets":     return geziServices(p, userIdOrNull(ex), base(ex));
            case "1.0/attention/addUserAttention": follows.add(userOf(ex).getLong("userId") + ":" + str(p, "attentionUserId")); return new JSONObject();
            case "1.0/point/tip":         return profileExtras.getJSONObject("passphraseTip");
            case "1.0/invitation/get":    userOf(ex); return profileExtras.getJSONObject("invitation");
            case "1.0/invitation/contact/upload": return uploadContacts(userOf(ex), p);
            case "1.0/invitation/contact/invite": return inviteContact(userOf(ex), p);
            case "1.0/user/getOtherItemList": return userServices(p, userIdOrNull(ex), base(ex));
            case "1.0/item/trades":       return trades(p, base(ex));
            case "1.0/comment/fetchComments": return new JSONObject(true).fluentPut("tabs", ratingTabs(p)).fluentPut("comments", commentPage(p, userIdOrNull(ex), base(ex)));
            case "1.0/feed/delete":       return feedDelete(userOf(ex), p);
            case "1.0/reward/pay":        return rewardPay(userOf(ex), p);
            case "1.0/reward/get":        return rewardGet(userOf(ex), p);
            // Zhima Credit authorisation always fails here once the caller is signed in; no credit
            // service is asked.
            case "1.0/user/zmAuth":       userOf(ex); throw new Fail(-1, "芝麻信用授权不可用");
            case "1.2/reason/gets":       return reasons(p);
            case "1.0/sellerOrder/refuse": return sellerAction(userOf(ex), p, base(ex), 2, 4);
            case "1.0/buyerOrder/refund": return refund(userOf(ex), p, base(ex));
            case "1.0/sellerOrder/refundInfo": return refundInfo(userOf(ex), p);
            case "1.0/sellerOrder/refuseRefund": return refuseRefund(userOf(ex), p, base(ex));
            case "1.0/kuaidi/companies":  return KUAIDI;
            case "1.0/sellerOrder/deliver": return deliver(userOf(ex), p);
            case "1.0/comment/getOrderComment": return orderComment(userOf(ex), p, base(ex));
            case "1.0/comment/updateReply": return reply(userOf(ex), p, base(ex));
            case "1.0/userOrder/search":  return searchOrders(userOf(ex), p, base(ex));
            case "1.0/userOrder/payDetail": return payDetail(orderOf(userOf(ex), p));
            case "1.0/schedule/getSchedule": return new JSONObject(true).fluentPut("scheduleTime", scheduleOf(userOf(ex)));
            case "2.0/schedule/addOrUpdateSchedule": return saveSchedule(userOf(ex), p);
            case "1.0/buyerOrder/orderPayCart": return payCart(userOf(ex), p);
            case "1.0/buyerOrder/add":    return addPay(userOf(ex), p);
            case "1.0/fund/initWithdraw": return initWithdraw(userOf(ex));
            case "1.0/fund/addAccount":   return addAccount(userOf(ex), p);
            case "1.0/fund/updateAccount": return accountOf(userOf(ex), p).fluentPut("account", accountParam(p));
            case "1.0/fund/getAccount":   return accountOf(userOf(ex), p);
            case "1.0/fund/withdraw":     return withdraw(userOf(ex), p);
            case "1.0/fund/getWithdrawList": return withdrawList(userOf(ex), p);
            case "1.3/h5/redpack/coupon/availableList": return availableRedPapers(userOf(ex), p);
            case "1.3/h5/redpack/coupon/receive": return receiveRedPaper(userOf(ex), str(p, "redpackIssueId"));
            case "1.3/h5/redpack/coupon/orderList": return orderRedPapers(userOf(ex), orderOf(userOf(ex), p));
            case "1.3/h5/redpack/newUser": return newUserRedPaper(userOf(ex));
            case "1.3/h5/redpack/newUser/receive": return receiveNewUserRedPaper(userOf(ex));
            case "1.0/award/get":         return award(userOf(ex), p);
            case "1.0/award/claim":       return claimAward(userOf(ex), p);
            case "1.0/poi/around":        return poisAround(p);
            case "1.0/poi/search":        return poiSearch(p);
            case "kone/clusters":        return clusters();
            case "1.0/attention/getAttentionUserListByPage": return followedUsers(p, base(ex));
            case "1.0/attention/delUserAttention": follows.remove(userOf(ex).getLong("userId") + ":" + str(p, "attentionUserId")); return new JSONObject();
            case "1.0/im/sign":          return imSign(userOf(ex));
            case "1.0/notification/getMessage":      return notificationTypes(userOf(ex), base(ex));
            case "1.0/notification/getNotification": return notifications(userOf(ex), p, base(ex));
            case "1.0/notification/updateUnread":    return readNotifications(userOf(ex), intParam(p, "id"), null);
            case "1.0/notification/clearUnread":     return readNotifications(userOf(ex), null, intParam(p, "type"));
            case "1.0/user/message":                 return news(userOf(ex), p, base(ex));
            case "1.0/message/setting/get":          return messageSetting(userOf(ex));
            case "1.0/message/setting/update":       return updateMessageSetting(userOf(ex), p);
            case "1.0/blacklist/gets":               return blacklist(userOf(ex), base(ex));
            case "1.0/blacklist/remove":             return unblock(userOf(ex), p);
            case "1.0/conversation/initIM":          return chatInfo(userOf(ex), p, ex.getRequestHeaders().getFirst("User-Agent"), base(ex));
            case "1.0/category/search":  return categorySearch(p);
            case "1.0/item/add/render":  userOf(ex); return serviceForm(p);
            case "1.0/item/completePersonInfo": return personInfo(userOf(ex), base(ex));
            case "1.0/item/savePersonInfo": return savePersonInfo(userOf(ex), p);
            case "1.0/career/getAll":    return careers(userOf(ex), base(ex), false);
            case "1.0/career/getMine":   return careers(userOf(ex), base(ex), true);
            case "1.0/career/save":      return saveCareers(userOf(ex), p);
            case "1.0/career/delete":    careersOf(userOf(ex)).remove(str(p, "careerId")); return new JSONObject();
            case "1.0/career/certify":   return certifyCareer(userOf(ex), p);
            case "1.0/audio/upload":      userOf(ex); return upload(file, base(ex));
            case "1.0/feed/publish":      return publishFeed(userOf(ex), p, base(ex));
            case "1.0/feed/paidServices": return paidServices(userOf(ex), p, base(ex));
            case "1.0/feed/pubServices":  return pubServices(userOf(ex), p, base(ex));
            case "1.0/feed/getFeedDetail": return feedJson(feedOf(p), userIdOrNull(ex), base(ex));
            case "1.0/feed/getUserFeedList": return userFeeds(p, userIdOrNull(ex), base(ex));
            case "1.0/feed/toggleSupport": return toggleSupport(userOf(ex), p, base(ex));
            case "1.0/feed/getComments":  return feedComments(p, base(ex));
            case "1.0/feed/addComment":   return addFeedComment(userOf(ex), p, base(ex));
            case "1.0/video/upload":      return uploadVideo(userOf(ex), file);
            case "1.0/opus/getByOrder":   return orderOpus(userOf(ex), p, base(ex));
            case "1.0/opus/discover":     return discover(p, base(ex));
            case "1.0/opus/listByUserId": return opusPage(p, userIdOrNull(ex), base(ex), "userId");
            case "1.0/opus/listByItemId": return opusPage(p, userIdOrNull(ex), base(ex), "itemId");
            case "1.0/opus/get":          return opusDetail(p, base(ex));
            case "1.0/opus/delete":       return deleteOpus(userOf(ex), p);
            case "1.0/gezi/gets":        return geziList(p, base(ex));
            case "1.0/gezi/apply/info":  return applyInfo(userOf(ex), p);
            case "1.0/gezi/apply":       return applyGezi(userOf(ex), p);
            case "1.0/gezi/yp/delete":   return removeFromGezi(userOf(ex), p);
            case "1.0/lottery/myList":   return lotteryPage(userOf(ex), p);
            case "1.0/lottery/pay":      return lotteryTrade(lotteryOf(userOf(ex), p));
            case "1.0/lottery/get":      return lotteryJson(lotteryOf(userOf(ex), p));
            case "1.0/famous/sceneList":  return famousHead(base(ex));
            case "1.0/famous/getThemeSceneList": return famousPage("3", "名家分类", p, base(ex));
            case "1.0/famous/getOrganSceneList": return famousPage("2", "签约组织", p, base(ex));
            case "1.0/famous/sceneUsers": return famousScene(p, base(ex));
            case "1.0/famous/apply":      return famousApply(userOf(ex));
            case "1.0/user/addOrUpdateUserImg": return addOrUpdateUserImg(userOf(ex), p);
            default: throw new Fail(404, "unknown api: " + api);
        }
    }

    // ---------------------------------------------------------------- money

    /** 1.0/fund/getFundList {type 1 money, 2 M-coins; offset, pageSize}: the user's records of that type, newest first. */
    private synchronized Object fundList(JSONObject u, JSONObject p) {
        Integer type = intParam(p, "type"), off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 20 : Math.min(size, 100);
        List<JSONObject> rows = new ArrayList<>();
        JSONArray funds = u.getJSONArray("funds");
        if (funds != null) for (Object o : funds) if (((JSONObject) o).getInteger("type").equals(type)) rows.add((JSONObject) o);
        JSONArray out = new JSONArray();
        for (int i = offset; i < rows.size() && i < offset + pageSize; i++) {
            JSONObject r = (JSONObject) rows.get(i).clone();
            r.remove("type");
            out.add(r);
        }
        return out;
    }

    /** 1.3/h5/redpack/coupon/myList: the user's red papers. */
    private synchronized Object redPapers(JSONObject u) {
        return u.containsKey("redPapers") ? u.getJSONArray("redPapers") : new JSONArray();
    }

    /** point/activate {code}: a seed passphrase adds its M-coins once per user (a type-2 fund record); data {message, items[] the services M-coins pay for}. */
    private synchronized Object activate(JSONObject u, JSONObject p) {
        String code = String.valueOf(str(p, "code")).trim();
        JSONObject pass = profileExtras.getJSONObject("passphrases").getJSONObject(code);
        if (pass == null) throw new Fail(-1, "口令无效");
        if (!u.containsKey("passphrases")) u.put("passphrases", new JSONArray());
        if (u.getJSONArray("passphrases").contains(code)) throw new Fail(-1, "口令已兑换过");
        u.getJSONArray("passphrases").add(code);
        int point = pass.getIntValue("point"), sum = u.getIntValue("pointSum") + point;
        u.put("pointSum", String.valueOf(sum));
        if (!u.containsKey("funds")) u.put("funds", new JSONArray());
        u.getJSONArray("funds").add(0, JSON.parseObject("{\"type\": 2, \"comment\": \"口令兑换\"}").fluentPut("fundNum", point).fluentPut("fundSum", sum)
                .fluentPut("fundDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        JSONArray items = new JSONArray();
        for (JSONObject sv : services) if (sv.getIntValue("pointSupport") == 1) items.add(new JSONObject(true).fluentPut("serviceId", sv.getString("itemId")).fluentPut("title", sv.getString("tag")).fluentPut("price", sv.getString("price")));
        return new JSONObject(true).fluentPut("message", pass.getString("message")).fluentPut("items", items);
    }

    /** invitation/contact/upload {contacts[{name, number}]}: adds them to the user's contacts (none: just lists them); data[] each with its status. */
    private synchronized Object uploadContacts(JSONObject u, JSONObject p) {
        if (!u.containsKey("contacts")) u.put("contacts", new JSONObject(true));
        JSONObject mine = u.getJSONObject("contacts");
        JSONArray in = p.getJSONArray("contacts");
        if (in != null) for (Object o : in) {
            String number = normalizeMobile(((JSONObject) o).getString("number"));
            if (number != null && !number.isEmpty() && !mine.containsKey(number)) mine.put(number, new JSONObject().fluentPut("name", ((JSONObject) o).getString("name")));
        }
        JSONArray out = new JSONArray();
        for (String number : mine.keySet()) out.add(contactJson(mine, number));
        return out;
    }

    /** invitation/contact/invite {number}: one of the user's contacts who has not joined is invited once; data is that contact with its new status. */
    private synchronized Object inviteContact(JSONObject u, JSONObject p) {
        String number = normalizeMobile(str(p, "number"));
        JSONObject mine = u.getJSONObject("contacts");
        if (mine == null || number == null || !mine.containsKey(number)) throw new Fail(-1, "联系人不存在");
        if (contactJson(mine, number).getIntValue("status") != 1) throw new Fail(-1, "无需邀请");
        mine.getJSONObject(number).put("invited", true);
        return contactJson(mine, number);
    }

    /** status 1 can be invited, 2 invited, 3 already a user; spell is the name when it starts with a Latin letter. */
    private JSONObject contactJson(JSONObject mine, String number) {
        JSONObject c = mine.getJSONObject(number);
        String name = c.getString("name");
        int status = usersByMobile.containsKey(number) ? 3 : c.getBooleanValue("invited") ? 2 : 1;
        JSONObject out = new JSONObject(true).fluentPut("name", name).fluentPut("number", number)
                .fluentPut("status", status).fluentPut("statusHint", new String[] {"邀请", "已邀请", "已加入"}[status - 1]);
        if (name != null && name.matches("[A-Za-z].*")) out.put("spell", name);
        return out;
    }

    // ---------------------------------------------------------------- user page

    /** user/getMainPage: a user's nick, city, pictures (userImgList) and services (itemList). */
    private synchronized Object mainPage(JSONObject p, String base) {
        JSONObject u = null;
        try { u = usersById.get(Long.parseLong(String.valueOf(str(p, "userId")))); } catch (NumberFormatException ignored) { }
        if (u == null) throw new Fail(404, "用户不存在");
        JSONObject out = new JSONObject(true);
        out.put("userId", u.getIntValue("userId"));
        for (String k : new String[] {"nick", "gender", "cityName", "instruction", "weiboAccount"}) if (u.containsKey(k)) out.put(k, u.getString(k));
        out.put("constellation", u.getIntValue("constellation"));
        if (u.containsKey("zmScore")) out.put("zmScore", u.getIntValue("zmScore"));
        JSONArray items = new JSONArray();
        for (JSONObject sv : services) {
            if (sv.getLongValue("userId") != u.getLongValue("userId")) continue;
            JSONObject it = new JSONObject(true);
            it.put("title", sv.getString("tag"));
            it.put("price", sv.getString("price"));
            it.put("itemUrl", abs(base, sv.getJSONArray("images").getString(0)));
            it.put("itemId", sv.getIntValue("itemId"));
            items.add(it);
        }
        out.put("itemList", items);
        out.put("sellCount", u.getIntValue("saleNum"));
        JSONArray imgs = new JSONArray();
        for (Object o : u.getJSONArray("photos") == null ? new JSONArray() : u.getJSONArray("photos")) {
            JSONObject im = (JSONObject) ((JSONObject) o).clone();
            im.put("uri", abs(base, im.getString("uri")));
            imgs.add(im);
        }
        out.put("userImgList", imgs);
        out.put("opusCount", u.getJSONArray("opus") == null ? 0 : u.getJSONArray("opus").size());
        return out;
    }

    /** user/delUserImg: removes one of the signed-in user's pictures by id. */
    private synchronized Object delUserImg(JSONObject u, JSONObject p) {
        JSONArray photos = u.getJSONArray("photos");
        Integer id = intParam(p, "id");
        if (photos == null || id == null || !photos.removeIf(o -> ((JSONObject) o).getIntValue("id") == id)) throw new Fail(404, "图片不存在");
        return new JSONObject();
    }

    /** Test-only: the works a user has published. */
    public synchronized JSONArray opusOf(long userId) {
        JSONArray opus = usersById.get(userId).getJSONArray("opus");
        return opus == null ? new JSONArray() : opus;
    }

    /** opus/add {description, images[]}: a work of the signed-in user; createTime in seconds, as the app reads it. */
    private synchronized Object addOpus(JSONObject u, JSONObject p) {
        JSONArray imgs = p.getJSONArray("images");
        if (imgs == null || imgs.isEmpty()) throw new Fail(-1, "请添加作品图片");
        JSONObject o = new JSONObject(true);
        o.put("id", nextOpusId++);
        o.put("createTime", (int) (System.currentTimeMillis() / 1000));
        o.put("images", imgs);
        o.put("description", str(p, "description"));
        if (!u.containsKey("opus")) u.put("opus", new JSONArray());
        u.getJSONArray("opus").add(o);
        return o;
    }

    // ---------------------------------------------------------------- publishing

    /** item/check: the user's certification; publishing may go on once real-name is in review or passed and person info is finished. */
    private synchronized Object itemCheck(JSONObject u, String base) {
        int real = u.getIntValue("realCertStatus");
        boolean info = u.getBooleanValue("finishPersonInfo");
        JSONObject user = new JSONObject(true);
        user.put("realCertStatus", real);
        user.put("finishPersonInfo", info);
        for (String k : new String[] {"zmImg", "identityImg", "personInfoImg"}) user.put(k, base + "img/seed-" + k);
        JSONObject out = new JSONObject(true);
        out.put("user", user);
        out.put("show", !((real == 1 || real == 2) && info));
        out.put("skip", false);
        out.put("tip", "完成认证后才能发布服务");
        return out;
    }

    /** category/getAll: each seed category as a scene holding itself as the one service category. */
    private Object categoryScenes() {
        JSONArray out = new JSONArray();
        for (Object o : categories) {
            JSONObject c = (JSONObject) o;
            JSONObject child = new JSONObject(true);
            child.put("catId", c.getString("catId"));
            child.put("catName", c.getString("catName"));
            JSONObject scene = (JSONObject) child.clone();
            scene.put("children", List.of(child));
            out.add(scene);
        }
        return out;
    }

    private static void checkSign(HttpExchange ex, String rawPath) {
        String ts = ex.getRequestHeaders().getFirst("X-SHZ-Timestamp");
        String sign = ex.getRequestHeaders().getFirst("X-SHZ-Sign");
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + rawPath;
        if (ts == null || sign == null || !sha256Hex(url + "&" + ts + "&2").equals(sign)) throw new Fail(403, "bad sign");
    }

    static String sha256Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** "data" from the query string (GET), else from the form (POST); {} when absent. */
    private static JSONObject params(HttpExchange ex, Map<String, byte[]> parts) {
        String json = null;
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&"))
            if (kv.startsWith("data=")) json = URLDecoder.decode(kv.substring(5), StandardCharsets.UTF_8);
        if (json == null && parts.containsKey("data")) json = new String(parts.get("data"), StandardCharsets.UTF_8);
        if (json == null || json.isBlank()) return new JSONObject();
        try { return JSON.parseObject(json); } catch (RuntimeException e) { throw new Fail(400, "bad data: not a JSON object"); }
    }

    /** Parts of a multipart/form-data body (or fields of a urlencoded one), by name. */
    private static Map<String, byte[]> parts(HttpExchange ex) throws IOException {
        Map<String, byte[]> out = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return out;
        byte[] body = ex.getRequestBody().readAllBytes();
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) out.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
            }
            return out;
        }
        int bi = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || bi < 0) return out;
        String boundary = "--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        int i = s.indexOf(boundary);
        while (i >= 0 && !s.startsWith("--", i + boundary.length())) {
            int start = s.indexOf("\r\n", i) + 2;
            int end = s.indexOf("\r\n" + boundary, start);
            int split = s.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || split < 0 || split > end) break;
            Matcher m = PART_NAME.matcher(s.substring(start, split));
            if (m.find()) out.put(m.group(1), s.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            i = end + 2;
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static String base(HttpExchange ex) { return "http://" + ex.getRequestHeaders().getFirst("Host") + "/"; }

    private static String abs(String base, String url) {
        return url == null || url.isEmpty() || url.contains("://") ? (url == null ? "" : url) : base + url;
    }

    private static String str(JSONObject p, String... keys) {
        for (String k : keys) {
            String v = p.getString(k);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return null;
    }

    // ---------------------------------------------------------------- sessions

    private synchronized Long userIdOrNull(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("X-SHZ-Token");
        return token == null || token.isEmpty() ? null : sessions.get(token);
    }

    /** The signed-in user, or 206 when the token is missing or unknown. */
    private synchronized JSONObject userOf(HttpExchange ex) {
        Long id = userIdOrNull(ex);
        if (id == null || !usersById.containsKey(id)) throw new Fail(206, "请先登录");
        return usersById.get(id);
    }

    // ---------------------------------------------------------------- account

    private static String normalizeMobile(String m) { return m == null ? null : m.replaceAll("[\\s-]", ""); }

    private static String mobileParam(JSONObject p) {
        String m = normalizeMobile(str(p, "mobile", "phone"));
        if (m == null) throw new Fail(-1, "请输入手机号");
        if (!MOBILE.matcher(m).matches()) throw new Fail(-1, "手机号格式不正确");
        return m;
    }

    /** sendSmsToken / sendVoiceToken: keeps a pending code per mobile (the voice call reads out the same one). */
    private synchronized Object issueCode(JSONObject p) {
        String mobile = mobileParam(p);
        Code c = codes.get(mobile);
        long now = System.currentTimeMillis();
        // Nothing goes to the phone here, by SMS or voice: the code is only kept for login and for
        // smsCodeFor, whereas a real sign-in service has to deliver it.
        if (c == null || now - c.issued > CODE_TTL_MS) codes.put(mobile, new Code(String.format("%04d", random.nextInt(10000)), now));
        return new JSONObject();
    }

    private synchronized Object login(JSONObject p) {
        String mobile = mobileParam(p);
        String code = str(p, "code", "smsCode", "verifyCode", "token", "smsToken");
        if (code == null) throw new Fail(-1, "请输入验证码");
        Code c = codes.get(mobile);
        if (c == null || System.currentTimeMillis() - c.issued > CODE_TTL_MS) {
            codes.remove(mobile);
            throw new Fail(-1, "验证码已失效，请重新获取");
        }
        if (!c.value.equals(code)) {
            if (++c.tries >= MAX_CODE_TRIES) codes.remove(mobile);
            throw new Fail(-1, "验证码错误");
        }
        codes.remove(mobile);
        JSONObject user = usersByMobile.get(mobile);
        boolean isNew = user == null;
        if (isNew) {
            user = new JSONObject(true);
            user.put("userId", nextUserId++);
            user.put("mobile", mobile);
            user.put("nick", "");
            user.put("gender", "");
            user.put("picUrl", "");
            usersById.put(user.getLong("userId"), user);
            usersByMobile.put(mobile, user);
        }
        byte[] t = new byte[16];
        random.nextBytes(t);
        String token = String.format("%032x", new java.math.BigInteger(1, t));
        sessions.put(token, user.getLong("userId"));
        JSONObject out = new JSONObject(true);
        out.put("isNew", String.valueOf(isNew));
        out.put("returnToken", token);
        out.put("userId", String.valueOf(user.getLong("userId")));
        return out;
    }

    private static JSONObject profile(JSONObject u, String base) {
        JSONObject out = new JSONObject(true);
        out.put("userId", String.valueOf(u.getLong("userId")));
        out.put("nick", u.getString("nick"));
        out.put("gender", u.getString("gender"));
        out.put("picUrl", abs(base, u.getString("picUrl")));
        return out;
    }

    private synchronized Object getUser(JSONObject p, String base) {
        String id = str(p, "userId");
        JSONObject u = null;
        try { if (id != null) u = usersById.get(Long.parseLong(id)); } catch (NumberFormatException ignored) { }
        if (u == null) throw new Fail(404, "用户不存在");
        return profile(u, base);
    }

    /** user/getUserFull: the profile, how complete it is (infoCount, percent of nick, gender, avatar, introduction, labels), the figures the user holds (money, coins, red papers, orders) and the service rows. */
    private synchronized Object userFull(JSONObject u, String base) {
        JSONObject out = profile(u, base);
        out.putAll(profileExtras);
        String[] info = {"nick", "gender", "picUrl", "instruction", "labels"};
        int filled = 0;
        for (String k : info) if (u.get(k) instanceof java.util.Collection ? !((java.util.Collection<?>) u.get(k)).isEmpty() : u.get(k) != null && !u.getString(k).isEmpty()) filled++;
        out.put("infoCount", String.valueOf(filled * 100 / info.length));
        out.put("disturb", u.getOrDefault("disturb", "0"));
        for (String k : new String[] {"zmScore", "fundSum", "pointSum", "hongbaoNum", "buyNum", "saleNum", "instruction", "labels"})
            if (u.containsKey(k)) out.put(k, u.get(k));
        return out;
    }

    /** user/update: nick, gender, picUrl, constellation, instruction, labels[] and the third-party bind fields; only the keys sent change. */
    private synchronized Object updateUser(JSONObject u, JSONObject p, String base) {
        if (p.containsKey("nick")) {
            String nick = p.getString("nick") == null ? "" : p.getString("nick").trim();
            if (nick.isEmpty()) throw new Fail(-1, "昵称不能为空");
            if (nick.length() > 20) throw new Fail(-1, "昵称不能超过20个字");
            u.put("nick", nick);
        }
        if (p.containsKey("constellation")) u.put("constellation", p.getIntValue("constellation"));
        for (String k : new String[] {"gender", "picUrl", "instruction", "weixinAccount", "weiboAccount", "qqAccount"})
            if (p.containsKey(k)) u.put(k, p.getString(k) == null ? "" : p.getString(k));
        if (p.containsKey("disturb")) u.put("disturb", "1".equals(p.getString("disturb")) ? "1" : "0");
        if (p.containsKey("labels")) u.put("labels", p.getJSONArray("labels") == null ? new JSONArray() : p.getJSONArray("labels"));
        return profile(u, base);
    }

    private synchronized Object upload(byte[] file, String base) {
        if (file == null || file.length == 0) throw new Fail(-1, "没有上传文件");
        if (file.length > MAX_UPLOAD) throw new Fail(-1, "文件过大");
        byte[] id = new byte[8];
        random.nextBytes(id);
        String key = String.format("%016x", new java.math.BigInteger(1, id));
        images.put(key, file);
        return base + "img/" + key;
    }

    /** GET img/<id>[anything]: an uploaded image, or a drawn placeholder for the seed's img/seed-*. */
    private void serveImage(HttpExchange ex, String rest) throws IOException {
        Matcher m = Pattern.compile("^[A-Za-z0-9_-]+").matcher(rest);
        String id = m.find() ? m.group() : "";
        byte[] bytes;
        synchronized (this) { bytes = images.get(id); }
        if (bytes == null && id.startsWith("seed-")) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            bytes = bo.toByteArray();
        }
        if (bytes == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        send(ex, 200, png ? "image/png" : "image/jpeg", bytes);
    }

    // ---------------------------------------------------------------- home, cities

    /** {lat, lng} from the params (latitude/longitude, lat/lng, poiLatitude/poiLongitude), else the X-SHZ-Coordinate header "lat,lng"; null if unknown or 0,0. */
    private static double[] coordinates(HttpExchange ex, JSONObject p) {
        String lat = str(p, "latitude", "lat", "poiLatitude"), lng = str(p, "longitude", "lng", "poiLongitude");
        if (lat == null || lng == null) {
            String h = ex.getRequestHeaders().getFirst("X-SHZ-Coordinate");
            String[] ll = h == null ? new String[0] : h.split(",");
            if (ll.length != 2) return null;
            lat = ll[0].trim();
            lng = ll[1].trim();
        }
        try {
            double[] c = {Double.parseDouble(lat), Double.parseDouble(lng)};
            return c[0] == 0 && c[1] == 0 ? null : c;
        } catch (NumberFormatException e) { return null; }
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JSONObject cityByCode(Integer code) {
        for (JSONObject c : cities) if (code != null && c.getInteger("code").equals(code)) return c;
        return null;
    }

    /** The seed city nearest to the point, if within 150 km. */
    private JSONObject nearestCity(double[] ll) {
        if (ll == null) return null;
        JSONObject best = null;
        double bestD = 150_000;
        for (JSONObject c : cities) {
            double d = meters(ll[0], ll[1], c.getDoubleValue("lat"), c.getDoubleValue("lng"));
            if (d < bestD) { bestD = d; best = c; }
        }
        return best;
    }

    private static Integer intParam(JSONObject p, String... keys) {
        String v = str(p, keys);
        try { return v == null ? null : (int) Double.parseDouble(v); } catch (NumberFormatException e) { throw new Fail(400, "bad number: " + v); }
    }

    private static JSONObject cityJson(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("name", c.getString("name"));
        o.put("code", c.getInteger("code"));
        return o;
    }

    /** 1.0/home: services of catId (-2 = near me, sorted by distance; absent = all), optional cityCode, paged by offset (or page) and pageSize. */
    private synchronized Object home(JSONObject p, double[] ll, Long me, String base) {
        Integer catId = intParam(p, "catId");
        Integer cityCode = intParam(p, "cityCode");
        if (cityCode != null && cityCode == 0) cityCode = null;
        Integer size = intParam(p, "pageSize", "size");
        int pageSize = size == null || size <= 0 ? 20 : Math.min(size, 100);
        Integer off = intParam(p, "offset");
        Integer page = intParam(p, "page");
        int offset = Math.max(0, off != null ? off : page != null ? page * pageSize : 0);
        boolean near = catId != null && catId == -2;
        if (near) {
            if (ll == null) throw new Fail(-1, "无法获取当前位置");
            if (cityCode == null) {
                JSONObject c = nearestCity(ll);
                if (c == null) return new JSONArray();
                cityCode = c.getInteger("code");
            }
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject s : services)
            if ((catId == null || near || s.getInteger("catId").equals(catId)) && (cityCode == null || s.getInteger("cityCode").equals(cityCode))) hits.add(s);
        Comparator<JSONObject> order = near
                ? Comparator.comparingDouble(s -> meters(ll[0], ll[1], s.getDoubleValue("lat"), s.getDoubleValue("lng")))
                : Comparator.comparingLong((JSONObject s) -> s.getLongValue("updateTime")).reversed();
        hits.sort(order);
        JSONArray out = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + pageSize; i++) out.add(itemJson(hits.get(i), ll, me, base));
        return withAds(out, catId, offset, base);
    }

    private JSONObject itemJson(JSONObject s, double[] ll, Long me, String base) {
        JSONObject owner = usersById.get(s.getLong("userId"));
        JSONObject city = cityByCode(s.getInteger("cityCode"));
        JSONObject o = new JSONObject(true);
        o.put("itemId", s.getString("itemId"));
        JSONArray imgs = new JSONArray();
        for (Object u : s.getJSONArray("images")) imgs.add(abs(base, (String) u));
        o.put("images", imgs);
        o.put("status", s.containsKey("status") ? s.getIntValue("status") : 1);
        o.put("userId", s.getLong("userId"));
        o.put("userName", owner == null ? "" : owner.getString("nick"));
        o.put("userAvatar", owner == null ? "" : abs(base, owner.getString("picUrl")));
        o.put("userGender", owner == null ? "" : owner.getString("gender"));
        o.put("tag", s.getString("tag"));
        o.put("content", s.getString("content"));
        o.put("price", s.getString("price"));
        o.put("updateTime", s.getLongValue("updateTime"));
        o.put("commentCount", 0);
        o.put("likeCount", 0);
        o.put("isLike", 0);
        o.put("editable", s.getLong("userId").equals(me) ? 1 : 0);
        o.put("pointSupport", s.getIntValue("pointSupport"));
        o.put("serviceType", s.getIntValue("serviceType"));
        o.put("catId", s.getInteger("catId"));
        o.put("cityCode", s.getInteger("cityCode"));
        if (city != null) o.put("cityName", city.getString("name"));
        if (ll != null) o.put("distance", (double) Math.round(meters(ll[0], ll[1], s.getDoubleValue("lat"), s.getDoubleValue("lng"))));
        return o;
    }

    // ---------------------------------------------------------------- search

    private static final Pattern Q_KEYWORD = Pattern.compile("default:'([^']*)'");
    private static final Pattern Q_CITY = Pattern.compile("city_code:'([^']*)'");
    private static final Pattern Q_NEAR = Pattern.compile("distance\\([^,]*,[^,]*,\"([^\"]*)\",\"([^\"]*)\"\\)");

    private String catName(JSONObject s) {
        for (Object c : categories) if (((JSONObject) c).getInteger("catId").equals(s.getInteger("catId"))) return ((JSONObject) c).getString("catName");
        return "";
    }

    private boolean matches(JSONObject s, String kw) {
        String k = kw.toLowerCase();
        return (s.getString("tag") + " " + s.getString("content") + " " + catName(s)).toLowerCase().contains(k);
    }

    /**
     * 1.0/search/search {query: "default:'kw'"[ AND city_code:'code'], sort: null (newest) | hot_score | update_time
     * | +distance(poi_longitude,poi_latitude,"lng","lat");update_time, filter: point_support=1, offset, pageSize}.
     */
    private synchronized Object search(JSONObject p, Long me, String base) {
        String query = str(p, "query"), sort = str(p, "sort"), filter = str(p, "filter");
        Matcher kw = Q_KEYWORD.matcher(query == null ? "" : query), city = Q_CITY.matcher(query == null ? "" : query);
        String keyword = kw.find() ? kw.group(1).trim() : "";
        String cityCode = city.find() ? city.group(1) : null;
        boolean points = "point_support=1".equals(filter);
        Matcher near = Q_NEAR.matcher(sort == null ? "" : sort);
        double[] ll = near.find() ? new double[] {Double.parseDouble(near.group(2)), Double.parseDouble(near.group(1))} : null;
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject s : services)
            if (matches(s, keyword) && inScene(s, p) && (cityCode == null || String.valueOf(s.getInteger("cityCode")).equals(cityCode)) && (!points || s.getIntValue("pointSupport") == 1)) hits.add(s);
        Comparator<JSONObject> order = ll != null
                ? Comparator.comparingDouble(s -> meters(ll[0], ll[1], s.getDoubleValue("lat"), s.getDoubleValue("lng")))
                : "hot_score".equals(sort) ? Comparator.comparingInt((JSONObject s) -> s.getIntValue("hotScore")).reversed()
                : Comparator.comparingLong((JSONObject s) -> s.getLongValue("updateTime")).reversed();
        hits.sort(order);
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 10 : Math.min(size, 100);
        JSONArray out = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + pageSize; i++) out.add(itemJson(hits.get(i), ll, me, base));
        return out;
    }

    /** 1.0/search/suggest {keyword}: tags and category names that hold the keyword, at most 10. */
    private synchronized Object suggest(JSONObject p) {
        String k = str(p, "keyword");
        JSONArray out = new JSONArray();
        if (k == null) return out;
        for (JSONObject s : services)
            for (String w : new String[] {s.getString("tag"), catName(s)})
                if (out.size() < 10 && w.toLowerCase().contains(k.toLowerCase()) && !out.contains(w)) out.add(w);
        return out;
    }

    /** 1.0/city/getCityPage: {city? (cityCode param, else nearest to the coordinates), hotCity[], cityMap{letter:[{name,code}]}}. */
    private Object cityPage(JSONObject p, double[] ll) {
        Integer code = intParam(p, "cityCode", "code");
        JSONObject located = code != null ? cityByCode(code) : nearestCity(ll);
        JSONArray hot = new JSONArray();
        JSONObject byLetter = new JSONObject(new TreeMap<>());
        for (JSONObject c : cities) {
            if (c.getBooleanValue("hot")) hot.add(cityJson(c));
            ((JSONArray) byLetter.computeIfAbsent(c.getString("letter"), k -> new JSONArray())).add(cityJson(c));
        }
        JSONObject out = new JSONObject(true);
        if (located != null) out.put("city", cityJson(located));
        out.put("hotCity", hot);
        out.put("cityMap", byLetter);
        return out;
    }

    /** 1.0/address/fromPoi {poiLongitude, poiLatitude}: the city the point lies in. */
    private Object fromPoi(JSONObject p) {
        String lat = str(p, "poiLatitude"), lng = str(p, "poiLongitude");
        if (lat == null || lng == null) throw new Fail(-1, "缺少坐标");
        JSONObject c;
        try { c = nearestCity(new double[] {Double.parseDouble(lat), Double.parseDouble(lng)}); }
        catch (NumberFormatException e) { throw new Fail(400, "bad coordinates"); }
        if (c == null) throw new Fail(-1, "当前位置不在服务城市内");
        JSONObject out = new JSONObject(true);
        out.put("cityCode", c.getInteger("code"));
        out.put("cityName", c.getString("name"));
        out.put("addressName", c.getString("name"));
        return out;
    }

    // ---------------------------------------------------------------- addresses

    /** address/gets: the user's addresses, newest first; selected 1 for the one last used or added. */
    private synchronized Object addresses(JSONObject u) {
        JSONArray out = new JSONArray();
        JSONArray all = u.getJSONArray("addresses");
        for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
            JSONObject a = all.getJSONObject(i);
            if (a.getBooleanValue("deleted")) continue;
            JSONObject o = new JSONObject(true);
            for (String k : new String[] {"addressId", "addressName", "contactorName", "contactorPhone", "cityCode", "cityName"}) o.put(k, a.get(k));
            o.put("selected", a.getIntValue("addressId") == u.getIntValue("recentAddressId") ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** address/add {addressName, contactorName, contactorPhone, cityCode, poiLongitude, poiLatitude}: the new address, now the selected one. */
    private synchronized Object addAddress(JSONObject u, JSONObject p) {
        String name = str(p, "contactorName"), phone = str(p, "contactorPhone"), address = str(p, "addressName");
        if (name == null || phone == null || address == null) throw new Fail(-1, "请填写联系人、手机号和地址");
        JSONObject city = cityByCode(intParam(p, "cityCode"));
        if (city == null) throw new Fail(-1, "请选择城市");
        boolean change = p.containsKey("addressId");  // a change of one of the user's addresses
        JSONObject a = change ? addressOf(u, p) : new JSONObject(true);
        if (!change) a.put("addressId", nextAddressId++);
        if (str(p, "poiLatitude") != null) a.fluentPut("poiLatitude", str(p, "poiLatitude")).put("poiLongitude", str(p, "poiLongitude"));
        a.put("addressName", address);
        a.put("contactorName", name);
        a.put("contactorPhone", phone);
        a.put("cityCode", city.getIntValue("code"));
        a.put("cityName", city.getString("name"));
        if (!u.containsKey("addresses")) u.put("addresses", new JSONArray());
        if (!change) u.getJSONArray("addresses").add(a);
        u.put("recentAddressId", a.getIntValue("addressId"));
        JSONObject out = (JSONObject) a.clone();
        out.put("selected", 1);
        return out;
    }

    /** The caller's (not deleted) address by addressId; 404 for anyone else's. */
    private synchronized JSONObject addressOf(JSONObject u, JSONObject p) {
        Integer id = intParam(p, "addressId");
        JSONArray all = u.getJSONArray("addresses");
        if (all != null) for (Object o : all)
            if (id != null && ((JSONObject) o).getIntValue("addressId") == id && !((JSONObject) o).getBooleanValue("deleted")) return (JSONObject) o;
        throw new Fail(404, "地址不存在");
    }

    /** Test-only: the user's addresses as the app sees them. */
    public synchronized JSONArray addressesOf(long userId) { return (JSONArray) addresses(usersById.get(userId)); }

    // ---------------------------------------------------------------- service detail, comments, likes, posts

    private JSONObject serviceById(String id) {
        for (JSONObject s : services) if (s.getString("itemId").equals(id)) return s;
        throw new Fail(404, "服务不存在");
    }

    private synchronized int countComments(String itemId, String types) {
        int n = 0;
        for (JSONObject c : comments) if (c.getString("itemId").equals(itemId) && ("," + types + ",").contains("," + c.getIntValue("type") + ",")) n++;
        return n;
    }

    /** 1.0/item/get {id}: the list item plus the seller block, counts and the caller's like. */
    private synchronized Object itemDetail(JSONObject p, double[] ll, Long me, String base) {
        JSONObject s = str(p, "snapshotId") != null ? snapshot(p) : serviceById(str(p, "id") == null ? "" : str(p, "id"));
        JSONObject o = itemJson(s, ll, me, base);
        JSONObject owner = usersById.get(s.getLong("userId"));
        JSONObject user = new JSONObject(true);
        user.put("userId", String.valueOf(s.getLong("userId")));
        user.put("userName", owner.getString("nick"));
        user.put("userAvatar", abs(base, owner.getString("picUrl")));
        user.put("userGender", owner.getString("gender"));
        o.put("user", user);
        o.put("userId", String.valueOf(s.getLong("userId")));
        o.put("isLike", me != null && likes.contains(me + ":" + s.getString("itemId")) ? 1 : 0);
        o.put("redpackSupport", !issuesOf(s.getLong("userId")).isEmpty());
        o.put("evaluationCount", countComments(s.getString("itemId"), "1"));
        o.put("messageCount", countComments(s.getString("itemId"), "2,4"));
        int posts = 0;
        for (JSONObject f : feeds) if (f.getString("itemId").equals(s.getString("itemId"))) posts++;
        o.put("timeLineCount", posts);
        if (!o.containsKey("distance")) o.put("distance", -1);
        JSONObject g = gezis.get(s.getString("gezi"));
        if (g != null) o.put("nearestGezi", new JSONObject().fluentPut("geziId", g.getString("geziId")).fluentPut("geziName", g.getString("geziName")));
        detailCounts(o, s, base);
        return o;
    }

    private JSONObject gezi(JSONObject p) {
        JSONObject g = gezis.get(str(p, "geziId"));
        if (g == null) throw new Fail(404, "格子不存在");
        return g;
    }

    /** 1.0/gezi/star/gets {geziId, pageSize, offset, occupationId?}: title, updateTime, professions, a page of stars. */
    private synchronized Object geziStars(JSONObject p, Long me, String base) {
        JSONObject g = gezi(p);
        String occ = str(p, "occupationId");
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : g.getJSONArray("stars")) {
            JSONObject st = (JSONObject) o;
            if (occ != null && !occ.equals(st.getString("occupationId"))) continue;
            JSONObject u = usersById.get(st.getLong("userId"));
            JSONObject star = (JSONObject) st.clone();
            star.put("userId", String.valueOf(st.getLong("userId")));
            star.put("userNick", u.getString("nick"));
            star.put("userGender", u.getString("gender"));
            star.put("avatarUrl", abs(base, u.getString("picUrl")));
            star.put("focused", follows.contains(me + ":" + st.getLong("userId")));
            hits.add(star);
        }
        int off = intParam(p, "offset") == null ? 0 : intParam(p, "offset"), size = intParam(p, "pageSize") == null ? 10 : intParam(p, "pageSize");
        JSONObject o = new JSONObject(true);
        o.put("title", g.getString("title"));
        o.put("updateTime", g.getString("updateTime"));
        o.put("professions", g.getJSONArray("professions"));
        o.put("stars", new JSONArray(new ArrayList<>(hits.subList(Math.min(off, hits.size()), Math.min(off + size, hits.size())))));
        return o;
    }

    /** 1.0/gezi/shop/gets {geziId, cityCode?, longitude?, latitude?}: the square's shops. */
    private synchronized Object geziShops(JSONObject p, String base) {
        JSONArray shops = new JSONArray();
        for (Object o : gezi(p).getJSONArray("shops")) {
            JSONObject sh = (JSONObject) ((JSONObject) o).clone();
            sh.put("pic", abs(base, sh.getString("pic")));
            shops.add(sh);
        }
        return shops;
    }

    /** 1.0/gezi/yp/gets {geziId, catId?, pageSize, offset}: the square's categories and a page of its services (no catId: the first category). */
    private synchronized Object geziServices(JSONObject p, Long me, String base) {
        String geziId = gezi(p).getString("geziId");
        JSONArray cats = new JSONArray();
        java.util.Set<Integer> seen = new java.util.LinkedHashSet<>();
        for (JSONObject s : services) if (geziId.equals(s.getString("gezi")) && seen.add(s.getInteger("catId")))
            cats.add(new JSONObject(true).fluentPut("catId", s.getInteger("catId")).fluentPut("catName", catName(s)));
        Integer cat = intParam(p, "catId") != null ? intParam(p, "catId") : seen.isEmpty() ? null : seen.iterator().next();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject s : services) if (geziId.equals(s.getString("gezi")) && s.getInteger("catId").equals(cat)) hits.add(itemJson(s, null, me, base));
        int off = intParam(p, "offset") == null ? 0 : intParam(p, "offset"), size = intParam(p, "pageSize") == null ? 20 : intParam(p, "pageSize");
        return new JSONObject(true).fluentPut("cats", cats).fluentPut("isGezhu", me != null && me.equals(gezi(p).getLong("gezhuId")))
            .fluentPut("list", new JSONArray(new ArrayList<>(hits.subList(Math.min(off, hits.size()), Math.min(off + size, hits.size())))));
    }

    private JSONObject commentJson(JSONObject c, Long me, String base) {
        JSONObject u = usersById.get(c.getLong("userId"));
        JSONObject o = (JSONObject) c.clone();
        o.put("nick", u == null ? "" : u.getString("nick"));
        o.put("avatar", u == null ? "" : abs(base, u.getString("picUrl")));
        o.put("canDelete", c.getLong("userId").equals(me) ? 1 : 0);
        if (c.containsKey("images")) {
            JSONArray imgs = new JSONArray();
            for (Object i : c.getJSONArray("images")) imgs.add(abs(base, (String) i));
            o.put("images", imgs);
        }
        return o;
    }

    /** 1.0/comment/getComments {itemId, or userId for the comments on all the user's services; typeList "1" or "2,4", offset, pageSize}: newest first. */
    private synchronized Object commentPage(JSONObject p, Long me, String base) {
        String itemId = str(p, "itemId"), owner = itemId == null ? str(p, "userId") : null;
        String types = "," + (str(p, "typeList") == null ? "1" : str(p, "typeList")) + ",";
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject c : comments) if ((owner == null ? c.getString("itemId").equals(itemId) : owner.equals(serviceOwner(c))) && types.contains("," + c.getIntValue("type") + ",") && inRatingTab(c, str(p, "tabId"))) hits.add(c);
        hits.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime")).reversed());
        JSONArray out = new JSONArray();
        int from = off == null ? 0 : off, n = size == null ? 10 : size;
        for (int i = from; i < hits.size() && i < from + n; i++) out.add(commentJson(hits.get(i), me, base));
        return out;
    }

    /** 1.0/comment/addComment: a message-board post (type 4), a reply (type 2, commentId = the post answered) or an order's rating (type 1, level, images). */
    private synchronized Object addComment(JSONObject u, JSONObject p, String base) {
        String text = str(p, "comment");
        if (text == null) throw new Fail(-1, "请输入内容");
        serviceById(str(p, "itemId") == null ? "" : str(p, "itemId"));
        JSONObject c = new JSONObject(true);
        c.put("commentId", nextCommentId++);
        c.put("itemId", p.getLong("itemId"));
        c.put("userId", u.getLong("userId"));
        c.put("type", p.getIntValue("type"));
        c.put("comment", text);
        c.put("createTime", System.currentTimeMillis());
        if (p.containsKey("level")) c.put("level", p.getIntValue("level"));
        if (p.containsKey("images")) c.put("images", p.getJSONArray("images"));
        if (str(p, "orderNumber") != null) {  // a rating of the buyer's completed order, once
            JSONObject q = new JSONObject();
            q.put("orderNo", str(p, "orderNumber"));
            JSONObject o = orderOf(u, q);
            if (!o.getLong("buyerId").equals(u.getLong("userId")) || o.getIntValue("status") != 3 || o.containsKey("comment")) throw new Fail(-1, "该订单不能评价");
            o.put("comment", c.get("commentId"));
        }
        Long quoted = p.getLong("commentId");
        for (JSONObject q : comments) if (quoted != null && q.getLong("commentId").equals(quoted)) c.put("quote", commentJson(q, null, base));
        comments.add(c);
        return commentJson(c, u.getLong("userId"), base);
    }

    private synchronized Object deleteComment(JSONObject u, JSONObject p) {
        Long id = p.getLong("commentId");
        for (JSONObject c : comments)
            if (c.getLong("commentId").equals(id)) {
                if (!c.getLong("userId").equals(u.getLong("userId"))) throw new Fail(-1, "只能删除自己的留言");
                comments.remove(c);
                return new JSONObject();
            }
        throw new Fail(404, "留言不存在");
    }

    private synchronized Object like(JSONObject u, JSONObject p, boolean on) {
        String key = u.getLong("userId") + ":" + serviceById(str(p, "itemId") == null ? "" : str(p, "itemId")).getString("itemId");
        if (on) likes.add(key); else likes.remove(key);
        return new JSONObject();
    }

    /** attention/getAttentionList and user/getItemList {offset, pageSize}: the services the user likes, or the user's own ones still online; newest first. */
    private synchronized Object serviceList(JSONObject u, JSONObject p, String base, boolean liked) {
        long me = u.getLongValue("userId");
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 20 : Math.min(size, 100);
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject s : services)
            if (liked ? likes.contains(me + ":" + s.getString("itemId")) : s.getLongValue("userId") == me && !Integer.valueOf(0).equals(s.getInteger("status"))) hits.add(s);
        hits.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("updateTime")).reversed());
        JSONArray out = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + pageSize; i++) {
            JSONObject o = itemJson(hits.get(i), null, me, base);
            if (likes.contains(me + ":" + o.getString("itemId"))) o.put("isLike", 1);
            out.add(o);
        }
        return out;
    }

    /** item/offline {id}: the owner takes the service down (status 0); it leaves their published list. */
    private synchronized Object offline(JSONObject u, JSONObject p) {
        JSONObject s = serviceById(str(p, "id") == null ? "" : str(p, "id"));
        if (s.getLongValue("userId") != u.getLongValue("userId")) throw new Fail(-1, "只能下架自己的服务");
        s.put("status", 0);
        return new JSONObject();
    }

    /** Test-only: a service's status (1 online, 0 taken down). */
    public synchronized int status(String itemId) { JSONObject s = serviceById(itemId); return s.containsKey("status") ? s.getIntValue("status") : 1; }

    /** Test-only: whether the user likes the service. */
    public synchronized boolean likes(long userId, String itemId) { return likes.contains(userId + ":" + itemId); }

    /** 1.0/feed/getFeedList {itemId, offset, pageSize}: posts about a service with their author. */
    private synchronized Object feedPage(JSONObject p, Long me, String base) {
        String itemId = str(p, "itemId");
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        JSONArray out = new JSONArray();
        int from = off == null ? 0 : off, n = size == null ? 10 : size, i = 0;
        for (JSONObject f : feeds) {
            if (!f.getString("itemId").equals(itemId) || i++ < from || out.size() >= n) continue;
            out.add(feedJson(f, me, base));
        }
        return out;
    }

    // ---------------------------------------------------------------- orders and payment

    private static final String[] SERVICE_WAYS = {"", "上门服务", "到店服务", "线上服务", "邮寄"};

    /** Yuan as written in the seed ("399", "12.5") to cents. */
    private static long cents(String yuan) { return new java.math.BigDecimal(yuan).movePointRight(2).longValueExact(); }

    private static String yuan(long cents) { return java.math.BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString(); }

    /** 1.0/buyerOrder/orderForm {itemId}: the service, its seller, the price, the buyer's address (on-site or by post) and the next three days' hours. */
    private synchronized Object orderForm(JSONObject u, JSONObject p, String base) {
        JSONObject s = serviceById(str(p, "itemId") == null ? "" : str(p, "itemId"));
        JSONObject seller = usersById.get(s.getLong("userId"));
        int way = s.getIntValue("serviceType");
        JSONObject out = new JSONObject(true);
        out.put("serviceType", way);
        out.put("serviceTypeText", SERVICE_WAYS[way]);
        out.put("amount", s.getString("price"));
        JSONObject sel = new JSONObject(true);
        sel.put("picUrl", abs(base, seller.getString("picUrl")));
        sel.put("userId", String.valueOf(seller.getLong("userId")));
        sel.put("gender", seller.getString("gender"));
        sel.put("nick", seller.getString("nick"));
        out.put("seller", sel);
        JSONObject item = new JSONObject(true);
        item.put("itemImage", abs(base, s.getJSONArray("images").getString(0)));
        item.put("title", s.getString("tag"));
        item.put("price", s.getString("price"));
        if (s.containsKey("pointSupport")) item.put("supportPoint", s.getString("pointSupport"));
        out.put("item", item);
        JSONArray mine = (JSONArray) addresses(u);
        if ((way == 1 || way == 4) && !mine.isEmpty()) { // on-site or by post: the selected address, else the newest
            JSONObject buyer = mine.getJSONObject(0);
            for (Object o : mine) if (((JSONObject) o).getIntValue("selected") == 1) buyer = (JSONObject) o;
            out.put("buyer", buyer);
        }
        if (way != 4) {
            JSONArray days = new JSONArray();
            java.time.LocalDateTime now = java.time.LocalDateTime.now();
            for (int d = 0; d < 3; d++) {
                JSONArray hours = new JSONArray();
                for (int h = 9; h <= 18; h += 3) {
                    JSONObject slot = new JSONObject(true);
                    slot.put("enabled", d > 0 || h > now.getHour() ? 1 : 0);
                    slot.put("hour", String.format("%02d:00", h));
                    hours.add(slot);
                }
                JSONObject day = new JSONObject(true);
                day.put("dateString", now.toLocalDate().plusDays(d).toString());
                day.put("subList", hours);
                days.add(day);
            }
            out.put("time", days);
        }
        return out;
    }

    /** 1.1/buyerOrder/order {itemId, addressId?, bookTime?, buyerRemark?}: a new order waiting for payment. */
    private synchronized Object placeOrder(JSONObject u, JSONObject p) {
        JSONObject s = serviceById(str(p, "itemId") == null ? "" : str(p, "itemId"));
        if (s.getLong("userId").equals(u.getLong("userId"))) throw new Fail(-1, "不能购买自己的服务");
        JSONObject o = new JSONObject(true);
        o.put("orderNo", String.valueOf(nextOrderNo++));
        o.put("itemId", s.getLong("itemId"));
        o.put("title", s.getString("tag"));
        o.put("price", cents(s.getString("price")));
        o.put("amount", cents(s.getString("price")));
        o.put("buyerId", u.getLong("userId"));
        o.put("userId", s.getLong("userId"));
        o.put("serviceType", s.getIntValue("serviceType"));
        o.put("serviceTypeText", SERVICE_WAYS[s.getIntValue("serviceType")]);
        if (str(p, "bookTime") != null) o.put("bookTime", str(p, "bookTime"));
        o.put("buyerRemark", p.getString("buyerRemark") == null ? "" : p.getString("buyerRemark"));
        if (p.containsKey("addressId")) {
            JSONObject a = addressOf(u, p);
            for (String k : new String[] {"addressId", "addressName", "contactorName", "contactorPhone"}) o.put(k, a.get(k));
        }
        o.put("status", 1);
        o.put("snapshotItemId", Long.valueOf(takeSnapshot(s.getString("itemId"))));
        orders.add(o);
        JSONObject out = new JSONObject(true);
        out.put("orderNo", o.getString("orderNo"));
        out.put("title", o.getString("title"));
        return out;
    }

    /** The caller's order by orderNo or tradeNo; 404 for anyone else's. */
    private synchronized JSONObject orderOf(JSONObject u, JSONObject p) {
        String no = str(p, "orderNo"), trade = str(p, "tradeNo");
        for (JSONObject o : orders)
            if ((o.getString("orderNo").equals(no) || trade != null && trade.equals(o.getString("tradeNo")))
                    && (o.getLong("buyerId").equals(u.getLong("userId")) || o.getLong("userId").equals(u.getLong("userId")))) return o;
        throw new Fail(404, "订单不存在");
    }

    /** 1.2/buyerOrder/payForm {orderNo, payway?, subPayway?, redpackIssueId?}: what is due after the red paper and the deduction, and the ways to pay it. */
    private synchronized Object payForm(JSONObject u, JSONObject o, JSONObject p) {
        choose(u, o, p);
        JSONObject out = new JSONObject(true);
        out.put("orderNo", o.getString("orderNo"));
        out.put("title", o.getString("title"));
        out.put("amount", yuan(due(u, o)[2]));
        payFormExtras(u, o, out);
        JSONArray ways = new JSONArray();
        String[] names = {"", "支付宝", "微信支付"};
        for (int w = 1; w <= 2; w++) {
            JSONObject way = new JSONObject(true);
            way.put("payway", w);
            way.put("name", names[w]);
            ways.add(way);
        }
        out.put("payways", ways);
        return out;
    }

    /** 1.2/buyerOrder/pay {orderNo, payway, subPayway?, redpackIssueId?}: a trade for the pay SDK; needPay "0" when nothing is due (the red paper and the deduction cover it). */
    private synchronized Object pay(JSONObject u, JSONObject o, JSONObject p) {
        int way = p.getIntValue("payway");
        if (way != 1 && way != 2) throw new Fail(-1, "请选择支付方式");
        choose(u, o, p);
        long[] parts = due(u, o);
        o.put("deducted", parts[0] + parts[1]);
        if (o.getIntValue("status") == 1 && parts[2] == 0) { // covered: a trade of nothing due, paid at once
            o.put("tradeNo", "T" + o.getString("orderNo") + "-" + nextOrderNo++);
            settle(u, o);
        }
        boolean due = o.getIntValue("status") == 1 && parts[2] > 0;
        if (due) o.put("tradeNo", "T" + o.getString("orderNo") + "-" + nextOrderNo++);
        o.put("payway", way);
        JSONObject out = new JSONObject(true);
        out.put("tradeNo", o.getString("tradeNo") == null ? "" : o.getString("tradeNo"));
        out.put("payway", way);
        out.put("needPay", due ? "1" : "0");
        // Only out_trade_no and total_fee, unsigned; an Alipay order string made by a server also
        // carries partner, subject and notify_url fields and a sign.
        if (due && way == 1) out.put("signPayStr", "out_trade_no=\"" + o.getString("tradeNo") + "\"&total_fee=\"" + yuan(parts[2]) + "\"");
        if (due && way == 2) {
            // Only prepayid, noncestr and timestamp; WeChat Pay's app-payment parameters also hold
            // appid, partnerid, package and sign.
            JSONObject wx = new JSONObject(true);
            wx.put("prepayid", o.getString("tradeNo"));
            wx.put("noncestr", Long.toHexString(random.nextLong()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.put("wxPay", wx);
        }
        return out;
    }

    private static final String[] ORDER_STATES = {"全部", "待付款", "已付款", "已完成", "已取消"};

    /** The order as the viewer sees it, money in cents: role 1 buyer, 2 seller; userId/userNick/avatar the other side; operate the actions allowed (OrderParser bits: 2 pay, 4 cancel, 128 complete, 256 review). */
    private synchronized JSONObject orderJson(JSONObject o, JSONObject u, String base) {
        JSONObject out = (JSONObject) o.clone();
        out.remove("buyerId");
        boolean buyer = o.getLong("buyerId").equals(u.getLong("userId"));
        int status = o.getIntValue("status");
        JSONObject other = usersById.get(buyer ? o.getLong("userId") : o.getLong("buyerId"));
        out.put("roleType", buyer ? 1 : 2);
        out.put("userId", other.getLong("userId"));
        out.put("userNick", other.getString("nick"));
        out.put("avatar", abs(base, other.getString("picUrl")));
        out.put("itemImage", abs(base, serviceById(String.valueOf(o.getLong("itemId"))).getJSONArray("images").getString(0)));
        for (String k : new String[] {"adds", "deducted", "payments", "redpackIssueId", "subPayway"}) out.remove(k);
        out.put("statusText", stateText(status));
        out.put("operate", operate(o, buyer));
        return out;
    }

    /** 1.0/userOrder/gets {roleType, page, size, type}: the user's orders as buyer (1) or seller (2), newest first, in one state (0 all), with each state's count. */
    private synchronized Object orderList(JSONObject u, JSONObject p, String base) {
        boolean buyer = !Integer.valueOf(2).equals(intParam(p, "roleType"));
        int type = intParam(p, "type") == null ? 0 : intParam(p, "type");
        int page = Math.max(1, intParam(p, "page") == null ? 1 : intParam(p, "page"));
        int size = Math.max(1, intParam(p, "size") == null ? 10 : intParam(p, "size"));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : orders) if (o.getLong(buyer ? "buyerId" : "userId").equals(u.getLong("userId"))) mine.add(0, o);
        int[] counts = new int[ORDER_STATES.length + MORE_STATES.length];
        JSONArray list = new JSONArray();
        for (JSONObject o : mine) {
            counts[0]++;
            counts[o.getIntValue("status")]++;
            if (type == 0 || o.getIntValue("status") == type) list.add(o);
        }
        JSONArray page1 = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) page1.add(orderJson(list.getJSONObject(i), u, base));
        JSONArray tabs = new JSONArray();
        for (int t = 0; t < ORDER_STATES.length; t++) {
            JSONObject tab = new JSONObject(true);
            tab.put("type", t);
            tab.put("text", ORDER_STATES[t]);
            if (t > 0) tab.put("count", counts[t]);
            tabs.add(tab);
        }
        JSONObject out = new JSONObject(true);
        out.put("orderCounts", tabs);
        out.put("orders", page1);
        return out;
    }

    /** buyerOrder/cancel and confirm {orderNo}: the buyer moves the order from one state to the next; the order as it now stands. */
    private synchronized Object orderAction(JSONObject u, JSONObject p, String base, int from, int to, String refused) {
        JSONObject o = orderOf(u, p);
        if (!o.getLong("buyerId").equals(u.getLong("userId"))) throw new Fail(403, "只有买家可以操作");
        if (o.getIntValue("status") != from && !(from == 2 && o.getIntValue("status") == 5)) throw new Fail(-1, refused);
        o.put("status", to);
        if (str(p, "reason") != null) o.put("reason", str(p, "reason"));
        return orderJson(o, u, base);
    }

    /** Test-only: the pay provider's notice that the trade was paid (Alipay or WeChat tell the server, not the app). */
    public synchronized void payNotify(String tradeNo) {
        for (JSONObject o : orders) {
            if (tradeNo.equals(o.getString("tradeNo")) && o.getIntValue("status") == 1) {
                recordPayment(o, tradeNo);
                settle(usersById.get(o.getLong("buyerId")), o);
            } else if (o.containsKey("adds") && o.getJSONObject("adds").containsKey(tradeNo)) {
                recordPayment(o, tradeNo);
            }
        }
    }

    /** Test-only: the orders a user bought. */
    public synchronized List<JSONObject> ordersOf(long buyerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) if (o.getLong("buyerId") == buyerId) out.add(o);
        return out;
    }

    // ---------------------------------------------------------------- service detail and search

    /** 1.0/user/getOtherItemList {userId, offset, pageSize}: a page of the user's services as their own list has it, with the caller's like, sales, likes, messages, red papers and grade (the mean of the ratings' stars). */
    private synchronized Object userServices(JSONObject p, Long me, String base) {
        JSONObject u = null;
        try { u = usersById.get(Long.parseLong(String.valueOf(str(p, "userId")))); } catch (NumberFormatException ignored) { }
        if (u == null) throw new Fail(404, "用户不存在");
        JSONArray out = (JSONArray) serviceList(u, p, base, false);
        for (Object o : out) {
            JSONObject row = (JSONObject) o, s = serviceById(row.getString("itemId"));
            String itemId = s.getString("itemId");
            row.put("isLike", me != null && likes.contains(me + ":" + itemId) ? 1 : 0);
            row.put("editable", s.getLong("userId").equals(me) ? 1 : 0);
            row.put("redpackSupport", !issuesOf(s.getLong("userId")).isEmpty());
            row.put("messageCount", countComments(itemId, "2,4"));
            int stars = 0, ratings = countComments(itemId, "1");
            for (JSONObject c : comments) if (c.getString("itemId").equals(itemId) && c.getIntValue("type") == 1) stars += c.getIntValue("level");
            row.put("grade", ratings == 0 ? 0 : (double) stars / ratings);
            detailCounts(row, s, base);
        }
        return out;
    }

    /** Frozen copies of services as they were ordered, by snapshot id. */
    private final Map<String, JSONObject> snapshots = new HashMap<>();

    /** Freezes the service as it is now (as an order does) and gives the snapshot's id. */
    public synchronized String takeSnapshot(String itemId) {
        String id = String.valueOf(9000 + snapshots.size() + 1);
        snapshots.put(id, JSON.parseObject(serviceById(itemId).toJSONString()));
        return id;
    }

    /** Test-only: the seller edits a field of a service. */
    public synchronized void updateService(String itemId, String key, Object value) {
        serviceById(itemId).put(key, value);
    }

    /** Test-only: a buyer's paid order of a service, paid at the given time (ms). */
    public synchronized void paidOrder(String itemId, long buyerId, long payTime) {
        JSONObject s = serviceById(itemId);
        orders.add(new JSONObject(true).fluentPut("orderNo", String.valueOf(nextOrderNo++)).fluentPut("itemId", s.getLong("itemId"))
            .fluentPut("buyerId", buyerId).fluentPut("userId", s.getLong("userId")).fluentPut("amount", cents(s.getString("price")))
            .fluentPut("status", 2).fluentPut("payTime", payTime));
    }

    /** Test-only: a user likes a service. */
    public synchronized void like(long userId, String itemId) { likes.add(userId + ":" + itemId); }

    /** search/search's sceneId: a scene is a top category, so only that category's services. */
    private boolean inScene(JSONObject s, JSONObject p) {
        Integer scene = intParam(p, "sceneId");
        return scene == null || scene.equals(s.getInteger("catId"));
    }

    /** The paid orders of a service: its trades. */
    private List<JSONObject> tradesOf(String itemId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) if (o.getString("itemId").equals(itemId) && (o.getIntValue("status") == 2 || o.getIntValue("status") == 3)) out.add(o);
        return out;
    }

    /** item/get's sales, likes (count and likers, newest first) and works. */
    private void detailCounts(JSONObject o, JSONObject s, String base) {
        String itemId = s.getString("itemId");
        JSONArray likers = new JSONArray();
        for (String key : likes) if (key.endsWith(":" + itemId)) {
            JSONObject u = usersById.get(Long.valueOf(key.substring(0, key.indexOf(':'))));
            likers.add(0, new JSONObject(true).fluentPut("userId", u.getString("userId")).fluentPut("userName", u.getString("nick"))
                .fluentPut("userAvatar", abs(base, u.getString("picUrl"))).fluentPut("gender", u.getString("gender")));
        }
        o.put("likeCount", likers.size());
        o.put("likeUsers", likers);
        o.put("sellCount", tradesOf(itemId).size());
        o.put("opusCount", 0);
    }

    /** 1.0/item/trades {itemId, offset, pageSize}: buyer avatar and nick, price and time (s) of each trade. */
    private synchronized Object trades(JSONObject p, String base) {
        List<JSONObject> hits = tradesOf(str(p, "itemId") == null ? "" : str(p, "itemId"));
        int off = intParam(p, "offset") == null ? 0 : intParam(p, "offset"), size = intParam(p, "pageSize") == null ? 20 : intParam(p, "pageSize");
        JSONArray out = new JSONArray();
        for (int i = off; i < hits.size() && i < off + size; i++) {
            JSONObject o = hits.get(i), u = usersById.get(o.getLong("buyerId"));
            out.add(new JSONObject(true).fluentPut("avatar", abs(base, u.getString("picUrl"))).fluentPut("nick", u.getString("nick"))
                .fluentPut("price", String.format("%.2f", o.getLongValue("amount") / 100.0)).fluentPut("tradeTime", (o.containsKey("payTime") ? o.getLongValue("payTime") : System.currentTimeMillis()) / 1000));
        }
        return out;
    }

    private JSONObject snapshot(JSONObject p) {
        JSONObject s = snapshots.get(str(p, "snapshotId"));
        if (s == null || !s.getString("itemId").equals(str(p, "id"))) throw new Fail(404, "快照不存在");
        return s;
    }

    /** Ads of a category's list, by catId: {image, url}. */
    private final Map<Integer, JSONArray> ads = new HashMap<>();

    /** Test-only: the ads shown above a category's services. */
    public synchronized void setAds(int catId, JSONArray list) { ads.put(catId, list); }

    /** 1.0/home's first page of a category with ads: {adList, itemList}; otherwise the bare list. */
    private Object withAds(JSONArray items, Integer catId, int offset, String base) {
        JSONArray list = catId == null || offset > 0 ? null : ads.get(catId);
        if (list == null) return items;
        JSONArray out = new JSONArray();
        for (Object o : list) out.add(((JSONObject) ((JSONObject) o).clone()).fluentPut("image", abs(base, ((JSONObject) o).getString("image"))));
        return new JSONObject(true).fluentPut("adList", out).fluentPut("itemList", items);
    }

    /** The rating tabs: all, good (4-5 stars), middling (3), bad (1-2). */
    private static final String[][] RATING_TABS = {{"all", "全部"}, {"good", "好评"}, {"mid", "中评"}, {"bad", "差评"}};

    private static boolean inRatingTab(JSONObject c, String tabId) {
        int level = c.getIntValue("level");
        return tabId == null || "all".equals(tabId) || "good".equals(tabId) && level >= 4
            || "mid".equals(tabId) && level == 3 || "bad".equals(tabId) && level > 0 && level <= 2;
    }

    /** comment/fetchComments' tabs {tabId, title, count} of a service's ratings; none while it has no rating. */
    private synchronized JSONArray ratingTabs(JSONObject p) {
        JSONArray tabs = new JSONArray();
        String itemId = str(p, "itemId");
        if (itemId == null || countComments(itemId, "1") == 0) return tabs;
        for (String[] t : RATING_TABS) {
            int n = 0;
            for (JSONObject c : comments) if (c.getString("itemId").equals(itemId) && c.getIntValue("type") == 1 && inRatingTab(c, t[0])) n++;
            tabs.add(new JSONObject(true).fluentPut("tabId", t[0]).fluentPut("title", t[1]).fluentPut("count", n));
        }
        return tabs;
    }

    private final List<JSONObject> rewards = new ArrayList<>();

    /** The paid tips of a post: its bonusCount. */
    private int tipsOf(String feedId) {
        int tips = 0;
        for (JSONObject r : rewards) if (r.getIntValue("type") == 1 && r.getString("targetId").equals(feedId) && r.getIntValue("status") == 2) tips++;
        return tips;
    }

    /** 1.0/feed/delete {feedId}: the author's own post only. */
    private synchronized Object feedDelete(JSONObject u, JSONObject p) {
        JSONObject f = feedOf(p);
        if (!f.getLong("userId").equals(u.getLong("userId"))) throw new Fail(-1, "只能删除自己的动态");
        feeds.remove(f);
        return new JSONObject();
    }

    /** 1.0/reward/pay {targetId, type, receiverId, amount (cents), payway 1}: a tip waiting for its payment, and its trade for Alipay. */
    private synchronized Object rewardPay(JSONObject u, JSONObject p) {
        long amount = p.getLongValue("amount");
        String receiver = str(p, "receiverId"), target = str(p, "targetId");
        if (amount <= 0) throw new Fail(-1, "请输入打赏金额");
        if (amount > 20000) throw new Fail(-1, "打赏金额不能超过200元");
        if (target == null || receiver == null || !usersById.containsKey(Long.valueOf(receiver))) throw new Fail(404, "打赏对象不存在");
        if (receiver.equals(u.getString("userId"))) throw new Fail(-1, "不能打赏自己");
        if (p.getIntValue("payway") != 1) throw new Fail(-1, "请选择支付方式");
        String no = String.valueOf(nextOrderNo++);
        JSONObject r = new JSONObject(true).fluentPut("rewardNo", no).fluentPut("tradeNo", "R" + no).fluentPut("targetId", target)
            .fluentPut("type", p.getIntValue("type")).fluentPut("receiverId", Long.valueOf(receiver)).fluentPut("payerId", u.getLong("userId"))
            .fluentPut("amount", amount).fluentPut("status", 1);
        rewards.add(r);
        // As in pay, an unsigned Alipay string of only the trade number and amount.
        return new JSONObject(true).fluentPut("rewardNo", no)
            .fluentPut("signPayStr", "out_trade_no=\"R" + no + "\"&total_fee=\"" + yuan(amount) + "\"");
    }

    /** 1.0/reward/get {rewardNo}: the payer's tip, status 1 not paid or 2 paid. */
    private synchronized Object rewardGet(JSONObject u, JSONObject p) {
        for (JSONObject r : rewards)
            if (r.getString("rewardNo").equals(str(p, "rewardNo")) && r.getLong("payerId").equals(u.getLong("userId")))
                return new JSONObject(true).fluentPut("rewardNo", r.getString("rewardNo")).fluentPut("status", r.getIntValue("status"))
                    .fluentPut("statusText", r.getIntValue("status") == 2 ? "打赏成功" : "打赏未支付");
        throw new Fail(404, "打赏不存在");
    }

    /** Test-only: Alipay's notice that a tip's trade was paid. */
    public synchronized void rewardNotify(String tradeNo) {
        for (JSONObject r : rewards) if (r.getString("tradeNo").equals(tradeNo)) r.put("status", 2);
    }

    /** Test-only: the tips a user made. */
    public synchronized List<JSONObject> rewardsOf(long payerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rewards) if (r.getLong("payerId") == payerId) out.add(r);
        return out;
    }

    // ---------------------------------------------------------------- order actions, money, red papers, addresses on the map

    /** Order states beyond ORDER_STATES' tabs: 5 shipped, 6 refund asked. */
    private static final String[] MORE_STATES = {"已发货", "退款中"};

    private static String stateText(int status) { return status < ORDER_STATES.length ? ORDER_STATES[status] : MORE_STATES[status - ORDER_STATES.length]; }

    /** What each side may do with an order in a state (OrderParser bits). */
    private synchronized long operate(JSONObject o, boolean buyer) {
        int status = o.getIntValue("status");
        if (buyer) {
            return status == 1 ? 2 | 4 : status == 2 ? 64 | 128 | 65536 : status == 5 ? 16384 | 65536 : status == 3 && !o.containsKey("comment") ? 256 : 0;
        }
        JSONObject c = o.containsKey("comment") ? commentById(o.getLong("comment")) : null;
        return status == 2 ? 16 | 8192 : status == 6 ? 131072 : status == 3 && c != null && !c.containsKey("reply") ? 512 : 0;
    }

    private static final String[][] REASONS = {{},
        {"不想买了", "信息填写错误，重新下单", "服务者联系不上", "其他原因"},
        {"时间冲突，无法服务", "超出服务范围", "其他原因"},
        {"服务者未按约定提供服务", "服务质量不满意", "双方协商一致退款", "其他原因"},
        {"增加服务时长", "增加服务项目", "其他费用"}};

    /** 1.2/reason/gets {type 1 cancel, 2 reject, 3 refund, 4 add payment}: the reasons and the outer pay ways. */
    private Object reasons(JSONObject p) {
        Integer type = intParam(p, "type");
        if (type == null || type < 1 || type >= REASONS.length) throw new Fail(-1, "未知的理由类型");
        JSONArray ways = new JSONArray();
        ways.add(new JSONObject(true).fluentPut("type", 1).fluentPut("payway", 1).fluentPut("name", "支付宝").fluentPut("selected", 1));
        ways.add(new JSONObject(true).fluentPut("type", 1).fluentPut("payway", 2).fluentPut("name", "微信支付").fluentPut("selected", 0));
        return new JSONObject(true).fluentPut("reasons", java.util.Arrays.asList(REASONS[type])).fluentPut("payways", ways);
    }

    private synchronized JSONObject sellersOrder(JSONObject u, JSONObject p, int status) {
        JSONObject o = orderOf(u, p);
        if (!o.getLong("userId").equals(u.getLong("userId"))) throw new Fail(403, "只有服务者可以操作");
        if (o.getIntValue("status") != status) throw new Fail(-1, "订单状态已变化");
        return o;
    }

    /** sellerOrder/refuse {orderNo, reason}: the seller turns a paid order down; the buyer is refunded. */
    private synchronized Object sellerAction(JSONObject u, JSONObject p, String base, int from, int to) {
        JSONObject o = sellersOrder(u, p, from);
        if (str(p, "reason") == null) throw new Fail(-1, "请选择理由");
        o.put("status", to);
        o.put("reason", str(p, "reason"));
        return orderJson(o, u, base);
    }

    /** buyerOrder/refund {orderNo, refundType, reason, desc?, images[]?}: a paid or shipped order waits for the seller. */
    private synchronized Object refund(JSONObject u, JSONObject p, String base) {
        JSONObject o = orderOf(u, p);
        if (!o.getLong("buyerId").equals(u.getLong("userId"))) throw new Fail(403, "只有买家可以申请退款");
        int status = o.getIntValue("status");
        if (status != 2 && status != 5) throw new Fail(-1, "该订单不能申请退款");
        if (str(p, "reason") == null) throw new Fail(-1, "请选择退款原因");
        JSONObject r = new JSONObject(true);
        for (String k : new String[] {"refundType", "reason", "desc", "images"}) if (p.containsKey(k)) r.put(k, p.get(k));
        r.put("fromStatus", status);
        o.put("refund", r);
        o.put("status", 6);
        return orderJson(o, u, base);
    }

    private static final String[] REFUSE_REASONS = {"服务已按约定完成", "买家未与我协商", "其他原因"};

    /** sellerOrder/refundInfo {orderNo}: what the buyer paid (cents), the refund asked and the reasons to refuse it. */
    private synchronized Object refundInfo(JSONObject u, JSONObject p) {
        JSONObject o = sellersOrder(u, p, 6);
        return new JSONObject(true).fluentPut("payNum", paid(o)).fluentPut("refund", o.get("refund")).fluentPut("reasonList", java.util.Arrays.asList(REFUSE_REASONS));
    }

    /** sellerOrder/refuseRefund {orderNo, reason, desc?, images[]?}: the order goes back to where it was. */
    private synchronized Object refuseRefund(JSONObject u, JSONObject p, String base) {
        JSONObject o = sellersOrder(u, p, 6);
        if (str(p, "reason") == null) throw new Fail(-1, "请选择拒绝理由");
        JSONObject r = o.getJSONObject("refund");
        r.put("refuseReason", str(p, "reason"));
        if (p.containsKey("images")) r.put("refuseImages", p.get("images"));
        o.put("status", r.getIntValue("fromStatus"));
        return new JSONObject();
    }

    private static final JSONObject KUAIDI = JSON.parseObject("{\"hotCompanys\": [{\"name\": \"顺丰速运\", \"code\": \"shunfeng\"}, {\"name\": \"中通快递\", \"code\": \"zhongtong\"}],"
        + " \"companyMap\": {\"E\": [{\"name\": \"EMS\", \"code\": \"ems\"}], \"S\": [{\"name\": \"顺丰速运\", \"code\": \"shunfeng\"}],"
        + " \"Y\": [{\"name\": \"圆通速递\", \"code\": \"yuantong\"}, {\"name\": \"韵达快递\", \"code\": \"yunda\"}], \"Z\": [{\"name\": \"中通快递\", \"code\": \"zhongtong\"}]}}");

    /** sellerOrder/deliver {orderNo, companyCode, deliverNo}: a paid order is shipped with a known courier. */
    private synchronized Object deliver(JSONObject u, JSONObject p) {
        JSONObject o = sellersOrder(u, p, 2);
        String code = str(p, "companyCode"), no = str(p, "deliverNo");
        JSONObject company = null;
        for (Object list : KUAIDI.getJSONObject("companyMap").values()) for (Object c : (JSONArray) list) if (((JSONObject) c).getString("code").equals(code)) company = (JSONObject) c;
        if (company == null) throw new Fail(-1, "请选择物流公司");
        if (no == null || !no.matches("[A-Za-z0-9]{6,30}")) throw new Fail(-1, "运单号格式不对");
        o.put("logisticsCompany", company);
        o.put("deliverNo", no);
        o.put("status", 5);
        return "ok";
    }

    private synchronized JSONObject commentById(Long id) {
        for (JSONObject c : comments) if (c.getLong("commentId").equals(id)) return c;
        return null;
    }

    /** comment/getOrderComment {orderNumber}: the buyer's review of an order either side can see. */
    private synchronized Object orderComment(JSONObject u, JSONObject p, String base) {
        JSONObject o = orderOf(u, new JSONObject().fluentPut("orderNo", str(p, "orderNumber")));
        JSONObject c = o.containsKey("comment") ? commentById(o.getLong("comment")) : null;
        if (c == null) throw new Fail(404, "该订单还没有评价");
        return commentJson(c, u.getLong("userId"), base);
    }

    /** 1.0/comment/updateReply {commentId, reply, level}: the service's seller answers a review once. */
    private synchronized Object reply(JSONObject u, JSONObject p, String base) {
        JSONObject c = commentById(p.getLong("commentId"));
        if (c == null) throw new Fail(404, "评价不存在");
        if (!serviceById(c.getString("itemId")).getLong("userId").equals(u.getLong("userId"))) throw new Fail(403, "只有服务者可以回复");
        if (c.containsKey("reply")) throw new Fail(-1, "已经回复过了");
        if (str(p, "reply") == null) throw new Fail(-1, "请输入回复内容");
        c.put("reply", new JSONObject(true).fluentPut("userId", u.getLong("userId")).fluentPut("nick", u.getString("nick"))
            .fluentPut("avatar", abs(base, u.getString("picUrl"))).fluentPut("level", p.getIntValue("level"))
            .fluentPut("createTime", System.currentTimeMillis()).fluentPut("comment", str(p, "reply")));
        return new JSONObject();
    }

    /** userOrder/search {keyword, page, size}: the user's orders, bought or sold, whose title or number holds the keyword. */
    private synchronized Object searchOrders(JSONObject u, JSONObject p, String base) {
        String kw = str(p, "keyword") == null ? "" : str(p, "keyword");
        int page = Math.max(1, intParam(p, "page") == null ? 1 : intParam(p, "page"));
        int size = Math.max(1, intParam(p, "size") == null ? 10 : intParam(p, "size"));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : orders)
            if ((o.getLong("buyerId").equals(u.getLong("userId")) || o.getLong("userId").equals(u.getLong("userId")))
                    && (o.getString("title").contains(kw) || o.getString("orderNo").contains(kw))) hits.add(0, o);
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) out.add(orderJson(hits.get(i), u, base));
        return new JSONObject(true).fluentPut("orders", out);
    }

    /** The payments an order has received, in cents: [{payway, amount}], payway 1 Alipay, 2 WeChat, 3 balance, 4 M-coins. */
    private static JSONArray payments(JSONObject o) {
        if (!o.containsKey("payments")) o.put("payments", new JSONArray());
        return o.getJSONArray("payments");
    }

    private static long paid(JSONObject o) {
        long sum = 0;
        for (Object w : payments(o)) sum += ((JSONObject) w).getLongValue("amount");
        return sum;
    }

    /** Records what a trade paid once the pay provider tells the server. */
    private synchronized void recordPayment(JSONObject o, String tradeNo) {
        JSONObject add = o.containsKey("adds") ? o.getJSONObject("adds").getJSONObject(tradeNo) : null;
        long due = add != null ? add.getLongValue("due") : o.getLongValue("amount") - o.getLongValue("deducted");
        payments(o).add(new JSONObject(true).fluentPut("payway", o.getIntValue("payway")).fluentPut("amount", due));
        if (add != null) {
            o.getJSONObject("adds").remove(tradeNo);
            o.put("addAmount", o.getLongValue("addAmount") + add.getLongValue("amount"));
        }
    }

    /** userOrder/payDetail {orderNo}: the whole paid and each way's part, in cents. */
    private synchronized Object payDetail(JSONObject o) {
        return new JSONObject(true).fluentPut("amount", paid(o)).fluentPut("paywayList", payments(o));
    }

    private static final Pattern SCHEDULE = Pattern.compile("[01]-[01]-[01](\\|[01]-[01]-[01]){6}");

    private static String scheduleOf(JSONObject u) {
        return u.containsKey("scheduleTime") ? u.getString("scheduleTime") : "1-1-0|1-1-0|1-1-0|1-1-0|1-1-0|0-0-0|0-0-0";
    }

    /** 2.0/schedule/addOrUpdateSchedule {scheduleTime}: seven days of morning, afternoon and night flags. */
    private synchronized Object saveSchedule(JSONObject u, JSONObject p) {
        String t = str(p, "scheduleTime");
        if (t == null || !SCHEDULE.matcher(t).matches()) throw new Fail(-1, "空闲时间格式不对");
        u.put("scheduleTime", t);
        return new JSONObject();
    }

    // money: withdrawing to the user's Alipay account

    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");

    /** fund/initWithdraw: the balance (元) and the payout account, or none. */
    private synchronized Object initWithdraw(JSONObject u) {
        return new JSONObject(true).fluentPut("fundSum", yuan(balance(u))).fluentPut("account", u.get("withdrawAccount"));
    }

    private static String accountParam(JSONObject p) {
        String a = str(p, "account");
        if (a == null) throw new Fail(-1, "请填写支付宝账号");
        return a;
    }

    /** fund/addAccount {realName, idCard, account}: the user's one payout account. */
    private synchronized Object addAccount(JSONObject u, JSONObject p) {
        if (u.containsKey("withdrawAccount")) throw new Fail(-1, "已经有提现账户了");
        if (str(p, "realName") == null || str(p, "idCard") == null || !ID_CARD.matcher(str(p, "idCard")).matches()) throw new Fail(-1, "请填写正确的姓名和身份证号");
        JSONObject a = new JSONObject(true).fluentPut("id", u.getLongValue("userId") * 10 + 1).fluentPut("realName", str(p, "realName"))
            .fluentPut("idCard", str(p, "idCard")).fluentPut("account", accountParam(p));
        u.put("withdrawAccount", a);
        return a;
    }

    private synchronized JSONObject accountOf(JSONObject u, JSONObject p) {
        JSONObject a = u.getJSONObject("withdrawAccount");
        if (a == null || !a.getString("id").equals(str(p, "id"))) throw new Fail(404, "提现账户不存在");
        return a;
    }

    /** fund/withdraw {fundNum (分), id}: at least 1元 and at most the balance; the balance drops at once, the payout waits. */
    private synchronized Object withdraw(JSONObject u, JSONObject p) {
        JSONObject a = accountOf(u, p);
        long amount = p.getLongValue("fundNum");
        if (amount < 100) throw new Fail(-1, "单次提现不能少于1元");
        if (amount > balance(u)) throw new Fail(-1, "余额不足");
        u.put("fundSum", yuan(balance(u) - amount));
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        if (!u.containsKey("withdrawals")) u.put("withdrawals", new JSONArray());
        u.getJSONArray("withdrawals").add(0, new JSONObject(true).fluentPut("fundNum", yuan(amount)).fluentPut("withdrawDate", now)
            .fluentPut("accountTypeStr", "支付宝").fluentPut("account", a.getString("account")).fluentPut("status", "处理中").fluentPut("statusType", 0));
        if (!u.containsKey("funds")) u.put("funds", new JSONArray());
        u.getJSONArray("funds").add(0, new JSONObject(true).fluentPut("type", 1).fluentPut("comment", "提现").fluentPut("fundNum", -amount / 100.0)
            .fluentPut("fundSum", balance(u) / 100.0).fluentPut("fundDate", now));
        return new JSONObject();
    }

    /** fund/getWithdrawList {offset, pageSize}: newest first. */
    private synchronized Object withdrawList(JSONObject u, JSONObject p) {
        JSONArray all = u.containsKey("withdrawals") ? u.getJSONArray("withdrawals") : new JSONArray();
        int off = intParam(p, "offset") == null ? 0 : intParam(p, "offset"), size = intParam(p, "pageSize") == null ? 20 : intParam(p, "pageSize");
        return new JSONArray(new ArrayList<>(all.subList(Math.min(off, all.size()), Math.min(off + size, all.size()))));
    }

    /** Test-only: a user's balance in 分. */
    public synchronized long balanceOf(long userId) { return balance(usersById.get(userId)); }

    // red papers: sellers issue them, users collect them and use one on an order of that seller

    private static final JSONArray ISSUES = JSON.parseArray("[{\"redpackIssueId\": \"R10001\", \"sellerId\": 10001, \"title\": \"阿光的红包 满300可用\", \"amount\": \"30\", \"minAmount\": \"300\", \"expireDate\": \"2099-12-31\"},"
        + " {\"redpackIssueId\": \"R10003\", \"sellerId\": 10003, \"title\": \"老周的红包 无门槛\", \"amount\": \"10\", \"minAmount\": \"0\", \"expireDate\": \"2099-12-31\"}]");

    private static final JSONObject NEW_USER_ISSUE = JSON.parseObject("{\"redpackIssueId\": \"RNEW\", \"title\": \"新人红包 无门槛\", \"amount\": \"20\", \"minAmount\": \"0\", \"expireDate\": \"2099-12-31\"}");

    private static List<JSONObject> issuesOf(long sellerId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object i : ISSUES) if (((JSONObject) i).getLongValue("sellerId") == sellerId) out.add((JSONObject) i);
        return out;
    }

    private static JSONObject held(JSONObject u, String issueId) {
        if (u.containsKey("redPapers")) for (Object r : u.getJSONArray("redPapers")) if (issueId != null && issueId.equals(((JSONObject) r).getString("redpackIssueId"))) return (JSONObject) r;
        return null;
    }

    private static JSONObject hold(JSONObject u, JSONObject issue) {
        if (held(u, issue.getString("redpackIssueId")) != null) throw new Fail(-1, "已经领取过了");
        if (!u.containsKey("redPapers")) u.put("redPapers", new JSONArray());
        JSONObject r = ((JSONObject) issue.clone()).fluentPut("received", 1);
        u.getJSONArray("redPapers").add(r);
        return r;
    }

    /** redpack/coupon/availableList {sellerId}: the seller's red papers, each marked when the user holds it. */
    private synchronized Object availableRedPapers(JSONObject u, JSONObject p) {
        JSONArray out = new JSONArray();
        for (JSONObject i : issuesOf(Long.parseLong(String.valueOf(str(p, "sellerId"))))) out.add(((JSONObject) i.clone()).fluentPut("received", held(u, i.getString("redpackIssueId")) != null ? 1 : 0));
        return out;
    }

    /** redpack/coupon/receive {redpackIssueId}: a seller's red paper, once per user. */
    private synchronized Object receiveRedPaper(JSONObject u, String issueId) {
        for (Object i : ISSUES) if (((JSONObject) i).getString("redpackIssueId").equals(issueId)) return hold(u, (JSONObject) i);
        throw new Fail(404, "红包不存在");
    }

    /** The held, unused red papers an order can take: the seller's own or the new user's, with the order's price at least the minimum. */
    private static List<JSONObject> usable(JSONObject u, JSONObject o) {
        List<JSONObject> out = new ArrayList<>();
        if (u.containsKey("redPapers"))
            for (Object x : u.getJSONArray("redPapers")) {
                JSONObject r = (JSONObject) x;
                if (r.getString("redpackIssueId") != null && !r.containsKey("usedBy") && (!r.containsKey("sellerId") || r.getLongValue("sellerId") == o.getLongValue("userId"))
                        && o.getLongValue("amount") >= cents(r.getString("minAmount"))) out.add(r);
            }
        return out;
    }

    private synchronized Object orderRedPapers(JSONObject u, JSONObject o) {
        return new JSONArray(new ArrayList<>(usable(u, o)));
    }

    private synchronized Object newUserRedPaper(JSONObject u) {
        return ((JSONObject) NEW_USER_ISSUE.clone()).fluentPut("received", held(u, "RNEW") != null ? 1 : 0);
    }

    /** redpack/newUser/receive: only for a user who has bought nothing yet, once. */
    private synchronized Object receiveNewUserRedPaper(JSONObject u) {
        if (!ordersOf(u.getLongValue("userId")).isEmpty()) throw new Fail(-1, "新人红包仅限还没有下过单的用户");
        return hold(u, NEW_USER_ISSUE);
    }

    /** The buyer's choices for an unpaid order, as the pay form sends them: the red paper ("" none) and the deduction (0 none, 3 balance, 4 M-coins). */
    private synchronized void choose(JSONObject u, JSONObject o, JSONObject p) {
        if (o.getIntValue("status") != 1) return;
        if (p.containsKey("redpackIssueId")) {
            String id = str(p, "redpackIssueId");
            JSONObject r = held(u, id);
            if (id != null && (r == null || !usable(u, o).contains(r))) throw new Fail(-1, "这个红包不能用于该订单");
            o.put("redpackIssueId", id);
        }
        if (p.containsKey("subPayway")) o.put("subPayway", p.getIntValue("subPayway"));
    }

    /** What the order's price splits into: {red paper, deduction, due}, in 分. */
    private static long[] due(JSONObject u, JSONObject o) {
        JSONObject r = held(u, o.getString("redpackIssueId"));
        long redpack = r == null ? 0 : Math.min(cents(r.getString("amount")), o.getLongValue("amount"));
        long rest = o.getLongValue("amount") - redpack;
        int sub = o.getIntValue("subPayway");
        long deduct = sub == 3 ? Math.min(balance(u), rest) : sub == 4 ? Math.min(points(u), rest) : 0;
        return new long[] {redpack, deduct, rest - deduct};
    }

    /** The pay ways' extras: the deductions the buyer can switch on and the red papers. */
    private synchronized void payFormExtras(JSONObject u, JSONObject o, JSONObject out) {
        JSONArray subs = new JSONArray();
        int sub = o.getIntValue("subPayway");
        if (balance(u) > 0) subs.add(new JSONObject(true).fluentPut("type", 3).fluentPut("payway", 3).fluentPut("name", "余额").fluentPut("desc", "可用余额" + yuan(balance(u)) + "元").fluentPut("selected", sub == 3 ? 1 : 0));
        if (points(u) > 0) subs.add(new JSONObject(true).fluentPut("type", 3).fluentPut("payway", 4).fluentPut("name", "M币").fluentPut("desc", "可用" + points(u) + "M币").fluentPut("selected", sub == 4 ? 1 : 0));
        out.put("subPayways", subs);
        JSONObject r = held(u, o.getString("redpackIssueId"));
        if (r != null) out.put("redpack", r);
        out.put("redpackCount", usable(u, o).size());
    }

    /** The order is paid: the red paper is used, the deduction taken from the buyer, and both recorded. */
    private synchronized void settle(JSONObject u, JSONObject o) {
        long[] parts = due(u, o);
        JSONObject r = held(u, o.getString("redpackIssueId"));
        if (r != null) r.put("usedBy", o.getString("orderNo"));
        int sub = o.getIntValue("subPayway");
        if (parts[1] > 0 && sub == 3) u.put("fundSum", yuan(balance(u) - parts[1]));
        if (parts[1] > 0 && sub == 4) u.put("pointSum", String.valueOf(points(u) - parts[1]));
        if (parts[1] > 0) payments(o).add(new JSONObject(true).fluentPut("payway", sub).fluentPut("amount", parts[1]));
        o.put("status", 2);
    }

    // awards of M豆: one each per user, the server adds them to the user's M-coins

    private static final JSONObject AWARDS = JSON.parseObject("{\"A100\": {\"title\": \"新年红包：感谢你一年的陪伴\", \"amount\": \"100\"}}");

    /** award/get {awardId}: the award and whether the user has it already. */
    private synchronized Object award(JSONObject u, JSONObject p) {
        JSONObject a = AWARDS.getJSONObject(String.valueOf(str(p, "awardId")));
        if (a == null) throw new Fail(-1, "奖励不存在");
        return ((JSONObject) a.clone()).fluentPut("received", u.containsKey("awards") && u.getJSONArray("awards").contains(str(p, "awardId")) ? 1 : 0);
    }

    /** award/claim {awardId}: once; the M-coins and a type-2 fund record are added. */
    private synchronized Object claimAward(JSONObject u, JSONObject p) {
        JSONObject a = (JSONObject) award(u, p);
        if (a.getIntValue("received") == 1) throw new Fail(-1, "已经领取过了");
        if (!u.containsKey("awards")) u.put("awards", new JSONArray());
        u.getJSONArray("awards").add(str(p, "awardId"));
        long sum = points(u) + a.getLongValue("amount");
        u.put("pointSum", String.valueOf(sum));
        if (!u.containsKey("funds")) u.put("funds", new JSONArray());
        u.getJSONArray("funds").add(0, new JSONObject(true).fluentPut("type", 2).fluentPut("comment", a.getString("title")).fluentPut("fundNum", a.getLongValue("amount"))
            .fluentPut("fundSum", sum).fluentPut("fundDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        return new JSONObject(true).fluentPut("pointSum", sum);
    }

    // places (POIs) of the seed cities, for the map screens

    private static final String[] PLACES = {"市民中心", "火车站", "人民公园", "中心医院", "第一中学", "万达广场"};

    /** Each city's places, laid out around its centre a few hundred metres apart. */
    private List<JSONObject> placesOf(JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            double lat = c.getDoubleValue("lat") + 0.004 * (i + 1) * (i % 2 == 0 ? 1 : -1), lng = c.getDoubleValue("lng") + 0.003 * i;
            out.add(new JSONObject(true).fluentPut("name", c.getString("name") + PLACES[i]).fluentPut("address", c.getString("name") + "市" + PLACES[i] + "路" + (i + 1) + "号")
                .fluentPut("latitude", lat).fluentPut("longitude", lng).fluentPut("cityCode", String.valueOf(c.getInteger("code"))));
        }
        return out;
    }

    /** poi/around {latitude, longitude}: the places of the nearest city, the nearest first. */
    private Object poisAround(JSONObject p) {
        double[] ll = {p.getDoubleValue("latitude"), p.getDoubleValue("longitude")};
        JSONObject c = nearestCity(ll);
        if (c == null) throw new Fail(-1, "附近没有可选的位置");
        List<JSONObject> out = placesOf(c);
        out.sort(Comparator.comparingDouble(x -> meters(ll[0], ll[1], x.getDoubleValue("latitude"), x.getDoubleValue("longitude"))));
        return new JSONArray(new ArrayList<>(out));
    }

    /** poi/search {keyword, cityCode?}: the places whose name holds the keyword, in the city when given. */
    private Object poiSearch(JSONObject p) {
        String kw = str(p, "keyword");
        if (kw == null) throw new Fail(-1, "请输入关键字");
        JSONArray out = new JSONArray();
        for (JSONObject c : cities)
            if (intParam(p, "cityCode") == null || c.getInteger("code").equals(intParam(p, "cityCode")))
                for (JSONObject x : placesOf(c)) if (x.getString("name").contains(kw)) out.add(x);
        return out;
    }

    /** Test-only: a user's M-coins. */
    public synchronized long pointsOf(long userId) { return points(usersById.get(userId)); }

    /** Test-only: a user's saved schedule. */
    public synchronized String scheduleOf(long userId) { return scheduleOf(usersById.get(userId)); }

    /** The user's balance (fundSum, 元) and M-coins (pointSum; 100 M-coins to the 元), in cents. */
    private static long balance(JSONObject u) { return u.getString("fundSum") == null ? 0 : cents(u.getString("fundSum")); }

    private static long points(JSONObject u) { return u.getString("pointSum") == null ? 0 : Long.parseLong(u.getString("pointSum")); }

    /** How an amount (cents) splits into M-coins, balance and the rest, as the flags allow: {point, fund, rest}. */
    private static long[] split(JSONObject u, long amount, boolean point, boolean fund) {
        long byPoint = point ? Math.min(points(u), amount) : 0;
        long byFund = fund ? Math.min(balance(u), amount - byPoint) : 0;
        return new long[] {byPoint, byFund, amount - byPoint - byFund};
    }

    private static long amountParam(JSONObject p) {
        try {
            long a = cents(String.valueOf(str(p, "amount")).trim());
            if (a <= 0) throw new Fail(-1, "请输入追加金额");
            return a;
        } catch (NumberFormatException | ArithmeticException e) {
            throw new Fail(-1, "金额格式不对");
        }
    }

    /** buyerOrder/orderPayCart {orderNo, amount, point, fund}: the breakdown of an added payment. */
    private synchronized Object payCart(JSONObject u, JSONObject p) {
        orderOf(u, p);
        long amount = "0".equals(str(p, "amount")) ? 0 : amountParam(p);
        long[] parts = split(u, amount, !Integer.valueOf(0).equals(intParam(p, "point")), !Integer.valueOf(0).equals(intParam(p, "fund")));
        JSONArray pay = new JSONArray();
        String[] names = {"M币抵扣", "余额支付", "还需支付"};
        for (int i = 0; i < 3; i++) pay.add(new JSONObject(true).fluentPut("name", names[i]).fluentPut("amount", yuan(parts[i])));
        return new JSONObject(true).fluentPut("pay", pay);
    }

    /** buyerOrder/add {orderNo, amount, reason, point, fund, payway}: M-coins and balance are taken at once; the rest is a trade for the pay SDK. */
    private synchronized Object addPay(JSONObject u, JSONObject p) {
        JSONObject o = orderOf(u, p);
        if (!o.getLong("buyerId").equals(u.getLong("userId")) || o.getIntValue("status") != 2) throw new Fail(-1, "该订单不能追加付款");
        if (str(p, "reason") == null) throw new Fail(-1, "请选择追加原因");
        long amount = amountParam(p);
        long[] parts = split(u, amount, !Integer.valueOf(0).equals(intParam(p, "point")), !Integer.valueOf(0).equals(intParam(p, "fund")));
        int way = p.getIntValue("payway");
        if (parts[2] > 0 && way != 1 && way != 2) throw new Fail(-1, "请选择支付方式");
        u.put("pointSum", String.valueOf(points(u) - parts[0]));
        u.put("fundSum", yuan(balance(u) - parts[1]));
        if (parts[0] > 0) payments(o).add(new JSONObject(true).fluentPut("payway", 4).fluentPut("amount", parts[0]));
        if (parts[1] > 0) payments(o).add(new JSONObject(true).fluentPut("payway", 3).fluentPut("amount", parts[1]));
        JSONObject out = new JSONObject(true).fluentPut("payway", way).fluentPut("needPay", parts[2] > 0 ? "1" : "0");
        if (parts[2] == 0) {
            o.put("addAmount", o.getLongValue("addAmount") + amount);
            return out;
        }
        String trade = "T" + o.getString("orderNo") + "-" + nextOrderNo++;
        if (!o.containsKey("adds")) o.put("adds", new JSONObject(true));
        o.getJSONObject("adds").put(trade, new JSONObject(true).fluentPut("amount", amount).fluentPut("due", parts[2]));
        o.put("payway", way);
        // The same shortened, unsigned Alipay string and three-field wxPay block as in pay.
        if (way == 1) out.put("signPayStr", "out_trade_no=\"" + trade + "\"&total_fee=\"" + yuan(parts[2]) + "\"");
        else out.put("wxPay", new JSONObject(true).fluentPut("prepayid", trade).fluentPut("noncestr", Long.toHexString(random.nextLong()))
            .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        return out;
    }

    // ---------------------------------------------------------------- profile

    /** kone/clusters (the developer setting's cluster list, reached through the http proxy setting): this server as the one dev cluster. */
    private Object clusters() {
        JSONObject self = new JSONObject(true).fluentPut("cluster", "本机").fluentPut("domain", baseUrl());
        return new JSONObject(true).fluentPut("dev", new JSONArray().fluentAdd(self)).fluentPut("pre", new JSONArray());
    }

    /** attention/getAttentionUserListByPage {userId, offset, pageSize}: the people the user follows, by user id; each {userId, nick, gender, picUrl}. */
    private synchronized Object followedUsers(JSONObject p, String base) {
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 12 : Math.min(size, 100);
        List<Long> ids = new ArrayList<>(usersById.keySet());
        ids.sort(null);
        JSONArray out = new JSONArray();
        int n = 0;
        for (Long id : ids) {
            if (!follows.contains(str(p, "userId") + ":" + id) || n++ < offset || out.size() >= pageSize) continue;
            JSONObject u = usersById.get(id);
            out.add(new JSONObject(true).fluentPut("userId", id).fluentPut("nick", u.getString("nick"))
                    .fluentPut("gender", u.getString("gender")).fluentPut("picUrl", abs(base, u.getString("picUrl"))));
        }
        return out;
    }

    /** user/getMainPage also carries the user's labels and whether the signed-in user follows them (focused). */
    private synchronized Object mainPageExtras(JSONObject page, Long me) {
        JSONArray labels = usersById.get(page.getLong("userId")).getJSONArray("labels");
        page.put("labels", labels == null ? new JSONArray() : labels);
        page.put("focused", me != null && follows.contains(me + ":" + page.getLong("userId")));
        return page;
    }

    /** The id of the user whose service a comment is on, or null. */
    private String serviceOwner(JSONObject c) {
        for (JSONObject sv : services) if (sv.getString("itemId").equals(c.getString("itemId"))) return sv.getString("userId");
        return null;
    }

    /** Test-only: one more user, with no avatar. */
    public synchronized long addUser(String nick, String gender) {
        long id = nextUserId++;
        JSONObject u = new JSONObject(true).fluentPut("userId", id).fluentPut("mobile", "139" + id).fluentPut("nick", nick).fluentPut("gender", gender).fluentPut("picUrl", "");
        usersById.put(id, u);
        usersByMobile.put(u.getString("mobile"), u);
        return id;
    }

    /** Test-only: whether one user follows another; follow sets it. */
    public synchronized boolean follows(long userId, long other) { return follows.contains(userId + ":" + other); }

    public synchronized void follow(long userId, long other) { follows.add(userId + ":" + other); }

    // ---------------------------------------------------------------- IM sign-in, notifications, message settings, black list

    /** The user's IM sign-in: a nonce, the time and their signature, which the IM stand-in checks. */
    private JSONObject imSign(JSONObject user) {
        long now = System.currentTimeMillis();
        String nonce = Long.toHexString(random.nextLong());
        JSONObject data = new JSONObject(true);
        data.put("domain", shz.im.ImServer.DOMAIN);
        data.put("nonce", nonce);
        data.put("timestamp", now);
        data.put("signature", shz.im.ImServer.sign(user.getLongValue("userId"), shz.im.ImServer.DOMAIN, nonce, now));
        return data;
    }

    /** The "messages" part of the seed (notification types, notifications, news on posts, settings, black lists), read on first use. */
    private JSONObject messages;
    private int nextNotificationId = 1000;

    private synchronized JSONObject messages() {
        if (messages == null) {
            try { messages = JSON.parseObject(seedText()).getJSONObject("messages"); } catch (IOException e) { throw new IllegalStateException(e); }
        }
        return messages;
    }

    private List<JSONObject> rowsOf(String key, long userId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : messages().getJSONArray(key)) if (((JSONObject) o).getLongValue("userId") == userId) out.add((JSONObject) o);
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("time")).reversed());
        return out;
    }

    private static <T> List<T> page(List<T> rows, JSONObject p) {
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 20 : Math.min(size, 100);
        return rows.subList(Math.min(offset, rows.size()), Math.min(offset + pageSize, rows.size()));
    }

    /** The sender's name and avatar on a row: the user it came from, else its notification type. */
    private void putSender(JSONObject out, JSONObject row, JSONObject type, String base) {
        JSONObject from = usersById.get(row.getLong("fromUserId"));
        out.put("userName", from != null ? from.getString("nick") : type.getString("title"));
        out.put("avatar", abs(base, from != null ? from.getString("picUrl") : type.getString("avatar")));
    }

    private JSONObject typeOf(int subType) {
        for (Object o : messages().getJSONArray("types")) if (((JSONObject) o).getIntValue("subType") == subType) return (JSONObject) o;
        throw new Fail(404, "通知类型不存在");
    }

    /** notification/getMessage: one type-1 row per notification type the user has, with its latest notice and unread count, newest first. */
    private synchronized Object notificationTypes(JSONObject u, String base) {
        JSONArray out = new JSONArray();
        for (Object o : messages().getJSONArray("types")) {
            JSONObject type = (JSONObject) o;
            JSONObject latest = null;
            int unread = 0;
            for (JSONObject n : rowsOf("notifications", u.getLongValue("userId"))) {
                if (n.getIntValue("subType") != type.getIntValue("subType")) continue;
                if (latest == null) latest = n;
                unread += n.getIntValue("unread");
            }
            if (latest == null) continue;
            JSONObject row = new JSONObject(true);
            row.put("type", 1);
            row.put("subType", type.getIntValue("subType"));
            row.put("userId", "0");
            row.put("userName", type.getString("title"));
            row.put("title", type.getString("title"));
            row.put("avatar", abs(base, type.getString("avatar")));
            row.put("subTitle", latest.getString("subTitle"));
            row.put("time", latest.getLongValue("time"));
            row.put("unread", unread);
            out.add(row);
        }
        out.sort(Comparator.comparingLong((Object o) -> ((JSONObject) o).getLongValue("time")).reversed());
        return out;
    }

    /** notification/getNotification {type (the subType), offset, pageSize}: the user's notices of that type, newest first. */
    private synchronized Object notifications(JSONObject u, JSONObject p, String base) {
        JSONObject type = typeOf(intParam(p, "type") == null ? 0 : intParam(p, "type"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : rowsOf("notifications", u.getLongValue("userId"))) if (n.getIntValue("subType") == type.getIntValue("subType")) rows.add(n);
        JSONArray out = new JSONArray();
        for (JSONObject n : page(rows, p)) {
            JSONObject row = new JSONObject(true);
            for (String k : new String[] {"id", "title", "subTitle", "time", "targetUrl", "unread", "subType"}) row.put(k, n.get(k));
            putSender(row, n, type, base);
            out.add(row);
        }
        return out;
    }

    /** notification/updateUnread {id} marks one of the user's notices read; clearUnread {type} all of one type. */
    private synchronized Object readNotifications(JSONObject u, Integer id, Integer subType) {
        if (id == null && subType == null) throw new Fail(400, "缺少参数");
        for (JSONObject n : rowsOf("notifications", u.getLongValue("userId")))
            if (id != null ? n.getIntValue("id") == id : n.getIntValue("subType") == subType) n.put("unread", 0);
        return new JSONObject();
    }

    /** user/message {name "comment" or "support", offset, pageSize}: the comments or likes others left on the user's posts, newest first. */
    private synchronized Object news(JSONObject u, JSONObject p, String base) {
        String name = str(p, "name");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : rowsOf("news", u.getLongValue("userId"))) if (n.getString("name").equals(name)) rows.add(n);
        JSONArray out = new JSONArray();
        for (JSONObject n : page(rows, p)) {
            JSONObject from = usersById.get(n.getLong("fromUserId"));
            JSONObject row = new JSONObject(true);
            row.put("userId", from.getLongValue("userId"));
            row.put("nick", from.getString("nick"));
            row.put("avatar", abs(base, from.getString("picUrl")));
            row.put("content", n.getString("content"));
            row.put("time", n.getLongValue("time"));
            for (JSONObject f : feeds) {
                if (f.getIntValue("feedId") != n.getIntValue("feedId")) continue;
                row.put("dynamicContent", f.getString("content"));
                row.put("targetUrl", "services/" + f.getString("itemId"));
            }
            out.add(row);
        }
        return out;
    }

    /** Test-only: more notices of a type, or comments on the user's first post, so a list runs over pages. */
    public synchronized void addMessages(long userId, int subType, String newsName, int count) {
        for (int i = 0; i < count; i++) {
            JSONObject row = new JSONObject(true).fluentPut("userId", userId).fluentPut("time", 1600000000000L + i).fluentPut("fromUserId", 10002);
            if (newsName == null) {
                messages().getJSONArray("notifications").add(row.fluentPut("id", nextNotificationId++).fluentPut("subType", subType)
                        .fluentPut("title", "通知" + i).fluentPut("subTitle", "").fluentPut("targetUrl", "").fluentPut("unread", 1));
            } else {
                messages().getJSONArray("news").add(row.fluentPut("name", newsName).fluentPut("feedId", 1).fluentPut("content", "评论" + i));
            }
        }
    }

    /** message/setting/get: the user's message settings (notify 1: new messages raise a notification). */
    private synchronized Object messageSetting(JSONObject u) {
        JSONObject own = u.getJSONObject("messageSetting");
        JSONObject out = (JSONObject) messages().getJSONObject("settings").clone();
        if (own != null) out.putAll(own);
        return out;
    }

    /** message/setting/update {notify}: saves the keys sent that the settings know. */
    private synchronized Object updateMessageSetting(JSONObject u, JSONObject p) {
        if (!u.containsKey("messageSetting")) u.put("messageSetting", new JSONObject(true));
        for (String k : messages().getJSONObject("settings").keySet()) {
            Integer v = intParam(p, k);
            if (v != null) u.getJSONObject("messageSetting").put(k, v == 0 ? 0 : 1);
        }
        return messageSetting(u);
    }

    private JSONArray blockedBy(JSONObject u) {
        JSONObject all = messages().getJSONObject("blacklist");
        String key = u.getString("userId");
        if (!all.containsKey(key)) all.put(key, new JSONArray());
        return all.getJSONArray(key);
    }

    /** blacklist/gets: the users the signed-in user has blocked. */
    private synchronized Object blacklist(JSONObject u, String base) {
        JSONArray out = new JSONArray();
        for (Object id : blockedBy(u)) {
            JSONObject b = usersById.get(((Number) id).longValue());
            if (b == null) continue;
            out.add(new JSONObject(true).fluentPut("userId", b.getLongValue("userId")).fluentPut("nick", b.getString("nick")).fluentPut("avatar", abs(base, b.getString("picUrl"))));
        }
        return out;
    }

    /**
     * conversation/initIM {receiveUserId, itemId?}: the two sides of a chat (push: the caller) with
     * the other side's app version (the one its app last sent here, from the User-Agent), and the
     * service it is about with the latest order on it between the two.
     */
    private synchronized Object chatInfo(JSONObject u, JSONObject p, String userAgent, String base) {
        Matcher version = Pattern.compile("/(\\d+(\\.\\d+)*)").matcher(userAgent == null ? "" : userAgent);
        if (version.find()) u.put("appVersion", version.group(1));
        JSONObject other = null;
        try { other = usersById.get(Long.parseLong(String.valueOf(str(p, "receiveUserId")))); } catch (NumberFormatException ignored) { }
        if (other == null) throw new Fail(404, "用户不存在");
        JSONObject out = new JSONObject(true);
        for (String side : new String[] {"push", "receive"}) {
            JSONObject w = side.equals("push") ? u : other;
            out.put(side + "UserId", w.getString("userId"));
            out.put(side + "UserName", w.getString("nick"));
            out.put(side + "Avatar", abs(base, w.getString("picUrl")));
        }
        String otherVersion = other.getString("appVersion");
        out.put("receiveAppVersion", otherVersion != null ? otherVersion : messages().getJSONObject("appVersions").getString(other.getString("userId")));
        String itemId = str(p, "itemId");
        for (JSONObject sv : services) {
            if (itemId == null || !sv.getString("itemId").equals(itemId)) continue;
            out.put("itemId", itemId);
            out.put("itemOwnerId", sv.getString("userId"));
            out.put("itemPic", abs(base, sv.getJSONArray("images").getString(0)));
            out.put("itemPrice", sv.getString("price"));
            out.put("itemTitle", sv.getString("tag"));
            for (JSONObject o : orders) {
                boolean between = o.getLongValue("buyerId") == u.getLongValue("userId") || o.getLongValue("buyerId") == other.getLongValue("userId");
                if (!between || !String.valueOf(o.get("itemId")).equals(itemId)) continue;
                out.put("orderNo", o.getString("orderNo"));
                out.put("orderStatus", o.getString("status"));
            }
        }
        return out;
    }

    /** blacklist/remove {userId}: takes a user off the black list. */
    private synchronized Object unblock(JSONObject u, JSONObject p) {
        Integer id = intParam(p, "userId");
        if (id == null || !blockedBy(u).removeIf(o -> ((Number) o).longValue() == id)) throw new Fail(404, "该用户不在黑名单中");
        return new JSONObject();
    }

    // ---------------------------------------------------------------- publishing a service

    /** The careers a provider can name, each with its skills; pictures are drawn as seed images. */
    private static final JSONArray CAREERS = JSON.parseArray("""
        [{"careerId": "1", "name": "摄影师", "pic": {"def": "img/seed-career1", "clicked": "img/seed-career1-on"},
          "skills": [{"skillId": "11", "name": "人像"}, {"skillId": "12", "name": "婚礼跟拍"}]},
         {"careerId": "2", "name": "化妆师", "pic": {"def": "img/seed-career2", "clicked": "img/seed-career2-on"},
          "skills": [{"skillId": "21", "name": "新娘妆"}, {"skillId": "22", "name": "日常妆"}]},
         {"careerId": "3", "name": "家庭教师", "pic": {"def": "img/seed-career3", "clicked": "img/seed-career3-on"},
          "skills": [{"skillId": "31", "name": "数学"}, {"skillId": "32", "name": "英语"}]}]
        """);
    /** userId -> the user's careers by careerId: {careerId, certStatus (0 none, 1 in review), typeName, images}. */
    private final Map<Long, Map<String, JSONObject>> careersByUser = new HashMap<>();

    /** category/search {word}: the categories whose name holds the word. */
    private Object categorySearch(JSONObject p) {
        String word = str(p, "word");
        JSONArray out = new JSONArray();
        for (Object o : categories) {
            JSONObject c = (JSONObject) o;
            if (word != null && c.getString("catName").contains(word)) {
                JSONObject hit = new JSONObject(true);
                hit.put("catId", c.getString("catId"));
                hit.put("catName", c.getString("catName"));
                out.add(hit);
            }
        }
        return out;
    }

    /** item/add/render {catId}: the form of a new service in the category: up to 3 SKUs of name, price and unit, and a week of bookable times. */
    private Object serviceForm(JSONObject p) {
        JSONObject cat = null;
        for (Object o : categories) if (((JSONObject) o).getString("catId").equals(str(p, "catId"))) cat = (JSONObject) o;
        if (cat == null) throw new Fail(-1, "类目不存在");
        JSONArray props = JSON.parseArray("""
            [{"pid": "name", "title": "规格", "type": 0, "maxLength": 10, "placeholder": "如：两小时精修十张"},
             {"pid": "price", "title": "价格", "type": 1, "maxLength": 7, "placeholder": "元", "required": true},
             {"pid": "count", "title": "数量", "type": 2, "maxLength": 3},
             {"pid": "unit", "title": "单位", "type": 0, "maxLength": 4, "unit": true, "defaultValue": "次"}]
            """);
        JSONArray schedule = new JSONArray();
        for (String day : new String[] {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"}) schedule.add(new JSONObject(Map.of("title", day)));
        JSONObject form = new JSONObject(true);
        form.put("title", "");
        form.put("stdCat", Map.of("catId", cat.getString("catId"), "name", cat.getString("catName")));
        form.put("multiSku", 0);
        form.put("skus", Map.of("maxSize", 3, "skuTitle", "规格", "skuList", List.of(Map.of("props", props))));
        form.put("priceUnitTip", "如：次、小时");
        form.put("serviceOptionTip", "请填写规格");
        form.put("serviceType", Map.of("schedule", schedule, "description", "可预约的时间<b>每周</b>重复",
                "tips", "买家只能在这些时间里预约", "typeList", List.of(), "cities", List.of(), "gezis", List.of()));
        return form;
    }

    /** item/completePersonInfo: the avatar the user shows as a provider, and whether it is still the default one. */
    private synchronized Object personInfo(JSONObject u, String base) {
        JSONObject out = new JSONObject(true);
        out.put("avatar", abs(base, u.getString("picUrl")));
        out.put("tip", "请上传本人清晰的正面头像");
        out.put("isDefaultAvatar", !u.getBooleanValue("finishPersonInfo"));
        return out;
    }

    /** item/savePersonInfo {avatar?, isDefaultAvatar}: a new avatar must be an uploaded image; a default one can't be kept. */
    private synchronized Object savePersonInfo(JSONObject u, JSONObject p) {
        String avatar = str(p, "avatar");
        if (avatar == null && p.getBooleanValue("isDefaultAvatar")) throw new Fail(-1, "请上传本人头像");
        if (avatar != null) {
            int at = avatar.indexOf("/img/");
            if (at < 0 || !images.containsKey(avatar.substring(at + 5))) throw new Fail(-1, "头像未上传");
            u.put("picUrl", avatar);
        }
        u.put("finishPersonInfo", true);
        return new JSONObject();
    }

    private synchronized Map<String, JSONObject> careersOf(JSONObject u) {
        return careersByUser.computeIfAbsent(u.getLong("userId"), k -> new java.util.LinkedHashMap<>());
    }

    /** career/getAll (every career, selected when it is the user's) or career/getMine (the user's, with their certification). */
    private synchronized Object careers(JSONObject u, String base, boolean mine) {
        Map<String, JSONObject> own = careersOf(u);
        JSONArray out = new JSONArray();
        for (Object o : CAREERS) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            JSONObject held = own.get(c.getString("careerId"));
            if (mine && held == null) continue;
            c.put("pic", Map.of("def", abs(base, c.getJSONObject("pic").getString("def")), "clicked", abs(base, c.getJSONObject("pic").getString("clicked"))));
            c.put("selected", held != null);
            if (held != null) c.putAll(held);
            out.add(c);
        }
        return out;
    }

    /** career/save {careerIds: "1,2"}: the user's careers become these; kept ones keep their certification. */
    private synchronized Object saveCareers(JSONObject u, JSONObject p) {
        String ids = str(p, "careerIds");
        if (ids == null) throw new Fail(-1, "请至少选择一个职业");
        Map<String, JSONObject> own = careersOf(u), next = new java.util.LinkedHashMap<>();
        for (String id : ids.split(",")) {
            boolean known = false;
            for (Object o : CAREERS) known |= ((JSONObject) o).getString("careerId").equals(id.trim());
            if (!known) throw new Fail(-1, "职业不存在");
            next.put(id.trim(), own.containsKey(id.trim()) ? own.get(id.trim()) : new JSONObject(true).fluentPut("careerId", id.trim()).fluentPut("certStatus", 0));
        }
        own.clear();
        own.putAll(next);
        return new JSONObject();
    }

    /** career/certify {careerId, typeName, images}: a certificate of one of the user's careers goes in for review. */
    private synchronized Object certifyCareer(JSONObject u, JSONObject p) {
        JSONObject held = careersOf(u).get(str(p, "careerId") == null ? "" : str(p, "careerId"));
        if (held == null) throw new Fail(-1, "职业不存在");
        if (str(p, "typeName") == null) throw new Fail(-1, "请选择证件类型");
        JSONArray imgs = p.getJSONArray("images");
        if (imgs == null || imgs.isEmpty()) throw new Fail(-1, "请上传证件照片");
        for (Object i : imgs) {
            int at = String.valueOf(i).indexOf("/img/");
            if (at < 0 || !images.containsKey(String.valueOf(i).substring(at + 5))) throw new Fail(-1, "照片未上传");
        }
        held.put("certStatus", 1);
        held.put("typeName", str(p, "typeName"));
        held.put("images", imgs);
        return new JSONObject();
    }

    /** Test-only: the user's avatar as saved. */
    public synchronized String avatarOf(long userId) { return usersById.get(userId).getString("picUrl"); }

    /** Test-only: the user's careers as careerId -> certStatus. */
    public synchronized Map<String, Integer> careerStates(long userId) {
        Map<String, Integer> out = new java.util.LinkedHashMap<>();
        careersOf(usersById.get(userId)).forEach((k, v) -> out.put(k, v.getIntValue("certStatus")));
        return out;
    }

    // ---------------------------------------------------------------- posts and works

    private long nextFeedId = 101;

    /** Test-only: an order of buyerId for itemId in the given state (2 paid, 3 completed), as paying would leave it. */
    public synchronized void addOrder(long buyerId, String itemId, int status) {
        JSONObject s = serviceById(itemId);
        orders.add(new JSONObject(true).fluentPut("orderNo", String.valueOf(nextOrderNo++)).fluentPut("itemId", s.getLong("itemId"))
                .fluentPut("title", s.getString("tag")).fluentPut("buyerId", buyerId).fluentPut("userId", s.getLong("userId")).fluentPut("status", status));
    }

    /** Test-only: the posts stored for a service, oldest first. */
    public synchronized List<JSONObject> feedsOf(String itemId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : feeds) if (f.getString("itemId").equals(itemId)) out.add(f);
        return out;
    }

    /** Test-only: a work of the user, as opus/add stores one. */
    public synchronized void addOpus(long userId, String description, String image) {
        JSONObject u = usersById.get(userId);
        if (!u.containsKey("opus")) u.put("opus", new JSONArray());
        u.getJSONArray("opus").add(new JSONObject(true).fluentPut("id", nextOpusId++).fluentPut("createTime", (int) (System.currentTimeMillis() / 1000))
                .fluentPut("images", new JSONArray().fluentAdd(image)).fluentPut("description", description));
    }

    /** A user's works, or those linked to a service (by = "userId" or "itemId"), newest first, paged by offset and pageSize; canDelete for the author. */
    private synchronized Object opusPage(JSONObject p, Long me, String base, String by) {
        String key = str(p, by);
        List<JSONObject[]> hits = new ArrayList<>();
        for (JSONObject u : usersById.values()) {
            if (u.getJSONArray("opus") == null || "userId".equals(by) && !u.getString("userId").equals(key)) continue;
            for (Object o : u.getJSONArray("opus"))
                if ("userId".equals(by) || key != null && key.equals(((JSONObject) o).getString("itemId"))) hits.add(new JSONObject[] {(JSONObject) o, u});
        }
        hits.sort(Comparator.comparingLong((JSONObject[] h) -> h[0].getLongValue("createTime")).thenComparingLong(h -> h[0].getLongValue("id")).reversed());
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 20 : size;
        JSONArray out = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + pageSize; i++) {
            JSONObject o = (JSONObject) hits.get(i)[0].clone();
            JSONArray imgs = new JSONArray();
            for (Object im : o.getJSONArray("images")) imgs.add(abs(base, String.valueOf(im)));
            o.put("images", imgs);
            o.put("canDelete", me != null && me == hits.get(i)[1].getLongValue("userId"));
            out.add(o);
        }
        return out;
    }

    /** Test-only: the bytes of the videos each user uploaded. */
    public final Map<Long, List<byte[]>> videos = new HashMap<>();

    /** video/upload: part "file", a video of the signed-in user; data {size}. */
    private synchronized Object uploadVideo(JSONObject u, byte[] file) {
        if (file == null || file.length == 0) throw new Fail(-1, "没有上传文件");
        videos.computeIfAbsent(u.getLong("userId"), k -> new ArrayList<>()).add(file);
        return new JSONObject().fluentPut("size", file.length);
    }

    /** Test-only: the works the seller delivered for an order. */
    public synchronized void deliverOpus(String orderNo, String text, String... images) {
        for (JSONObject o : orders)
            if (o.getString("orderNo").equals(orderNo)) o.put("opus", new JSONObject(true).fluentPut("text", text).fluentPut("images", new JSONArray(java.util.Arrays.asList((Object[]) images))));
    }

    /** Test-only: the number of the user's last order. */
    public synchronized String lastOrderNo(long buyerId) {
        String no = null;
        for (JSONObject o : orders) if (o.getLongValue("buyerId") == buyerId) no = o.getString("orderNo");
        return no;
    }

    /** opus/getByOrder {orderNo, type}: an order's delivered works; isEdit 1 for the seller. */
    private synchronized Object orderOpus(JSONObject u, JSONObject p, String base) {
        JSONObject o = orderOf(u, p), w = o.getJSONObject("opus");
        if (w == null) throw new Fail(404, "作品不存在");
        JSONArray imgs = new JSONArray();
        for (Object i : w.getJSONArray("images")) imgs.add(abs(base, String.valueOf(i)));
        return new JSONObject(true).fluentPut("context", new JSONObject(true).fluentPut("images", imgs).fluentPut("text", w.getString("text")))
                .fluentPut("isEdit", o.getLongValue("userId") == u.getLongValue("userId") ? 1 : 0);
    }

    /** opus/discover {offset, pageSize}: everyone's works as cards, newest first; data {opusList[]}. */
    private synchronized Object discover(JSONObject p, String base) {
        List<JSONObject[]> hits = new ArrayList<>();
        for (JSONObject u : usersById.values())
            if (u.getJSONArray("opus") != null) for (Object o : u.getJSONArray("opus")) hits.add(new JSONObject[] {(JSONObject) o, u});
        hits.sort(Comparator.comparingLong((JSONObject[] h) -> h[0].getLongValue("createTime")).thenComparingLong(h -> h[0].getLongValue("id")).reversed());
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 20 : size;
        JSONArray cards = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + pageSize; i++) {
            JSONObject o = hits.get(i)[0], u = hits.get(i)[1];
            cards.add(new JSONObject(true).fluentPut("opusId", o.getString("id")).fluentPut("image", abs(base, o.getJSONArray("images").getString(0)))
                    .fluentPut("width", 600).fluentPut("height", 800).fluentPut("nick", u.getString("nick")).fluentPut("viewCount", o.getIntValue("viewCount"))
                    .fluentPut("gender", "F".equals(u.getString("gender")) ? "女" : "男").fluentPut("avatar", abs(base, u.getString("picUrl")))
                    .fluentPut("userId", u.getLong("userId")).fluentPut("bottomColor", "#" + String.format("%06X", (o.getString("id").hashCode() * 2654435761L) & 0x7F7F7F)));
        }
        return new JSONObject().fluentPut("opusList", cards);
    }

    /** opus/get {id}: one work with its author. */
    private synchronized Object opusDetail(JSONObject p, String base) {
        for (JSONObject u : usersById.values()) {
            if (u.getJSONArray("opus") == null) continue;
            for (Object o : u.getJSONArray("opus")) {
                JSONObject w = (JSONObject) o;
                if (!w.getString("id").equals(str(p, "id"))) continue;
                JSONObject out = (JSONObject) w.clone();
                JSONArray imgs = new JSONArray();
                for (Object im : w.getJSONArray("images")) imgs.add(abs(base, String.valueOf(im)));
                out.put("images", imgs);
                out.put("user", new JSONObject(true).fluentPut("userId", u.getString("userId")).fluentPut("nick", u.getString("nick"))
                        .fluentPut("avatar", abs(base, u.getString("picUrl"))));
                return out;
            }
        }
        throw new Fail(404, "作品不存在");
    }

    /** opus/delete {id}: the author removes one of their works. */
    private synchronized Object deleteOpus(JSONObject u, JSONObject p) {
        JSONArray mine = u.getJSONArray("opus");
        if (mine == null || !mine.removeIf(o -> ((JSONObject) o).getString("id").equals(str(p, "id")))) throw new Fail(404, "作品不存在");
        return new JSONObject();
    }

    /** Test-only: a post of the user about the service, as feed/publish stores one; its id. */
    public synchronized String addFeed(long userId, String itemId, String content, int type, String... images) {
        JSONObject p = new JSONObject().fluentPut("itemId", itemId).fluentPut("description", content).fluentPut("type", type)
                .fluentPut("images", new JSONArray(java.util.Arrays.asList((Object[]) images)));
        if (type == 1) p.fluentPut("audioURL", "img/seed-voice").fluentPut("audioLength", 75);
        return ((JSONObject) publishFeed(usersById.get(userId), p, "")).getString("feedId");
    }

    /** feed/getUserFeedList {userId, offset, pageSize}: a user's posts, newest first. */
    private synchronized Object userFeeds(JSONObject p, Long me, String base) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject f : feeds) if (f.getString("userId").equals(str(p, "userId"))) hits.add(f);
        hits.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("createTime")).thenComparingLong(f -> f.getLongValue("feedId")).reversed());
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 10 : size;
        JSONArray out = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + pageSize; i++) out.add(feedJson(hits.get(i), me, base));
        return out;
    }

    /** feed/toggleSupport {feedId, type 1 like / 0 take back}: the post as it now stands. */
    private synchronized Object toggleSupport(JSONObject u, JSONObject p, String base) {
        JSONObject f = feedOf(p);
        if (!f.containsKey("supporters")) f.put("supporters", new JSONArray());
        JSONArray supporters = f.getJSONArray("supporters");
        Long me = u.getLong("userId");
        supporters.remove(me);
        if (Integer.valueOf(1).equals(intParam(p, "type"))) supporters.add(me);
        return feedJson(f, me, base);
    }

    /** feed/getComments {feedId, offset, pageSize}: a post's comments, oldest first, with their authors. */
    private synchronized Object feedComments(JSONObject p, String base) {
        JSONArray all = feedOf(p).getJSONArray("comments");
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 20 : size;
        JSONArray out = new JSONArray();
        for (int i = offset; all != null && i < all.size() && i < offset + pageSize; i++) {
            JSONObject c = (JSONObject) all.getJSONObject(i).clone();
            JSONObject author = usersById.get(c.getLong("userId"));
            c.put("nick", author.getString("nick"));
            c.put("avatar", abs(base, author.getString("picUrl")));
            out.add(c);
        }
        return out;
    }

    /** feed/addComment {feedId, content}: a comment of the signed-in user; the stored comment. */
    private synchronized Object addFeedComment(JSONObject u, JSONObject p, String base) {
        JSONObject f = feedOf(p);
        String content = str(p, "content");
        if (content == null) throw new Fail(-1, "评论不能为空");
        if (!f.containsKey("comments")) f.put("comments", new JSONArray());
        JSONObject c = new JSONObject(true).fluentPut("commentId", nextCommentId++).fluentPut("userId", u.getLong("userId"))
                .fluentPut("content", content).fluentPut("createTime", System.currentTimeMillis());
        f.getJSONArray("comments").add(c);
        return ((JSONObject) c.clone()).fluentPut("nick", u.getString("nick")).fluentPut("avatar", abs(base, u.getString("picUrl")));
    }

    private JSONObject feedOf(JSONObject p) {
        for (JSONObject f : feeds) if (f.getString("feedId").equals(str(p, "feedId"))) return f;
        throw new Fail(404, "动态不存在");
    }

    /** Whether the user bought (paid or completed) or published the service. */
    private boolean mayLink(JSONObject u, JSONObject s) {
        long me = u.getLongValue("userId");
        if (s.getLongValue("userId") == me) return true;
        for (JSONObject o : orders)
            if (o.getLongValue("buyerId") == me && o.getString("itemId").equals(s.getString("itemId")) && o.getIntValue("status") >= 2) return true;
        return false;
    }

    /** feed/publish {itemId, description, type 0 pictures / 1 voice / 4 video, images[], videoURL, audioURL, audioLength}: a post linked to a service the user bought or published. */
    private synchronized Object publishFeed(JSONObject u, JSONObject p, String base) {
        String itemId = str(p, "itemId");
        if (itemId == null) throw new Fail(-1, "没有关联服务哦～");
        JSONObject s = serviceById(itemId);
        if (!mayLink(u, s)) throw new Fail(-1, "只能关联你购买或发布的服务");
        JSONObject f = new JSONObject(true);
        f.put("feedId", nextFeedId++);
        f.put("itemId", s.getLong("itemId"));
        f.put("userId", u.getLong("userId"));
        f.put("content", p.getString("description") == null ? "" : p.getString("description"));
        f.put("createTime", System.currentTimeMillis());
        f.put("type", String.valueOf(intParam(p, "type") == null ? 0 : intParam(p, "type")));
        f.put("images", p.getJSONArray("images") == null ? new JSONArray() : p.getJSONArray("images"));
        for (String k : new String[] {"videoURL", "audioURL"}) if (str(p, k) != null) f.put(k, str(p, k));
        if (intParam(p, "audioLength") != null) f.put("audioLength", intParam(p, "audioLength"));
        feeds.add(f);
        return feedJson(f, u.getLongValue("userId"), base);
    }

    /** A post as the app reads it: author, linked service and what it carries (additionalInfo). */
    private JSONObject feedJson(JSONObject f, Long me, String base) {
        JSONObject u = usersById.get(f.getLong("userId"));
        JSONObject out = new JSONObject(true);
        out.put("feedId", f.getString("feedId"));
        out.put("content", f.getString("content"));
        out.put("createTime", f.getLongValue("createTime"));
        out.put("user", new JSONObject(true).fluentPut("userId", u.getLong("userId")).fluentPut("userNick", u.getString("nick"))
                .fluentPut("avatarUrl", abs(base, u.getString("picUrl"))));
        JSONObject s = serviceById(f.getString("itemId"));
        out.put("linkedService", new JSONObject(true).fluentPut("itemId", s.getString("itemId")).fluentPut("itemTitle", s.getString("tag")));
        JSONObject info = new JSONObject(true);
        info.put("publishType", f.getString("type") == null ? "0" : f.getString("type"));
        JSONArray imgs = new JSONArray();
        if (f.getJSONArray("images") != null) for (Object i : f.getJSONArray("images")) imgs.add(abs(base, String.valueOf(i)));
        info.put("imageUrls", imgs);
        if (f.containsKey("videoURL")) info.put("videoUrl", base + "video/" + f.getString("videoURL"));
        if (f.containsKey("audioURL")) info.put("audioUrl", abs(base, f.getString("audioURL")));
        info.put("audioLength", f.getIntValue("audioLength"));
        out.put("additionalInfo", info);
        JSONArray supporters = f.getJSONArray("supporters"), replies = f.getJSONArray("comments");
        out.put("supportCount", supporters == null ? 0 : supporters.size());
        out.put("supported", supporters != null && me != null && supporters.contains(me));
        out.put("replyCount", replies == null ? 0 : replies.size());
        out.put("bonusCount", tipsOf(f.getString("feedId")));
        return out;
    }

    private JSONArray bindable(List<JSONObject> hits, JSONObject p, String base) {
        Integer off = intParam(p, "offset"), size = intParam(p, "pageSize");
        int offset = off == null ? 0 : Math.max(0, off), pageSize = size == null || size <= 0 ? 20 : size;
        JSONArray out = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + pageSize; i++) {
            JSONObject s = hits.get(i);
            out.add(new JSONObject(true).fluentPut("itemId", s.getString("itemId")).fluentPut("title", s.getString("tag"))
                    .fluentPut("picUrl", abs(base, s.getJSONArray("images").getString(0))));
        }
        return out;
    }

    /** feed/paidServices {offset, pageSize}: the services the user bought (paid or completed), to link a post to. */
    private synchronized Object paidServices(JSONObject u, JSONObject p, String base) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject s : services) if (s.getLongValue("userId") != u.getLongValue("userId") && mayLink(u, s)) hits.add(s);
        return bindable(hits, p, base);
    }

    /** feed/pubServices {offset, pageSize}: the user's own services still online, to link a post to. */
    private synchronized Object pubServices(JSONObject u, JSONObject p, String base) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject s : services) if (s.getLongValue("userId") == u.getLongValue("userId") && !Integer.valueOf(0).equals(s.getInteger("status"))) hits.add(s);
        return bindable(hits, p, base);
    }

    // ---------------------------------------------------------------- squares, lotteries, famous people

    private static final String[] LOTTERY_STATES = {"待支付", "待开奖", "已中奖", "未中奖"};
    private final List<JSONObject> lotteries = new ArrayList<>();

    private final List<JSONObject> famousScenes = new ArrayList<>();
    private final java.util.Set<Long> famousApplicants = new java.util.HashSet<>();

    /** The seed's lotteries and famous people. */
    private void seedSquaresFamous(JSONObject seed) {
        for (Object o : seed.getJSONArray("lotteries")) lotteries.add((JSONObject) o);
        for (Object o : seed.getJSONArray("famous")) famousScenes.add((JSONObject) o);
    }

    private JSONObject famousUserJson(JSONObject f, String base) {
        JSONObject u = usersById.get(f.getLong("userId"));
        return new JSONObject(true).fluentPut("userId", String.valueOf(f.getLong("userId"))).fluentPut("userName", u.getString("nick"))
            .fluentPut("avatar", abs(base, u.getString("picUrl"))).fluentPut("gender", u.getString("gender"))
            .fluentPut("jobTitle", f.getString("jobTitle")).fluentPut("desc", f.getString("desc"));
    }

    /** A scene with its number of people and, from offset on, up to size of them (size 0: none). */
    private JSONObject famousSceneJson(JSONObject sc, String base, int off, int size) {
        JSONArray users = sc.getJSONArray("users"), page = new JSONArray();
        for (int i = off; i < Math.min(off + size, users.size()); i++) page.add(famousUserJson(users.getJSONObject(i), base));
        return new JSONObject(true).fluentPut("sceneId", sc.getString("sceneId")).fluentPut("sceneName", sc.getString("sceneName"))
            .fluentPut("picUrl", abs(base, sc.getString("pic"))).fluentPut("desc", sc.getString("desc"))
            .fluentPut("famousUserNum", String.valueOf(users.size())).fluentPut("famousUser", page);
    }

    private List<JSONObject> famousOfType(String typeId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sc : famousScenes) if (typeId.equals(sc.getString("typeId"))) out.add(sc);
        return out;
    }

    /** 1.0/famous/sceneList: the recommended scene with its people, and the first three organisations. */
    private synchronized Object famousHead(String base) {
        JSONArray people = new JSONArray(), orgs = new JSONArray();
        List<JSONObject> recommended = famousOfType("1"), organisations = famousOfType("2");
        if (!recommended.isEmpty()) people.add(famousSceneJson(recommended.get(0), base, 0, 8));
        for (JSONObject sc : organisations.subList(0, Math.min(3, organisations.size()))) orgs.add(famousSceneJson(sc, base, 0, 0));
        return new JSONArray().fluentAdd(new JSONObject(true).fluentPut("typeId", "1").fluentPut("typeName", "名家推荐").fluentPut("famousSceneVoList", people))
            .fluentAdd(new JSONObject(true).fluentPut("typeId", "2").fluentPut("typeName", "签约组织").fluentPut("famousSceneVoList", orgs));
    }

    /** famous/getThemeSceneList and getOrganSceneList {pageSize, offset}: a page of one kind of scenes. */
    private synchronized Object famousPage(String typeId, String typeName, JSONObject p, String base) {
        List<JSONObject> all = famousOfType(typeId);
        int off = intParam(p, "offset") == null ? 0 : intParam(p, "offset"), size = intParam(p, "pageSize") == null ? 20 : intParam(p, "pageSize");
        JSONArray page = new JSONArray();
        for (JSONObject sc : all.subList(Math.min(off, all.size()), Math.min(off + size, all.size()))) page.add(famousSceneJson(sc, base, 0, 0));
        return new JSONObject(true).fluentPut("typeId", typeId).fluentPut("typeName", typeName).fluentPut("famousSceneVoList", page);
    }

    /** 1.0/famous/sceneUsers {sceneId, pageSize, offset}: the scene and a page of its people. */
    private synchronized Object famousScene(JSONObject p, String base) {
        for (JSONObject sc : famousScenes) if (sc.getString("sceneId").equals(str(p, "sceneId")))
            return famousSceneJson(sc, base, intParam(p, "offset") == null ? 0 : intParam(p, "offset"), intParam(p, "pageSize") == null ? 30 : intParam(p, "pageSize"));
        throw new Fail(404, "名家页面不存在");
    }

    /** 1.0/famous/apply: a user not among the famous applies once. */
    private synchronized Object famousApply(JSONObject u) {
        long id = u.getLong("userId");
        for (JSONObject sc : famousScenes) for (Object f : sc.getJSONArray("users")) if (((JSONObject) f).getLong("userId") == id) throw new Fail(-1, "你已经是名家了");
        if (!famousApplicants.add(id)) throw new Fail(-1, "你已经申请过了，请等待审核");
        return new JSONObject();
    }

    /** Test-only: count more scenes like the first of typeId, so their list runs over pages. */
    public synchronized void addFamousScenes(String typeId, int count) {
        JSONObject first = famousOfType(typeId).get(0);
        for (int i = 0; i < count; i++) {
            JSONObject copy = (JSONObject) first.clone();
            copy.put("sceneId", first.getString("sceneId") + "9" + i);
            copy.put("sceneName", first.getString("sceneName") + " " + (i + 2));
            famousScenes.add(copy);
        }
    }

    /** Test-only: count more people in a scene (its first person again), so it runs over pages. */
    public synchronized void addFamousUsers(String sceneId, int count) {
        for (JSONObject sc : famousScenes) if (sc.getString("sceneId").equals(sceneId)) {
            JSONArray users = new JSONArray(new ArrayList<>(sc.getJSONArray("users")));
            for (int i = 0; i < count; i++) users.add(users.get(0));
            sc.put("users", users);
        }
    }

    private static JSONObject lotteryJson(JSONObject l) {
        JSONObject o = (JSONObject) l.clone();
        o.remove("userId");
        o.put("statusText", LOTTERY_STATES[l.getIntValue("status")]);
        return o;
    }

    private synchronized JSONObject lotteryOf(JSONObject u, JSONObject p) {
        for (JSONObject l : lotteries) if (l.getString("orderNo").equals(str(p, "orderNo")) && l.getLong("userId").equals(u.getLong("userId"))) return l;
        throw new Fail(404, "抽奖不存在");
    }

    /** 1.0/lottery/myList {pageSize, offset}: the user's lotteries, newest first. */
    private synchronized Object lotteryPage(JSONObject u, JSONObject p) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject l : lotteries) if (l.getLong("userId").equals(u.getLong("userId"))) mine.add(lotteryJson(l));
        mine.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        int off = intParam(p, "offset") == null ? 0 : intParam(p, "offset"), size = intParam(p, "pageSize") == null ? 20 : intParam(p, "pageSize");
        return new JSONArray(new ArrayList<>(mine.subList(Math.min(off, mine.size()), Math.min(off + size, mine.size()))));
    }

    /** 1.0/lottery/pay {orderNo}: a trade for an unpaid lottery and the Alipay order string for it. */
    private synchronized Object lotteryTrade(JSONObject l) {
        if (l.getIntValue("status") != 0) throw new Fail(-1, "这期抽奖已支付");
        String tradeNo = "LT" + l.getString("orderNo") + random.nextInt(1000000);
        l.put("tradeNo", tradeNo);
        // Has a subject but, like pay's, no partner fields or sign.
        return new JSONObject(true).fluentPut("tradeNo", tradeNo)
            .fluentPut("payInfo", "out_trade_no=\"" + tradeNo + "\"&subject=\"" + l.getString("title") + "\"&total_fee=\"" + l.getString("amount") + "\"");
    }

    /** Test-only: Alipay's notice that a lottery's trade was paid; the lottery gets its code. */
    public synchronized void lotteryPayNotify(String tradeNo) {
        for (JSONObject l : lotteries) if (tradeNo.equals(l.getString("tradeNo")) && l.getIntValue("status") == 0) {
            l.put("status", 1);
            l.put("code", String.valueOf(10000000 + random.nextInt(90000000)));
        }
    }

    /** Test-only: the trade last made for a lottery, or null. */
    public synchronized String lotteryTradeNo(String orderNo) {
        for (JSONObject l : lotteries) if (orderNo.equals(l.getString("orderNo"))) return l.getString("tradeNo");
        return null;
    }

    /** 1.0/gezi/gets {cityCode?}: the squares (of the city), each with where it is and its counts. */
    private synchronized Object geziList(JSONObject p, String base) {
        Integer city = intParam(p, "cityCode");
        JSONArray out = new JSONArray();
        for (JSONObject g : gezis.values()) {
            if (city != null && !city.equals(g.getInteger("cityCode"))) continue;
            java.util.Set<Long> members = new java.util.HashSet<>();
            int items = 0;
            for (JSONObject s : services) if (g.getString("geziId").equals(s.getString("gezi"))) { items++; members.add(s.getLong("userId")); }
            out.add(new JSONObject(true).fluentPut("geziId", g.getString("geziId")).fluentPut("geziName", g.getString("geziName"))
                .fluentPut("geziTypeDesc", g.getString("typeDesc")).fluentPut("geziPicUrl", abs(base, g.getString("pic")))
                .fluentPut("itemCount", items).fluentPut("userCount", members.size()));
        }
        return out;
    }

    private JSONObject ownService(JSONObject u, JSONObject p) {
        JSONObject s = serviceById(str(p, "serviceId"));
        if (!s.getLong("userId").equals(u.getLong("userId"))) throw new Fail(403, "只能用自己的服务加入格子");
        return s;
    }

    /** What joining asks of the service: the square's city, and no other square. */
    private JSONArray qualifications(JSONObject s, JSONObject g) {
        JSONObject city = cityByCode(g.getInteger("cityCode"));
        JSONArray out = new JSONArray();
        out.add(new JSONObject(true).fluentPut("desc", "服务在格子所在的城市").fluentPut("tips", "格子在" + (city == null ? "" : city.getString("name")))
            .fluentPut("passed", g.getInteger("cityCode").equals(s.getInteger("cityCode"))));
        out.add(new JSONObject(true).fluentPut("desc", "服务没有加入其他格子")
            .fluentPut("passed", s.getString("gezi") == null || s.getString("gezi").equals(g.getString("geziId"))));
        return out;
    }

    /** 1.0/gezi/apply/info {serviceId, geziId?}: the square (given, else the first of the service's city), its tips and the conditions. */
    private synchronized Object applyInfo(JSONObject u, JSONObject p) {
        JSONObject s = ownService(u, p);
        JSONObject g = null;
        if (str(p, "geziId") != null) g = gezi(p);
        else for (JSONObject c : gezis.values()) if (g == null && s.getInteger("cityCode").equals(c.getInteger("cityCode"))) g = c;
        JSONObject out = new JSONObject(true).fluentPut("cityCode", s.getString("cityCode"));
        out.put("gezi", g == null ? null : new JSONObject(true).fluentPut("geziId", g.getString("geziId")).fluentPut("geziName", g.getString("geziName")));
        out.put("tips", g == null ? new JSONArray() : g.getJSONArray("tips"));
        out.put("qualifications", g == null ? new JSONArray() : qualifications(s, g));
        return out;
    }

    /** 1.0/gezi/apply {serviceId, geziId}: the service joins the square when it meets every condition. */
    private synchronized Object applyGezi(JSONObject u, JSONObject p) {
        JSONObject s = ownService(u, p), g = gezi(p);
        for (Object q : qualifications(s, g)) if (!((JSONObject) q).getBooleanValue("passed")) throw new Fail(-1, "不满足加入条件：" + ((JSONObject) q).getString("desc"));
        s.put("gezi", g.getString("geziId"));
        return new JSONObject();
    }

    /** 1.0/gezi/yp/delete {geziId, id}: the square's owner takes a service out of it. */
    private synchronized Object removeFromGezi(JSONObject u, JSONObject p) {
        JSONObject g = gezi(p), s = serviceById(str(p, "id"));
        if (!u.getLong("userId").equals(g.getLong("gezhuId"))) throw new Fail(403, "只有格主可以移出服务");
        if (!g.getString("geziId").equals(s.getString("gezi"))) throw new Fail(404, "服务不在这个格子里");
        s.remove("gezi");
        return new JSONObject();
    }

    // ---------------------------------------------------------------- profile pictures

    /** user/addOrUpdateUserImg {id?, uri, position}: replaces the signed-in user's picture of that id, or adds one. */
    private synchronized Object addOrUpdateUserImg(JSONObject u, JSONObject p) {
        if (str(p, "uri") == null) throw new Fail(-1, "请选择图片");
        JSONArray photos = u.getJSONArray("photos");
        if (photos == null) u.put("photos", photos = new JSONArray());
        Integer id = intParam(p, "id");
        for (Object o : photos) if (id != null && ((JSONObject) o).getIntValue("id") == id) return ((JSONObject) o).fluentPut("uri", str(p, "uri"));
        if (id != null) throw new Fail(404, "图片不存在");
        int next = 1;
        for (Object o : photos) next = Math.max(next, ((JSONObject) o).getIntValue("id") + 1);
        JSONObject image = new JSONObject(true).fluentPut("id", next).fluentPut("uri", str(p, "uri")).fluentPut("position", photos.size());
        photos.add(image);
        return image;
    }
}
