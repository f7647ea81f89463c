/*
 * Binds the cancel button of LoadingDialogFragment's layout to its onCancelBtn method through a
 * debounced click listener; reset is empty because no view reference is kept.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class LoadingDialogFragment$$ViewInjector<T extends LoadingDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancelBtn();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
