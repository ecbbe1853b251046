// Stands in for the policy server behind PrivacyActivity, which is not part of this app: a small
// HTTP server answering the form POST api/getPolicyInfo (umengid, channelId) with
// {code, msg, obj: {channelId, pageUrl}}. Only apps given a page with putPage get code 200.
package com.velvinia.television.player.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PolicyServer {
    private final HttpServer server;
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    /** Starts on the loopback address; port 0 picks a free port. */
    public PolicyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/getPolicyInfo", this::answer);
        server.start();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The page name of an app's policy; each channel gets its own page, name_channelId.html. */
    public void putPage(String umengid, String page) {
        pages.put(umengid, page);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String page = pages.get(String.valueOf(form.get("umengid")));
        String channelId = form.get("channelId");
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> obj = new LinkedHashMap<>();
        if (page == null || channelId == null) {
            answer.put("code", 404);
            answer.put("msg", "no policy for this app and channel");
        } else {
            answer.put("code", 200);
            answer.put("msg", "success");
            obj.put("channelId", channelId);
            obj.put("pageUrl", page + "_" + channelId + ".html");
        }
        answer.put("obj", obj);
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
