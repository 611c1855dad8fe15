package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meldezo.pinjaman.preference.AppConfig;
import java.io.IOException;
import java.util.Random;
import loanserver.LoanServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A user registered and logged in on the local server, kept as the app keeps a login; direct calls for set-up. */
final class Session {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Registers a new phone number, logs in and stores token and user id as SessionManager.handleLogin does. */
    static String login(LoanServer server) {
        String phone = "81" + (10000000 + new Random().nextInt(89999999));
        String id = call("GET", "ex/user/validate/imageCode", null).getAsJsonObject("data").get("imageCodeId").getAsString();
        call("POST", "ex/user/validate/smsCode", form("phoneNo", phone, "imageCodeId", id, "imageCode", server.imageCode(id)));
        call("POST", "ex/user/register/pwd", form("phoneNo", phone, "password", "rahasia1", "smsCode", server.smsCode(phone)));
        JsonObject data = call("POST", "ex/user/login/form", form("phoneNo", phone, "password", "rahasia1")).getAsJsonObject("data");
        AppConfig.INSTANCE.setApiToken(data.get("token").getAsString());
        AppConfig.INSTANCE.setUserId(phone);
        return phone;
    }

    /** Step 1 done on the server for the logged-in user; returns the order id. */
    static String applyOrder() {
        return call("POST", "ex/order/applyOrder", RequestBody.create(MediaType.parse("application/json"),
                "{\"name\":\"Siti\",\"idCardNo\":\"3201234567890123\",\"amount\":\"1000000\",\"days\":\"7\"}"))
                .get("data").getAsString();
    }

    static JsonObject call(String method, String path, RequestBody body) {
        Request.Builder b = new Request.Builder().url(Backend.use().baseUrl() + path).method(method, body);
        if (!AppConfig.INSTANCE.getApiToken().isEmpty()) b.header("x-auth-token", AppConfig.INSTANCE.getApiToken());
        try (Response r = HTTP.newCall(b.build()).execute()) {
            JsonObject json = new Gson().fromJson(r.body().string(), JsonObject.class);
            assertEquals(json.toString(), "0", json.get("code").getAsString());
            return json;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RequestBody form(String... pairs) {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) f.add(pairs[i], pairs[i + 1]);
        return f.build();
    }
}
