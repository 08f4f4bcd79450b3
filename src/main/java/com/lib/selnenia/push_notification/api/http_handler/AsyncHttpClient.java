/*
 * Sends a POST to a path under the backend base URL on a background AsyncTask and reports the
 * reply as JSON. post wraps the parameters in an anonymous HttpAsync. doInBackground builds the
 * request through MultipartUtility and either collects the reply text in responseBuilder or keeps
 * the exception in ex. onPostExecute runs on the UI thread and uses ex to choose between the
 * overrides in post, which call the handler.
 */
package com.lib.selnenia.push_notification.api.http_handler;

import android.content.Context;
import android.os.AsyncTask;

import com.lib.selnenia.push_notification.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpClient {

    public void post(Context context, String Url, RequestParams param, RequestParams headers, Boolean EnableFormURL, final JsonHttpResponseHandler jsonHttpResponseHandler) {


        // A null header set becomes an empty one; param has no such check, so it must not be null.
        if (headers == null)
            headers = new RequestParams();


        // The push URLs are paths under the backend setting.
        new HttpAsync(context.getString(R.string.backend_base_url) + "/" + Url, param.getData(), headers.getData(), EnableFormURL) {

            @Override
            protected void onSuccess(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    jsonHttpResponseHandler.onSuccess(1, null, obj);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // A reply that is not a JSON object, such as an empty body or a JSON array,
                    // still goes to onSuccess, with status 0 and a null object.
                    jsonHttpResponseHandler.onSuccess(0, null, null);

                }
            }

            @Override
            protected void onFailed(Exception ex) {
                jsonHttpResponseHandler.onFailure(0, null, null, ex);

            }
        }.execute();
    }


    public abstract class HttpAsync extends AsyncTask<Void, Void, Void> {
        String url;
        HashMap<String, String> data;
        HashMap<String, String> Header;
        String charset = "UTF-8";
        Exception ex = null;
        StringBuilder responseBuilder;
        Boolean EnableFormURL;


        public HttpAsync(String url, HashMap<String, String> data, HashMap<String, String> Header, Boolean EnableFormURL) {
            this.url = url;
            this.data = data;
            this.Header = Header;
            this.EnableFormURL = EnableFormURL;


        }


        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);

            // responseBuilder is read only when no exception was caught; it is created as the
            // first step of doInBackground.
            if (ex != null)
                onFailed(ex);
            else
                onSuccess(responseBuilder.toString());
        }


        @Override
        protected Void doInBackground(Void... uris) {
            try {
                responseBuilder = new StringBuilder();
                MultipartUtility multipart = new MultipartUtility(url, charset,
                        Header, EnableFormURL);

                // EnableFormURL is a Boolean, so a null value throws here and the catch turns it
                // into a failure.
                if (EnableFormURL) {

                    multipart.addFormURLEncode(data);

                } else {

                    multipart.addHeaderField("User-Agent", "CodeJava");
                    multipart.addHeaderField("Test-Header", "Header-Value");

                    // Each parameter becomes its own form field, in the HashMap's iteration order,
                    // which is unspecified.
                    for (Map.Entry<String, String> pair : data.entrySet()) {
                        multipart.addFormField(pair.getKey(), pair.getValue());
                    }

                }

                List<String> response = multipart.finish();

                System.out.println("SERVER REPLIED:");

                for (String line : response) {
                    responseBuilder.append(line);
                    System.out.println(line);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception is kept for onPostExecute rather than rethrown, and doInBackground
                // still returns null.
                ex = e;

            }
            return null;
        }

        protected abstract void onSuccess(String response);

        protected abstract void onFailed(Exception ex);
    }
}
