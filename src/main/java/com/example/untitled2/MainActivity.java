/*
 * Android activity that hosts a Flutter engine and keeps its default engine setup unchanged.
 */
package com.example.untitled2;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Removing this call skips the parent activity's default engine configuration.
        super.configureFlutterEngine(flutterEngine);
    }
}
