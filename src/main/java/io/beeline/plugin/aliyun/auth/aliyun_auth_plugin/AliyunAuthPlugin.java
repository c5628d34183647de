/*
 * Connects a Flutter method channel and event channel to a OneKeyLoginPlugin helper that drives a
 * phone-number login SDK. onMethodCall dispatches on the method name; some branches reply at once,
 * while initSDK, startAuthPage, checkEnvAvailable and preLogin leave their reply to the helper,
 * which reports back through this object acting as an EventSink. Those callbacks go to the Flutter
 * event stream when a listener is set, otherwise to the Result of the most recent method call. A
 * new helper is created each time an activity attaches or reattaches, and _init is reset then so
 * the next initSDK initializes the SDK again.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin;

import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class AliyunAuthPlugin extends FlutterActivity
    implements FlutterPlugin,
        MethodChannel.MethodCallHandler,
        ActivityAware,
        EventChannel.StreamHandler,
        EventChannel.EventSink {

  /// 插件
  private MethodChannel channel;
  /// 事件
  private EventChannel eventChannel;
  /// 默认事件回调，null为触发method回调，存在则为触发事件回调
  public static EventChannel.EventSink _events;
  /**
   * Must match the channel name the Dart side listens on for login events.
   */
  private static final String EVENT_CHANNEL = "aliyun_auth_plugin/event";
  private OneKeyLoginPlugin mOneKeyLoginPlugin;

  /**
   * Cleared when an activity attaches. The first initSDK call after that initializes the SDK and
   * later calls only pre-fetch the number.
   */
  public static boolean _init;

  /**
   * Overwritten by every incoming call, so when no event listener exists, helper callbacks answer
   * whichever call arrived last.
   */
  private MethodChannel.Result _methodResult;

  // ========================插件=========================================
  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "aliyun_auth_plugin");
    eventChannel =
        new EventChannel(flutterPluginBinding.getBinaryMessenger(), EVENT_CHANNEL);
    channel.setMethodCallHandler(this);
    eventChannel.setStreamHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

    // Stored before dispatch so that later helper callbacks, which fall back to it in success and
    // error, can answer this call.
    this._methodResult = result;

    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else if (call.method.equals("initSDK")) {

      if (!_init) {
        _init = true;
        mOneKeyLoginPlugin.initSDK(call);
      } else {
        mOneKeyLoginPlugin.preLogin();
      }

    } else if (call.method.equals("initCustomXmlUIConfig")) {
      Log.e(
          AliyunAuthPlugin.class.getName(),
          "##########---> 初始化UI参数." + "#######---> " + call.arguments.toString());
      // The arguments are cast unchecked, so the Dart side must send a map of string keys.
      mOneKeyLoginPlugin.initCustomXmlUIConfig((Map<String, Object>) call.arguments);
      result.success(null);
    } else if (call.method.equals("startAuthPage")) {
      // The stored UI config is reapplied before every launch of the auth page; the outcome is
      // delivered later through the sink, not through this call's result.
      mOneKeyLoginPlugin.configAuthPage();
      mOneKeyLoginPlugin.startAuthPage();
    } else if (call.method.equals("checkEnvAvailable")) {
      // No direct reply here; the helper reports the outcome through success or error.
      mOneKeyLoginPlugin.checkEnvAvailable();
    } else if (call.method.equals("preLogin")) {
      mOneKeyLoginPlugin.preLogin();
    } else if (call.method.equals("quitAuthPage")) {
      mOneKeyLoginPlugin.quitAuthPage();
      result.success(null);
    } else if (call.method.equals("hideLoading")) {
      mOneKeyLoginPlugin.hideLoading();
      result.success(null);
    } else if (call.method.equals("showToast")) {
      mOneKeyLoginPlugin.showToast(call);
      result.success(null);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is not handled here
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    // Back navigation is ignored
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Clears both handlers and the static sink so that callbacks arriving after detach fall back
    // to the stored method result.
    channel.setMethodCallHandler(null);
    eventChannel.setStreamHandler(null);
    _events = null;
  }

  // ========================plugin生命周期=========================================
  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // The helper gets the current activity and this object as its sink, so all helper outcomes
    // pass through success and error below.
    mOneKeyLoginPlugin = new OneKeyLoginPlugin(binding.getActivity(), this);
    _init = false;
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    mOneKeyLoginPlugin = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    mOneKeyLoginPlugin = new OneKeyLoginPlugin(binding.getActivity(), this);
    _init = false;
  }

  @Override
  public void onDetachedFromActivity() {
    mOneKeyLoginPlugin = null;
  }

  // ========================事件Stream=========================================
  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {

    Log.e(AliyunAuthPlugin.class.getName(), "##########---> onListen");
    // Only the first listener is kept; a later onListen while a sink is already stored leaves the
    // old sink in place.
    if (_events == null) {
      _events = events;
    }
  }

  @Override
  public void onCancel(Object arguments) {
    Log.e(AliyunAuthPlugin.class.getName(), "##########---> onListen:onCancel");
    if (_events != null) {
      _events = null;
    }
  }

  @Override
  public void success(Object event) {
    Log.e(AliyunAuthPlugin.class.getName(), "##########--->1 success");

    // For example, with a Dart listener active, a token result goes out as a stream event; without
    // one it completes the last pending method call.
    if (_events != null) {
      _events.success(event);
    } else {
      _methodResult.success(event);
    }
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    Log.e(
        AliyunAuthPlugin.class.getName(),
        "##########--->2 error" + errorCode + errorMessage + errorDetails);
    if (_events != null) {
      _events.error(errorCode, errorMessage, errorDetails);
    } else {
      _methodResult.error(errorCode, errorMessage, errorDetails);
    }
  }

  @Override
  public void endOfStream() {
    // End of stream is only logged; nothing is forwarded to Flutter.
    Log.e(AliyunAuthPlugin.class.getName(), "##########--->3 endOfStream");
  }
}
