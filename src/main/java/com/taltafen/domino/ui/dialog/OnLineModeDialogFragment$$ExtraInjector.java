/*
 * Copies the required "player_is_left" boolean from a source's extras into
 * OnLineModeDialogFragment's mPlayerIsLeft, and throws IllegalStateException when the key is
 * missing.
 */
package com.taltafen.domino.ui.dialog;

import com.f2prateek.dart.Dart;

public class OnLineModeDialogFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, OnLineModeDialogFragment target, Object source) {
    Object value = finder.getExtra(source, "player_is_left");
    if (null == value) {
      throw new IllegalStateException("Required extra with key 'player_is_left' for field 'mPlayerIsLeft' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.mPlayerIsLeft = (java.lang.Boolean) value;
  }
}
