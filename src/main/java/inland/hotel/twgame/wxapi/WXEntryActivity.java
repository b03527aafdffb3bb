/*
 * Receives WeChat's answers to login and share requests. Each entry hands its intent to the shared
 * IWXAPI, which calls onReq or onResp, then finishes at once so no screen stays. onResp turns the
 * answer into a map and emits it to script through JsbHelper.
 */
package inland.hotel.twgame.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsbHelper;

/**
 * WeChat's answers arrive here. A login answer replies WX_APP_LOGIN; any other answer replies
 * under shareEventName.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /** The event name of the share that waits for WeChat's answer. */
    public static String shareEventName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs AppActivity.initSDK to have set wxapi before WeChat answers.
        AppActivity.wxapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest answer.
        setIntent(intent);
        AppActivity.wxapi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        HashMap map = new HashMap();
        // ERR_OK gives success and ERR_USER_CANCEL gives cancel; any other code, such as ERR_COMM,
        // gives fail.
        String result = resp.errCode == BaseResp.ErrCode.ERR_OK ? "success"
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "cancel" : "fail";
        map.put("result", result);
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The auth code, and the state that the login request sent, come back only on
                // success.
                map.put("code", ((SendAuth.Resp) resp).code);
                map.put("state", ((SendAuth.Resp) resp).state);
            } else {
                map.put("errCode", resp.errCode);
            }
            JsbHelper.callbackToTs("WX_APP_LOGIN", map);
        } else {
            // Uses whatever shareEventName holds when the answer arrives.
            JsbHelper.callbackToTs(shareEventName, map);
        }
    }
}
