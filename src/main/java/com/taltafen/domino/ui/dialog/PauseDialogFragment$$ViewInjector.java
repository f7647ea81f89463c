/*
 * Wires the five buttons of the pause dialog layout to PauseDialogFragment's returnHome, vote,
 * param, help and share methods, each through a debounced click listener. Every lookup is
 * required, so inject fails when any of these ids is missing from the inflated view.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class PauseDialogFragment$$ViewInjector<T extends PauseDialogFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_home, "method 'returnHome'");
    // Debouncing drops repeated clicks that arrive in quick succession, so one tap calls the
    // target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.returnHome();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_vote, "method 'vote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.vote();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_param, "method 'param'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.param();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_help, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.help();
      }
    });
    // This binding is still needed. Removing the id from the layout would make inject fail.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
  }

  /**
   * No view is kept on the target, so there is nothing to clear; the listeners are dropped along
   * with their views.
   */
  @Override public void reset(T target) {
  }
}
