// Plain stand-in for the platform's HTTP server, which can't be had here. Plain JDK code:
//   java stubs/PlatformServer.java      (from the project's root)
// It listens on this machine at the port of SERVER_URL in src/main/assets/yzx_config.properties
// (-Dport=N to change) and answers the SDK's paths with {code, msg, data} computed from each
// request and what it has stored. It checks each request's sign with the SDK's rule, with the
// game's key YZX_GAME_KEY of the same file (-Dkey=...). Stand-in settings:
//   -Dnotice=TEXT -Dgameurl=URL -Dext=TEXT   what initialisation hands out (empty when unset)
//   -DrealNameUsers=ID,ID                    channel user ids whose login gets reg_limit 1
//   -DpayLimit=AMOUNT                        orders above it get pay_limit 1
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class PlatformServer {
    static String key;
    static String address;
    static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    static final Set<String> roles = ConcurrentHashMap.newKeySet();
    static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    static final AtomicLong orderSeq = new AtomicLong();

    /** A reply with a code other than 200. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        Properties shipped = new Properties();
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream("src/main/assets/yzx_config.properties"), StandardCharsets.UTF_8)) {
            shipped.load(in);
        }
        URI url = URI.create(shipped.getProperty("SERVER_URL").trim());
        int port = Integer.getInteger("port", url.getPort());
        key = System.getProperty("key", shipped.getProperty("YZX_GAME_KEY", "").trim());
        address = "http://127.0.0.1:" + port + "/";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route(server, "init", PlatformServer::init);
        route(server, "login", PlatformServer::login);
        route(server, "order", PlatformServer::order);
        route(server, "role", p -> {
            roles.add(need(p, "openid") + "|" + p.get("serverid") + "|" + p.get("roleid"));
            return data("openid", p.get("openid"), "roleid", p.get("roleid"), "type", p.get("type"));
        });
        route(server, "home", p -> data("openid", p.get("openid"), "roleid", p.get("roleid"),
                "home", roles.contains(need(p, "openid") + "|" + p.get("serverid") + "|" + p.get("roleid")) ? 1 : 0));
        route(server, "collect", p -> count("collect", p));
        route(server, "play_check", p -> count("play_check", p));
        route(server, "heartbeat", p -> count("heartbeat", p));
        route(server, "channel_token", p -> data("channelid", p.get("channelid"), "uuid", p.get("uuid"),
                "token", md5(p.get("channelid") + "|" + p.get("uuid") + "|" + p.get("ts") + key)));
        route(server, "deliver_notify", p -> {
            Map<String, Object> order = orders.get(need(p, "orderid"));
            if (order == null) {
                throw new Refusal(404, "unknown order " + p.get("orderid"));
            }
            order.put("status", "1");
            return order;
        });
        server.createContext("/agreement/", ex -> send(ex, "text/html",
                "<html><body><h3>" + ex.getRequestURI().getPath() + "</h3><p>(stand-in agreement page)</p></body></html>"));
        server.start();
        System.out.println("PlatformServer (stand-in) listening on " + address);
    }

    static Object init(Map<String, String> p) {
        return data("notice", data("content", System.getProperty("notice", "")),
                "gameurl", System.getProperty("gameurl", ""), "ext", System.getProperty("ext", ""));
    }

    static Object login(Map<String, String> p) {
        String user = need(p, "openid");
        List<String> limited = Arrays.asList(System.getProperty("realNameUsers", "").split(","));
        if (limited.contains(user)) {
            return data("reg_limit", 1, "tip_msg", "账号 " + user + " 需要完成实名认证后才能进入游戏");
        }
        String openid = "p" + md5(p.get("gameid") + "|" + p.get("channelid") + "|" + user).substring(0, 16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return data("reg_limit", 0, "openid", openid, "channelid", p.get("channelid"), "ts", ts,
                "sign", md5(openid + ts + key));
    }

    static Object order(Map<String, String> p) {
        double amount = Double.parseDouble(need(p, "paybill"));
        String limit = System.getProperty("payLimit");
        if (limit != null && amount > Double.parseDouble(limit)) {
            return data("pay_limit", 1, "tip_msg", "单笔充值 " + p.get("paybill") + " 超过限额 " + limit);
        }
        String orderid = p.get("gameid") + System.currentTimeMillis() + orderSeq.incrementAndGet();
        Map<String, Object> order = data("pay_limit", 0, "pay_change", 0, "orderid", orderid, "transid", orderid,
                "notifyurl", address + "sdk/deliver_notify", "time", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", md5(orderid + p.get("paybill") + p.get("openid") + key), "gamemoney", p.get("paybill"),
                "tradecode", p.get("cptradecode"), "corderid", p.get("cptradecode"), "data", p.get("extstr"),
                "extension", p.get("extstr"), "goodsid", p.get("props"), "orderData", p.get("warename") + " x" + p.get("count"),
                "status", "0");
        orders.put(orderid, order);
        return order;
    }

    static Object count(String what, Map<String, String> p) {
        return data("uuid", p.get("uuid"), "count", counts.merge(what + "|" + p.get("uuid"), 1, Integer::sum));
    }

    static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "missing " + name);
        }
        return value;
    }

    static void route(HttpServer server, String path, Function<Map<String, String>, Object> handler) {
        server.createContext("/sdk/" + path, ex -> {
            Map<String, String> p = new LinkedHashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            Map<String, Object> reply;
            try {
                String sign = md5(p.get("ts") + p.get("uuid") + p.get("channelid") + p.get("gameid") + key);
                if (!sign.equals(p.get("sign"))) {
                    throw new Refusal(401, "bad sign");
                }
                reply = data("code", 200, "msg", "ok", "data", handler.apply(p));
            } catch (Refusal r) {
                reply = data("code", r.code, "msg", r.getMessage(), "data", null);
            } catch (RuntimeException e) {
                reply = data("code", 400, "msg", String.valueOf(e), "data", null);
            }
            System.out.println("/sdk/" + path + " " + p + "\n  -> " + json(reply));
            send(ex, "application/json", json(reply));
        });
    }

    static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> data(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String json(Object o) {
        if (o == null || o instanceof Number) {
            return String.valueOf(o);
        }
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
