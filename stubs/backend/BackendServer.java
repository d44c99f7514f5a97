// Stand-in for the app's servers (accounts, orders, Mine center, missions, news, the speed test's
// download), which can't be had: a loopback HTTP server that keeps its state in memory and reads
// its lists from stubs/backend/data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    static final String APP = "CHONGDIANJIASUQI_ZY", BODY_KEY = "YOUR_AES_KEY_16B", HDR_KEY = "YOUR_HDR_KEY_16B";
    static final int MISSION_AWARD = 50, INVITE_AWARD = 100, SIGN_DAYS = 7;
    /** speedtest: 128 chunks of 32 KB (4 MB), one every 80 ms: 400 KB/s for about 10 s */
    static final int SPEED_CHUNK = 32 * 1024, SPEED_CHUNKS = 128, SPEED_PACE_MS = 80;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Account {
        String id, phone, inviteCode, applyTime;
        LocalDateTime vipUntil;
        boolean forever;
        int coins, streak;
        LocalDate lastSign, streakStart;
    }

    static class Order {
        String id;
        JsonObject product;
        Account account;
        boolean paid;
    }

    /** An error answer: success false with errorCode. */
    static class Fail extends RuntimeException {
        final String code;
        final JsonElement result;

        Fail(String code, String msg, JsonElement result) {
            super(msg);
            this.code = code;
            this.result = result;
        }

        Fail(String code, String msg) {
            this(code, msg, null);
        }
    }

    private final HttpServer http;
    private final Path data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>(), byId = new HashMap<>(), byToken = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private String lastOrder;
    private final Map<String, Integer> newsCursor = new HashMap<>();
    /** third/stay 与 third/monitor 的上报记录 */
    public final List<JsonObject> reports = new ArrayList<>();
    /** common/addFeedback 收到的反馈 */
    public final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 10001;

    public BackendServer(int port, Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/speedtest", this::speedtest);
        // the paced speedtest download sleeps between chunks, so each exchange runs on a thread of its own
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Usage: BackendServer [port, default 8089] [data dir, default stubs/backend/data] */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                Paths.get(args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/backend/data")));
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.port()
                + "/ ; start the app with -Dcharging.backend=http://127.0.0.1:" + server.port() + "/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The code last sent to the phone (the one printed on the console), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The coins of the phone's account (invite and mission awards), or -1 without an account. */
    public synchronized int coins(String phone) {
        Account a = byPhone.get(phone);
        return a == null ? -1 : a.coins;
    }

    /** 计费替身：只有测试自己调用它才把订单标为已支付，账号随之成为 VIP */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) throw new IllegalArgumentException("no unpaid order " + orderId);
        o.paid = true;
        Account a = o.account;
        if ("FOREVER".equals(str(o.product, "type"))) {
            a.forever = true;
        } else {
            LocalDateTime now = LocalDateTime.now(), from = a.vipUntil != null && a.vipUntil.isAfter(now) ? a.vipUntil : now;
            a.vipUntil = from.plusDays(o.product.get("days").getAsInt());
        }
    }

    /** The id of the order order/create made last, or null. */
    public synchronized String lastOrder() {
        return lastOrder;
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.equals("service/mapi/getInfoNewListData")) {
                out = news(query(ex.getRequestURI().getRawQuery()));
            } else {
                JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject q = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                JsonElement result;
                synchronized (this) {
                    result = path.startsWith("standard/") ? standard(path.substring(9), q) : handleService(path, ex, q);
                }
                out.addProperty("success", true);
                out.add("result", result);
                out.addProperty("errorCode", "");
                out.addProperty("errorMsg", "");
            }
        } catch (Fail f) {
            status = f.code.equals("404") ? 404 : 200;
            out.addProperty("success", false);
            out.add("result", f.result);
            out.addProperty("errorCode", f.code);
            out.addProperty("errorMsg", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out.addProperty("success", false);
            out.addProperty("errorCode", "400");
            out.addProperty("errorMsg", String.valueOf(e.getMessage()));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // GET speedtest (NetSpeedActivity's download): bytes made on the fly, paced so that the app's
    // 8-second measurement runs its whole time; a client that hangs up ends it
    private void speedtest(HttpExchange ex) throws IOException {
        byte[] chunk = new byte[SPEED_CHUNK];
        ex.sendResponseHeaders(200, (long) SPEED_CHUNK * SPEED_CHUNKS);
        try (OutputStream os = ex.getResponseBody()) {
            for (int i = 0; i < SPEED_CHUNKS; i++) {
                random.nextBytes(chunk);
                os.write(chunk);
                os.flush();
                Thread.sleep(SPEED_PACE_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // AccountService: standard/...
    private JsonElement standard(String path, JsonObject q) {
        Account a;
        switch (path) {
            case "account/sendVerifyCode": {
                String phone = str(q, "phone");
                if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("1001", "手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("[backend] 验证码 " + phone + ": " + code);
                return null;
            }
            case "account/login": {
                String phone = str(q, "phone"), code = codes.get(phone);
                if (code == null || !code.equals(str(q, "smsCode"))) throw new Fail("1002", "验证码错误");
                codes.remove(phone);
                return login(phone, str(q, "inviteCode"));
            }
            case "account/quickLogin": {
                // 一键登录 SDK 替身交回的 token 为 "onekey-" + 11 位手机号
                String t = str(q, "loginToken");
                if (t == null || !t.matches("onekey-1\\d{10}")) throw new Fail("1003", "一键登录失败");
                return login(t.substring(7), str(q, "inviteCode"));
            }
            case "account/getAccountInfo": {
                a = auth(q);
                boolean vip = a.vipUntil != null && a.vipUntil.isAfter(LocalDateTime.now());
                JsonObject r = new JsonObject();
                r.addProperty("dataId", a.id);
                r.addProperty("type", a.forever ? "FOREVER_VIP" : vip ? "VIP" : "NORMAL");
                r.addProperty("vipExpireTime", !a.forever && vip ? a.vipUntil.format(TIME) : null);
                r.addProperty("nickname", "用户" + a.phone.substring(7));
                r.addProperty("headImg", "");
                r.addProperty("mobile", a.phone);
                return r;
            }
            case "account/getNewAccountId":
                a = byToken.get(str(q, "token"));
                if (a == null || !a.phone.equals(str(q, "phoneNum"))) throw new Fail("9991", "登录已失效");
                return new JsonPrimitive(a.id);
            case "account/logout":
                byToken.remove(str(q, "token"));
                return null;
            case "account/applyAccountCancel": {
                a = byId.get(str(q, "accountId"));
                if (a == null) throw new Fail("9991", "账号不存在");
                a.applyTime = LocalDateTime.now().format(TIME);
                JsonObject r = new JsonObject();
                r.addProperty("applyTime", a.applyTime);
                return r;
            }
            case "account/getCancelApplyInfo": {
                a = byId.get(str(q, "accountId"));
                JsonObject r = new JsonObject();
                r.addProperty("status", a != null && a.applyTime != null ? "AUDITING" : "NONE");
                r.addProperty("applyTime", a != null ? a.applyTime : null);
                return r;
            }
            case "common/base":
                return read("version.json");
            case "common/addFeedback":
                // 未登录也可反馈
                if (str(q, "content") == null || str(q, "content").trim().isEmpty()) throw new Fail("1007", "反馈内容不能为空");
                feedback.add(q);
                return null;
            case "third/stay":
            case "third/monitor":
                q.addProperty("path", path);
                reports.add(q);
                return new JsonPrimitive("ok");
            case "product/productList":
                return read("products.json").get("products");
            case "product/payChannel":
                return read("products.json").get("payChannels");
            case "order/create": {
                a = auth(q);
                Order o = new Order();
                for (JsonElement p : read("products.json").getAsJsonArray("products"))
                    if (p.getAsJsonObject().get("productId").getAsString().equals(str(q, "productId"))) o.product = p.getAsJsonObject();
                if (o.product == null) throw new Fail("2001", "商品不存在");
                o.id = "O" + System.currentTimeMillis() + orders.size();
                o.account = a;
                orders.put(o.id, o);
                lastOrder = o.id;
                return new JsonPrimitive(o.id);
            }
            case "order/submitOrder": {
                Order o = order(auth(q), q);
                String channel = str(q, "payChannel");
                if (!read("products.json").get("payChannels").toString().contains("\"" + channel + "\"")) throw new Fail("2003", "不支持的支付方式");
                String payInfo;
                if (channel.equals("WECHAT_PAY")) {
                    JsonObject w = new JsonObject();
                    w.addProperty("partnerid", "standin");
                    w.addProperty("prepayid", "wx" + o.id);
                    w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    w.addProperty("sign", Integer.toHexString((o.id + channel).hashCode()));
                    payInfo = w.toString();
                } else {
                    payInfo = "app_id=standin&out_trade_no=" + o.id + "&total_amount=" + o.product.get("discountPrice").getAsInt()
                            + "&subject=" + str(o.product, "productName");
                }
                return pay("SUCCESS", "下单成功", payInfo);
            }
            case "order/queryPayOrder": {
                Order o = order(auth(q), q);
                if (!o.paid) throw new Fail("2004", "订单未支付", pay("RETRY", "订单未支付", null));
                return pay("SUCCESS", "支付成功", null);
            }
            default:
                throw new Fail("404", "no such endpoint: standard/" + path);
        }
    }

    // HandleService: header n, header va (AES of BaseHeaderParams), body vs (AES of the body, or "0" plus plain fields)
    private JsonElement handleService(String path, HttpExchange ex, JsonObject body) {
        if (!path.matches("personal/index|module/mission/(goInvite|report)|faceModule/sign/getAccountActivitySignInfo")) throw new Fail("404", "no such endpoint: " + path);
        if (!APP.equals(ex.getRequestHeaders().getFirst("n"))) throw new Fail("1005", "未知应用");
        String va = ex.getRequestHeaders().getFirst("va");
        JsonObject q = va == null ? new JsonObject() : JsonParser.parseString(decrypt(va, HDR_KEY)).getAsJsonObject();
        String vs = str(body, "vs");
        JsonObject b = vs == null || vs.equals("0") ? body : JsonParser.parseString(decrypt(vs, BODY_KEY)).getAsJsonObject();
        b.entrySet().forEach(e -> {
            if (!q.has(e.getKey())) q.add(e.getKey(), e.getValue());
        });
        Account a;
        switch (path) {
            case "personal/index":
                if (q.has("token")) auth(q);
                return read("mine.json");
            case "module/mission/goInvite":
                a = auth(q);
                return new JsonPrimitive("我在用充电加速器，复制这段话后打开应用登录，我们都能领金币 #" + a.inviteCode + "#$" + APP + "$");
            case "faceModule/sign/getAccountActivitySignInfo": {
                // 当天第一次查询即当天签到
                a = auth(q);
                LocalDate today = LocalDate.now();
                if (!today.equals(a.lastSign)) {
                    boolean goesOn = today.minusDays(1).equals(a.lastSign) && a.streak < SIGN_DAYS;
                    a.streak = goesOn ? a.streak + 1 : 1;
                    a.streakStart = goesOn ? a.streakStart : today;
                    a.lastSign = today;
                }
                JsonObject r = new JsonObject();
                r.addProperty("activityStatus", "NORMAL");
                r.addProperty("rewordStatus", a.streak >= SIGN_DAYS ? "UNRECEIVED" : "UNFINISHED");
                r.addProperty("totalCount", SIGN_DAYS);
                r.addProperty("continuousCount", a.streak);
                r.addProperty("startDate", a.streakStart.toString());
                r.addProperty("endDate", a.streakStart.plusDays(SIGN_DAYS - 1).toString());
                return r;
            }
            case "module/mission/report": {
                a = auth(q);
                a.coins += MISSION_AWARD;
                JsonObject r = new JsonObject();
                r.addProperty("awardScore", MISSION_AWARD);
                return r;
            }
            default:
                throw new IllegalStateException(path);
        }
    }

    // GET service/mapi/getInfoNewListData?channel=&count=: the next count items of news.json, one group each
    private synchronized JsonObject news(Map<String, String> q) {
        JsonArray items = read("news.json").getAsJsonArray("items"), groups = new JsonArray();
        String channel = q.getOrDefault("channel", "");
        int count = Math.min(Integer.parseInt(q.getOrDefault("count", "10")), 100), at = newsCursor.getOrDefault(channel, 0);
        for (int i = 0; i < count && items.size() > 0; i++) {
            JsonObject g = new JsonObject();
            JsonArray one = new JsonArray();
            one.add(items.get((at + i) % items.size()));
            g.addProperty("showIndex", i);
            g.add("itemsGroup", one);
            groups.add(g);
        }
        newsCursor.put(channel, at + count);
        JsonObject d = new JsonObject(), r = new JsonObject();
        d.addProperty("hasNext", 1);
        d.add("itemGroups", groups);
        r.addProperty("status", 200);
        r.addProperty("msg", "success");
        r.add("data", d);
        return r;
    }

    private JsonObject login(String phone, String inviteCode) {
        Account a = byPhone.get(phone);
        if (a == null) {
            a = new Account();
            a.phone = phone;
            a.id = String.valueOf(nextId++);
            a.inviteCode = "YQ" + a.id;
            byPhone.put(phone, a);
            byId.put(a.id, a);
            for (Account o : byPhone.values())
                if (o.inviteCode.equals(inviteCode) && o != a) o.coins += INVITE_AWARD;
        }
        String token = UUID.randomUUID().toString();
        byToken.put(token, a);
        JsonObject r = new JsonObject();
        r.addProperty("accountId", a.id);
        r.addProperty("token", token);
        return r;
    }

    /**
     * The account of the request's token. An unknown or ended token, or an accountId that is not its id, answers
     * 9990: the app then asks getNewAccountId, which answers 9991 (log in again) for a token it doesn't know.
     * A request with no token at all answers 1006 (not logged in).
     */
    private Account auth(JsonObject q) {
        if (str(q, "token") == null) throw new Fail("1006", "请先登录");
        Account a = byToken.get(str(q, "token"));
        if (a == null || !a.id.equals(str(q, "accountId"))) throw new Fail("9990", "账号id已变更");
        return a;
    }

    private Order order(Account a, JsonObject q) {
        Order o = orders.get(str(q, "orderId"));
        if (o == null || o.account != a) throw new Fail("2002", "订单不存在");
        return o;
    }

    private JsonObject pay(String code, String msg, String payInfo) {
        JsonObject r = new JsonObject();
        r.addProperty("payInfo", payInfo);
        r.addProperty("resultCode", code);
        r.addProperty("resultMsg", msg);
        return r;
    }

    /** A data file without its "note". */
    private JsonObject read(String name) {
        try {
            JsonObject o = JsonParser.parseString(Files.readString(data.resolve(name))).getAsJsonObject();
            o.remove("note");
            return o;
        } catch (IOException e) {
            throw new IllegalStateException("data file " + data.resolve(name), e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    /** 与 AESUtil 相同：AES/CBC/PKCS5Padding，全零 IV，UTF-8 密钥，标准 Base64 */
    static String decrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("1004", "解密失败");
        }
    }
}
