/*
 * Copies the required "google_connected" boolean from a source's extras into
 * GameModeDialogFragment's mIsConnectedToGoogle, and fails when the key is absent.
 */
package com.taltafen.domino.ui.dialog;

import com.f2prateek.dart.Dart;

public class GameModeDialogFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, GameModeDialogFragment target, Object source) {
    Object value = finder.getExtra(source, "google_connected");
    // A missing key is an error here; it never defaults to false.
    if (null == value) {
      throw new IllegalStateException("Required extra with key 'google_connected' for field 'mIsConnectedToGoogle' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.mIsConnectedToGoogle = (java.lang.Boolean) value;
  }
}
