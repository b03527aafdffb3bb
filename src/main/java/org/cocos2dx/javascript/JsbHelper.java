/*
 * Bridges script calls to native Android features. request parses the JSON argument into a Map and
 * dispatches on the event name to helper classes. Replies go back through callbackToTs, which
 * builds a jsbHelper.emit(...) command and evaluates it on the GL thread. Host lookup runs on a
 * worker thread and posts a Message to a static handler, which forwards it through callBackToUI to
 * callbackToTs. The plain getters return their values directly to the caller instead of emitting
 * events.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.ad.GMBannerAD;
import org.cocos2dx.javascript.ad.GMNativeExAD;
import org.cocos2dx.javascript.ad.GMRewardAD;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsbHelper extends Activity
{
	private static final String TAG = "JsbHelper";

	/**
	 * Set only by Init. callbackToTs, getPackageVersion and copyToClipboard use it without a null
	 * check, so Init must run before them; netConnectedType instead catches the failure and
	 * reports 0.
	 */
	private static AppActivity activity;
	/**
	 * Receives the messages posted by getHostAddress's worker thread and routes those with what 0
	 * to callBackToUI.
	 */
	private static Handler mHandler = new CallbackHandler();
	public static void Init(AppActivity ac){
		Log.v(TAG,"init");

		activity = ac;
	}

	/**
	 * 请求分发
	 * @param eventName 事件名称
	 * @param arg 参数
	 */
	public static void request(String eventName,String arg){
		// argpara is never filled, so the default branch echoes an unknown event name back to the
		// script with an empty map.
		HashMap argpara = new HashMap();
		// Parsed once for every event, including events whose handlers ignore it.
		Map param =  JsonUtil.fromJson(arg);
		Log.d(TAG,"here is "+eventName+" "+arg);
		switch (eventName){
			case "WX_APP_LOGIN":
				WeChatHelper.login(param);
				break;
			case "OPEN_KEFU":
				WeChatHelper.openKeFu();
				break;
			case "TAP_APP_UPDATE":
				TapTapHelper.updateGame();
				break;
			case "INIT_AD":
				AppActivity.initPangleAd();
				break;
			case "INIT_SDK":
				AppActivity.initSDK();
				break;
			// Both events are accepted and ignored, so they do no work and are not echoed by the
			// default branch.
			case "REQUEST_PERMISSION":
			case "INIT_REWARD_VIDEO_AD":
				break;
			case "PHOTO_PERMIT":
				AppActivity.app.requestPhotoPer();
				break;
			case "WX_SHARE_LINK":
				WeChatHelper.shareLink(param);
				break;
			case "WEIBO_SHARE":
				SinaHelper.share(param);
				break;
			case "WX_SHARE_IMAGE":
				WeChatHelper.shareImage(param);
				break;
			case "WX_SHARE_MINIGAME":
				WeChatHelper.shareMiniGame(param);
				break;
			case "PANGLE_EVENT":
				AppActivity.pangleRaEvent(param);
				break;
			case "UMENG_ENENT":
				AppActivity.uMengEvent(param);
				break;
			case "COPY_TO_CLIPBOARD":
				copyToClipboard(param);
				break;
			case "GET_HOST_ADDRESS":
				getHostAddress(param);
				break;
			case "LAUNCHMINIPROGRAM":
				WeChatHelper.launchMiniProgram(param);
				break;
			case "SEND_GDT_OPENID":
				AppActivity.sendGDTopenid(param);
				break;
			// Only stores the value in the static exposeStr field; nothing is emitted back.
			case "GDTACTION_EVENT_EXPOSE_AD":
				exposeStr = String.valueOf(param.get("exposeStr"));
				break;
			case "OPEN_WEIBO":
				AppActivity.openUserInfoByUid(param);
				break;
			case "GET_PACKAGE_SIGN":
				AppActivity.getSignature(activity);
				break;
			case "SAVE_PHOTO":
				AppActivity.app.saveImageToGallery(param);
				break;
			case "LOAD_REWARD_VIDEO_AD":
				GMRewardAD.loadAd();
				break;
			case "SHOW_REWARD_VIDEO_AD":
				GMRewardAD.showAd();
				break;
			case "LOAD_BANNER_AD":
				GMBannerAD.loadAd();
				break;
			case "SHOW_BANNER_AD":
				GMBannerAD.showAd();
				break;
			case "HIDE_BANNER_AD":
				GMBannerAD.hideAd();
				break;
			case "SAVE_PHOTO_PERMIT":
				AppActivity.app.checkSaveImagePer();
				break;
			case "CHECK_PERMISSION":
				AppActivity.checkAndRequestPermission();
				break;
			case "REPORT_REGISTER":
				OpenInstallHelper.reportRegister();
				break;
			case "GET_INSTALL_PARAMS":
				OpenInstallHelper.getInstallParams();
				break;
			case "LOAD_NATIVE_AD":
				GMNativeExAD.loadNativeAd(param);
				break;
			case "SHOW_NATIVE_AD":
				GMNativeExAD.showNativeAd(param);
				break;
			case "CLOSE_NATIVE_AD":
				GMNativeExAD.closeNativeAd();
				break;
			// Unrecognised events are still answered immediately, so the script side always gets a
			// reply for them.
			default:
				callbackToTs(eventName,argpara);
				break;
		}
	}


	/**
	 * 回调js方法
	 * @param eventName 事件名称
	 * @param param 参数
	 */
	public static void callbackToTs(final String eventName, final Map param){
		// Conversion and evaluation are deferred to a Runnable on the GL thread rather than run on
		// the calling thread.
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String result = JsonUtil.toJson(param);
				Log.d(TAG, eventName + " " + result);
				// eventName is wrapped in double quotes while the JSON result is spliced in as a
				// script expression. For example, if toJson yields {"result":"success"} for
				// COPY_TO_CLIPBOARD, the command is
				// jsbHelper.emit("COPY_TO_CLIPBOARD",{"result":"success"}).
				String command = "jsbHelper.emit(\"" + eventName + "\"," + result + ")";
				// The returned status is only logged and is not reported to any caller.
				int success = Cocos2dxJavascriptJavaBridge.evalString(command);
				Log.d(TAG, eventName + " " + success + " " + command);
			}
		});
	}

	/**
	 * Expects msg.obj to be a HashMap holding an eventName entry, as built by getHostAddress. That
	 * same map, eventName key included, becomes the payload. This hop onto the GL thread is
	 * followed by callbackToTs queuing a second Runnable there.
	 */
	public static void callBackToUI(Message msg){
		final HashMap param = (HashMap) msg.obj;
		final String eventName = param.get("eventName").toString();
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				callbackToTs(eventName,param);
			}
		});
	}

	/**
	 * 获取网络类型
	 * @return 0 无网络，1 移动网络，2 WiFi或以太网
	 */
	public static int getNetWorkType(){
		return netConnectedType(activity);
	}

	/**
	 * Returns 0 when there is no service, no active network, the network is not connected, its
	 * type is not Wi-Fi, Ethernet or mobile, or any exception is thrown. For example, a connected
	 * Wi-Fi network gives 2 and a connected mobile network gives 1.
	 */
	public static int netConnectedType(Context context) {
		int result = 0;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != manager) {
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				if (null != networkInfo) {
					int netType = networkInfo.getType();
					boolean connected = networkInfo.isConnected();
					if (connected) {
						if (netType == ConnectivityManager.TYPE_WIFI
								|| netType == ConnectivityManager.TYPE_ETHERNET) {
							result = 2;
						} else if (netType == ConnectivityManager.TYPE_MOBILE) {
							result = 1;
						}

					}
				}

			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取版本名
	 * @return versionName
	 */
	public static String getPackageVersion() {
		// Flags 0 ask only for basic package info; a NameNotFoundException yields the literal
		// "none".
		try {
			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("getPackageVersion", e.getMessage());
			return "none";
		}
	}

	/**
	 * 获取渠道名
	 * @return official
	 */
	public static String getChannel() {
		// The same fixed channel is returned on every call.
		return "official";
	}

	/**
	 * 获取穿山甲所需bddid。
	 * @return bddid
	 */
	public static String getPangleBdDid() {
		// Falls back in order: AppActivity.pangle_bd_did, then DeviceIdHelper.getId() (called
		// twice when it is non-null), then the literal "unknow".
		if(AppActivity.pangle_bd_did != null) return AppActivity.pangle_bd_did;
		if(DeviceIdHelper.getId() != null) return DeviceIdHelper.getId();
		return "unknow";
	}

	/**
	 * 是否有激励视频广告可直接播
	 * @return boolean
	 */
	public static boolean isRewardVideoADVaild() {
		// Both reward readiness queries delegate to the same GMRewardAD.isReady() check.
		return GMRewardAD.isReady();
	}

	/**
	 * 是否有激励视频广告可直接播
	 * @return boolean
	 */
	public static boolean isRewardVideoADReady() {
		return GMRewardAD.isReady();
		
	}

	/**
	 * 是否有插屏广告可播
	 * @return boolean
	 */
	public static boolean isInterstitialADReady() {
		// Both interstitial readiness queries are fixed to false, so the script never sees an
		// interstitial as available.
		return false;
	}

	/**
	 * 是否有插屏广告可播
	 * @return boolean
	 */
	public static boolean isInterstitialADVaild() {
		return false;
	}

	/**
	 * Written only by the GDTACTION_EVENT_EXPOSE_AD branch of request, which uses String.valueOf,
	 * so a missing key is stored as the text "null".
	 */
	public static String exposeStr;

	/**
	 * 复制到粘贴板
	 * @param param 参数，data 为要复制的内容
	 */
	public static void copyToClipboard(Map param) {
		// String.valueOf turns a missing data key into the text "null", and that text is what gets
		// copied.
		String data = String.valueOf(param.get("data"));
		Log.d("copyToClipboard ", ""+data);

		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The success reply follows setPrimaryClip unconditionally. If the clipboard call throws,
		// the exception reaches the caller and no reply is emitted.
		cmb.setPrimaryClip(ClipData.newPlainText("text", data));
		HashMap map = new HashMap();
		map.put("result", "success");
		callbackToTs("COPY_TO_CLIPBOARD", map);
	}

	/**
	 * 通过域名取IP，结果通过 GET_HOST_ADDRESS 事件回调
	 * @return null
	 */
	public static HashMap getHostAddress(final Map param) {

		// Name resolution blocks, so each call starts a new thread. The result is handed back
		// through mHandler, and this method always returns null.
		new Thread(new Runnable(){
			public void run()
			{
				HashMap result = new HashMap();
				try {
					// getByName yields a single address; a missing hostName key makes it look up
					// the text "null".
					InetAddress ia = InetAddress.getByName(String.valueOf(param.get("hostName")));
					String ipStr = ia.getHostAddress();
					result.put("ip", ipStr);
					Log.d("getHostAddress ", "ip: "+ipStr);
				} catch (UnknownHostException e) {
					String errMsg = e.getMessage();
					Log.d("getHostAddress ", "error "+errMsg);
					result.put("error", errMsg );
				}

				// eventName tells callBackToUI which event to emit, and what 0 is the only code
				// CallbackHandler acts on.
				result.put("eventName", "GET_HOST_ADDRESS");
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = result;
				mHandler.sendMessage(msg);

			}
		}).start();
		return null;

	}

	/**
	 * Dispatches on what: 0 goes to callBackToUI and every other code is dropped.
	 */
	static class CallbackHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 0:
					callBackToUI(msg);
					break;
				default:
					break;
			}
		}

	};

}
