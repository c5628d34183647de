/*
 * Wraps PhoneNumberAuthHelper for one activity and sends every outcome to the given EventSink as a
 * JSON string. initSDK creates the helper with a token listener, sets the key and starts an
 * environment check; when that check reports success the listener starts a number pre-fetch, and a
 * token success is forwarded to the sink. Most other methods use the helper, so initSDK must come
 * first; initCustomXmlUIConfig builds the UI config from the helper as it is at that point and
 * must also run before configAuthPage.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.Result;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.config.BaseUIConfig;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.config.CustomXmlConfig;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;

import java.util.Map;

public class OneKeyLoginPlugin {
    /**
     * Static, so the display metrics of the most recently constructed instance are visible to all
     * code that reads this field.
     */
    public static DisplayMetrics sDM;
    private static final String TAG = OneKeyLoginPlugin.class.getSimpleName();
    private TokenResultListener mTokenResultListener;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    Activity mActivity;
    private BaseUIConfig mUIConfig;

    public OneKeyLoginPlugin(Activity activity, EventChannel.EventSink eventSink) {
        mActivity = activity;
        mEventSink = eventSink;
        // init screen size
        sDM = mActivity.getResources().getDisplayMetrics();
    }

    /**
     * Declared after the constructor but assigned inside it; it receives success and error reports
     * for every SDK outcome.
     */
    private EventChannel.EventSink mEventSink;

    public void initSDK(MethodCall call) {
        _initSDK(call);
    }

    public void initCustomXmlUIConfig(Map<String, Object> config) {
        // Captures the current helper reference, so this has to run after initSDK for the config
        // to act on the live helper.
        mUIConfig = new CustomXmlConfig(mActivity, mPhoneNumberAuthHelper, config, mEventSink);
        mUIConfig.configAuthPage();
    }

    public void configAuthPage() {
        // Reapplies the config built by initCustomXmlUIConfig; that method has to have run first.
        mUIConfig.configAuthPage();
    }

    public void quitAuthPage() {
        mPhoneNumberAuthHelper.quitLoginPage();

    }

    public void showToast(MethodCall call) {
        // Reads the "text" argument from the call and shows it as a short toast on the activity.
        String text = call.argument("text");
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    public void hideLoading() {
        mPhoneNumberAuthHelper.hideLoginLoading();
    }

    public void startAuthPage() {

        // Re-registers the listener built in _initSDK before each token request so its result
        // reaches the sink.
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);

        mPhoneNumberAuthHelper.getLoginToken(mActivity, 5000);
    }

    public void checkEnvAvailable() {
        Result result = new Result();
        // The check is synchronous: on success the sink gets code "600024" with data true;
        // otherwise it gets an error with code "-1" and the same JSON as details.
        if (mPhoneNumberAuthHelper.checkEnvAvailable()) {
            result.setCode("600024");
            result.setMsg("终端支持认证");
            result.data = true;
            mEventSink.success(result.toJsonString());
        } else {
            result.setCode("-1");
            result.setMsg("终端不支持认证");
            result.data = false;
            mEventSink.error(result.getCode(), "终端不支持认证", result.toJsonString());
        }
    }

    public void preLogin() {
        // Pre-fetch outcomes go to the sink: success sends code "0" with the vendor string in the
        // token field; failure sends code "600012" with the vendor and SDK message joined by a
        // newline.
        mPhoneNumberAuthHelper.accelerateLoginPage(5000, new PreLoginResultListener() {

            @Override
            public void onTokenSuccess(String vendor) {
                Log.e(TAG, "预取号成功：" + vendor);
                TokenRet _ret = new TokenRet();
                _ret.setCode("0");
                _ret.setToken(vendor);
                mEventSink.success(_ret.toJsonString());
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                Log.e(TAG, "预取号失败：" + vendor);
                TokenRet _ret = new TokenRet();
                _ret.setCode("600012");
                _ret.setMsg(vendor + "\n" + ret);
                mEventSink.error(_ret.getCode(), vendor, _ret.toJsonString());
            }
        });
    }

    void _initSDK(MethodCall call) {
        mTokenResultListener = new TokenResultListener() {

            @Override
            public void onTokenSuccess(String ret) {
                TokenRet tokenRet = TokenRet.fromJson(ret);
                Log.i(TAG, "Token 回调发生了...--->" + tokenRet.getCode());
                // Only three codes are acted on: "600024" chains into preLogin, "600001" is only
                // logged, and "600000" is the only one forwarded to Flutter; any other success
                // code is dropped.
                if ("600024".equals(tokenRet.getCode())) {
                    Log.i(TAG, "环境监测成功--->" + ret);
                    // 预取号
                    preLogin();
                } else if ("600001".equals(tokenRet.getCode())) {
                    Log.i(TAG, "唤起授权页成功：" + ret);
                } else if ("600000".equals(tokenRet.getCode())) {
                    Log.i(TAG, "获取token成功：" + tokenRet.getCode());
                    mEventSink.success(tokenRet.toJsonString());
                }

            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e(TAG, "初始化SDK失败：" + ret);
                TokenRet _ret = new TokenRet();
                _ret.setCode("-1");
                _ret.setMsg(ret);

                // Every failure reported to this listener is forwarded as error code "-1", with
                // the raw SDK message as both message and JSON detail.
                mEventSink.error(_ret.getCode(), ret, _ret.toJsonString());
            }
        };
        String secret = call.argument("secret");
        // The helper is obtained with the listener already attached, so the environment check
        // started below reports to it.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenResultListener);
        // 设置日志开关
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        // 设置秘钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(secret);

        // 创建与校验环境
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }

}
