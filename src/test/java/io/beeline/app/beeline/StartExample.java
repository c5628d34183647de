/*
 * Starts the app through MainActivityTest and prints each call's answer, either the success value
 * or the error details, so the plugin's replies can be read without assertions.
 */
package io.beeline.app.beeline;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app and prints its answers to a few Dart calls. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

  @Test
  public void run() {
    MainActivityTest.startApp();
    print("getPlatformVersion", MainActivityTest.call("getPlatformVersion", null));
    print("initSDK", MainActivityTest.call("initSDK", Map.of("secret", "example-secret")));
    print("checkEnvAvailable", MainActivityTest.call("checkEnvAvailable", null));
  }

  private static void print(String method, MainActivityTest.Answer answer) {
    // errorCode stays null unless an error came, so a success prints its value and a failure its
    // details.
    System.out.println(method + " -> " + (answer.errorCode == null ? answer.value : "error " + answer.details));
  }
}
