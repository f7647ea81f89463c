/*
 * Copies three required values out of a Dart finder source into a SettingsDialogFragment's fields.
 * The fragment calls Dart.inject with its arguments Bundle in onCreateView, so these keys must
 * match the ones SettingsDialogFragment.newInstance writes. A null result for any key throws
 * IllegalStateException instead of leaving a field unset.
 */
package com.taltafen.domino.ui.dialog;

import com.f2prateek.dart.Dart;

public class SettingsDialogFragment$$ExtraInjector {
  public static void inject(final Dart.Finder finder, final com.taltafen.domino.ui.dialog.SettingsDialogFragment target, Object source) {
    Object object;

    object = finder.getExtra(source, "google_connected");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'google_connected' for field 'mIsConnectedToGoogle' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    // The cast to Boolean and then to boolean unboxes the value, and the null check above keeps
    // the unboxing from throwing NullPointerException.
    target.mIsConnectedToGoogle = (boolean) (Boolean) object;

    // Any null result throws here, so the name and image extras are required even when
    // mIsConnectedToGoogle is false.
    object = finder.getExtra(source, "google_name");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'google_name' for field 'mName' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.mName = (java.lang.String) object;

    object = finder.getExtra(source, "google_img");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'google_img' for field 'mUri' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.mUri = (java.lang.String) object;
  }
}
