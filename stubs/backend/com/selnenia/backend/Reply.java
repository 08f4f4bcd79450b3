package com.selnenia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What the backend stand-in answers: the ResponseTemplate envelope the app's models read
 * ({@code Status, ErrorMessage, TotalRecord, RequestTime, Data{Status, RetrievedData, Message}}),
 * the push library's own ApiResponse ({@code Response, Message, Data}), plain models, files and
 * HTTP errors.
 */
class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    int code = 200;
    String contentType = "application/json; charset=utf-8";
    JsonElement json;
    byte[] bytes;

    //region ResponseTemplate
    /** Status 1 with the payload in Data.RetrievedData. */
    static Reply ok(JsonElement data, String message) {
        return status(1, data, message);
    }

    /**
     * A success with another status; the app's libraries treat any Status above 0 as success and
     * show Data.Message for 2 or more (the profile update answers 222/223 for a pending
     * verification).
     */
    static Reply status(int status, JsonElement data, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("Status", status);
        inner.add("RetrievedData", data == null ? JsonNull.INSTANCE : data);
        inner.addProperty("Message", message == null ? "" : message);
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.add("ErrorMessage", JsonNull.INSTANCE);
        o.addProperty("TotalRecord", data != null && data.isJsonArray() ? data.getAsJsonArray().size() : (data == null || data.isJsonNull() ? 0 : 1));
        o.addProperty("RequestTime", 0);
        o.add("Data", inner);
        return json(o);
    }

    /** A refusal: HTTP 200 with Status 0, the reason in ErrorMessage.DeveloperMessage and Data.Message. */
    static Reply fail(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("DeveloperMessage", message);
        error.addProperty("ErrorType", "BusinessRule");
        error.addProperty("Source", "BackendStub");
        error.addProperty("FunctionName", "");
        error.addProperty("HResult", "0");
        error.addProperty("StackTrace", "");
        JsonObject inner = new JsonObject();
        inner.addProperty("Status", 0);
        inner.add("RetrievedData", JsonNull.INSTANCE);
        inner.addProperty("Message", message);
        JsonObject o = new JsonObject();
        o.addProperty("Status", 0);
        o.add("ErrorMessage", error);
        o.addProperty("TotalRecord", 0);
        o.addProperty("RequestTime", 0);
        o.add("Data", inner);
        return json(o);
    }
    //endregion

    //region other shapes
    /** The push server's reply: flag under "Response" (1 = OK), text under "Message", payload under "Data". */
    static Reply push(boolean ok, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Response", ok ? 1 : 0);
        o.addProperty("Message", message);
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        return json(o);
    }

    static Reply json(JsonElement e) {
        Reply r = new Reply();
        r.json = e;
        return r;
    }

    static Reply file(byte[] content, String type) {
        Reply r = new Reply();
        r.bytes = content;
        r.contentType = type;
        return r;
    }

    /** A non-2xx answer (the app's libraries log the user out on these). */
    static Reply http(int code, String message) {
        Reply r = fail(message);
        r.code = code;
        return r;
    }

    byte[] body() {
        if (bytes != null) return bytes;
        return GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }
    //endregion
}
