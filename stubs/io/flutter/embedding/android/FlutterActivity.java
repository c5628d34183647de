// Stand-in for Flutter's FlutterActivity: creates the engine and attaches the app's plugins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;
  private FlutterPlugin.FlutterPluginBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unlike Flutter's onCreate, this sets no FlutterView as content and runs no Dart code.
    flutterEngine = new FlutterEngine();
    binding = new FlutterPlugin.FlutterPluginBinding(flutterEngine.getDartExecutor());
    GeneratedPluginRegistrant.registerWith(flutterEngine);
    for (FlutterPlugin plugin : flutterEngine.getPlugins()) {
      plugin.onAttachedToEngine(binding);
      // The binding here offers only getActivity; Flutter's also takes activity-result and
      // permission listeners.
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(() -> this);
      }
    }
  }

  @Override
  protected void onDestroy() {
    for (FlutterPlugin plugin : flutterEngine.getPlugins()) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onDetachedFromActivity();
      }
      plugin.onDetachedFromEngine(binding);
    }
    super.onDestroy();
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }
}
