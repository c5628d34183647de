// Stand-in for the login SDK's PhoneNumberAuthHelper: available once a secret is set; the vendor is
// the SIM's operator; the auth page is a dialog whose login button counts as tapped at once.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

public class PhoneNumberAuthHelper {
  private final Context context;
  private AuthRegisterXmlConfig xmlConfig;
  private TokenResultListener listener;
  private String secret;
  private Dialog page;
  private View loading;

  private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
    return new PhoneNumberAuthHelper(context, listener);
  }

  public Reporter getReporter() {
    return new Reporter();
  }

  public void setAuthSDKInfo(String secret) {
    this.secret = secret;
  }

  public void setAuthListener(TokenResultListener listener) {
    this.listener = listener;
  }

  public boolean checkEnvAvailable() {
    return secret != null && !secret.isEmpty();
  }

  /**
   * The type is ignored in this stub, and only a non-empty secret counts; the SDK checks the
   * device environment for the given auth type.
   */
  public void checkEnvAvailable(int type) {
    boolean available = checkEnvAvailable();
    report(available, available ? "600024" : "600025", null);
  }

  /**
   * The timeout is ignored in this stub and the listener runs before this returns, unlike the SDK,
   * which waits on the network up to the timeout.
   */
  public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
    String vendor = context.getSystemService(TelephonyManager.class).getSimOperatorName();
    if (checkEnvAvailable()) {
      preLoginListener.onTokenSuccess(vendor);
    } else {
      preLoginListener.onTokenFailed(vendor, ret("600025", null));
    }
  }

  public void removeAuthRegisterXmlConfig() {
    xmlConfig = null;
  }

  public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    xmlConfig = config;
  }

  /**
   * This timeout is ignored in this stub too.
   */
  public void getLoginToken(Context activity, int timeout) {
    if (!checkEnvAvailable()) {
      report(false, "600025", null);
      return;
    }
    FrameLayout root = new FrameLayout(activity);
    if (xmlConfig != null) {
      View view = LayoutInflater.from(activity).inflate(xmlConfig.layoutId, root, false);
      root.addView(view);
      xmlConfig.delegate.created(view);
    }
    page = new Dialog(activity);
    page.setContentView(root);
    page.show();
    report(true, "600001", null);
    loading = new ProgressBar(activity);
    loading.setId(android.R.id.progress);
    root.addView(loading);
    report(true, "600000", UUID.randomUUID().toString());
  }

  public void quitLoginPage() {
    if (page != null) {
      page.dismiss();
    }
  }

  public void hideLoginLoading() {
    if (loading != null) {
      loading.setVisibility(View.GONE);
    }
  }

  private void report(boolean success, String code, String token) {
    String ret = ret(code, token);
    if (success) {
      listener.onTokenSuccess(ret);
    } else {
      listener.onTokenFailed(ret);
    }
  }

  private static String ret(String code, String token) {
    TokenRet ret = new TokenRet();
    ret.setCode(code);
    ret.setToken(token);
    return ret.toJsonString();
  }

  public static class Reporter {
    /**
     * Empty in this stub; the SDK turns its logging on or off.
     */
    public void setLoggerEnable(boolean enable) {}
  }
}
