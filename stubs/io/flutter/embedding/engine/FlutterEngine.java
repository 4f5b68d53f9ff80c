// Stand-in for the Flutter engine (host): the engine a Flutter screen creates and configures.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {

    /**
     * Empty here; the real constructor loads and attaches the native engine.
     */
    public FlutterEngine(Context context) {
    }
}
