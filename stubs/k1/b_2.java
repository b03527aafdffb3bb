/*
 * Stand-in for the OpenInstall SDK, under the names that the code calls; there is no attribution
 * server here. Wake-up and install params are the query parameters of the launching intent's data
 * URI as a JSON object text; install params are those of the first launch, kept in
 * SharedPreferences.
 */
package k1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

public class b_2 {
    public static final String PREFS = "openinstall";
    public static final String KEY_INSTALL = "install";
    public static final String KEY_REGISTERED = "registered";
    private static SharedPreferences prefs;

    /** init */
    public static void g(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Wake-up params of the launching intent; the first launch's are also the install params. */
    public static void f(Intent intent, l1.c_2 adapter) {
        String params = paramsOf(intent.getData());
        if (!prefs.contains(KEY_INSTALL)) {
            prefs.edit().putString(KEY_INSTALL, params).apply();
        }
        adapter.b(new m1.a_2(params));
    }

    /** Install params */
    public static void c(l1.a_2 listener) {
        listener.b(new m1.a_2(prefs.getString(KEY_INSTALL, "")));
    }

    /** Records a registration. */
    public static void j() {
        int count = prefs.getInt(KEY_REGISTERED, 0) + 1;
        prefs.edit().putInt(KEY_REGISTERED, count).apply();
        Log.d("OpenInstall", "registrations: " + count);
    }

    private static String paramsOf(Uri uri) {
        if (uri == null || uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) {
            return "";
        }
        JSONObject params = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (org.json.JSONException e) {
            return "";
        }
        return params.toString();
    }
}
