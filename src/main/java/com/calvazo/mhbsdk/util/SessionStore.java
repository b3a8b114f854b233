/*
 * A singleton over one private SharedPreferences file that holds string entries. init must run
 * before getInstance, which otherwise returns null. A second call to init replaces the instance.
 */
package com.calvazo.mhbsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SDK 的本機儲存 (SharedPreferences): the install id and the File_Ticket_ entries
 */
public class SessionStore {
    private static final String PREFS = "mhbsdk_session";
    private static final String ENCRYPTED_ID = "encrypted_id";
    private static SessionStore instance;
    private final SharedPreferences prefs;

    private SessionStore(Context context) {
        // Only the application context is kept, so the singleton holds no reference to an
        // Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SessionStore(context);
    }

    public static SessionStore getInstance() {
        return instance;
    }

    public String getEncryptedId() {
        return prefs.getString(ENCRYPTED_ID, null);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously; save below commits synchronously.
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    // 寫入磁碟 (synchronously) the entry under key
    public void save(String key) {
        // Rewrites the key's current value and commits before returning. If the key is absent,
        // null is put, which removes the key.
        prefs.edit().putString(key, get(key)).commit();
    }
}
