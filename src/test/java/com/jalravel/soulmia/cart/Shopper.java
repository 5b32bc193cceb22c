/*
 * Speaks the shop server's JSON API directly over HttpURLConnection. signUp registers an account
 * and puts its token where the app reads it, so screens opened afterwards are signed in. Every
 * other request goes through post, which adds that token, and ends in call. call treats any
 * statusCode other than 200 as a failed assertion and wraps I/O errors in IllegalStateException,
 * so a helper never returns a failed answer.
 */
package com.jalravel.soulmia.cart;

import app.data.store.UserSessionImpl;
import app.util.SpUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.ShopServer;

/**
 * A signed-in shopper on the stand-in server: signs up through its api/register and keeps the
 * token the way the app's login flow does (SpUtils "userToken" and the "isLogin" flag); puts goods
 * in the cart and an address in the book through the same api the app uses.
 */
public final class Shopper {
    /**
     * Fixed at sign-up: every post goes to this server with this token.
     */
    public final ShopServer server;
    public final String token;

    private Shopper(ShopServer server, String token) {
        this.server = server;
        this.token = token;
    }

    /** Signs up a new account and stores its token in the app as its login does. */
    public static Shopper signUp(ShopServer server, String email) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", "secret123");
        // No token exists yet, so call sends no Authorization header.
        JsonObject res = call(server, null, "api/register", body);
        String token = res.getAsJsonObject("result").get("token").getAsString();
        SpUtils.put("userToken", token);
        UserSessionImpl.getInstance().isLoggedInFlag();
        return new Shopper(server, token);
    }

    public JsonObject post(String path, JsonObject body) {
        return call(server, token, path, body);
    }

    public void addToCart(int goodsId, int number) {
        JsonObject b = new JsonObject();
        b.addProperty("goods_id", goodsId);
        b.addProperty("goods_number", number);
        post("api/cart/add-to-cart", b);
    }

    /** A default shipping address in the United States. */
    public String addAddress() {
        JsonObject b = new JsonObject();
        b.addProperty("firstname", "Ann");
        b.addProperty("lastname", "Lee");
        b.addProperty("tel", "5551234567");
        b.addProperty("addressline1", "1 Main St");
        b.addProperty("city", "Austin");
        b.addProperty("zipcode", "73301");
        b.addProperty("country", "226");
        b.addProperty("province", "Texas");
        b.addProperty("email", "ann@example.com");
        // The value 1 marks the address as the default shipping address.
        b.addProperty("is_default_shipping_address", 1);
        // The server's id for the new address, taken from result.address_id.
        return post("api/addresses", b).getAsJsonObject("result").get("address_id").getAsString();
    }

    /** Checks out what the cart holds to the address, as the app's checkout does; the order's number. */
    public String placeOrder(String addressId) {
        JsonObject b = new JsonObject();
        b.addProperty("address_id", addressId);
        b.addProperty("shipping_id", "2");
        b.addProperty("is_insure_fee", "1");
        return post("api/orders/done", b).getAsJsonObject("result").get("order_sn").getAsString();
    }

    /** The test-only calls of the stand-in: test/pay marks the order paid, test/ship ships it. */
    public void testCall(String what, String orderSn) {
        // Sent without a token, like sign-up.
        call(server, null, "test/" + what + "/" + orderSn, new JsonObject());
    }

    /** The number of goods in the cart, as the server counts them. */
    public static int cartNumber(Shopper s) {
        // The count comes from result.number of the server's answer.
        return s.post("api/cart/number", new JsonObject()).getAsJsonObject("result").get("number").getAsInt();
    }

    /** The orders the server holds for this shopper, newest first. */
    public com.google.gson.JsonArray orders() {
        JsonObject b = new JsonObject();
        b.addProperty("order", "all");
        // The orders sit in result.list of the answer.
        return post("api/orders/list", b).getAsJsonObject("result").getAsJsonArray("list");
    }

    static JsonObject call(ShopServer server, String token, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The header goes out only with a token; sign-up and the test routes pass null.
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            // The body is written before getInputStream, which sends the request and reads the
            // reply.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject res = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Success is decided by the answer's own statusCode field; an HTTP error status
                // makes getInputStream throw instead, which ends in IllegalStateException below.
                if (res.get("statusCode").getAsInt() != 200) throw new AssertionError(path + ": " + res);
                return res;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
