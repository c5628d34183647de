/*
 * Robolectric tests that start MainActivity, take its Flutter engine's messenger and send calls to
 * the aliyun_auth_plugin channel as Dart would. Each call is answered into an Answer, which keeps
 * the last success or error, and the main looper is idled before any check. The plugin's static
 * _events is cleared before each start, so a sink from one test cannot reach the next. Auth-page
 * tests call initSDK with a secret and register the custom XML config before startAuthPage, then
 * inspect the dialog that appears.
 */
package io.beeline.app.beeline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.AliyunAuthPlugin;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.R;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Messenger of the most recently started activity's engine; startApp replaces it, so later calls
   * reach the new activity's plugin.
   */
  private static BinaryMessenger dart;

  /** The last answer, to a call's Result or to an event sink. */
  static class Answer implements MethodChannel.Result, EventChannel.EventSink {
    Object value, details;
    String errorCode;
    boolean notImplemented, replied;

    public void success(Object result) { value = result; replied = true; }
    /**
     * An error leaves replied false and value untouched, so failures are read from errorCode and
     * details.
     */
    public void error(String code, String message, Object errorDetails) { errorCode = code; details = errorDetails; }
    public void notImplemented() { notImplemented = true; }
    public void endOfStream() {}

    JSONObject json() throws JSONException {
      // Parses the success value, or the error details when no success came; either must be a JSON
      // string, or the cast or the parse throws.
      return new JSONObject((String) (value != null ? value : details));
    }

    String code() throws JSONException {
      return json().getString("code");
    }
  }

  /** Launches MainActivity on a device whose SIM operator is "Vendor". */
  static void startApp() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Set after setup, yet initSDK later answers with this name, so the operator is read when the
    // call runs, not at startup.
    shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperatorName("Vendor");
    dart = activity.getFlutterEngine().getDartExecutor();
  }

  static Answer call(String method, Object arguments) {
    Answer answer = new Answer();
    dart.invokeMethod("aliyun_auth_plugin", new MethodCall(method, arguments), answer);
    // Runs anything the handler posted to the main looper before the answer is read.
    shadowOf(getMainLooper()).idle();
    return answer;
  }

  private Answer initSdk(String secret) {
    return call("initSDK", Map.of("secret", secret));
  }

  private Dialog startAuthPage(Map<String, Object> config) throws JSONException {
    // A non-empty secret is needed for the token checks below to pass.
    initSdk("s");
    // The layout config must be registered before startAuthPage so that the page has the title and
    // switch views read below.
    assertTrue(call("initCustomXmlUIConfig", config).replied);
    Answer token = call("startAuthPage", null);
    assertEquals("600000", token.code());
    // The token is a fresh value each time, so only its being non-empty is checked.
    assertFalse(token.json().getString("token").isEmpty());
    // The auth page is the latest dialog shown; tests find its views by id.
    return ShadowDialog.getLatestDialog();
  }

  @Before
  public void start() {
    // A static value outlives the test that set it, so it is cleared before each start.
    AliyunAuthPlugin._events = null;
    startApp();
  }

  @Test
  public void startRegistersThePlugin() {
    assertEquals("Android 15", call("getPlatformVersion", null).value);
  }

  @Test
  public void withSecretInitSdkAndTheChecksSucceed() throws JSONException {
    // On success, initSDK's JSON carries the SIM operator name set in startApp as its token.
    assertEquals("Vendor", initSdk("s").json().getString("token"));
    Answer env = call("checkEnvAvailable", null);
    assertEquals("600024", env.code());
    assertTrue(env.json().getBoolean("data"));
    assertEquals("0", call("preLogin", null).code());
    // A later initSDK only pre-fetches, until a new activity attaches.
    assertEquals("0", initSdk("").code());
    startApp();
    assertEquals("0", initSdk("s").code());
  }

  @Test
  public void withoutSecretInitSdkAndTheChecksFail() throws JSONException {
    // Without a secret the failure comes as an error, code -1, with the JSON in the details.
    assertEquals("-1", initSdk("").errorCode);
    Answer env = call("checkEnvAvailable", null);
    assertEquals("-1", env.errorCode);
    assertFalse(env.json().getBoolean("data"));
    // preLogin's failure code comes back as the error code.
    assertEquals("600012", call("preLogin", null).errorCode);
  }

  @Test
  public void authPageShowsTheMapsTextsAndHidesLoadingAndQuits() throws JSONException {
    Dialog page = startAuthPage(Map.of("title", "Sign in", "switchText", "Use password"));
    assertEquals("Sign in", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    assertEquals("Use password", ((TextView) page.findViewById(R.id.btn_switch)).getText().toString());
    // After hideLoading replies, the page's progress view is gone.
    assertTrue(call("hideLoading", null).replied);
    assertEquals(View.GONE, page.findViewById(android.R.id.progress).getVisibility());
    assertTrue(call("quitAuthPage", null).replied);
    assertFalse(page.isShowing());
  }

  @Test
  public void switchButtonReportsToTheListenerAndAfterCancelResultsGoToTheCall() throws JSONException {
    Dialog page = startAuthPage(Map.of());
    Answer events = new Answer();
    dart.listen("aliyun_auth_plugin/event", null, events);
    // With a listener attached, the tap's 700001 goes to the event sink and the page closes.
    page.findViewById(R.id.btn_switch).performClick();
    assertEquals("700001", events.code());
    assertFalse(page.isShowing());
    // After cancel, preLogin's result comes back on its own call; the sink still holds the tap's
    // 700001, so nothing new reached it.
    dart.cancel("aliyun_auth_plugin/event", null);
    assertEquals("0", call("preLogin", null).code());
    assertEquals("700001", events.code());
  }

  @Test
  public void showToastShowsTheText() {
    assertTrue(call("showToast", Map.of("text", "hello")).replied);
    assertEquals("hello", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void unknownMethodIsNotImplemented() {
    // Methods the plugin does not handle reply with notImplemented.
    assertTrue(call("unknown", null).notImplemented);
  }
}
