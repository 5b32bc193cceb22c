/*
 * Helpers for the account tests. signUp registers a user over HTTP on the ShopServer, while field
 * and user read the server's in-memory state by reflection, walking its private fields down to the
 * users map.
 */
package com.jalravel.soulmia.account;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.ShopServer;

/**
 * Shared steps of the account tests: a user signed up on the stand-in server, and the server's
 * in-process state read in asserts.
 */
final class AccountSteps {

    /** Signs a user up on the stand-in server as another device would (api/register). */
    static void signUp(ShopServer server, String email, String password) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/register").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                // Email and password go into the JSON text as is, so they must contain no quote or
                // backslash.
                out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status, and the catch below turns that into
            // an AssertionError.
            try (InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Success is the literal text "statusCode":200 in the body, with no space after
                // the colon.
                if (!body.contains("\"statusCode\":200")) {
                    throw new AssertionError(body);
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of the stand-in's in-process state or of one of its objects. */
    static Object field(Object o, String name) {
        try {
            Class<?> c = o.getClass();
            // Walks up the superclass chain so inherited private fields are found too.
            while (true) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) {
                        // When no class declares the field, the exception is rethrown and reported
                        // as an AssertionError.
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's record of the user with this email. */
    static Object user(ShopServer server, String email) {
        Object state = field(server, "state");
        // Scans the values of the users map and returns the first whose email equals the argument.
        for (Object u : ((java.util.Map<?, ?>) field(state, "users")).values()) {
            if (email.equals(field(u, "email"))) {
                return u;
            }
        }
        throw new AssertionError("no user " + email);
    }

    private AccountSteps() {
    }
}
