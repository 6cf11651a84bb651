// Stand-in for Flutter's FlutterApplication (the Flutter host is not part of this repo).
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
