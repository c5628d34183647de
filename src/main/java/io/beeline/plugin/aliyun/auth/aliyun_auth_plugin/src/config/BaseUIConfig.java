/*
 * Gives each auth-page config the activity and the SDK helper it works on; a subclass applies its
 * page layout to the helper in configAuthPage.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.config;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/** Base of the auth page's UI configs. */
public abstract class BaseUIConfig {
    protected final Activity mActivity;
    protected final PhoneNumberAuthHelper mAuthHelper;

    protected BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    public abstract void configAuthPage();
}
