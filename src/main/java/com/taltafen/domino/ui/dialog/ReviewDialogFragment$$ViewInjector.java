/*
 * Attaches debounced click listeners from the review dialog layout to ReviewDialogFragment. The OK
 * button calls rate(), the star row calls rate2() and the later button calls onLeave(). All three
 * views are required, so inject fails if the layout lacks any of them.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class ReviewDialogFragment$$ViewInjector<T extends ReviewDialogFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnOk, "method 'rate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rate();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutStars, "method 'rate2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rate2();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLater, "method 'onLeave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeave();
      }
    });
  }

  /**
   * Nothing is stored on the target, so nothing is cleared.
   */
  @Override public void reset(T target) {
  }
}
