/*
 * Public entry point of an Android SDK that checks the device, calls a backend and hands results
 * to app callbacks. configure must run first: it builds one shared MHB and the static params map
 * that is copied into every request. startProc and fetchData each run the same device checks,
 * reset the shared reply state, show a progress dialog and fire two POSTs at once. The replies
 * meet in dispatchFetch, which acts only once both have answered. In fetch mode it then chains
 * further requests whose reply callbacks come back through the static bridge methods and
 * reportFetchFailure.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.guardsquare.dexguard.runtime.detection.EmulatorDetector;
import com.guardsquare.dexguard.runtime.detection.RootDetector;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.api.StringDecoder;
import com.calvazo.mhbsdk.network.NetworkChecker;
import com.calvazo.mhbsdk.util.CipherKeys;
import com.calvazo.mhbsdk.util.JsonUtil;
import com.calvazo.mhbsdk.util.SessionStore;
import com.calvazo.mhbsdk.util.TimeUtil;
import com.stringcipher.core.CharScrambler;
import com.stringcipher.core.KeyStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * The class keeps one instance, but its callbacks, counter, token and params are static, so a
 * second configure or a second start before the first finishes shares and overwrites that state.
 */
public class MHB {

    private static MHB instance;
    Context context;
    private ProgressDialog progressDialog;

    /**
     * Set on each startProc call and read later by dispatchFetch when both replies are in.
     */
    private static StartProcCallback startCallback;
    static FetchDataCallback fetchCallback;

    public static String token = "";
    public static String apiKey;
    public static String userId;
    private String responseData = "";

    /**
     * Time of the last accepted fetchData call, null until the first one; used to space out
     * fetches.
     */
    private static Long lastFetchTime;
    // Number of requests still pending; the result is dispatched once both have answered
    private static int guardState = 2;
    private Gson gson;
    public static ArrayList<HashMap<String, String>> records;
    public static HashMap<String, String> params;
    /**
     * Mixed into every character produced by decryptString, together with mask and cipherSeed.
     */
    private static char cipherChar = '\u3951';
    private static int cipherSeed;
    private static long mask;

    /**
     * Static bridge methods give other classes in the package, mostly reply callbacks, access to
     * this instance's private state and steps.
     */
    static void reportStatus(MHB mhb, String s) {
        mhb.reportFetchFailure(s);
    }

    static FetchDataCallback getListener() {
        return fetchCallback;
    }

    /**
     * Returns its argument so a caller can store and use the value in one expression.
     */
    static String setResponseData(MHB mhb, String s) {
        mhb.responseData = s;
        return s;
    }

    static void finishFetch(MHB mhb) {
        mhb.hideProgress();
    }

    static void dispatchFetch(MHB mhb, int mode, String key) {
        mhb.dispatchFetch(mode, key);
    }

    /**
     * The constructor is private; instances come only from configure.
     */
    private MHB(Context context) {
        this.context = context;
        SessionStore.init(context);
        try {
            new CipherKeys();
        } catch (Exception e) {
            e.printStackTrace();
        }
        params = new HashMap<>();
        this.gson = new Gson();
        // The dialog is created once here and dismissed at once so showProgress can later re-show
        // it; if show throws, for example with a non-Activity context, progressDialog stays null
        // and both progress methods skip it.
        try {
            this.progressDialog = ProgressDialog.show(context, "", "", true);
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any previous instance and rebuilds params, so every request after this carries the
     * new apiKey and device details.
     */
    public static MHB configure(Context context, String apiKey) throws Exception {
        MHB.instance = null;
        MHB.instance = new MHB(context);

        MHB.apiKey = apiKey;
        MHB.params.put("", apiKey);
        // The device id persists in SessionStore only in encrypted form; the plain id goes into
        // params.
        String existingKey = SessionStore.getInstance().getEncryptedId();
        // On first run, or after the stored value is cleared, a random UUID becomes the id;
        // afterwards the stored value is decrypted so the same id is reused.
        if (existingKey == null || existingKey.equals("")) {
            String uniqueID = UUID.randomUUID().toString();
            String encryptedId = CipherKeys.encrypt(context, uniqueID);
            SessionStore.getInstance().put("", encryptedId);
            MHB.params.put("", uniqueID);
        } else {
            String decryptedId = CipherKeys.decrypt(SessionStore.getInstance().getEncryptedId());
            MHB.params.put("", decryptedId);
        }
        MHB.params.put("", "");
        String packageName = context.getPackageName();
        MHB.params.put("", packageName);
        String model = Build.MODEL;
        MHB.params.put("", model);
        String version = Build.VERSION.RELEASE;
        MHB.params.put("", version);
        MHB.params.put("", "");
        return MHB.instance;
    }

    /**
     * Checks run in a fixed order (OS level, root, emulator, stored-entry limit, network) and the
     * first failure ends the call through onStartProcFailure before any request is sent.
     */
    public void startProc(StartProcCallback callback) {
        startCallback = callback;
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch; it is
        // what the runtime throws when a detector class cannot be loaded.
        try {
            // API level 23 is Android 6.0; older devices are refused.
            if (Build.VERSION.SDK_INT < 23) {
                callback.onStartProcFailure("");
                return;
            }
            // A detection result other than the value passed in means the check failed
            if (RootDetector.isDeviceRooted(context, 998) != 998) {
                callback.onStartProcFailure("");
                return;
            }
            if (EmulatorDetector.isRunningInEmulator(context, 999) != 999) {
                callback.onStartProcFailure("");
                return;
            }
        } catch (NoClassDefFoundError e2) {
            callback.onStartProcFailure("");
            return;
        } catch (Exception ignored) {
            callback.onStartProcFailure("");
            return;
        }
        // Refuses to start once five or more unexpired entries are stored.
        if (!checkAndPruneEntries()) {
            callback.onStartProcFailure("");
            return;
        }
        // Resets the pending count and both reply fields before any request, so leftovers from an
        // earlier run cannot decide this one.
        guardState = 2;
        token = "";
        responseData = "";
        showProgress();

        // The dialog is already showing here, so the offline path has to hide it again.
        if (!NetworkChecker.isConnected(context)) {
            callback.onStartProcFailure("");
            hideProgress();
            return;
        }

        // Mode 0 marks these replies as belonging to startProc; both requests are in flight at
        // once and may answer in either order.
        requestStart(0, null);
        requestFetch(0, null);
    }

    /**
     * Same device checks as startProc, then a rate limit, then mode 1 requests tied to key.
     */
    public void fetchData(String key, FetchDataCallback callback) {
        fetchCallback = callback;
        try {
            if (Build.VERSION.SDK_INT < 23) {
                callback.onFetchDataFailure("");
                return;
            }
            if (RootDetector.isDeviceRooted(context, 998) != 998) {
                callback.onFetchDataFailure("");
                return;
            }
            if (EmulatorDetector.isRunningInEmulator(context, 999) != 999) {
                callback.onFetchDataFailure("");
                return;
            }
        } catch (NoClassDefFoundError e2) {
            callback.onFetchDataFailure("");
            return;
        } catch (Exception ignored) {
            callback.onFetchDataFailure("");
            return;
        }

        // A call made before TimeUtil's interval has passed since the last accepted call is
        // refused and does not move lastFetchTime.
        if (lastFetchTime != null && !TimeUtil.isIntervalPassed(lastFetchTime.longValue(), System.currentTimeMillis())) {
            callback.onFetchDataFailure("");
            return;
        }
        // Set before the network check, so an attempt that fails offline still starts a new
        // interval.
        lastFetchTime = System.currentTimeMillis();
        guardState = 2;
        token = "";
        responseData = "";
        showProgress();

        if (NetworkChecker.isConnected(context)) {
            requestStart(1, key);
            requestFetch(1, key);
            return;
        }
        callback.onFetchDataFailure("");
        hideProgress();
    }

    /**
     * Posts to the first endpoint with a copy of params, so later changes to params do not affect
     * this request.
     */
    private void requestStart(final int mode, final String key) {
        HashMap _params = new HashMap<>(params);
        final MHB self = this;
        ApiRequest.postWithParams(context, StringDecoder.string1,
                _params, new ApiRequest.ApiCallback() {
                    // Seed shared by the unscramble step and the per-character mixing in decode.
                    private static long seed = 2014796485675551062L;

                    @Override
                    public final void onResponse(String response) {
                        // A reply whose parsed field differs from the expected value is stored as
                        // responseData; a matching one leaves it unchanged, which after the reset
                        // in startProc or fetchData means empty.
                        try {
                            AbstractMap result = JsonUtil.ResponseParser.parseMap(response);
                            if (!((String) result.get(decode("").intern())).equals(decode("").intern())) {
                                MHB.setResponseData(self, (String) result.get(decode("").intern()));
                            }
                        } catch (Exception e) {
                            MHB.setResponseData(self, "99");  // an unreadable reply is a failure, as in DataFileReplyCallback
                        }
                        // Both onResponse and onFailure end in dispatchFetch, so this request
                        // always counts toward the pending count whatever the outcome.
                        MHB.dispatchFetch(self, mode, key);
                    }

                    @Override
                    public final void onFailure() {
                        MHB.setResponseData(self, "");
                        MHB.dispatchFetch(self, mode, key);
                    }

                    // Unscrambles the input with seed, then for each position from 4 on XORs the
                    // char with one of the first four chars (cycling by i % 4) and the low 16 bits
                    // of (i - 4) * seed; the first four chars act only as a key and are dropped
                    // from the result.
                    private static String decode(String s) {
                        char[] chars = s != null ? s.toCharArray() : null;
                        char[] decoded = CharScrambler.unscramble(seed, chars);
                        for (int i = 4; i < decoded.length; i++) {
                            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * seed);
                        }
                        return new String(decoded, 4, decoded.length - 4);
                    }
                },
                ApiRequest.HttpConnectType.HTTP_POST, null);
    }

    /**
     * The records reply is handled by RecordsReplyCallback, which receives this instance, the mode
     * and the key.
     */
    private void requestFetch(int mode, String key) {
        HashMap _params = new HashMap<>(params);
        ApiRequest.postWithParams(context, StringDecoder.string2, _params, new RecordsReplyCallback(this, mode, key),
                ApiRequest.HttpConnectType.HTTP_POST, null);
    }

    /**
     * Synchronized so one reply at a time on this instance runs the decrement and the checks after
     * it.
     */
    final synchronized void dispatchFetch(int mode, String key) {
        // With guardState reset to 2, the first reply makes it 1 and returns; the second makes it
        // 0 and goes on. A further reply makes it -1 and also returns, so results are dispatched
        // once per run.
        if (--guardState != 0) {
            return;
        }
        // Mode 0 (startProc): an empty responseData means success, which reports to startCallback
        // and opens StartProcActivity; any other value reports failure.
        if (mode == 0) {
            hideProgress();
            if (TextUtils.isEmpty(responseData)) {
                startCallback.onStarProcSuccess();
                Context ctx = context;
                Intent intent = new Intent();
                intent.setClass(ctx, StartProcActivity.class);
                ctx.startActivity(intent);
                return;
            }
            if (!responseData.equals("")) {
                if (responseData.equals("")) {
                    startCallback.onStartProcFailure("");
                    return;
                }
                if (!responseData.equals("")) {
                    startCallback.onStartProcFailure("");
                    return;
                }
                startCallback.onStartProcFailure("");
                return;
            }
            startCallback.onStartProcFailure("");
            return;
        }
        // Mode 1 (fetchData): an empty responseData starts a third request, otherwise its value
        // goes to reportFetchFailure.
        if (TextUtils.isEmpty(responseData)) {
            // The value stored under key must exist for the third request, which sends it as a
            // parameter.
            String cachedKey = SessionStore.getInstance().get(key);
            if (TextUtils.isEmpty(cachedKey)) {
                reportFetchFailure("");
                return;
            }
            if (!NetworkChecker.isConnected(context)) {
                reportFetchFailure("");
                return;
            }
            // The DataFileReplyCallback reply takes the flow on from here, so no result is
            // reported in this method on this path.
            HashMap _params = new HashMap<>(params);
            _params.put(decryptString("", "\0\0\0\0", 0, "", '\0').intern(), cachedKey);
            ApiRequest.postWithParams(context, StringDecoder.string4, _params, new DataFileReplyCallback(this, key),
                    ApiRequest.HttpConnectType.HTTP_POST, null);
            return;
        }
        reportFetchFailure(responseData);
    }

    /**
     * Hides the dialog, then compares updatedData with a series of values; every branch ends in
     * fetchCallback.onFetchDataFailure, so this method never reports success. updatedData must be
     * non-null or the first equals throws.
     */
    final void reportFetchFailure(String updatedData) {
        hideProgress();
        if (updatedData.equals("")) {
            fetchCallback.onFetchDataFailure("");
            return;
        }
        if (updatedData.equals("")) {
            fetchCallback.onFetchDataFailure("");
            return;
        }
        if (updatedData.equals("")) {
            fetchCallback.onFetchDataFailure("");
            return;
        }
        if (updatedData.equals("")) {
            fetchCallback.onFetchDataFailure("");
            return;
        }
        if (!updatedData.equals("")) {
            if (!updatedData.equals("")) {
                if (!updatedData.equals("")) {
                    if (!updatedData.equals("")) {
                        if (!updatedData.equals("")) {
                            if (!updatedData.equals("")) {
                                if (updatedData.equals("")) {
                                    fetchCallback.onFetchDataFailure("");
                                    return;
                                }
                                if (updatedData.equals("")) {
                                    fetchCallback.onFetchDataFailure("");
                                    return;
                                }
                                fetchCallback.onFetchDataFailure("");
                                return;
                            }
                            fetchCallback.onFetchDataFailure("");
                            return;
                        }
                        fetchCallback.onFetchDataFailure("");
                        return;
                    }
                    fetchCallback.onFetchDataFailure("");
                    return;
                }
                fetchCallback.onFetchDataFailure("");
                return;
            }
            fetchCallback.onFetchDataFailure("");
            return;
        }
        fetchCallback.onFetchDataFailure("");
    }

    /**
     * Static, so it also works before configure as long as SessionStore is set up; it deletes
     * expired entries as a side effect.
     */
    public static boolean checkAndPruneEntries() {
        int reg = 0;
        Iterator iterator = SessionStore.getInstance().getAll().entrySet().iterator();
        while (iterator.hasNext()) {
            String entryKey = (String) ((Map.Entry) iterator.next()).getKey();
            if (entryKey.startsWith("")) {
                // A key whose remainder does not parse as a long is skipped: it is neither removed
                // nor counted.
                try {
                    // Expired entries are removed, the others are counted
                    if (TimeUtil.isExpired(Long.valueOf(entryKey.replace("", "")).longValue(), System.currentTimeMillis())) {
                        SessionStore.getInstance().remove(entryKey);
                        continue;
                    }
                } catch (Exception ignored) {
                    continue;
                }
                reg++;
            }
        }
        // Example: four live entries give 4 < 5, true, and startProc goes on; a fifth makes it
        // false.
        return reg < 5;
    }

    /**
     * A context that is not an Activity throws ClassCastException here, which is swallowed, so no
     * dialog shows.
     */
    private void showProgress() {
        try {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    final void hideProgress() {
        try {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Refuses the write when sizeKb exceeds the free space on external storage in KB, then decodes
     * base64Data and writes it into the app's private files directory.
     */
    static FileInputStream downloadFile(MHB mhb, String fileName, long sizeKb, String base64Data) throws Exception {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long available;
        // API 18 added the long variants; the older int ones are widened to long before
        // multiplying so the product cannot overflow int.
        if (Build.VERSION.SDK_INT >= 18) {
            available = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            available = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }
        // Example: 4096-byte blocks and 1000 free blocks give 4,096,000 bytes, that is 4000 KB;
        // sizeKb 4001 throws, 4000 passes.
        if (sizeKb > available / 1024L) {
            throw new Exception("");
        }
        // Flag 0 is Base64.DEFAULT.
        byte[] bytes = Base64.decode(base64Data, 0);
        File file = new File(mhb.context.getFilesDir(), fileName);
        FileOutputStream fileStream = new FileOutputStream(file);
        OutputStream output = new BufferedOutputStream(fileStream);
        output.write(bytes);
        output.flush();
        output.close();
        // Returns a fresh stream over the file just written; the caller owns it and must close it.
        return new FileInputStream(file);
    }

    /**
     * Requires a stored value under key and a network connection before posting, otherwise it
     * reports failure; the reply goes to FileKeyReplyCallback together with the stream and the two
     * strings.
     */
    static void requestFileKey(MHB mhb, String key, FileInputStream stream, String info, String extra) {
        if (TextUtils.isEmpty(SessionStore.getInstance().get(key))) {
            mhb.reportFetchFailure("");
            return;
        }
        if (NetworkChecker.isConnected(mhb.context)) {
            HashMap _params = new HashMap<>(params);
            _params.put(decryptString("", "\0\0\0\0", 0, "", '\0').intern(), key);
            ApiRequest.postWithParams(mhb.context, StringDecoder.string7, _params,
                    new FileKeyReplyCallback(mhb, key, stream, info, extra),
                    ApiRequest.HttpConnectType.HTTP_POST, null);
            return;
        }
        mhb.reportFetchFailure("");
    }

    /**
     * Deletes the named file from the app's private files directory; the boolean result of delete
     * is ignored.
     */
    static void deleteFile(MHB mhb, String fileName) {
        new File(mhb.context.getFilesDir(), fileName).delete();
    }

    /**
     * Builds a key state from param0Str and an IV from base64Encoded, then XORs each char of key
     * with a state char and the static mixers. param0Str and base64Encoded must be non-null, and
     * the IV needs at least three chars.
     */
    static String decryptString(String param0Str, String base64Encoded, int salt, String key, char transformChar) {
        char[] data = key != null ? key.toCharArray() : null;
        char[] ivChars = base64Encoded != null ? base64Encoded.toCharArray() : null;
        char[] keyChars = param0Str != null ? param0Str.toCharArray() : null;
        // Clones mean the caller's arrays are not changed by the state updates below.
        char[] state = keyChars.clone();
        char[] iv = ivChars.clone();
        state[0] = (char) (transformChar ^ state[0]);
        iv[2] += (char) salt;
        int length = data.length;
        char[] result = new char[length];
        // KeyStream.advance updates state and iv in place for each position before that position's
        // char is produced.
        for (int i = 0; i < length; i++) {
            KeyStream.advance(state, iv, i);
            // Position i uses state[(i + 3) % 4], so i = 0 reads state[3] and i = 1 reads
            // state[0]; param0Str therefore needs at least four chars when key is non-empty. The
            // long mask widens the XOR to long, and the char cast keeps its low 16 bits.
            result[i] = (char) (data[i] ^ state[(i + 3) % 4] ^ mask ^ cipherSeed ^ cipherChar);
        }
        return new String(result);
    }

    /**
     * onStarProcSuccess is called only from dispatchFetch in mode 0, after both replies are in and
     * responseData is empty.
     */
    public interface StartProcCallback {
        void onStarProcSuccess();
        void onStartProcFailure(String data);
    }

    /**
     * Failures from the device checks, the rate limit and reportFetchFailure all arrive through
     * onFetchDataFailure.
     */
    public interface FetchDataCallback {
        void onFetchDataSuccess(FileInputStream fileInputStream, String extra);
        void onFetchDataFailure(String data);
    }

}
