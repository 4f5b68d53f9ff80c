/*
 * Flutter-hosting activity built on the fragment-capable base class, adding no behavior of its
 * own.
 */
package com.example.untitled2;

import io.flutter.embedding.android.FlutterFragmentActivity;

public class StartAc extends FlutterFragmentActivity {}
