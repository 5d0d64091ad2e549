// Stand-in for the app's backend API, which can't be had here: a small HTTP server on loopback that
// serves every path the Retrofit services call, in the envelope HttpStateInterceptor and
// FastJsonConverterFactory read: {"errInfo":{"code":0|error,"message":...},"data":...}.
// Codes it "sends" (SMS, e-mail) and reset passwords go to an outbox: codeSentTo(to), or GET /stub/outbox?to=.
// Purchases verify only when signature == base64(HMAC-SHA256(billing key, signatureData)) for an
// order it made; the key is the system property stub.billing.key (default "local-billing-key").
// initConfig asks an app whose Unity baseVersion is below the property stub.unity.minVersion (default 0) to
// update its package; it publishes no hotfixes.
// OSS credentials point at this server, which stores object PUTs under its folder and serves them back.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LocalApiServer {
    public static final int EMPTY_FIELD = 1001, WRONG_CODE = 1002, WRONG_PASSWORD = 1003,
            NOT_FOUND = 1004, BAD_TOKEN = 1005, BAD_PURCHASE = 1006, EXISTS = 1007, BAD_SIGN = 1008;
    /** Keys of the app settings (security_config asset) that hold the API base URL. */
    public static final String[] API_URL_KEYS = {"meta_app/agc_debug/dev/app_api_url",
            "meta_app/agc_debug/stable/app_api_url", "meta_app/agc_release/os/app_api_url"};
    static final String SHARED = "stub.api.url";

    private final HttpServer server;
    private final File ossDir;
    private final String appSecret = System.getProperty("stub.app.secret", "local-secret");
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, Long> accounts = new ConcurrentHashMap<>(); // "phone:+86 1"/"email:x"/"device:x" -> uid
    private final Map<String, String> passwords = new ConcurrentHashMap<>(); // email -> password
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> stsTokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> records = new ConcurrentHashMap<>(); // generic paths
    private final Map<Long, JSONArray> comments = new ConcurrentHashMap<>();
    /** Login ways shown (1) or hidden (0); the server's own setting. */
    public final JSONObject loginWays = new JSONObject(new LinkedHashMap<>());
    /** Banned users: uid -> {lastForbidTime, forbidReasonType, forbidDuration (-1 = for ever)}. */
    public static final Map<Long, JSONObject> BANNED = new ConcurrentHashMap<>();
    /** Products on sale: productId -> price in micros. */
    public final Map<String, Long> products = new LinkedHashMap<>();

    public LocalApiServer(int port, File ossDir) throws IOException {
        this.ossDir = ossDir;
        for (String way : new String[]{"google", "facebook", "visitor", "apple", "phone", "email", "tiktok", "line"}) {
            loginWays.put(way, 1);
        }
        products.put("diamond_60", 990000L);
        products.put("diamond_300", 4990000L);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-api");
            t.setDaemon(true);
            return t;
        }));
    }

    public LocalApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL ending with '/', as the app settings want it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Last code or message the server sent to a phone ("areaCode phone") or an e-mail address. */
    public String codeSentTo(String to) {
        return outbox.get(to);
    }

    /**
     * One server per JVM, started on a free loopback port the first time; the app settings
     * (system properties of the API URL keys) point at it. Returns its base URL.
     */
    public static synchronized String startShared() throws IOException {
        String url = System.getProperty(SHARED);
        if (url == null) {
            url = new LocalApiServer(0, Files.createTempDirectory("oss").toFile()).start().baseUrl();
            System.setProperty(SHARED, url);
            for (String key : API_URL_KEYS) System.setProperty(key, url);
        }
        return url;
    }

    /** Reads the outbox of the shared server over HTTP (works from any class loader). */
    public static String sharedCodeSentTo(String to) throws IOException {
        URL url = new URL(startShared() + "stub/outbox?to=" + URLEncoder.encode(to, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
        }
    }

    /** The signature a store gives purchase data, with the key shared with the billing stand-in. */
    public static String purchaseSignature(String signatureData) {
        // Google Play signs purchase data with the app's RSA key (SHA1withRSA), not an HMAC, so
        // only signatures made by this same method pass verifyPurchase.
        return Base64.getEncoder().encodeToString(
                hmac(System.getProperty("stub.billing.key", "local-billing-key"), signatureData));
    }

    static byte[] hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Start command: java stub.server.LocalApiServer [port (18080)] [oss folder]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("oss").toFile();
        System.out.println("Local API stand-in at " + new LocalApiServer(port, dir).start().baseUrl());
    }

    // ---------------------------------------------------------------------------------------

    static class ApiError extends RuntimeException {
        final int code;
        Object data;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!path.startsWith("v1/") && !path.startsWith("stub/")) {
                handleObject(ex, path, body);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String text = new String(body, StandardCharsets.UTF_8);
            JSONObject in = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            Object data;
            try {
                checkSign(ex, text);
                data = route(ex, path, q, in);
            } catch (ApiError e) {
                reply(ex, 200, envelope(e.code, e.getMessage(), e.data));
                return;
            }
            reply(ex, 200, envelope(0, "ok", data == null ? new JSONObject() : data));
        } catch (RuntimeException e) {
            reply(ex, 500, envelope(500, String.valueOf(e), null));
        }
    }

    private void checkSign(HttpExchange ex, String body) {
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (sign == null) return;
        String expected = hex(hmac(appSecret, ex.getRequestMethod() + "\n"
                + (ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery()) + "\n" + body
                + "\n" + ex.getRequestHeaders().getFirst("timestamp") + "\n" + ex.getRequestHeaders().getFirst("nonce")));
        if (!expected.equals(sign)) throw new ApiError(BAD_SIGN, "bad sign");
    }

    /** A banned user's calls answer 10064 with the ban. */
    private static void refuseBanned(Long uid) {
        if (uid != null && BANNED.containsKey(uid)) {
            ApiError e = new ApiError(10064, "user forbidden");
            e.data = BANNED.get(uid);
            throw e;
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q, JSONObject in) {
        Long me = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        refuseBanned(me);
        switch (path) {
            case "stub/outbox":
                return codeSentTo(q.get("to"));
            // ---- account
            case "v1/user/sendSmsCode":
                return sendCode(need(q, "areaCode") + " " + need(q, "phone"));
            case "v1/user/sendEmailCode":
                return sendCode(need(q, "email"));
            case "v1/user/loginBySms":
            case "v1/user/createOrLoginByPhone":
            case "v1/user/createUserByPhone": {
                String to = need(in, "areaCode") + " " + need(in, "phone");
                useCode(to, need(in, "smsCode"));
                return login(account("phone:" + to, 2, in.getString("phone")));
            }
            case "v1/user/createByEmailBasic":
            case "v1/user/createUserByEmail": {
                String email = need(in, "email");
                String pwd = need(in, "password");
                if (accounts.containsKey("email:" + email)) throw new ApiError(EXISTS, "account exists");
                useCode(email, need(in, "verifyCode"));
                passwords.put(email, pwd);
                return login(account("email:" + email, 3, email));
            }
            case "v1/user/loginByEmailOrUserName": {
                String email = need(in, "userName");
                if (!need(in, "passWord").equals(passwords.get(email))) throw new ApiError(WRONG_PASSWORD, "wrong account or password");
                return login(users.get(accounts.get("email:" + email)));
            }
            case "v1/user/forgetPwd": {
                String email = need(q, "email");
                if (!passwords.containsKey(email)) throw new ApiError(NOT_FOUND, "no such account");
                String pwd = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                passwords.put(email, pwd);
                outbox.put(email, pwd);
                return new JSONObject();
            }
            case "v1/user/loginByVisitor": {
                String device = String.valueOf(ex.getRequestHeaders().getFirst("deviceId"));
                JSONObject u = account("device:" + device, 1, null);
                u.put("visitor", true);
                return login(u);
            }
            case "v1/user/checkVisitor":
                return new JSONObject().fluentPut("visitorStatus", me != null && users.get(me).getBooleanValue("visitor") ? 1 : 0);
            case "v1/user/refreshToken": {
                String token = need(q, "token");
                Long uid = tokens.get(token);
                if (uid == null) throw new ApiError(BAD_TOKEN, "token invalid");
                refuseBanned(uid); // a banned user's token is not renewed
                tokens.remove(token);
                String t = newToken(uid);
                users.get(uid).put("token", t);
                return new JSONObject().fluentPut("token", t);
            }
            case "v1/user/checkToken":
                return user(me);
            case "v1/user/OAuth2Login": {
                String identity = "oauth:" + need(in, "loginType") + ":" + need(in, "gatePass");
                if (me == null) return login(account(identity, in.getIntValue("loginType"), null));
                Long owner = accounts.putIfAbsent(identity, me); // a bind (the user's token sent) links the identity
                if (owner != null && !owner.equals(me)) throw new ApiError(EXISTS, "identity linked to another account");
                return user(me).fluentPut("visitor", false);
            }
            case "v1/user/getUserInfo":
            case "v1/user/fullUserInfo":
                return users.computeIfAbsent(parseUid(need(q, "uid")), k -> { throw new ApiError(NOT_FOUND, "no such user"); });
            case "v1/user/updateLanguage":
                user(me).put("language", need(in, "language"));
                return new JSONObject();
            // ---- config
            case "v1/common/getLoginWayConfig":
                return new JSONObject().fluentPut("config", loginWays);
            case "v1/common/getVisitorFunctionConfig":
                return new JSONObject().fluentPut("config", new JSONObject().fluentPut("comment", 0).fluentPut("im", 0));
            case "v1/common/getCommonEnumConfigs":
                return new JSONObject().fluentPut("loginWays", loginWays).fluentPut("products", products);
            case "v1/common/initConfig": {
                long baseVersion = Long.parseLong(need(q, "baseVersion"));
                long minUnityVersion = Long.getLong("stub.unity.minVersion", 0); // older apps must update
                String nlid = q.getOrDefault("nlid", "");
                JSONObject switchConfig = new JSONObject().fluentPut("base_code", baseVersion)
                        .fluentPut("hotCfgs", new JSONArray());
                JSONObject latest = new JSONObject().fluentPut("unityVersion", Math.max(baseVersion, minUnityVersion))
                        .fluentPut("bugfixVersion", 0).fluentPut("popNotice", 0)
                        .fluentPut("unityPackageUpdate", baseVersion < minUnityVersion ? 1 : 0)
                        .fluentPut("switchConfig", switchConfig);
                return new JSONObject().fluentPut("nlid", nlid.isEmpty() ? "N" + ids.incrementAndGet() : nlid)
                        .fluentPut("domain", new JSONObject().fluentPut("apiDomain", base(ex)))
                        .fluentPut("latestVersion", latest);
            }
            case "v1/common/splash":
                return new JSONObject().fluentPut("id", 0).fluentPut("currentTime", System.currentTimeMillis());
            case "v1/common/credentials":
            case "v1/common/credentialsBySign":
                return credentials(ex, need(q, "fileType"));
            // ---- pay
            case "v1/pay/listProductConfig": {
                JSONArray list = new JSONArray();
                products.forEach((id, micros) -> list.add(new JSONObject().fluentPut("productId", id).fluentPut("payAmount", micros).fluentPut("currencyType", "USD")));
                return new JSONObject().fluentPut("productList", list);
            }
            case "v1/pay/googlePay/createOrder": {
                String productId = need(in, "productId");
                if (!products.containsKey(productId)) throw new ApiError(NOT_FOUND, "no such product");
                String orderId = "O" + ids.incrementAndGet();
                orders.put(orderId, new JSONObject().fluentPut("orderId", orderId).fluentPut("productId", productId)
                        .fluentPut("payAmount", in.getLongValue("payAmount")).fluentPut("currencyType", in.getString("currencyType"))
                        .fluentPut("uid", me).fluentPut("status", "created"));
                return new JSONObject().fluentPut("orderId", orderId).fluentPut("productId", productId);
            }
            case "v1/pay/cancelOrder": {
                JSONObject o = order(need(in, "orderId"));
                if (!"created".equals(o.getString("status"))) throw new ApiError(BAD_PURCHASE, "order is " + o.getString("status"));
                o.put("status", "cancelled");
                return new JSONObject();
            }
            case "v1/pay/googlePay/checkOrderInfo":
                return verifyPurchase(in);
            case "v1/player/currencyExchange": {
                JSONObject u = user(me);
                long m2 = Long.parseLong(need(in, "m2"));
                if (m2 <= 0 || u.getLongValue("m2") < m2) throw new ApiError(BAD_PURCHASE, "not enough diamonds");
                u.put("m2", u.getLongValue("m2") - m2);
                return new JSONObject().fluentPut("m2", u.getLongValue("m2"));
            }
            // ---- home
            case "v1/user-relation/getUserCard": {
                String code = need(q, "code");
                for (JSONObject u : users.values()) {
                    if (code.equals(u.getString("inviteCode"))) {
                        return new JSONObject().fluentPut("inviteCode", code).fluentPut("UserCard", u);
                    }
                }
                throw new ApiError(NOT_FOUND, "no such invite code");
            }
            case "v1/user-relation/toBeFriend":
            case "v1/user-relation/sendFriendInviteMessage": {
                JSONObject mine = user(me);
                long other = parseUid(in.containsKey("uid") ? in.getString("uid") : need(in, "fromUid"));
                JSONObject them = users.get(other);
                if (them == null || other == mine.getLongValue("uid")) throw new ApiError(NOT_FOUND, "no such user");
                if (path.endsWith("toBeFriend")) {
                    mine.put("friendsCount", mine.getIntValue("friendsCount") + 1);
                    them.put("friendsCount", them.getIntValue("friendsCount") + 1);
                }
                return new JSONObject().fluentPut("uid", other);
            }
            case "v1/scene/allOfficialSceneWorksList": {
                JSONArray maps = new JSONArray();
                for (JSONObject r : records.getOrDefault("v1/scene/publish", new JSONArray()).toJavaList(JSONObject.class)) {
                    maps.add(new JSONObject().fluentPut("gameId", r.get("gameId")).fluentPut("resourceId", r.get("resourceId")));
                }
                return new JSONObject().fluentPut("mapList", maps);
            }
            case "v1/room-invite-record/getCode": {
                String code = "F-" + Long.toString(ids.incrementAndGet(), 36).toUpperCase(); // room codes are F-, as the app reads them
                records.computeIfAbsent("room:" + code, k -> new JSONArray()).add(in.fluentPut("inviteCode", code)
                        .fluentPut("inviter", user(me)).fluentPut("userInfoVo", in.getOrDefault("userInfoVo", new JSONObject(new LinkedHashMap<>(user(me)))))
                        .fluentPut("createTime", System.currentTimeMillis()));
                return new JSONObject().fluentPut("inviteCode", code);
            }
            case "v1/room-invite-record/sendMsg":
                room(need(in, "code"));
                return new JSONObject();
            case "v1/common/shareConfigs":
                return new JSONObject().fluentPut("shareConfigs", records.getOrDefault("v1/common/shareConfigs/add", new JSONArray()));
            // ---- comment
            case "v1/user-relation/listFocus":
            case "v1/common/searchUser":
            case "v1/common/wideSearchUser":
                return userPage(q.getOrDefault("keyword", ""), q);
            case "v1/common/listOfficialUsers": {
                JSONArray list = new JSONArray();
                for (JSONObject u : users.values()) if (u.getBooleanValue("official")) list.add(u);
                return new JSONObject().fluentPut("officialUsers", list);
            }
            case "v1/comment/submitSceneWorkComment":
            case "v1/comment/submitSceneWorkCommentReply": {
                user(me);
                need(in, "content");
                long target = Long.parseLong(path.endsWith("Reply") ? need(in, "commentId") : need(in, "objectId"));
                long id = ids.incrementAndGet();
                long now = System.currentTimeMillis();
                comments.computeIfAbsent(target, k -> new JSONArray()).add(new JSONObject(in).fluentPut("id", id).fluentPut("uid", me).fluentPut("createTime", now));
                return new JSONObject().fluentPut("id", id).fluentPut("createTime", now);
            }
            default:
                if (path.startsWith("v1/room-invite-record/info/")) return room(path.substring(27));
                return generic(ex.getRequestMethod(), path, q, in);
        }
    }

    private Object generic(String method, String path, Map<String, String> q, JSONObject in) {
        JSONArray list = records.computeIfAbsent(path, k -> new JSONArray());
        if ("POST".equals(method)) {
            synchronized (list) {
                list.add(in);
                return new JSONObject().fluentPut("path", path).fluentPut("count", list.size()).fluentPut("received", in);
            }
        }
        return new JSONObject().fluentPut("path", path).fluentPut("query", new JSONObject(new HashMap<>(q))).fluentPut("records", list);
    }

    private JSONObject sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        outbox.put(to, code);
        return new JSONObject();
    }

    private void useCode(String to, String code) {
        if (!code.equals(codes.get(to))) throw new ApiError(WRONG_CODE, "wrong verification code");
        codes.remove(to);
    }

    private JSONObject account(String key, int loginType, String name) {
        Long uid = accounts.computeIfAbsent(key, k -> ids.incrementAndGet());
        return users.computeIfAbsent(uid, id -> new JSONObject().fluentPut("uid", id).fluentPut("loginType", loginType)
                .fluentPut("userName", name).fluentPut("nickname", name != null ? name : "Visitor" + id)
                .fluentPut("inviteCode", "H-" + Long.toString(id, 36).toUpperCase()).fluentPut("firstCreate", true)
                .fluentPut("firstRegister", true).fluentPut("rongCloudToken", id + ":" + hex(hmac(appSecret, "im:" + id)))
                .fluentPut("created", false).fluentPut("svrRegion", "local"));
    }

    private JSONObject login(JSONObject user) {
        user.put("token", newToken(user.getLongValue("uid")));
        user.put("lastLoginTime", System.currentTimeMillis());
        user.put("currentTimeMillis", System.currentTimeMillis());
        JSONObject copy = new JSONObject(new LinkedHashMap<>(user));
        user.put("firstCreate", false);
        user.put("firstRegister", false);
        return copy;
    }

    private String newToken(long uid) {
        String t = hex(hmac(appSecret, uid + ":" + random.nextLong()));
        tokens.put(t, uid);
        return t;
    }

    private JSONObject user(Long uid) {
        if (uid == null) throw new ApiError(BAD_TOKEN, "not logged in");
        return users.get(uid);
    }

    private long parseUid(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new ApiError(NOT_FOUND, "no such user");
        }
    }

    private JSONObject order(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null) throw new ApiError(NOT_FOUND, "no such order");
        return o;
    }

    private JSONObject room(String code) {
        JSONArray r = records.get("room:" + code);
        if (r == null) throw new ApiError(NOT_FOUND, "no such room code");
        return r.getJSONObject(0);
    }

    private JSONObject verifyPurchase(JSONObject in) {
        JSONObject o = order(need(in, "orderId"));
        String data = need(in, "signatureData");
        if (!purchaseSignature(data).equals(need(in, "signature"))) throw new ApiError(BAD_PURCHASE, "bad purchase signature");
        JSONObject p = JSON.parseObject(data);
        String productId = p.getString("productId");
        if (productId == null && p.getJSONArray("productIds") != null) productId = p.getJSONArray("productIds").getString(0);
        if (!o.getString("productId").equals(productId) || !o.getString("productId").equals(in.getString("productId"))
                || !need(in, "purchaseToken").equals(p.getString("purchaseToken")))
            throw new ApiError(BAD_PURCHASE, "purchase does not match order");
        synchronized (o) {
            if (!"created".equals(o.getString("status"))) throw new ApiError(BAD_PURCHASE, "order is " + o.getString("status"));
            o.put("status", "paid");
        }
        boolean first = true;
        for (JSONObject other : orders.values()) {
            if (other != o && "paid".equals(other.getString("status")) && java.util.Objects.equals(other.get("uid"), o.get("uid"))) first = false;
        }
        return new JSONObject().fluentPut("orderId", o.getString("orderId")).fluentPut("firstRechargeStatus", first ? 1 : 0);
    }

    private JSONObject credentials(HttpExchange ex, String fileType) {
        String sts = hex(hmac(appSecret, fileType + random.nextLong()));
        stsTokens.put(sts, System.currentTimeMillis() + 3600_000L);
        String base = base(ex);
        return new JSONObject().fluentPut("credentials", new JSONObject()
                .fluentPut("endpoint", base.substring(0, base.length() - 1)).fluentPut("accessKeyId", "LOCAL" + ids.incrementAndGet())
                .fluentPut("accessKeySecret", Long.toString(random.nextLong() & Long.MAX_VALUE, 36)).fluentPut("stsToken", sts)
                .fluentPut("bucket", "local").fluentPut("dir", "uploads/" + fileType + "/").fluentPut("cdnUrl", base + "local/"));
    }

    private JSONObject userPage(String keyword, Map<String, String> q) {
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("size", "20")));
        int current = Math.max(1, Integer.parseInt(q.getOrDefault("current", "1")));
        JSONArray all = new JSONArray();
        for (JSONObject u : users.values()) if (String.valueOf(u.getString("nickname")).contains(keyword)) all.add(u);
        JSONArray page = new JSONArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) page.add(all.get(i));
        return new JSONObject().fluentPut("current", current).fluentPut("size", size).fluentPut("total", all.size())
                .fluentPut("pages", (all.size() + size - 1) / size).fluentPut("searchCount", true).fluentPut("records", page);
    }

    /** OSS: PUT stores /bucket/key under the folder when the STS token is known; GET serves it. */
    private void handleObject(HttpExchange ex, String path, byte[] body) throws IOException {
        File f = new File(ossDir, URLDecoder.decode(path, "UTF-8"));
        if (path.contains("..")) {
            reply(ex, 400, "bad path");
        } else if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
            Long expiry = stsTokens.get(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")));
            if (expiry == null || expiry < System.currentTimeMillis()) {
                reply(ex, 403, "<Error><Code>InvalidSecurityToken</Code></Error>");
                return;
            }
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), body);
            // Alibaba Cloud OSS gives the MD5 of the object as the ETag of a simple upload; here
            // it is an HMAC-SHA256 hex of the body.
            ex.getResponseHeaders().add("ETag", "\"" + hex(hmac("etag", new String(body, StandardCharsets.ISO_8859_1))) + "\"");
            reply(ex, 200, "");
        } else if (f.isFile()) {
            reply(ex, 200, Files.readAllBytes(f.toPath()));
        } else {
            reply(ex, 404, "not found");
        }
    }

    private static String need(Map<String, ?> m, String key) {
        Object v = m.get(key);
        if (v == null || v.toString().trim().isEmpty()) throw new ApiError(EMPTY_FIELD, key + " is empty");
        return v.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                m.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        return m;
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("errInfo", new JSONObject().fluentPut("code", code).fluentPut("message", msg))
                .fluentPut("data", data);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static void reply(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof JSONObject ? ((JSONObject) body).toJSONString() : String.valueOf(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", body instanceof JSONObject ? "application/json; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
