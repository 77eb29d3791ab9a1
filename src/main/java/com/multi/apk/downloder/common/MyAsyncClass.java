/*
 * Sends one HTTP GET or POST with OkHttp off the main thread and hands the response text to a
 * caller-supplied AsyncInterface. The listener is called in a fixed order: onPreExecute on the UI
 * thread, then setParams, setHeaders and (on a usable response) parseJson on the background
 * thread, then onSuccess or onError back on the UI thread. doInBackground records the outcome in
 * the result and error_msg fields, and onPostExecute reads those fields rather than its argument.
 * A progress view, if given, is shown before the request and hidden after it.
 */
package com.multi.apk.downloder.common;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.multi.apk.downloder.utils.UtilMethods;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyAsyncClass extends AsyncTask<Void, Void, Integer> {

    /**
     * Only POST is checked for; any requestType other than POST and -1 builds a GET.
     */
    public static final int GET = 11011;
    public static final int POST = 11111;
    String error_msg = "";
    private final Context mContext;
    private final AsyncInterface listener;
    private final int requestType;
    private final View progressBar;
    private final String requestUrl;
    RequestBody requestBody;
    HashMap<String, String> requestHeaders;
    /**
     * 1 means a non-empty body was parsed and 0 means failure; it starts at 0, so a request
     * skipped by the URL guard reports onError with an empty error_msg.
     */
    private int result;

    public MyAsyncClass(Context context, int requestType, String requestUrl, View progressBar, AsyncInterface listener) {
        this.mContext = context;
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.progressBar = progressBar;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.progressBar != null)
            this.progressBar.setVisibility(View.VISIBLE);
        if (this.listener != null)
            this.listener.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {


        // A null URL, a requestType of -1 or a URL without "http" skips the network call entirely.
        if (requestUrl != null && requestType != -1 && (requestUrl.contains("http") || requestUrl.contains("https"))) {

            if (this.listener != null) {
                // Both hooks run on the background thread, so they must not touch views.
                requestBody = this.listener.setParams();
            }
            if (this.listener != null) {
                requestHeaders = this.listener.setHeaders();
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(requestUrl);
            if (requestType == POST) {
                requestBuilder.post(requestBody);
            } else {
                requestBuilder.get();
            }
            if (requestHeaders != null) {
                // header() replaces any earlier value for the same name, and entries with null
                // values are dropped.
                for (String string : requestHeaders.keySet()) {
                    String value = requestHeaders.get(string);
                    if (value != null) {
                        requestBuilder.header(string, value);
                    }
                }
            }
            Request request = requestBuilder.build();

            OkHttpClient client = new OkHttpClient();
            try {


                Response response = client.newCall(request).execute();

                if (response != null && response.networkResponse() != null && response.body() != null) {

                    int status = response.networkResponse().code();
                    UtilMethods.LogMethod("response_status", String.valueOf(status));
                    // A 401 body is parsed like a 200 body, so parseJson must cope with the
                    // server's error JSON; for example a 401 with "{}" still ends in onSuccess.
                    if (status == 200 || status == 401) {

                        // string() reads the whole body into memory and closes the response.
                        String res = response.body().string();
                        if (res != null && !res.equalsIgnoreCase("")) {
                            UtilMethods.LogMethod("response_res", res);
                            if (this.listener != null) {
                                this.listener.parseJson(res);
                            }
                            result = 1;
                        } else {
                            result = 0;
                            error_msg = "JSON null";
                        }
                    } else {
                        // Any other status, such as 500, is reported with this fixed connectivity
                        // message.
                        response.close();
                        result = 0;
                        error_msg = "No internet Connection...";
                    }
                } else {

                    result = 0;
                    error_msg = "Something went wrong...";
                }
            } catch (Exception e) {
                result = 0;
                e.printStackTrace();
                UtilMethods.LogMethod("response_eeeee", String.valueOf(e));
                error_msg = "Internal Server Error...";

            }
        }

        // The returned value is not read by onPostExecute, which uses the result field.
        return -1;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // With a null context nothing runs, not even hiding the progress view.
        if (mContext != null) {
            if (this.progressBar != null)
                this.progressBar.setVisibility(View.GONE);
            if (this.listener != null) {

                if (result == 1) {
                    this.listener.onSuccess();
                } else if (result == 0) {
                    this.listener.onError(error_msg);
                } else {
                    error_msg = "Something went wrong...";
                    this.listener.onError(error_msg);
                }
            }
        }
    }

    /**
     * Callbacks the task drives in the order described above; setParams may return null for a GET.
     */
    public interface AsyncInterface {

        void onPreExecute();

        RequestBody setParams();

        void parseJson(String res);

        HashMap<String, String> setHeaders();

        void onSuccess();

        void onError(String error_msg);
    }
}
