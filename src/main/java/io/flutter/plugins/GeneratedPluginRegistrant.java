/*
 * Registers AliyunAuthPlugin as the engine's only plugin by adding it to the engine's plugin
 * collection.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/** Registers the app's plugins with the engine. */
public final class GeneratedPluginRegistrant {
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.AliyunAuthPlugin());
  }
}
