/*
 * Hosts the Flutter app, inheriting all behavior from FlutterActivity unchanged.
 */
package io.beeline.app.beeline;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {

}
