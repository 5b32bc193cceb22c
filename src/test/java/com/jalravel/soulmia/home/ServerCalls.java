/*
 * Queries the ShopServer directly over HTTP to get expected values, without going through the
 * app's own client. post sends a JSON POST to baseUrl plus path and parses the whole answer as a
 * JSON object. tabGoodsIds builds the tab-goods query and collects goods_id in the server's order.
 */
package com.jalravel.soulmia.home;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * What the stand-in server answers, asked directly (for the tests' expected values).
 */
final class ServerCalls {

    private ServerCalls() {
    }

    /**
     * An IOException, including the one getInputStream throws for an HTTP error status, becomes an
     * AssertionError, so the calling test fails and keeps the cause.
     */
    static JsonObject post(ShopServer server, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                // A null body is sent as "{}", so the server always receives a JSON object.
                out.write((body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The answer must be a JSON object; any other JSON makes getAsJsonObject throw.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The goods ids of one page of a home tab. */
    static List<String> tabGoodsIds(ShopServer server, String tabId, int page, int size) {
        // page and size are passed as given. The tests use page 1 of size 20, and pages 1 and 2 of
        // size 5.
        JsonObject body = new JsonObject();
        body.addProperty("tab_id", tabId);
        body.addProperty("page", page);
        body.addProperty("size", size);
        List<String> ids = new ArrayList<>();
        for (JsonElement g : post(server, "api/index/get-tab-goods", body).getAsJsonObject("result").getAsJsonArray("goods_list")) {
            ids.add(g.getAsJsonObject().get("goods_id").getAsString());
        }
        return ids;
    }
}
