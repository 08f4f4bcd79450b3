/*
 * Carries out the HttpController operations over HTTP. JSON POST, GET, PUT, DELETE and form posts
 * go through the Retrofit ApiService from ApiClient, while multipart uploads build OkHttp requests
 * directly. Every entry point first merges the shared default headers into the caller's header
 * map, serializes any Serializable body with Gson and, in the typed variants, parses the response
 * string with Gson into the given Type. Synchronous variants return the body or parsed object;
 * async variants report through OnServerResponse or OnServerRawResponse, with non-2xx statuses
 * usually turned into ServerException. GET paths also ask a registered HttpListener first, which
 * can answer in place of the network, and calls stored under a request code can later be cancelled
 * by that code.
 */
package com.ralvarel.selnenia.api_handler;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.app.repository.network.FileToUpload;
import com.app.repository.network.HttpController;
import com.app.repository.network.HttpListener;
import com.app.repository.network.OnServerRawResponse;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shared state behind every request is held in the listener, the call map and the
 * default-header map, which all callers of the single instance see.
 */
public class HTTPController implements HttpController {
    /**
     * Set by init and read only by the GET variants, which pass it to ApiClient.getApiClient
     * together with the URL and connect timeout.
     */
    private Application application;
    /**
     * Optional hook. When it is null, GET requests go straight to the network and no post-execute
     * notification happens. setHttpListener and registerHttpListener both assign it, so the last
     * call wins.
     */
    private HttpListener httpListener;

    private static HTTPController instance = null;

    /**
     * Returns the one shared instance and creates it on the first call, so init, listeners and
     * default headers set through it apply to every later caller.
     */
    public static HTTPController getInstance() {
        if (instance == null) {
            instance = new HTTPController();
        }
        return instance;
    }

    /**
     * Stores the Application and returns this, so it can chain onto getInstance(). A second call
     * replaces the stored Application.
     */
    public HTTPController init(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Maps a request code to the latest Call started under it. A repeated code overwrites the
     * earlier entry, so only the newest call can be cancelled by that code. Nothing here removes
     * entries, and the OkHttp multipart calls are never stored, so they cannot be cancelled by
     * code.
     */
    HashMap<String, Call> hmCalls = new HashMap<String, Call>();


    /**
     * Same effect as registerHttpListener; passing null turns the hook off.
     */
    public void setHttpListener(HttpListener httpListener) {
        this.httpListener = httpListener;

    }

    /**
     * Hands the URL and body to the listener. Every caller here ignores the returned string, so
     * the listener can observe the response but not replace it. Returns null when no listener is
     * set.
     */
    private String notifyOnPostExecute(String url, String response) {
        if (httpListener != null) {
            return httpListener.onPostExecuting(url, response);

        } else {
            return null;
        }
    }

    // A non-null result from the listener is used instead of performing the request
    private String notifyOnPreExecute(String url, HashMap<String, String> headers, Serializable body) {
        // A null map is replaced by a local one that is lost when this returns. A non-null map
        // gets the default headers in place, and the caller then sends that map.
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        // Only the URL reaches the listener; the headers and body are not passed on.
        if (httpListener != null) {
            return httpListener.onPreExecuting(url);

        } else {
            return null;
        }
    }

    //---------POST-------------------------------------------
    @Override
    public String sendHttpPostWithRawResponse(String requestCode, String url, HashMap<String, String> headers, Serializable body) throws IOException {
        // A null map is replaced so that appendDefaultHeader has something to write into. Headers
        // the caller supplies keep their values over defaults with the same name.
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);

        Gson gson = new Gson();
        // Gson turns the Serializable into JSON text; a null body becomes the text "null".
        String postBody = gson.toJson(body);
        // Uses the plain ApiClient, without the Application, URL or timeout that the GET variants
        // pass.
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        Call<String> call = endpoints.postHTTP(url, postBody, headers);
        // The call is stored before execute blocks, so it is already in the map while the request
        // runs.
        trackCall(requestCode, call);
        // Blocks the calling thread and lets IOException propagate. A non-2xx status does not
        // throw: Retrofit then leaves body() null, so this returns null.
        Response<String> response = call.execute();
        return response.body();
    }

    @Override
    public <T> T sendHttpPost(String requestCode, String url, HashMap<String, String> headers, Serializable body, Type type) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Defaults are merged here and again inside the raw variant. The second pass adds nothing
        // because the keys are already present.
        appendDefaultHeader(headers);
        String rawResponse = sendHttpPostWithRawResponse(requestCode, url, headers, body);
        Gson gson = new Gson();
        // Gson.fromJson returns null for a null string, so a non-2xx response yields null rather
        // than an exception.
        T obj = gson.fromJson(rawResponse, type);
        return obj;
    }

    @Override
    public void sendHttpPostWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, final OnServerRawResponse onServerRawResponse) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        appendDefaultHeader(headers);
        Gson gson = new Gson();
        String postBody = gson.toJson(body);
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        Call<String> call = endpoints.postHTTP(url, postBody, headers);
        // enqueue returns at once, and the result arrives later on Retrofit's callback executor.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A non-2xx status goes through this callback's own onFailure with a
                    // ServerException carrying the code, so transport errors and status errors
                    // both reach onFailed.
                    if (response.isSuccessful()) {
                        onServerRawResponse.onSuccess(HTTPController.this, response.body());
                    } else {
                        onFailure(call, new ServerException(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Exception(e));
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A ServerException is passed on with its status code. Any other Throwable is
                // rebuilt as a plain Exception holding only its message. For example, an exception
                // wrapped in new Exception(e) above arrives with a message like
                // "java.lang.IllegalStateException: ..." because that constructor uses the cause's
                // toString as its message.
                if (t instanceof ServerException) {
                    onServerRawResponse.onFailed(HTTPController.this, (ServerException) t);
                } else {
                    onServerRawResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
                }
            }
        });
        // The call is stored after enqueue. Cancelling it by code aborts the request, and Retrofit
        // then reports the cancellation through onFailure.
        trackCall(requestCode, call);
    }

    @Override
    public <T> void sendHttpPostAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, final OnServerResponse<T> onServerResponse, final Type type) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        Gson gson = new Gson();
        String postBody = gson.toJson(body);
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        Call<String> call = endpoints.postHTTP(url, postBody, headers);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String body = response.body();
                        Gson gson = new Gson();
                        // Parsing runs inside the try block, so malformed JSON or a type mismatch
                        // is reported through onFailed instead of being thrown to Retrofit.
                        final T result = gson.fromJson(body, type);
                        onServerResponse.onSuccess(HTTPController.this, result);
                    } else {
                        onFailure(call, new ServerException(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Exception(e));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof ServerException) {
                    onServerResponse.onFailed(HTTPController.this, (ServerException) t);
                } else {
                    onServerResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
                }
            }
        });
        trackCall(requestCode, call);
    }


    //---------GET---------------------------------------------
    @Override
    public String sendHttpGetWithRawResponse(String requestCode, String url, HashMap<String, String> headers, Serializable reqJson, int connectTimeout, TimeUnit connectUnit) throws Exception {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        // The listener can answer in place of the network. A non-null string is returned as it is,
        // and no request is made or stored.
        String onPreResponse = notifyOnPreExecute(url, headers, reqJson);
        if (onPreResponse != null) return onPreResponse;
        // This ApiClient variant receives the Application, the URL and the connect timeout, unlike
        // the one used by POST, PUT and DELETE.
        ApiService endpoints = ApiClient.getApiClient(application, url, connectUnit, connectTimeout).getApiService();
        Call<String> call = endpoints.getHTTP(url, headers);
        // Blocks until the response arrives. For a non-2xx status the body is null, and that null
        // is both passed to the listener and returned.
        Response<String> result = call.execute();
        String strResult = result.body();
        notifyOnPostExecute(url, strResult);
        trackCall(requestCode, call);
        return strResult;
    }

    @Override
    public <T> T sendHttpGet(String requestCode, String url, HashMap<String, String> headers
            , Serializable reqJson, final Type type, int connectTimeout, TimeUnit connectUnit) throws Exception {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        // The listener is consulted here and again inside sendHttpGetWithRawResponse; the request
        // goes out only when both calls return null.
        String onPreResponse = notifyOnPreExecute(url, headers, reqJson);
        // A canned string is parsed with Gson in the same way as a network body.
        if (onPreResponse != null) return new Gson().fromJson(onPreResponse, type);
        String strResult = sendHttpGetWithRawResponse(requestCode, url, headers, reqJson, connectTimeout, connectUnit);
        Gson gson = new Gson();
        T result = gson.fromJson(strResult, type);
        notifyOnPostExecute(url, strResult);
        return result;
    }

    @Override
    public void sendHttpGetWithRawResponseAsync(String requestCode, final String url, HashMap<String, String> headers, final Serializable reqJson,
                                                int connectTimeout, TimeUnit connectUnit, final OnServerRawResponse onServerRawResponse) throws Exception {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        String onPreResponse = notifyOnPreExecute(url, headers, reqJson);
        // A canned response is delivered on the calling thread before this method returns, and no
        // call is stored.
        if (onPreResponse != null) {
            onServerRawResponse.onSuccess(this, onPreResponse);
        } else {
            ApiService endpoints = ApiClient.getApiClient(application, url, connectUnit, connectTimeout).getApiService();
            Call<String> call = endpoints.getHTTP(url, headers);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful()) {
                            // The listener sees the body before the caller's onSuccess runs.
                            notifyOnPostExecute(url, response.body());
                            onServerRawResponse.onSuccess(HTTPController.this, response.body());
                        } else {
                            onFailure(call, new ServerException(response.code()));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, new Exception(e));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Unlike the POST handlers, every failure here, including the ServerException
                    // built for a bad status, is rebuilt as a plain Exception holding only the
                    // message, so the status code is not available as a ServerException.
                    onServerRawResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
                }
            });
            trackCall(requestCode, call);
        }
    }

    @Override
    public <T> void sendHttpGetAsync(String requestCode, final String url, HashMap<String, String> headers, final Serializable reqJson,
                                     int connectTimeout, TimeUnit connectUnit, final OnServerResponse<T> onServerResponse
            , final Type type) throws Exception {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // The map is already non-null here, so notifyOnPreExecute merges the default headers into
        // it before the listener is asked.
        String onPreResponse = notifyOnPreExecute(url, headers, reqJson);
        if (onPreResponse != null) {
            // The canned string is parsed and delivered on the calling thread. A parse exception
            // here propagates to the caller rather than reaching onFailed.
            onServerResponse.onSuccess(this, new Gson().fromJson(onPreResponse, type));
        } else {

            ApiService endpoints = ApiClient.getApiClient(application, url, connectUnit, connectTimeout).getApiService();
            Call<String> call = endpoints.getHTTP(url, headers);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Logs the final request URL, taken from the raw OkHttp response, at error
                    // level for every response.
                    Log.e(">>>GET>>>>>URL_CALLED===", "" + response.raw().request().url());
                    try {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            for (int jj = 0; jj <= (body.length() / 1000); jj++) {
                            }
                            Gson gson = new Gson();
                            // The body is parsed before the listener is notified, so a parse
                            // failure skips both the notification and onSuccess and goes to
                            // onFailed.
                            T result = gson.fromJson(body, type);
                            notifyOnPostExecute(url, response.body());

                            onServerResponse.onSuccess(HTTPController.this, result);
                        } else {
                            onFailure(call, new ServerException(response.code()));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, new Exception(e));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A ServerException keeps its status code; any other Throwable is reduced to
                    // its message.
                    if (t instanceof ServerException) {
                        onServerResponse.onFailed(HTTPController.this, (ServerException) t);
                    } else {
                        onServerResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
                    }
                }
            });
            trackCall(requestCode, call);
        }
    }


    @Override
    public String sendHttpGetWithRawResponse(String requestCode, String url, HashMap<String, String> headers, Serializable body) throws Exception {
        // Delegates with connectTimeout 0 in seconds; how 0 is treated is up to
        // ApiClient.getApiClient.
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        return sendHttpGetWithRawResponse(requestCode, url, headers, body, 0, TimeUnit.SECONDS);
    }

    @Override
    public <T> T sendHttpGet(String requestCode, String url, HashMap<String, String> headers, Serializable body, Type type) throws Exception {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        // Same as the other short overloads: timeout 0 in seconds, with defaults already merged
        // before delegation.
        return sendHttpGet(requestCode, url, headers, body, type, 0, TimeUnit.SECONDS);
    }

    @Override
    public void sendHttpGetWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, OnServerRawResponse response) throws Exception {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        // Short overload: passes timeout 0 in seconds to the full async raw GET.
        sendHttpGetWithRawResponseAsync(requestCode, url, headers, body, 0, TimeUnit.SECONDS, response);
    }

    @Override
    public <T> void sendHttpGetAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, OnServerResponse<T> response, Type type) throws Exception {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        // Short overload: passes timeout 0 in seconds to the full typed async GET.
        sendHttpGetAsync(requestCode, url, headers, body, 0, TimeUnit.SECONDS, response, type);
    }
//--------------------------------------------------------------

    //-------DELETE-------------------------------------------------
    @Override
    public String sendHttpDeleteWithRawResponse(String requestCode, String url, HashMap<String, String> headers) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        // This synchronous DELETE is never passed to trackCall, so requestCode has no effect and
        // the call cannot be cancelled by code.
        Call<String> call = endpoints.deleteHTTP(url, headers);
        // Blocks and lets IOException propagate. A non-2xx status gives a null body, which is
        // returned.
        Response<String> resp = call.execute();
        String strResult = resp.body();
        return strResult;
    }

    @Override
    public <T> T sendHttpDelete(String requestCode, String url, HashMap<String, String> headers, Type type) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        String rawResponse = sendHttpDeleteWithRawResponse(requestCode, url, headers);
        Gson gson = new Gson();
        // A null raw body parses to null, so a failed DELETE returns null here.
        T result = gson.fromJson(rawResponse, type);
        return result;

    }

    @Override
    public void sendHttpDeleteWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, final OnServerRawResponse onServerRawResponse) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        Call<String> call = endpoints.deleteHTTP(url, headers);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A successful response may still have a null body, for example when the
                    // server sends no content, and that null is passed to onSuccess.
                    if (response.isSuccessful()) {
                        onServerRawResponse.onSuccess(HTTPController.this, response.body());
                    } else {
                        // Routing through onFailure gives the status code to the listener as a
                        // ServerException.
                        onFailure(call, new ServerException(response.code()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Exception(e));
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof ServerException) {
                    onServerRawResponse.onFailed(HTTPController.this, (ServerException) t);
                } else {
                    onServerRawResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
                }
            }
        });
        trackCall(requestCode, call);
    }

    @Override
    public <T> void sendHttpDeleteAsync(String requestCode, String url, HashMap<String, String> headers, final OnServerResponse<T> onServerResponse, final Type type) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        Call<String> call = endpoints.deleteHTTP(url, headers);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String body = response.body();
                        Gson gson = new Gson();
                        // Parsing happens inside the try block, so malformed JSON ends in
                        // onFailed.
                        T result = gson.fromJson(body, type);
                        onServerResponse.onSuccess(HTTPController.this, result);
                    } else {
                        onFailure(call, new ServerException(response.code()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Exception(e));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Every failure, including a bad status, is reported as a plain Exception with
                // only the message; no ServerException reaches this listener.
                onServerResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
            }
        });
        trackCall(requestCode, call);
    }

    //------------------------------------------------------------------
// ------------PUT---------------------------------------------------
    @Override
    public String sendHttpPutWithRawResponse(String requestCode, String url, HashMap<String, String> headers, Serializable body) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        Gson gson = new Gson();
        // The PUT body is serialized with Gson in the same way as POST; a null body becomes
        // "null".
        String postBody = gson.toJson(body);
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        Call<String> call = endpoints.putHTTP(url, postBody, headers);
        // As with POST, the call is stored before execute blocks.
        trackCall(requestCode, call);
        Response<String> response = call.execute();
        return response.body();
    }

    @Override
    public <T> T sendHttpPut(String requestCode, String url, HashMap<String, String> headers, Serializable body, Type type) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        // The raw variant merges defaults again, which adds nothing because the keys are already
        // present.
        String rawResponse = sendHttpPutWithRawResponse(requestCode, url, headers, body);
        Gson gson = new Gson();
        T obj = gson.fromJson(rawResponse, type);
        return obj;
    }

    @Override
    public void sendHttpPutWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, final OnServerRawResponse onServerRawResponse) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        Gson gson = new Gson();
        String postBody = gson.toJson(body);
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        Call<String> call = endpoints.putHTTP(url, postBody, headers);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is passed on unparsed; it may be null when the server sends no
                        // content.
                        onServerRawResponse.onSuccess(HTTPController.this, response.body());
                    } else {
                        onFailure(call, new ServerException(response.code()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Exception(e));
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Status errors keep their code as a ServerException; other errors keep only their
                // message.
                if (t instanceof ServerException) {
                    onServerRawResponse.onFailed(HTTPController.this, (ServerException) t);
                } else {
                    onServerRawResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
                }
            }
        });
        trackCall(requestCode, call);
    }

    @Override
    public <T> void sendHttpPutAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, final OnServerResponse<T> onServerResponse, final Type type) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        Gson gson = new Gson();
        String postBody = gson.toJson(body);
        ApiService endpoints = ApiClient.getApiClient().getApiService();
        Call<String> call = endpoints.putHTTP(url, postBody, headers);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String body = response.body();
                        Gson gson = new Gson();
                        // Parsing runs inside the try block, so malformed JSON is reported through
                        // onFailed.
                        T result = gson.fromJson(body, type);
                        onServerResponse.onSuccess(HTTPController.this, result);
                    } else {
                        onFailure(call, new ServerException(response.code()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Exception(e));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // As in the typed DELETE, every failure arrives as a plain Exception, so the
                // status code of a bad response is not available as a ServerException.
                onServerResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
            }
        });
        trackCall(requestCode, call);
    }
//------------------------------------------------------------------


    private void trackCall(String requestCode, Call<String> call) {
        // A null or empty code means the call is not stored. A repeated code overwrites the
        // earlier Call.
        if (requestCode != null && !requestCode.equalsIgnoreCase("")) {
            hmCalls.put(requestCode, call);
        }
    }

    @Override
    public boolean cancelRequestByRequestCode(String requestCode) {
        // Returns false for an unknown code or a null entry. Otherwise it cancels the stored call
        // and returns true, even if that call already finished; because entries stay in the map, a
        // second cancel with the same code returns true again.
        if (!hmCalls.containsKey(requestCode)) {
            return false;
        }
        if (hmCalls.get(requestCode) == null) {
            return false;
        }
        hmCalls.get(requestCode).cancel();
        return true;
    }

    @Override
    public String encode(String url) {
        // Empty or null input is returned unchanged.
        if (TextUtils.isEmpty(url))
            return url;
        // getQueryParameterNames, used below, is an API level 11 addition to Uri, and older levels
        // get the URL back untouched.
        if (Build.VERSION.SDK_INT < 11)
            return url;
        String decodeUrl = null;
        // Matches runs of characters allowed in a URI, plus %XX escapes. find() takes only the
        // first such run in the string.
        Pattern pattern = Pattern.compile("([A-Za-z0-9_.~:/?\\#\\[\\]@!$&\'()*+,;=-]|%[0-9a-fA-F]{2})+");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find())
            decodeUrl = matcher.group();
        if (!TextUtils.isEmpty(decodeUrl)) {
            if (url.length() != decodeUrl.length()) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = new Uri.Builder()
                        .scheme(uri.getScheme()).authority(uri.getAuthority());
                // getPathSegments returns decoded segments, and appendPath encodes them again, so
                // a segment ends up encoded only once.
                for (String path : uri.getPathSegments()) {
                    builder.appendPath(path);
                }
                // getQueryParameter returns the first value for a name, so a repeated parameter
                // keeps only its first value. A fragment is not copied into the rebuilt URL.
                for (String paramterName : uri.getQueryParameterNames()) {
                    builder.appendQueryParameter(paramterName, uri.getQueryParameter(paramterName));
                }
                url = builder.build().toString();
            }
        }
        return url;
    }

    @Override
    public void registerHttpListener(HttpListener httpListener) {
        // Same effect as setHttpListener; the hook is consulted only by the GET methods.
        this.httpListener = httpListener;
    }

    @Override
    public <T> void sendHttpPostFormDataAsync(String requestCode, String url, HashMap<String, String> headers, Map<String, String> formParams, final OnServerResponse<T> onServerResponse, final Type type) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        ApiService apiService = ApiClient.getApiClient().getApiService();
        // The form fields go to ApiService.postFormData as a map instead of as a Gson-serialized
        // body.
        Call<String> call = apiService.postFormData(url, formParams, headers);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String body = response.body();
                        Gson gson = new Gson();
                        T result = gson.fromJson(body, type);
                        onServerResponse.onSuccess(HTTPController.this, result);
                    } else {
                        onFailure(call, new ServerException(response.code()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Exception(e));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A status error keeps its code as a ServerException; other failures keep only
                // their message.
                if (t instanceof ServerException) {
                    onServerResponse.onFailed(HTTPController.this, (ServerException) t);
                } else {
                    onServerResponse.onFailed(HTTPController.this, new Exception(t.getMessage()));
                }
            }
        });

        // The call is stored after enqueue, so it can be cancelled by code while it is in flight.
        trackCall(requestCode, call);

    }

    @Override
    public String sendHttpPostMultipartWithRawResponse(final String requestCode, final String url, HashMap<String, String> headers, HashMap<String, String> formParams, FileToUpload... uploads) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        appendDefaultHeader(headers);
        // A new OkHttpClient with library defaults is built for each call instead of using
        // ApiClient, so no ApiClient settings apply.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // formParams must be non-null, because iterating a null map throws NullPointerException.
        // Pass an empty map when there are no plain fields.
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Each upload becomes a file part named by getFileParamName, with getFileName as the
        // filename and getMime as the content type. getBytes reads the whole file into memory
        // first.
        for (FileToUpload upload : uploads) {
            builder.addFormDataPart(upload.getFileParamName(), upload.getFileName(),
                    RequestBody.create(MediaType.parse(upload.getMime()), getBytes(upload.getFilePath())));
        }
        Request.Builder requesBuilder = new Request.Builder();
        // header() replaces any earlier value for the same name, so each map entry produces one
        // header line.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requesBuilder.header(entry.getKey(), entry.getValue());
        }
        RequestBody postBodyImage = builder.build();
        Request request = requesBuilder.url(url).post(postBodyImage).build();
        okhttp3.Call call = client.newCall(request);
        // Blocks and returns the body text whatever the status, so an error response's text comes
        // back as well. This call is not stored and cannot be cancelled by code.
        String response = call.execute().body().string();


        return response;
    }

    @Override
    public <T> T sendHttpPostMultipart(String requestCode, String url, HashMap<String, String> headers, HashMap<String, String> formParams, Type type, FileToUpload... uploads) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        // Defaults are merged both here and in the raw variant; the second pass adds nothing.
        String strResponse = sendHttpPostMultipartWithRawResponse(requestCode, url, headers, formParams, uploads);
        Gson gson = new Gson();
        T obj = gson.fromJson(strResponse, type);
        return obj;
    }

    @Override
    public void sendHttpPostMultipartWithRawResponseAsync(final String requestCode, final String url, HashMap<String, String> headers, HashMap<String, String> formParams, final OnServerRawResponse onServerRawResponse, FileToUpload... uploads) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        appendDefaultHeader(headers);
        // A fresh default client is used here as well, and the call is never passed to trackCall.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (FileToUpload upload : uploads) {
            builder.addFormDataPart(upload.getFileParamName(), upload.getFileName(),
                    RequestBody.create(MediaType.parse(upload.getMime()), getBytes(upload.getFilePath())));
        }
        Request.Builder requesBuilder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requesBuilder.header(entry.getKey(), entry.getValue());
        }
        RequestBody postBodyImage = builder.build();
        Request request = requesBuilder.url(url).post(postBodyImage).build();
        okhttp3.Call call = client.newCall(request);
        // OkHttp runs these callbacks on its own worker threads, so each outcome is posted to the
        // main Looper before the listener sees it.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // If onFailed itself throws, onFailed is called once more with the
                            // thrown exception wrapped.
                            onServerRawResponse.onFailed(HTTPController.this, e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            onServerRawResponse.onFailed(HTTPController.this, new Exception(e1));
                        }
                    }
                };
                mainHandler.post(myRunnable);
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                final String body;
                try {
                    // The body is read only for 2xx statuses. A read failure is sent through
                    // onFailure, and the early return keeps a second result from being posted.
                    body = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.isSuccessful()) {
                                // The response body was read on the callback thread before posting.
                                onServerRawResponse.onSuccess(HTTPController.this, body);
                            } else {
                                // A non-2xx status reaches the listener as a ServerException
                                // carrying the code, with no body.
                                onServerRawResponse.onFailed(HTTPController.this, new ServerException(response.code()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onServerRawResponse.onFailed(HTTPController.this, new Exception(e));
                        }
                    }
                };
                mainHandler.post(myRunnable);

            }
        });
    }

    private byte[] getBytes(String path) {
        File file = new File(path);
        // The buffer is sized from File.length(), which is 0 for a missing file. The cast to int
        // limits it to files below 2 GiB.
        byte[] b = new byte[(int) file.length()];
        try {
            BufferedInputStream bs = new BufferedInputStream(new FileInputStream(file));
            // A single read call is used to fill the buffer, and the buffer is returned after the
            // stream is closed.
            bs.read(b, 0, b.length);
            bs.close();
            return b;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing or unreadable file prints its stack trace and yields null instead of
            // throwing.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T> void sendHttpPostMultipartAsync(final String requestCode, final String url, HashMap<String, String> headers, HashMap<String, String> formParams,
                                               final OnServerResponse<T> onServerResponse, final Type type, FileToUpload... uploads) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        appendDefaultHeader(headers);
        appendDefaultHeader(headers);
        // Sets a 60-second connect timeout; the read and write timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // formParams must be non-null here too; only the uploads array and its elements are
        // checked for null.
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Unlike the other multipart methods, a null uploads array and null elements are skipped
        // instead of causing an exception.
        if (uploads != null)
            for (FileToUpload upload : uploads) {
                if (upload != null)
                    builder.addFormDataPart(upload.getFileParamName(), upload.getFileName(),
                            RequestBody.create(MediaType.parse(upload.getMime()), getBytes(upload.getFilePath())));
            }
        Request.Builder requesBuilder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requesBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        RequestBody postBodyImage = builder.build();
        Request request = requesBuilder.url(url).post(postBodyImage).build();
        // Logs the target URL at error level before sending.
        Log.e(">>POST>>>>URL_CALLED===", url);
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                e.printStackTrace();
                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The IOException from OkHttp is passed to onFailed as it is, not wrapped.
                        onServerResponse.onFailed(HTTPController.this, e);
                    }
                };
                mainHandler.post(myRunnable);
            }

            @Override
            public void onResponse(final okhttp3.Call call, final okhttp3.Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body is read on OkHttp's worker thread, and only the parsed result
                        // is posted to the main thread.
                        String resp = response.body().string();
                        // Logged in chunks of 1000 characters
                        for (int jj = 0; jj <= (resp.length() / 1000); jj++) {
                            // Each slice ends at the smaller of (jj+1)*1000 and the length. For a
                            // 2500-character body, jj runs 0 to 2 and logs [0,1000), [1000,2000)
                            // and [2000,2500). For exactly 2000 characters, jj also reaches 2 and
                            // logs an empty last slice.
                            Log.e(">>>>POST>>>>RESP===", resp.substring((jj * 1000), (((jj + 1) * 1000) > (resp.length()) ? (resp.length()) : ((jj + 1) * 1000))));
                        }


                        // Parsing happens before posting, so a parse failure falls into the catch
                        // below and only onFailed is posted.
                        final T result = new Gson().fromJson(resp, type);

                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {

                                onServerResponse.onSuccess(HTTPController.this, result);

                            }
                        };
                        mainHandler.post(myRunnable);
                    } else {
                        Handler mainHandler = new Handler(Looper.getMainLooper());


                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // A non-2xx status here reports response.message(), the HTTP
                                // reason phrase, as a plain Exception. Unlike the raw variant, no
                                // ServerException with the code is given.
                                onServerResponse.onFailed(HTTPController.this, new Exception(response.message().toString()));

                            }
                        };
                        mainHandler.post(myRunnable);
                    }
                } catch (final Exception ex) {
                    ex.printStackTrace();
                    Handler mainHandler = new Handler(Looper.getMainLooper());


                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Any exception from reading or parsing is posted wrapped, with the
                            // original kept as the cause.
                            onServerResponse.onFailed(HTTPController.this, new Exception(ex));

                        }
                    };
                    mainHandler.post(myRunnable);
                }
            }
        });
    }

    public void clearCache() {
        // Delegates to the static ApiClient.clearCache.
        ApiClient.clearCache();
    }


    @Override
    public Map<String, String> getDefaultHeader() {

        // Logs only the header names, not their values, then returns the map itself, so changes a
        // caller makes to it apply to every later request.
        Log.d("DefaultHeader", new Gson().toJson(hmDefaultHeader.keySet()));
        return hmDefaultHeader;
    }

    /**
     * Defaults merged into each request's header map. Names given by the caller in a request take
     * precedence over these.
     */
    private HashMap<String, String> hmDefaultHeader = new HashMap<String, String>();

    public void clearDefaultHeader() {
        // Removes every default; requests made afterwards carry only the headers their callers
        // pass.
        hmDefaultHeader.clear();
    }

    public void addDefaultHeader(String key, String value) {
        // The net effect is to insert or overwrite the value. HashMap keys compare
        // case-sensitively, so "Accept" and "accept" are stored as separate defaults.
        hmDefaultHeader.remove(key);
        hmDefaultHeader.put(key, value);
    }

    private void appendDefaultHeader(HashMap<String, String> hmHeader) {
        if (hmDefaultHeader == null) {
            return;
        }

        // Copies each default whose exact key the target map lacks, changing that map in place.
        // Example: defaults {A:1, B:2} and caller headers {B:9} give {B:9, A:1}.
        for (Map.Entry<String, String> entry : hmDefaultHeader.entrySet()) {
            if (hmHeader.containsKey(entry.getKey()) == false) {
                hmHeader.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
