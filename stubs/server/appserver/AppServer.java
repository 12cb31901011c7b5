/*
 * Stand-in for the app's own server (not to be had here): HTTP with JSON on 127.0.0.1, over its
 * own in-memory data. Users register and log in (a session token lasts 7 days; an unknown or
 * expired token gets code 900), products are sold through orders that stay PENDING until
 * markPaid, the payment provider's notice, which only a test calls; a paid order
 * grants its product's days of membership. Feedback texts are kept.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {
    private static final long SESSION_MILLIS = 7L * 24 * 3600 * 1000;
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private static class User {
        String password;
        long vipUntil;
    }

    private static class Session {
        String userName;
        long expiresAt;
    }

    private static class Order {
        String orderNo, userName, sku, payType;
        String payStatus = "PENDING";
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Object[]> products = new LinkedHashMap<>();
    private final Map<String, String> configs = new LinkedHashMap<>();
    public final List<String> feedbacks = new ArrayList<>();

    private AppServer() throws IOException {
        products.put("vip_month", new Object[]{"月度会员", 19.9, 30});
        products.put("vip_year", new Object[]{"年度会员", 59.9, 365});
        products.put("vip_forever", new Object[]{"永久会员", 99.9, 36500});
        configs.put("free_minutes", "1");
        configs.put("disableAlipay", "false");
        configs.put("wxappId", "");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start() throws IOException {
        return new AppServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The payment provider's notice that an order was paid: the order's user gets its days. */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        User user = users.get(order.userName);
        order.payStatus = "PAID";
        if (user != null) {
            user.vipUntil = Math.max(user.vipUntil, System.currentTimeMillis())
                    + (int) products.get(order.sku)[2] * DAY_MILLIS;
        }
    }

    public synchronized List<String> orderNos() {
        return new ArrayList<>(orders.keySet());
    }

    public synchronized void setConfig(String key, String value) {
        configs.put(key, value);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        Map<String, Object> answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), body == null ? new JsonObject() : body,
                    exchange.getRequestHeaders().getFirst("token"));
        } catch (Refusal refusal) {
            answer = reply(refusal.code, refusal.getMessage(), null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, JsonObject body, String token) {
        switch (path) {
            case "/user/register": {
                String name = text(body, "userName");
                check(!users.containsKey(name), "该用户名已被注册");
                User user = new User();
                user.password = text(body, "password");
                users.put(name, user);
                return reply(200, "注册成功", null);
            }
            case "/user/login": {
                String name = text(body, "userName");
                User user = users.get(name);
                check(user != null && user.password.equals(text(body, "password")), "用户名或密码错误");
                Session session = new Session();
                session.userName = name;
                session.expiresAt = System.currentTimeMillis() + SESSION_MILLIS;
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, session);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("token", newToken);
                data.put("userName", name);
                data.put("userFeatures", features(user));
                data.put("configs", configs);
                return reply(200, "登录成功", data);
            }
            case "/config/configs":
                return reply(200, "ok", configs);
            case "/product/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                products.forEach((sku, p) -> list.add(map("sku", sku, "name", p[0], "price", p[1])));
                return reply(200, "ok", list);
            }
            case "/feedback/add":
                check(!text(body, "content").isEmpty(), "反馈内容不能为空");
                feedbacks.add(text(body, "content"));
                return reply(200, "感谢您的反馈", null);
            default:
                return answerForUser(path, body, user(token));
        }
    }

    private Map<String, Object> answerForUser(String path, JsonObject body, String name) {
        User user = users.get(name);
        switch (path) {
            case "/user/deleteUserBySelf":
                check(user.password.equals(text(body, "password")), "密码错误");
                users.remove(name);
                sessions.values().removeIf(s -> s.userName.equals(name));
                return reply(200, "注销成功", null);
            case "/user/features":
                return reply(200, "ok", features(user));
            case "/order/create": {
                Object[] product = products.get(text(body, "sku"));
                check(product != null, "商品不存在");
                check(body.has("price") && body.get("price").getAsDouble() == (double) product[1], "商品价格已变更，请重新进入");
                Order order = new Order();
                order.orderNo = "NO" + System.nanoTime();
                order.userName = name;
                order.sku = text(body, "sku");
                order.payType = text(body, "payType");
                orders.put(order.orderNo, order);
                return reply(200, "ok", map("orderNo", order.orderNo, "payStatus", order.payStatus,
                        "payInfo", "out_trade_no=" + order.orderNo + "&total_amount=" + product[1]));
            }
            case "/order/status": {
                Order order = ownOrder(body, name);
                return reply(200, "ok", map("orderNo", order.orderNo, "payStatus", order.payStatus));
            }
            case "/order/mergeFeatureFromOrder": {
                Order order = ownOrder(body, name);
                check("PAID".equals(order.payStatus), "订单未支付");
                return reply(200, "会员已恢复", features(user));
            }
            default:
                throw new Refusal(404, "没有这个接口：" + path);
        }
    }

    /** The user of a live session; code 900 for an unknown or expired token. */
    private String user(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expiresAt < System.currentTimeMillis() || !users.containsKey(session.userName)) {
            throw new Refusal(900, "登录已过期");
        }
        return session.userName;
    }

    private Order ownOrder(JsonObject body, String name) {
        Order order = orders.get(text(body, "orderNo"));
        check(order != null && order.userName.equals(name), "订单不存在");
        return order;
    }

    private static List<Map<String, Object>> features(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (user.vipUntil > 0) {
            list.add(map("feature", "vip", "expireTime", user.vipUntil));
        }
        return list;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Refusal(400, message);
        }
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
