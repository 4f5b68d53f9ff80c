// Stand-in for the Flutter engine (host): a plain screen that creates a FlutterEngine, calls
// configureFlutterEngine and shows its class name.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(new FlutterEngine(this));
        TextView view = new TextView(this);
        view.setText(getClass().getName());
        setContentView(view);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
