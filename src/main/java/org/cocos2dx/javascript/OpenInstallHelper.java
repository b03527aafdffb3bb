/*
 * Holds parameters delivered through b_2 callbacks and passes them to the script. getInstallParams
 * hands b_2.c a callback that parses the received string into installParams and emits
 * GET_INSTALL_PARAMS. init gives AppActivity.app to b_2.g and registers wakeUpAdapter with b_2.f
 * along with the launch Intent; the adapter stores parsed data in awakeParams for getAwakeParams
 * to read later.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import k1.b_2;

import l1.c_2;

public class OpenInstallHelper {
    private static Map installParams;
    private static Map awakeParams;


    /**
     * Until a non-empty wake-up string has been parsed, this returns JSON for a map whose error is
     * "no params".
     */
    static String getAwakeParams() {
        if (awakeParams == null){
            Map map = new HashMap();
            map.put("error", "no params");
            return JsonUtil.toJson(map);
        }
        return JsonUtil.toJson(awakeParams);
    }

    static void getInstallParams() {
        b_2.c(new l1.a_2() {
            @Override
            public void b(m1.a_2 appData) {
                String paramsStr = appData.b();
                Map params;
                // An empty string emits an error map and stores nothing, so installParams keeps
                // any earlier value.
                if (paramsStr.length() > 0) {
                    installParams = JsonUtil.fromJson(paramsStr);
                    params = installParams;
                } else {
                    params  = new HashMap();
                    params.put("error", "no params");
                }
                JsbHelper.callbackToTs("GET_INSTALL_PARAMS", params);
            }
        });
    }

    static c_2 wakeUpAdapter = new c_2() {
        @Override
        public void b(m1.a_2 appData) {
            String paramsStr = appData.b();
            try {
                // Empty data leaves the previous awakeParams in place. Any Throwable from parsing
                // is swallowed, so a failure only shows as an unchanged value.
                if (paramsStr.length() > 0) {
                    awakeParams = JsonUtil.fromJson(paramsStr);
                }
                Log.d("OpenInstall", "getWakeUp : " + "res = " + awakeParams);
            } catch (Throwable throwable) {}
        }
    };

    static void init(){
        b_2.g(AppActivity.app);
        b_2.f(AppActivity.app.getIntent(), wakeUpAdapter);
    }

    static void reportRegister() {
        b_2.j();
    }


}
