/*
 * Local loan server: a working replacement of the app's loan backend (which cannot be had), written from the app's
 * callers. JDK HttpServer on 127.0.0.1, state in memory, replies {"code","msg","data"} ("0" = success); the token in the
 * x-auth-token header names the user. Start: java -cp <gson>:<classes> loanserver.LoanServer [port] (8080; 0 = free port).
 * Fee rule: the service fee is 1% of the amount per day of the term, taken at payout (paid out = amount - amount * days
 * / 100). The borrower repays the amount by the due date; each day overdue adds 1% of the amount.
 * Back office: POST operator/orderStatus [phoneNo, status 2..7, deadLine (epoch millis, optional)].
 */
package loanserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.zip.GZIPInputStream;

public class LoanServer {
    static { System.setProperty("java.awt.headless", "true"); }

    private static final String[] AMOUNTS = {"500000", "1000000", "1500000", "2000000", "3000000"};
    private static final String[] DAYS = {"7", "14"};
    private static final String[][] BANKS = {{"BCA", "014"}, {"BNI", "009"}, {"BRI", "002"}, {"BTN", "200"},
            {"CIMB Niaga", "022"}, {"Danamon", "011"}, {"Mandiri", "008"}, {"Maybank", "016"}, {"Mega", "426"},
            {"OCBC NISP", "028"}, {"Panin", "019"}, {"Permata", "013"}};
    private static final String[] PARTNERS = {"DanaKita", "PinjamCepat", "KreditMudah"};
    private static final String SERVICE_PHONE = "021-5088-1234";
    private static final long DAY = 86400000L;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final int requestedPort;
    private String newest = "1.0.0", minimum = "1.0.0";
    private HttpServer server;
    private int seq = 100000;
    private final Map<String, String> imageCodes = new HashMap<>(), smsCodes = new HashMap<>(), passwords = new HashMap<>(),
            tokens = new HashMap<>(), pushTokens = new HashMap<>(), deviceInfos = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> closedOrders = new HashSet<>();
    private final List<String> feedbacks = new ArrayList<>();

    private static class Call { String method, path, type, user; Headers headers; byte[] body; Map<String, String> params = new HashMap<>(); }

    private static class Fail extends RuntimeException { Fail(String msg) { super(msg); } }

    public LoanServer(int port) { requestedPort = port; }

    public void setVersions(String newest, String minimum) { this.newest = newest; this.minimum = minimum; }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    public synchronized String imageCode(String imageCodeId) { return imageCodes.get(imageCodeId); }

    public synchronized String deviceInfo(String phone) { return deviceInfos.get(phone); }

    public synchronized String pushToken(String phone) { return pushTokens.get(phone); }

    public synchronized List<String> feedback() { return new ArrayList<>(feedbacks); }

    /** The user's open order (orderId, status, amount, days, deadLine, apply, detail, images, bank), or null. */
    public synchronized JsonObject order(String phone) { JsonObject o = orders.get(phone); return o == null ? null : o.deepCopy(); }

    public static void main(String[] args) throws IOException {
        LoanServer s = new LoanServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Loan server at " + s.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Call c = new Call();
            c.method = ex.getRequestMethod();
            c.path = ex.getRequestURI().getPath().substring(1);
            c.headers = ex.getRequestHeaders();
            c.type = String.valueOf(c.headers.getFirst("Content-Type"));
            c.body = readAll(ex.getRequestBody());
            form(ex.getRequestURI().getRawQuery(), c.params);
            if (c.type.startsWith("application/x-www-form-urlencoded")) form(new String(c.body, StandardCharsets.UTF_8), c.params);
            c.user = tokens.get(c.headers.getFirst("x-auth-token"));
            out = route(c);
        } catch (RuntimeException e) {
            if (!(e instanceof Fail)) e.printStackTrace();
            out = reply("1", e.getMessage(), null);
        }
        if (out == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else if (out instanceof JsonElement) send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        else if (out instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        else {
            byte[] b = (byte[]) out;
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
            send(ex, 200, type == null ? "application/octet-stream" : type, b);
        }
    }

    private Object route(Call c) throws IOException {
        switch (c.method + " " + c.path) {
            case "POST ex/app/appVersion": return appVersion(c);
            case "GET ex/user/validate/imageCode": return newImageCode();
            case "POST ex/user/validate/smsCode": return sendSms(c);
            case "POST ex/user/register/pwd": return setPassword(c, true);
            case "POST ex/user/login/resetPwd": return setPassword(c, false);
            case "POST ex/user/login/form": return login(c);
            case "POST ex/app/platformProtocol": return ok(obj("protocolUrl", baseUrl() + "page/protocol"));
            case "GET ex/order/progress": return ok(progress(c.user));
            case "POST ex/order/calculateRealAmount": return ok(String.valueOf(payout(c.params.get("amount"), c.params.get("days"))));
            case "POST ex/order/closeOrder": return closeOrder(c);
            case "GET ex/order/getApplyOrderUserInfo": return applyInfo(c);
            case "POST ex/order/applyOrder": return applyOrder(c);
            case "GET ex/order/getOrderDetailInfo": return ok(stored(openOrder(c), "detail"));
            case "POST ex/order/supplementDetailInfo": return store(c, "detail");
            case "POST ex/order/uploadImage": return uploadImage(c);
            case "POST ex/order/uploadUserOrderImages": return store(c, "images");
            case "GET ex/order/getUserOrderImages": {
                JsonObject o = orders.get(user(c));
                return ok(o != null && o.has("images") ? o.get("images") : new JsonObject());
            }
            case "GET ex/app/getBankList": {
                List<JsonObject> list = new ArrayList<>();
                for (String[] b : BANKS) list.add(obj("name", b[0], "code", b[1], "can_disburse", "1", "can_name_validate", "1"));
                return ok(list);
            }
            case "POST ex/order/bindBankAccount": return bindBankAccount(c);
            case "GET ex/order/getBankAccount": return ok(stored(openOrder(c), "bank"));
            case "GET api/repay/invoice": return invoice(c);
            case "GET api/repay/atm": return atm(c);
            case "POST ex/personal/feedback": {
                user(c);
                feedbacks.add(need(c, "content"));
                return reply("0", "Thank you for your feedback", null);
            }
            case "GET ex/personal/contact": return ok(SERVICE_PHONE);
            case "POST ex/message/notification/savePushToken":
                pushTokens.put(user(c), need(c, "pushToken"));
                return reply("0", "Push token saved", null);
            case "POST ex/device/uploadDeviceInfo": return uploadDeviceInfo(c);
            case "POST operator/orderStatus": return orderStatus(c);
        }
        if (!c.method.equals("GET")) return null;
        if (c.path.startsWith("files/")) return files.get(c.path.substring(6));
        if (c.path.startsWith("icon/") && c.path.endsWith(".png")) return icon(c.path.substring(5, c.path.length() - 4));
        if (c.path.equals("page/protocol")) return protocolPage();
        if (c.path.equals("page/partner")) return page("Offer from " + c.params.get("name"), "<p>Your request reached us with clickid="
                + c.params.get("clickid") + ", android_id=" + c.params.get("android_id") + ", imei=" + c.params.get("imei")
                + ", advertising_id=" + c.params.get("advertising_id") + ".</p>");
        return null;
    }

    // ---- users

    private JsonObject appVersion(Call c) {
        String v = String.valueOf(c.headers.getFirst("version"));
        boolean update = compare(v, newest) < 0, force = compare(v, minimum) < 0;
        return reply("0", update ? "Version " + newest + " is available" : "You have the newest version " + v,
                obj("needUpdate", update ? "1" : "0", "forceUpdate", force ? "1" : "0"));
    }

    private JsonObject newImageCode() throws IOException {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code = "";
        for (int i = 0; i < 4; i++) code += letters.charAt(random.nextInt(letters.length()));
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + 27 * i, 32 + random.nextInt(8) - 4);
        }
        g.dispose();
        String id = UUID.randomUUID().toString();
        imageCodes.put(id, code);
        return ok(obj("imageCodeId", id, "image", Base64.getEncoder().encodeToString(png(img))));
    }

    private boolean imageCodeValid(Call c) {
        String code = imageCodes.remove(String.valueOf(c.params.get("imageCodeId")));
        return code != null && code.equalsIgnoreCase(c.params.get("imageCode"));
    }

    private JsonObject sendSms(Call c) {
        String phone = need(c, "phoneNo");
        if (!imageCodeValid(c)) throw new Fail("Wrong picture code");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return reply("0", "SMS code sent to " + phone, null);
    }

    private JsonObject setPassword(Call c, boolean register) {
        String phone = need(c, "phoneNo"), password = need(c, "password");
        if (!need(c, "smsCode").equals(smsCodes.get(phone))) throw new Fail("Wrong SMS code");
        if (register == passwords.containsKey(phone))
            throw new Fail(register ? "This phone number is already registered" : "This phone number is not registered");
        smsCodes.remove(phone);
        passwords.put(phone, password);
        failures.remove(phone);
        return reply("0", register ? "Registration complete" : "Password changed", phone);
    }

    private JsonObject login(Call c) {
        String phone = need(c, "phoneNo");
        int fails = failures.containsKey(phone) ? failures.get(phone) : 0;
        JsonObject r;
        if (fails >= 3 && !imageCodeValid(c)) r = reply("1", "Enter the picture code", null);
        else if (!String.valueOf(c.params.get("password")).equals(passwords.get(phone))) {
            failures.put(phone, ++fails);
            r = reply("1", "Wrong phone number or password", null);
        } else {
            failures.remove(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, phone);
            r = reply("0", "Logged in", obj("token", token, "phoneNo", phone));
        }
        r.addProperty("businessCode", fails >= 3 && !r.get("code").getAsString().equals("0") ? "0008" : "");
        return r;
    }

    private String user(Call c) {
        if (c.user == null) throw new Fail("Not logged in");
        return c.user;
    }

    private JsonObject uploadDeviceInfo(Call c) {
        String user = user(c), value = need(c, "deviceInfo");
        try {
            byte[] gzip = Base64.getMimeDecoder().decode(value);
            String json = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(gzip))), StandardCharsets.UTF_8);
            deviceInfos.put(user, gson.fromJson(json, JsonObject.class).toString());
        } catch (IOException | RuntimeException e) {
            throw new Fail("Device info does not decode: " + e.getMessage());
        }
        return reply("0", "Device info saved", null);
    }

    // ---- orders

    private static long payout(String amount, String days) {
        if (!Arrays.asList(AMOUNTS).contains(amount) || !Arrays.asList(DAYS).contains(days))
            throw new Fail("Amount " + amount + " or term " + days + " is not offered");
        long a = Long.parseLong(amount);
        return a - a * Long.parseLong(days) / 100;
    }

    private static int status(JsonObject o) { return o.get("status").getAsInt(); }

    private static long overdueDays(JsonObject o) {
        long late = System.currentTimeMillis() - o.get("deadLine").getAsLong();
        return late > 0 ? (late + DAY - 1) / DAY : 0;
    }

    private static long due(JsonObject o) {
        long a = o.get("amount").getAsLong();
        return a + a * overdueDays(o) / 100;
    }

    private JsonObject progress(String user) {
        JsonObject o = orders.get(user), d = new JsonObject();
        int status = o == null ? 0 : status(o);
        d.addProperty("status", String.valueOf(status));
        if (o != null) d.addProperty("orderId", o.get("orderId").getAsString());
        if (status <= 1) {
            String amount = o == null ? AMOUNTS[1] : o.get("amount").getAsString(), days = o == null ? DAYS[0] : o.get("days").getAsString();
            d.add("amountTypes", obj("amounts", AMOUNTS, "select", amount));
            d.add("daysTypes", obj("days", DAYS, "select", days));
            d.addProperty("amount", String.valueOf(payout(amount, days)));
            return d;
        }
        d.addProperty("amount", String.valueOf(status >= 6 ? due(o) : o.get("amount").getAsLong()));
        if (status == 3) {
            d.addProperty("desc", "Your application " + o.get("orderId").getAsString() + " for Rp " + o.get("amount").getAsString()
                    + " was not approved. These partners may help you:");
            List<JsonObject> shops = new ArrayList<>();
            for (String name : PARTNERS) shops.add(obj("name", name, "link", baseUrl() + "page/partner?name=" + enc(name)
                    + "&clickid={clickid}&android_id={android_id}&imei={imei}&advertising_id={advertising_id}"));
            d.add("loanShop", gson.toJsonTree(shops));
        }
        if (status == 6) {
            long late = overdueDays(o);
            d.addProperty("deadLine", o.get("deadLine").getAsString());
            d.addProperty("overdue", late > 0 ? "1" : "0");
            d.addProperty("overdueDays", String.valueOf(late));
            d.addProperty("newUser", closedOrders.contains(user) ? "0" : "1");
            d.add("repayMethod", gson.toJsonTree(Arrays.asList(
                    obj("icon", baseUrl() + "icon/mart.png", "name", "Convenience store", "desc", "Alfamart or Indomaret, payment code " + payCode(o)),
                    obj("icon", baseUrl() + "icon/bank.png", "name", "Bank transfer", "desc", "Virtual account at " + BANKS[0][0] + ", " + BANKS[1][0] + " or " + BANKS[6][0]))));
        }
        return d;
    }

    private JsonObject openOrder(Call c) {
        JsonObject o = orders.get(user(c));
        if (o == null) throw new Fail("You have no order");
        return o;
    }

    private static void checkOrderId(JsonObject o, String orderId) {
        if (!o.get("orderId").getAsString().equals(orderId)) throw new Fail("Unknown order " + orderId);
    }

    private static JsonElement stored(JsonObject o, String key) {
        if (!o.has(key)) throw new Fail("Nothing stored yet");
        return o.get(key);
    }

    private JsonObject closeOrder(Call c) {
        JsonObject o = openOrder(c);
        checkOrderId(o, c.params.get("orderId"));
        if (status(o) != 5) throw new Fail("Only a failed order can be closed");
        orders.remove(c.user);
        closedOrders.add(c.user);
        return ok(progress(c.user));
    }

    private JsonObject applyInfo(Call c) {
        JsonObject o = orders.get(user(c));
        if (o == null || !o.has("apply")) throw new Fail("No personal data stored");
        JsonObject d = o.getAsJsonObject("apply").deepCopy();
        d.add("province", d.remove("privince"));
        d.addProperty("changeIdCard", status(o) == 1 ? "1" : "0");
        return ok(d);
    }

    private JsonObject body(Call c) {
        JsonObject b = gson.fromJson(new String(c.body, StandardCharsets.UTF_8), JsonObject.class);
        if (b == null) throw new Fail("JSON body expected");
        return b;
    }

    private static String text(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : "";
    }

    private JsonObject applyOrder(Call c) {
        String user = user(c);
        JsonObject b = body(c), o = orders.get(user);
        payout(text(b, "amount"), text(b, "days"));
        if (text(b, "name").isEmpty() || text(b, "idCardNo").isEmpty()) throw new Fail("Name and ID card number are needed");
        if (o != null && status(o) != 1) throw new Fail("You already have an order in progress");
        if (o == null) orders.put(user, o = obj("orderId", String.valueOf(++seq), "status", "1"));
        o.addProperty("amount", text(b, "amount"));
        o.addProperty("days", text(b, "days"));
        o.add("apply", b);
        return reply("0", "Personal data saved", o.get("orderId"));
    }

    private JsonObject store(Call c, String key) {
        JsonObject o = openOrder(c), b = body(c);
        checkOrderId(o, text(b, "orderId"));
        if (status(o) != 1) throw new Fail("The application is already complete");
        if (key.equals("detail") && (!b.has("contacts") || b.getAsJsonArray("contacts").size() < 2)) throw new Fail("Two contacts are needed");
        b.remove("orderId");
        o.add(key, b);
        return reply("0", "Saved", key.equals("detail") ? b : null);
    }

    private JsonObject uploadImage(Call c) throws IOException {
        user(c);
        byte[] f = part(c.body, c.type, "file");
        if (f == null) throw new Fail("No file sent");
        String id = String.valueOf(++seq);
        files.put(id, f);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(f));
        if (img == null) files.put(id + "-thumb", f);
        else {
            int h = Math.max(1, img.getHeight() * 160 / img.getWidth());
            BufferedImage t = new BufferedImage(160, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = t.createGraphics();
            g.drawImage(img, 0, 0, 160, h, null);
            g.dispose();
            files.put(id + "-thumb", png(t));
        }
        return ok(obj("thumbnailUrl", baseUrl() + "files/" + id + "-thumb", "orginalUrl", baseUrl() + "files/" + id));
    }

    private JsonObject bindBankAccount(Call c) {
        JsonObject o = openOrder(c);
        checkOrderId(o, c.params.get("orderId"));
        if (status(o) != 1) throw new Fail("The application is already complete");
        o.add("bank", obj("orderId", c.params.get("orderId"), "bankName", need(c, "bankName"), "bankCode", need(c, "bankCode"),
                "bankAccount", need(c, "bankAccount"), "holderName", need(c, "holderName"), "taxNo", c.params.get("taxNo")));
        o.addProperty("status", "2");
        return reply("0", "Application submitted", null);
    }

    private JsonObject orderStatus(Call c) {
        String phone = need(c, "phoneNo"), deadLine = c.params.get("deadLine");
        JsonObject o = orders.get(phone);
        if (o == null) throw new Fail("No order for " + phone);
        int status = Integer.parseInt(need(c, "status"));
        if (status < 2 || status > 7) throw new Fail("Status must be 2..7");
        o.addProperty("status", String.valueOf(status));
        if (deadLine != null && !deadLine.isEmpty()) o.addProperty("deadLine", String.valueOf(Long.parseLong(deadLine)));
        else if (status >= 6 && !o.has("deadLine"))
            o.addProperty("deadLine", String.valueOf(System.currentTimeMillis() + o.get("days").getAsLong() * DAY));
        return ok(progress(phone));
    }

    // ---- repayment

    private static String payCode(JsonObject o) { return "8808" + o.get("orderId").getAsString(); }

    private static String date(JsonObject o) { return new SimpleDateFormat("dd-MM-yyyy").format(new Date(o.get("deadLine").getAsLong())); }

    private JsonObject loan(Call c) {
        JsonObject o = openOrder(c);
        if (status(o) != 6 && status(o) != 7) throw new Fail("You have no loan to repay");
        return o;
    }

    private JsonObject invoice(Call c) {
        JsonObject o = loan(c);
        String code = payCode(o), amount = String.valueOf(due(o));
        String help = "<br>Tell the cashier at Alfamart or Indomaret that you pay a loan with code " + code + ".</br>"
                + "<br>Pay Rp " + amount + " in cash.</br><br>Pay by " + date(o) + "; each later day adds 1% of the loan.</br>"
                + "<br>Keep the receipt until the loan shows as repaid.</br>";
        return ok(obj("help", help, "amount", amount, "code", code, "expiryDate", date(o)));
    }

    private JsonObject atm(Call c) {
        JsonObject o = loan(c);
        List<JsonObject> list = new ArrayList<>();
        for (int i : new int[]{0, 1, 6})
            list.add(obj("bankAccount", BANKS[i][1] + String.format("%010d", o.get("orderId").getAsLong()), "bankCode", BANKS[i][1]));
        return ok(obj("bankList", list, "amount", String.valueOf(due(o)), "deadLine", date(o)));
    }

    // ---- pages and images served

    private String protocolPage() {
        StringBuilder rows = new StringBuilder("<tr><th>Amount</th><th>Term (days)</th><th>Paid out</th></tr>");
        for (String a : AMOUNTS)
            for (String d : DAYS) rows.append("<tr><td>").append(a).append("</td><td>").append(d).append("</td><td>").append(payout(a, d)).append("</td></tr>");
        return page("Loan agreement", "<p>The service fee is 1% of the amount per day of the term and is taken at payout. "
                + "The borrower repays the amount by the due date; each day overdue adds 1% of the amount.</p><table>" + rows + "</table>");
    }

    private static String page(String title, String body) {
        title = String.valueOf(title).replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static byte[] icon(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0x7f7f7f));
        g.fillOval(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        g.drawString(name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase(), 20, 45);
        g.dispose();
        return png(img);
    }

    // ---- helpers

    private JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], gson.toJsonTree(keyValues[i + 1]));
        return o;
    }

    private JsonObject reply(String code, String msg, Object data) { return obj("code", code, "msg", msg, "data", data); }

    private JsonObject ok(Object data) { return reply("0", "OK", data); }

    private static String need(Call c, String key) {
        String v = c.params.get(key);
        if (v == null || v.isEmpty()) throw new Fail(key + " is missing");
        return v;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String s) {
        s = s.replaceAll("\\D", "");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] part(byte[] body, String type, String name) {
        int b = type.indexOf("boundary=");
        if (b < 0) return null;
        byte[] head = ("name=\"" + name + "\"").getBytes(StandardCharsets.ISO_8859_1);
        byte[] end = ("\r\n--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, head, 0), s = h < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), h);
        int e = s < 0 ? -1 : indexOf(body, end, s + 4);
        return e < 0 ? null : Arrays.copyOfRange(body, s + 4, e);
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = from; i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
