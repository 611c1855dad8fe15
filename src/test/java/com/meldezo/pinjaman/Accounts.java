package com.meldezo.pinjaman;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import loanserver.LoanServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Test set-up straight against the local server: a registered user with an order in a given status. */
final class Accounts {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /** A new phone number (with the "62" the app puts in front). */
    static String newPhone() {
        return "62812" + String.format("%07d", NEXT.incrementAndGet() % 10000000);
    }

    /** Registers the phone with password "pass1234", logs it in and returns the login answer. */
    static String register(LoanServer server, String phone) {
        JsonObject image = call(server, "ex/user/validate/imageCode", null, null).getAsJsonObject("data");
        String id = image.get("imageCodeId").getAsString();
        check(call(server, "ex/user/validate/smsCode", null, form("phoneNo", phone, "imageCodeId", id, "imageCode", server.imageCode(id))));
        check(call(server, "ex/user/register/pwd", null, form("phoneNo", phone, "password", "pass1234", "smsCode", server.smsCode(phone))));
        JsonObject login = call(server, "ex/user/login/form", null, form("phoneNo", phone, "password", "pass1234"));
        check(login);
        return login.toString();
    }

    static String token(String loginAnswer) {
        return JsonParser.parseString(loginAnswer).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    /** Applies for 1000000 over 7 days and moves the order to the status (deadLine: epoch millis or null). */
    static void order(LoanServer server, String phone, String token, int status, Long deadLine) {
        if (server.order(phone) == null) {
            check(call(server, "ex/order/applyOrder", token, RequestBody.create(MediaType.parse("application/json"),
                    "{\"amount\":\"1000000\",\"days\":\"7\",\"name\":\"Siti\",\"idCardNo\":\"3171234567890123\"}")));
        }
        check(call(server, "operator/orderStatus", null,
                form("phoneNo", phone, "status", String.valueOf(status), "deadLine", deadLine == null ? "" : deadLine.toString())));
    }

    private static RequestBody form(String... kv) {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return b.build();
    }

    private static JsonObject call(LoanServer server, String path, String token, RequestBody body) {
        Request.Builder r = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) r.header("x-auth-token", token);
        r = body == null ? r.get() : r.post(body);
        try (Response response = HTTP.newCall(r.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void check(JsonObject answer) {
        if (!"0".equals(answer.get("code").getAsString())) throw new IllegalStateException(answer.toString());
    }
}
