/*
 * Sends GET and form POST requests on AsyncTask background threads through OkHttp, then hands the
 * response body or a failure to a Callback on the main thread. The caller sets the callback with
 * setCallback and then calls get or post2. Each call builds a task that keeps the callback it was
 * given, and the task's fetch builds the request, asks createHttpClient for a client and runs the
 * call synchronously. createHttpClient returns one of two clients: one that trusts only a single
 * certificate read from the app's assets, or one that uses the platform's default trust manager.
 * The static counters are shared by every instance and method.
 */
package com.calvazo.mhbsdk.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {
    /**
     * Each task copies this reference when it is built, so a later setCallback does not change
     * where a task that already exists reports.
     */
    private ApiClient.Callback callback;
    private static int counterOdd = 1;                          // 流程計數器,不影響結果
    private static int counterEven;                             // 流程計數器,不影響結果
    /**
     * In decrypt, each char is xored with the long value (i * key ^ xorKey), and the result is
     * cast back to char, so only the low 16 bits of that mix reach the output.
     */
    private static long xorKey = -8803167167671313309L;         // xor 解碼因子

    /**
     * onSuccess receives the raw body for any HTTP status, error codes included; onFailure runs
     * only when fetch caught an exception and returned null.
     */
    public interface Callback {
        void onSuccess(String s);
        void onFailure();
    }

    /**
     * onPostExecute passes only body to the callback, so statusCode is recorded but not sent on.
     */
    final class HttpResult {
        int statusCode = 0;
        String body = "";
    }

    /**
     * AsyncTask runs doInBackground off the main thread and onPostExecute on it, so callbacks may
     * touch the UI.
     */
    final class GetRequestTask extends AsyncTask<Void, Void, HttpResult> {
        private ApiClient.Callback callback;
        private String url;
        private Context context;

        public GetRequestTask(Context context, String url, ApiClient.Callback callback) {
            this.url = url;
            this.callback = callback;
            this.context = context;
        }

        @Override
        protected ApiClient.HttpResult doInBackground(Void... params) {
            return fetch();
        }

        @Override
        protected void onPostExecute(ApiClient.HttpResult result) {
            // A null client from createHttpClient also ends up here, because calling newCall on it
            // throws inside fetch's try block.
            if (result != null) {
                callback.onSuccess(result.body);
            } else {
                callback.onFailure();
            }
        }

        private ApiClient.HttpResult fetch() {
            HttpResult result = new HttpResult();
            try {
                Request request = new Request.Builder()
                        .url(this.url)
                        .addHeader("content-type", "application/json; charset=utf-8")
                        .build();
                // A new client is built for every request, so the certificate and trust-store
                // setup runs again on each call.
                OkHttpClient client = ApiClient.this.createHttpClient(context, this.url);
                Response response = client.newCall(request).execute();

                result.statusCode = response.code();
                // string() reads the whole body into memory; a non-2xx status still produces a
                // non-null result.
                result.body = response.body().string();
            } catch (Exception e) {
                return null;
            }
            return result;
        }
    }

    final class PostRequestTask extends AsyncTask<Void, Void, ApiClient.HttpResult> {
        private ApiClient.Callback callback;
        private Context context;
        private String url;
        private Map<String, String> params;

        public PostRequestTask(Context context, String url, Callback callback, Map<String, String> params) {
            this.url = url;
            this.callback = callback;
            this.params = params;
            this.context = context;
        }

        @Override
        protected ApiClient.HttpResult doInBackground(Void... params) {
            return fetch();
        }

        @Override
        protected void onPostExecute(ApiClient.HttpResult result) {
            if (result != null) {
                callback.onSuccess(result.body);
            } else {
                callback.onFailure();
            }
        }

        private ApiClient.HttpResult fetch() {
            HttpResult result = new HttpResult();
            try {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Null or empty params still send a POST, with an empty form body.
                if (this.params != null && this.params.size() > 0) {
                    Set<String> keys = this.params.keySet();
                    // Each map entry becomes one url-encoded form field, in the map's key
                    // iteration order.
                    for (String key : keys) {
                        formBuilder.add(key, this.params.get(key));
                    }
                }
                Request request = new Request.Builder()
                        .url(this.url)
                        .post(formBuilder.build())
                        .build();

                OkHttpClient client = ApiClient.this.createHttpClient(context, this.url);
                Response response = client.newCall(request).execute();
                result.statusCode = response.code();
                result.body = response.body().string();
            } catch (Exception e) {
                return null;
            }
            return result;
        }
    }

    static {
        MediaType.parse("multipart/form-data");
        // counterEven is still 0 when the class initializes, so counterOdd starts at (0 + 65) %
        // 128 = 65.
        counterOdd = (counterEven + 65) % 128;
    }

    /**
     * 建立 HTTP 連線用的 OkHttpClient
     */
    private static OkHttpClient createHttpClient(final Context context, String url) {
        int step = counterOdd + 29;
        counterEven = step % 128;
        if (step % 2 != 0) {
            // 計數器奇偶固定,此分支不會執行
            int zero = 4 / 0;
        }
        // Non-https URLs skip this block and go straight to the default-trust client built below.
        if (url.startsWith("https")) {
            int stepB = counterEven + 33;
            counterOdd = stepB % 128;
            if (!url.startsWith(decrypt("").intern()) && !url.startsWith("")) {
                Certificate newCa;
                try {
                    CertificateFactory cf = CertificateFactory.getInstance("");
                    InputStream caInput;

                    // The URL prefix decides which certificate file is read from the app's assets.
                    if (url.startsWith(decrypt("").intern()))
                        caInput = new BufferedInputStream(context.getAssets().open(""));
                    else
                        caInput = new BufferedInputStream(context.getAssets().open("next.json-generator.com.cer"));

                    // The finally closes the asset stream even when parsing the certificate
                    // throws.
                    try {
                        newCa = cf.generateCertificate(caInput);
                    } finally {
                        caInput.close();
                    }

                    // Create a KeyStore containing our trusted CAs
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // load(null, null) initializes an empty store; without it, setCertificateEntry
                    // throws KeyStoreException.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("", newCa);

                    // Create a TrustManager that trusts the CAs in our KeyStore
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // This single certificate is the only trust anchor, so a server whose chain
                    // does not lead to it fails the handshake.
                    tmf.init(keyStore);

                    // Create an SSLContext that uses our TrustManager
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, tmf.getTrustManagers(), null);

                    // Tell OkHttp to use a SocketFactory from our SSLContext
                    OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                            .sslSocketFactory(sslContext.getSocketFactory())
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .hostnameVerifier(new HostnameVerifier() {
                                // Delegates to OkHttp's own verifier, so host names are still
                                // matched against the server certificate as usual.
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                                }
                            });

                    return okBuilder.build();
                } catch (Exception ee) {
                    // Any failure while loading the certificate or setting up TLS returns null,
                    // and the calling task turns that into onFailure.
                    return null;
                }
            }
        }

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("");
            // The key store is empty, so the key managers offer no client certificate; the
            // password is needed only to satisfy init.
            kmf.init(keyStore, "password".toCharArray());

            // 使用系統預設的 X509TrustManager
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted CAs.
            tmf.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            // The builder below needs an X509TrustManager, so without one no client can be built.
            if (defaultTrustManager == null) {
                return null;
            }

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(kmf.getKeyManagers(), new TrustManager[]{defaultTrustManager},
                    null);

            // Here OkHttp is given the trust manager directly, unlike the single-argument
            // sslSocketFactory call in the pinned branch.
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), defaultTrustManager)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS);
            return okBuilder.build();
        } catch (NoSuchAlgorithmException | KeyManagementException | CertificateException | KeyStoreException | IOException
                | UnrecoverableKeyException e) {
            return null;
        }
    }

    /**
     * Returns this so calls can be chained, as in setCallback(cb).get(ctx, url); call it before
     * get or post2, since tasks keep the callback current at their creation.
     */
    public ApiClient setCallback(ApiClient.Callback callback) {
        counterEven = (counterOdd + 35) % 128;
        this.callback = callback;
        counterOdd = (counterEven + 111) % 128;
        return this;
    }

    /**
     * Send HTTPS Post Action With Params
     *
     * @param params  null 代表不帶 params
     */
    public void post2(Context context, String url, Map<String, String> params) {
        // From SDK 11 the task is placed on THREAD_POOL_EXECUTOR explicitly, because plain execute
        // on those versions runs tasks one at a time.
        PostRequestTask task = new PostRequestTask(context, url, callback, params);
        if (Build.VERSION.SDK_INT >= 11) {
            counterEven = (counterOdd + 93) % 128;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            int step = counterEven + 13;
            counterOdd = step % 128;
            if (step % 2 == 0) {
                // 計數器奇偶固定,此分支不會執行
                ((ApiClient) null).superHashCode();
            }
        } else {
            task.execute();
        }
    }

    /**
     * Send HTTPS Get Action With Params Put In The End Of Url , Ex: test.com/a?o=true&r=1&i=ok , without entity body(RFC2616 suggest)
     *
     * @param url     with full params
     */
    public void get(Context context, String url) {
        GetRequestTask task = new GetRequestTask(context, url, callback);
        if (Build.VERSION.SDK_INT >= 11) {
            int step = counterEven + 23;
            counterOdd = step % 128;
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            Void[] taskParams;
            // doInBackground ignores its arguments, so the size of this array has no effect on the
            // request.
            if (step % 2 == 0) {
                taskParams = new Void[1];
            } else {
                taskParams = new Void[0];
            }
            task.executeOnExecutor(executor, taskParams);
            int stepB = counterOdd + 27;
            counterEven = stepB % 128;
            if (stepB % 2 != 0) {
                // 計數器奇偶固定,此分支不會執行
                ((ApiClient) null).superHashCode();
            }
        } else {
            task.execute();
        }
    }

    // 以首字元為鑰匙做 xor 解碼
    private static String decrypt(String s) {
        int step = counterOdd + 117;
        counterEven = step % 128;
        if (step % 2 != 0) {
            // 計數器奇偶固定,此分支不會執行
            int zero = 83 / 0;
        }
        char[] cs = s.toCharArray();
        char key = cs[0];
        char[] res = new char[cs.length - 1];
        int stepB = counterEven + 27;
        counterOdd = stepB % 128;
        for (int i = 1; i < cs.length; i++) {
            res[i - 1] = (char) (cs[i] ^ (i * key ^ xorKey));
        }
        return new String(res);
    }

    /**
     * Returns Object's identity-based hash code for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
