// Stand-in for Flutter's BinaryMessenger: joins channels by name, no codecs; plays the Dart side.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
  final Map<String, Object> handlers = new HashMap<>();

  public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
    ((MethodChannel.MethodCallHandler) handlers.get(channel)).onMethodCall(call, result);
  }

  public void listen(String channel, Object arguments, EventChannel.EventSink events) {
    ((EventChannel.StreamHandler) handlers.get(channel)).onListen(arguments, events);
  }

  public void cancel(String channel, Object arguments) {
    ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(arguments);
  }
}
