/*
 * Stand-in for the app's server (the real one can't be had here; no part of the app, so it is built
 * with the tests): a JDK HttpServer on this machine that answers the six addresses of UrlConstants.
 * It keeps per token the share count and whether the half-price discount was used, a catalogue of
 * three plans, and the orders it makes. Replies are {returnCode, returnMsg, data}; 0 is success.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    public static final int PORT = 18765;
    private static final String PREFIX = "/truck/";
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WX_PARTNER_ID = "1900000000";
    private static final String WX_KEY = "stub-merchant-key";

    public static class Order {
        public final String token;
        public final int proId;
        public final double amount;

        Order(String token, int proId, double amount) {
            this.token = token;
            this.proId = proId;
            this.amount = amount;
        }
    }

    static class Account {
        int shareTimes;
        boolean discountUsed;
    }

    private static StubServer running;

    private final String[] planNames = {"一年会员", "两年会员", "三年会员"};
    private final double[] planPrices = {600, 1000, 1200};
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer server = new StubServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext(PREFIX, server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    public boolean discountUsed(String token) {
        return account(token).discountUsed;
    }

    private Account account(String token) {
        return accounts.computeIfAbsent(token, t -> new Account());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply = answer(exchange.getRequestURI().getPath().substring(PREFIX.length()), params);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.isEmpty() ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String path, Map<String, String> params) {
        String token = params.getOrDefault("token", "");
        if (token.isEmpty()) {
            return reply(1, "请先登录", "{}");
        }
        Account account = account(token);
        switch (path) {
            case "vip/getVipMoney": {
                StringBuilder list = new StringBuilder("[");
                for (int i = 0; i < planNames.length; i++) {
                    list.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"name\":")
                            .append(quote(planNames[i])).append(",\"balance\":").append(planPrices[i]).append('}');
                }
                return reply(0, "", "{\"proList\":" + list + "]}");
            }
            case "pay/aliPay":
            case "pay/wxPay": {
                int plan = parseInt(params.get("proId")) - 1;
                if (plan < 0 || plan >= planNames.length) {
                    return reply(2, "会员卡不存在", "{}");
                }
                boolean half = account.shareTimes >= 3 && !account.discountUsed;
                double amount = half ? planPrices[plan] / 2 : planPrices[plan];
                String orderNum = "VIP" + (100000 + orderCount.incrementAndGet());
                orders.put(orderNum, new Order(token, plan + 1, amount));
                if (path.equals("pay/aliPay")) {
                    String orderInfo = "out_trade_no=" + orderNum + "&total_amount=" + amount
                            + "&subject=" + URLEncoder.encode(planNames[plan], StandardCharsets.UTF_8);
                    return reply(0, "", "{\"forwardUrl\":" + quote(orderInfo) + ",\"orderNum\":" + quote(orderNum) + "}");
                }
                Map<String, String> pay = new java.util.TreeMap<>();
                pay.put("appid", WX_APP_ID);
                pay.put("partnerid", WX_PARTNER_ID);
                pay.put("prepayid", "wx" + orderNum);
                pay.put("package", "Sign=WXPay");
                pay.put("noncestr", new BigInteger(64, random).toString(16));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder signed = new StringBuilder();
                StringBuilder data = new StringBuilder("{");
                for (Map.Entry<String, String> e : pay.entrySet()) {
                    signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    data.append(quote(e.getKey())).append(':').append(quote(e.getValue())).append(',');
                }
                data.append("\"sign\":").append(quote(md5(signed + "key=" + WX_KEY))).append('}');
                return reply(0, "", data.toString());
            }
            case "share/queryShareTime":
                return reply(0, "", "{\"shareTimes\":" + account.shareTimes + "}");
            case "share/saveShare":
                account.shareTimes++;
                return reply(0, "", "{\"shareTimes\":" + account.shareTimes + "}");
            case "activity/success":
                account.discountUsed = true;
                return reply(0, "", "{}");
            default:
                return "";
        }
    }

    private static String reply(int code, String msg, String data) {
        return "{\"returnCode\":" + code + ",\"returnMsg\":" + quote(msg) + ",\"data\":" + data + "}";
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
