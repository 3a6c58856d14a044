/*
 * Each request goes through handle, which reads a body that starts with "{" as a JSON object
 * (anything else becomes an empty object), picks the reply in route by the path's ending while
 * holding the server's lock, and answers 404 with no body when no path matches; refusals still
 * come back as 200 with a Violations list. Session/Get maps a new id, counting from 1000, to the
 * device key (UDIDs "3", else "anonymous"), and later calls find their device only through
 * Session.SessionId, so they need that call first. Icon requests bypass route.
 */
package com.w3i.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for the offer network's servers (the W3i offer wall, CTA and tracking REST services and
 * the Ralbetia placement service): a plain HTTP server on 127.0.0.1 that keeps its offers,
 * sessions, device balances, clicks and tracking events in memory and answers each call the SDKs
 * make with the JSON shape they parse, and serves the offers' icons it names. A saved offer click
 * counts as a completed offer: the device is credited with the offer's payout and the click enters
 * its history.
 */
public class OfferwallServer {

    /** One offer of the network's inventory. */
    static class Offer {
        final long id;
        final String name;
        final double price;
        final int payout;
        final String shortMessage;
        final String fullMessage;
        final String packageName;

        Offer(long id, String name, double price, int payout, String shortMessage, String fullMessage, String packageName) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.payout = payout;
            this.shortMessage = shortMessage;
            this.fullMessage = fullMessage;
            this.packageName = packageName;
        }
    }

    /** What the server knows of one device. */
    static class Device {
        int balance;
        long balanceTime = System.currentTimeMillis();
        final List<JsonObject> history = new ArrayList<JsonObject>();
    }

    private static final String CURRENCY_ID = "1";
    private static final String CURRENCY_NAME = "Gems";

    private final List<Offer> offers = new ArrayList<Offer>();
    private final Map<Long, String> sessions = new HashMap<Long, String>();
    private final Map<String, Device> devices = new HashMap<String, Device>();
    private final List<String> trackingEvents = new ArrayList<String>();
    private final List<String> ralbetiaCalls = new ArrayList<String>();
    private long nextSessionId = 1000;
    private int nextReceipt = 1;
    private HttpServer server;

    public OfferwallServer() {
        offers.add(new Offer(101, "Dragon Puzzle", 0, 50, "Install and run Dragon Puzzle", "", "com.example.dragonpuzzle"));
        offers.add(new Offer(102, "Castle Builder", 0.99, 120, "Buy Castle Builder",
                "Buy Castle Builder from the store and open it once to earn your reward.", "com.example.castlebuilder"));
        offers.add(new Offer(103, "Arena Quiz", 0, 30, "Install and finish the tutorial", "", "com.example.arenaquiz"));
    }

    /** Starts listening on a free port of 127.0.0.1. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The server's address, scheme://host:port, to point the SDKs' server settings at. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The tracking events received, as "AppWasRunV2:appId" or "ActionTaken:actionId". */
    public synchronized List<String> trackingEvents() {
        return new ArrayList<String>(trackingEvents);
    }

    /** The Ralbetia calls received, as "path:tag". */
    public synchronized List<String> ralbetiaCalls() {
        return new ArrayList<String>(ralbetiaCalls);
    }

    /** The current balance of a device, keyed by its OpenUDID. */
    public synchronized int balance(String deviceKey) {
        Device device = devices.get(deviceKey);
        return device == null ? 0 : device.balance;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/icons/")) {
            sendIcon(exchange, path);
            return;
        }
        JsonObject body = readBody(exchange.getRequestBody());
        JsonElement reply;
        synchronized (this) {
            reply = route(path, body);
        }
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * The icon an offer names, /icons/<id>.png or /icons/<id>-large.png: a small placeholder PNG of one colour,
     * computed from the offer's id; an id no offer has is not found.
     */
    private void sendIcon(HttpExchange exchange, String path) throws IOException {
        Offer offer;
        synchronized (this) {
            offer = findOffer(parseId(path.substring("/icons/".length()).replaceFirst("(-large)?\\.png$", "")));
        }
        byte[] bytes = new byte[0];
        if (offer != null) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            int colour = new Random(offer.id).nextInt(0x1000000);
            for (int i = 0; i < 64; i++) {
                image.setRGB(i % 8, i / 8, colour);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            bytes = png.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(offer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static long parseId(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, read);
        }
        String text = bytes.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        return new JsonObject();
    }

    private JsonElement route(String path, JsonObject body) {
        if (path.endsWith("/Session/Get")) {
            return createSession(body);
        } else if (path.endsWith("/Session/End/Put")) {
            sessions.remove(optLong(body, "SID"));
            return new JsonObject();
        } else if (path.endsWith("/AfppApiRestV1.svc/Offer/Qualified/Get")) {
            return qualifiedOffers(body);
        } else if (path.endsWith("/Offer/Featured/Get")) {
            return featuredOffer(body);
        } else if (path.endsWith("/Device/Balance/Available/Get")) {
            return balance(body);
        } else if (path.endsWith("/Device/Balance/Redeem/Put")) {
            return redeem(body);
        } else if (path.endsWith("/AfppApiRestV1.svc/Device/Offer/Click/Put")) {
            return click(body);
        } else if (path.endsWith("/Device/Offer/History/Get")) {
            return history(body);
        } else if (path.endsWith("/CtaApiRestV1.svc/Offer/Qualified/Get")) {
            return ctaOffers(body);
        } else if (path.endsWith("/CtaApiRestV1.svc/Device/Offer/Click/Put")) {
            Offer offer = findOffer(optLong(body, "OfferId"));
            return offer == null ? violation("Unknown offer") : redirect(offer);
        } else if (path.endsWith("/AppWasRunV2/Put") || path.endsWith("/AppWasRun/Put")) {
            trackingEvents.add((path.endsWith("V2/Put") ? "AppWasRunV2:" : "AppWasRun:") + optLong(body, "AppId"));
            return tracked();
        } else if (path.endsWith("/ActionTaken/Put")) {
            trackingEvents.add("ActionTaken:" + optLong(body, "ActionId"));
            return tracked();
        } else if (path.equals("/request")) {
            return placement(body);
        } else if (path.equals("/register") || path.equals("/event")) {
            ralbetiaCalls.add(path.substring(1) + ":" + (body.has("event_name") ? body.get("event_name").getAsString() : ""));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "ok");
            return reply;
        }
        return null;
    }

    private JsonObject createSession(JsonObject body) {
        String deviceKey = "anonymous";
        if (body.has("UDIDs") && body.getAsJsonObject("UDIDs").has("3")) {
            deviceKey = body.getAsJsonObject("UDIDs").get("3").getAsString();
        }
        long sessionId = nextSessionId++;
        sessions.put(sessionId, deviceKey);
        device(deviceKey);
        JsonObject session = new JsonObject();
        session.addProperty("SessionId", sessionId);
        JsonObject reply = new JsonObject();
        reply.add("Session", session);
        reply.addProperty("W3iDeviceId", deviceKey);
        return reply;
    }

    private JsonObject qualifiedOffers(JsonObject body) {
        if (deviceOf(body) == null) {
            return violation("No session");
        }
        JsonObject inputs = body.getAsJsonObject("GetQualifiedOffersInputs");
        List<Offer> sorted = new ArrayList<Offer>(offers);
        switch ((int) optLong(inputs, "SortColumn")) {
        case 1:
            sorted.sort(Comparator.comparing((Offer o) -> o.name));
            break;
        case 2:
            sorted.sort(Comparator.comparingDouble((Offer o) -> o.price));
            break;
        case 3:
            sorted.sort(Comparator.comparingInt((Offer o) -> -o.payout));
            break;
        default:
            break;
        }
        JsonArray list = new JsonArray();
        for (Offer offer : range(sorted, inputs)) {
            list.add(offerJson(offer));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("TotalOfferCount", String.valueOf(offers.size()));
        reply.add("Offers", list);
        return reply;
    }

    private JsonObject featuredOffer(JsonObject body) {
        if (deviceOf(body) == null || offers.isEmpty()) {
            return violation("No featured offer");
        }
        Offer offer = offers.get(0);
        JsonObject full = offerJson(offer);
        full.addProperty("LargeIconUrl", address() + "/icons/" + offer.id + "-large.png");
        JsonObject reply = new JsonObject();
        reply.addProperty("MessageBoxTitle", "Featured offer");
        reply.addProperty("MessageBoxDescription", offer.shortMessage);
        reply.add("OfferFull", full);
        return reply;
    }

    private JsonObject balance(JsonObject body) {
        Device device = deviceOf(body);
        if (device == null) {
            return violation("No session");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("BalanceDateTime", "/Date(" + device.balanceTime + ")/");
        JsonArray balances = new JsonArray();
        if (device.balance > 0) {
            JsonObject balance = new JsonObject();
            balance.addProperty("Id", CURRENCY_ID);
            balance.addProperty("DisplayName", CURRENCY_NAME);
            balance.addProperty("ExternalCurrencyId", CURRENCY_ID);
            balance.addProperty("Amount", String.valueOf(device.balance));
            balances.add(balance);
        }
        reply.add("Balances", balances);
        return reply;
    }

    private JsonObject redeem(JsonObject body) {
        Device device = deviceOf(body);
        if (device == null) {
            return violation("No session");
        }
        if (device.balance <= 0) {
            return violation("Nothing to redeem");
        }
        device.balance = 0;
        device.balanceTime = System.currentTimeMillis();
        JsonObject reply = new JsonObject();
        reply.addProperty("ReceiptId", "receipt-" + nextReceipt++);
        return reply;
    }

    private JsonObject click(JsonObject body) {
        Device device = deviceOf(body);
        Offer offer = findOffer(optLong(body, "OfferId"));
        if (device == null || offer == null) {
            return violation(device == null ? "No session" : "Unknown offer");
        }
        device.balance += offer.payout;
        device.balanceTime = System.currentTimeMillis();
        JsonObject item = new JsonObject();
        item.addProperty("Id", String.valueOf(offer.id));
        item.addProperty("DisplayName", offer.name);
        item.addProperty("Status", "Completed");
        item.addProperty("DisplayStatus", "Completed");
        item.addProperty("ClickDateUtc", "/Date(" + device.balanceTime + ")/");
        item.addProperty("ShortDesciption", offer.shortMessage);
        item.addProperty("PurchasePrice", String.valueOf(offer.price));
        item.add("DevicePayoutCurrency", currency(offer.payout));
        device.history.add(0, item);
        return redirect(offer);
    }

    private JsonObject history(JsonObject body) {
        Device device = deviceOf(body);
        if (device == null) {
            return violation("No session");
        }
        JsonArray items = new JsonArray();
        int earned = 0;
        for (JsonObject item : device.history) {
            earned += item.getAsJsonObject("DevicePayoutCurrency").get("DevicePayoutAmount").getAsInt();
        }
        for (JsonObject item : range(device.history, body)) {
            items.add(item);
        }
        JsonArray earnings = new JsonArray();
        earnings.add(currency(earned));
        JsonObject reply = new JsonObject();
        reply.addProperty("TotalOfferCount", device.history.size());
        reply.add("Earnings", earnings);
        reply.add("Offers", items);
        return reply;
    }

    private JsonObject ctaOffers(JsonObject body) {
        JsonArray list = new JsonArray();
        long parent = optLong(body, "OfferId");
        for (Offer offer : offers) {
            if (offer.id != parent) {
                JsonObject cta = new JsonObject();
                cta.addProperty("Id", offer.id);
                cta.addProperty("DisplayName", offer.name);
                cta.addProperty("ShortConversionActionMessage", offer.shortMessage);
                cta.addProperty("PurchasePrice", offer.price);
                list.add(cta);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Offers", list);
        return reply;
    }

    private JsonObject placement(JsonObject body) {
        String tag = body.has("placement_tag") ? body.get("placement_tag").getAsString() : "";
        ralbetiaCalls.add("request:" + tag);
        JsonObject reply = new JsonObject();
        if (offers.isEmpty()) {
            reply.addProperty("status", "ignore");
            return reply;
        }
        Offer offer = offers.get(Math.abs(tag.hashCode()) % offers.size());
        reply.addProperty("status", "available");
        reply.addProperty("offer_mode", "direct");
        reply.addProperty("session_id", "ralbetia-" + ralbetiaCalls.size());
        reply.addProperty("offer_name", offer.name);
        reply.addProperty("long_name", offer.shortMessage);
        reply.addProperty("reward", String.valueOf(offer.payout));
        reply.addProperty("offer_url", "market://details?id=" + offer.packageName);
        return reply;
    }

    private Device device(String key) {
        Device device = devices.get(key);
        if (device == null) {
            device = new Device();
            devices.put(key, device);
        }
        return device;
    }

    private Device deviceOf(JsonObject body) {
        long sessionId = body.has("Session") ? optLong(body.getAsJsonObject("Session"), "SessionId") : -1;
        String key = sessions.get(sessionId);
        return key == null ? null : devices.get(key);
    }

    private Offer findOffer(long id) {
        for (Offer offer : offers) {
            if (offer.id == id) {
                return offer;
            }
        }
        return null;
    }

    /** The items from OfferIndexStart to OfferIndexStop, both included. */
    private static <T> List<T> range(List<T> items, JsonObject inputs) {
        int start = (int) Math.max(0, optLong(inputs, "OfferIndexStart"));
        int stop = inputs != null && inputs.has("OfferIndexStop") ? (int) optLong(inputs, "OfferIndexStop") : items.size() - 1;
        List<T> result = new ArrayList<T>();
        for (int i = start; i <= stop && i < items.size(); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private JsonObject offerJson(Offer offer) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", offer.id);
        json.addProperty("DisplayName", offer.name);
        json.addProperty("IsFeatured", false);
        json.addProperty("SmallIconUrl", address() + "/icons/" + offer.id + ".png");
        json.addProperty("PurchasePrice", String.valueOf(offer.price));
        json.addProperty("PublisherPayoutAmount", String.valueOf(offer.payout));
        json.addProperty("ShortConversionActionMessage", offer.shortMessage);
        json.addProperty("FullConversionActionMessage", offer.fullMessage);
        JsonArray currencies = new JsonArray();
        JsonObject currency = currency(offer.payout);
        currency.addProperty("IsDefault", true);
        currencies.add(currency);
        json.add("Currencies", currencies);
        return json;
    }

    private static JsonObject currency(int amount) {
        JsonObject currency = new JsonObject();
        currency.addProperty("Id", CURRENCY_ID);
        currency.addProperty("ExternalCurrencyId", CURRENCY_ID);
        currency.addProperty("DisplayName", CURRENCY_NAME);
        currency.addProperty("DevicePayoutAmount", String.valueOf(amount));
        return currency;
    }

    private static JsonObject redirect(Offer offer) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RedirectUrl", "market://details?id=" + offer.packageName);
        return reply;
    }

    private static JsonObject tracked() {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "SUCCESS");
        return reply;
    }

    private static JsonObject violation(String message) {
        JsonObject violation = new JsonObject();
        violation.addProperty("Message", message);
        JsonArray violations = new JsonArray();
        violations.add(violation);
        JsonObject reply = new JsonObject();
        reply.add("Violations", violations);
        return reply;
    }

    private static long optLong(JsonObject json, String key) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return -1;
        }
        return json.get(key).getAsLong();
    }
}
