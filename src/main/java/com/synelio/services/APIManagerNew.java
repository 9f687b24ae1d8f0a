package com.synelio.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP client of the app's server. Each request runs on its own worker thread (callers may already be
 * on one); its reply or error is handed over on the main thread.
 * <ul>
 * <li>getInstance() forms take a Context that is an AsyncTaskCompleteListener: without a request id
 * the reply goes to onComplete(String) and errors to onError(Exception); with one, to
 * onComplete(String, int) and onError(String, int).</li>
 * <li>newInstance(receiver) forms without an ICallback answer to the IFReceiver's onRecieve(String)
 * and onError(String).</li>
 * <li>Forms with an ICallback hand the reply to its onRecieve(String); errors go to the receiver's
 * onError(String) if it is an IFReceiver, else only to the log.</li>
 * </ul>
 * GET sends the URL as built; POST sends the params as a form body (null values as empty strings).
 * Non-2xx statuses and connection failures are errors.
 */
public class APIManagerNew {
    private static final String TAG = "APIManagerNew";
    private static final int NO_ID = Integer.MIN_VALUE;
    private static APIManagerNew instance;

    private final Object receiver;

    private APIManagerNew(Object receiver) {
        this.receiver = receiver;
    }

    public static synchronized APIManagerNew getInstance() {
        if (instance == null) {
            instance = new APIManagerNew(null);
        }
        return instance;
    }

    /** The receiver is usually an IFReceiver; any owner (e.g. a fragment using ICallback forms) is accepted. */
    public static APIManagerNew newInstance(Object receiver) {
        return new APIManagerNew(receiver);
    }

    public void requestGet(Context listener, String url) {
        send(url, null, listener, NO_ID, null);
    }

    public void requestGet(Context listener, String url, int requestId) {
        send(url, null, listener, requestId, null);
    }

    public void requestPost(Context listener, String url, Map<String, String> params) {
        send(url, params, listener, NO_ID, null);
    }

    public void requestPost(Context listener, String url, Map<String, String> params, int requestId) {
        send(url, params, listener, requestId, null);
    }

    public void requestGet(String url, ICallback callback) {
        send(url, null, null, NO_ID, callback);
    }

    public void requestPost(String url, Map<String, String> params, ICallback callback) {
        send(url, params, null, NO_ID, callback);
    }

    public void requestGet(String url) {
        send(url, null, null, NO_ID, null);
    }

    public void requestPost(String url, Map<String, String> params) {
        send(url, params, null, NO_ID, null);
    }

    private void send(final String url, final Map<String, String> params, final Context listener,
                      final int requestId, final ICallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String reply = fetch(url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(reply, listener, requestId, callback);
                        }
                    });
                } catch (final Exception e) {
                    Log.w(TAG, url + ": " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(e, listener, requestId, callback);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private void deliver(String reply, Context listener, int requestId, ICallback callback) {
        if (listener != null) {
            AsyncTaskCompleteListener l = (AsyncTaskCompleteListener) listener;
            if (requestId == NO_ID) {
                l.onComplete(reply);
            } else {
                l.onComplete(reply, requestId);
            }
        } else if (callback != null) {
            callback.onRecieve(reply);
        } else if (receiver instanceof IFReceiver) {
            ((IFReceiver) receiver).onRecieve(reply);
        }
    }

    private void fail(Exception e, Context listener, int requestId, ICallback callback) {
        if (listener != null) {
            AsyncTaskCompleteListener l = (AsyncTaskCompleteListener) listener;
            if (requestId == NO_ID) {
                l.onError(e);
            } else {
                l.onError(String.valueOf(e.getMessage()), requestId);
            }
        } else if (receiver instanceof IFReceiver) {
            ((IFReceiver) receiver).onError(String.valueOf(e.getMessage()));
        }
    }

    private static String fetch(String url, Map<String, String> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (params != null) {
                byte[] body = form(params).getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    private static String form(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
