// Stand-in for Firebase Remote Config (not served by any registry here). See README.
// The server it replaces is a JSON object of key -> value read from the URL in the system
// property "remoteconfig.url" (file: or http:); unset or unreadable, the fetch fails.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    public static final String URL_PROPERTY = "remoteconfig.url";

    private static FirebaseRemoteConfig instance;

    private final Context appContext;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(Context context) {
        appContext = context;
    }

    /**
     * One instance per running application, whose context it finds by itself as the real library
     * does.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
        if (instance == null || instance.appContext != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    /**
     * The settings are only stored here, and nothing reads them, so developer mode changes
     * nothing, unlike in the real library.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Reads a defaults map resource: defaultsMap > entry > key, value.
     */
    public void setDefaults(int resourceId) {
        try (XmlResourceParser parser = appContext.getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad defaults resource " + resourceId, e);
        }
    }

    public Task<Void> fetch() {
        return fetch(0L);
    }

    /**
     * The expiration argument is ignored and every call fetches again; the real library keeps
     * cached values that are younger than this age.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = System.getProperty(URL_PROPERTY);
                    if (url == null || url.isEmpty()) {
                        throw new IllegalStateException("No remote config server: " + URL_PROPERTY + " is not set");
                    }
                    JSONObject object = new JSONObject(read(url));
                    Map<String, String> values = new HashMap<>();
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, object.getString(key));
                    }
                    synchronized (FirebaseRemoteConfig.this) {
                        fetched = values;
                    }
                    source.setResult(null);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Makes the last fetched values the active ones; false when nothing new was fetched.
     */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, reads as true here; the real library also accepts values such
        // as "1", "yes" and "on".
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
