/*
 * Binds the three mode buttons of GameModeDialogFragment's layout to its blth, online and solo
 * methods through debounced click listeners, so a quick second tap does not fire twice.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class GameModeDialogFragment$$ViewInjector<T extends GameModeDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated view, so each of these buttons
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_blth, "method 'blth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.blth();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_online, "method 'online'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.online();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_solo, "method 'solo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.solo();
        }
      });
  }

  /**
   * Nothing to clear, because only listeners were attached and no view was stored in a field.
   */
  @Override public void reset(T target) {
  }
}
