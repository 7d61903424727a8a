// Stand-in for Mojang's profile API and session server (a sign-in service, not reached from here): answers the
// two lookups that TidyCore makes on a loopback port, computing each answer from the request.
package com.mojang.api;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ProfileServer {
    private static final String NAME = "[a-z0-9_]{3,16}";
    private final HttpServer http;

    /** Starts on the loopback port given, or on a free one for 0. */
    public ProfileServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::answer);
        http.start();
    }

    public String getAddress() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** A player's id: the bytes of the name, in lower case as the lookup ignores case, padded with zero bytes. */
    public static UUID idOf(String name) {
        ByteBuffer bytes = ByteBuffer.wrap(Arrays.copyOf(name.toLowerCase().getBytes(StandardCharsets.US_ASCII), 16));
        return new UUID(bytes.getLong(), bytes.getLong());
    }

    /** The name that an id (with or without dashes) stands for, or null for none. */
    private static String nameOf(String id) {
        try {
            UUID uuid = UUID.fromString(id.replaceFirst("^(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})$", "$1-$2-$3-$4-$5"));
            ByteBuffer bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
            String name = new String(bytes.array(), StandardCharsets.US_ASCII).replaceAll("\0+$", "");
            return name.matches(NAME) && idOf(name).equals(uuid) ? name : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * GET /users/profiles/minecraft/<name>: {"id","name"}; GET /session/minecraft/profile/<uuid>: the same with
     * a "textures" property naming the profile; 204 and no body for an unknown name or id, as Mojang answers.
     */
    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = null;
        if (path.startsWith("/users/profiles/minecraft/")) {
            name = path.substring("/users/profiles/minecraft/".length()).toLowerCase();
            name = name.matches(NAME) ? name : null;
        } else if (path.startsWith("/session/minecraft/profile/")) {
            name = nameOf(path.substring("/session/minecraft/profile/".length()));
        }
        byte[] body = new byte[0];
        if (name != null) {
            JsonObject profile = new JsonObject();
            profile.addProperty("id", idOf(name).toString().replace("-", ""));
            profile.addProperty("name", name);
            if (path.startsWith("/session/")) {
                profile.add("properties", textures(profile));
            }
            body = profile.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(name == null ? 204 : 200, name == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The textures property: its value names the profile, its signature is a digest of the value. */
    private static JsonArray textures(JsonObject profile) {
        JsonObject value = new JsonObject();
        value.addProperty("profileId", profile.get("id").getAsString());
        value.addProperty("profileName", profile.get("name").getAsString());
        value.add("textures", new JsonObject());
        JsonObject property = new JsonObject();
        property.addProperty("name", "textures");
        property.addProperty("value", Base64.getEncoder().encodeToString(value.toString().getBytes(StandardCharsets.UTF_8)));
        try {
            property.addProperty("signature", Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(property.get("value").getAsString().getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonArray properties = new JsonArray();
        properties.add(property);
        return properties;
    }
}
