// Stand-in for Flutter's FlutterEngine: no Dart VM, a messenger and the plugins.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
  private final BinaryMessenger dartExecutor = new BinaryMessenger();
  private final List<FlutterPlugin> plugins = new ArrayList<>();

  public BinaryMessenger getDartExecutor() {
    return dartExecutor;
  }

  public List<FlutterPlugin> getPlugins() {
    return plugins;
  }
}
