/*
 * Wires the cancel button of the client waiting dialog to onBtnCancel through a debouncing click
 * listener. The button must exist in the layout, and because no field is bound, reset has nothing
 * to clear.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class BlthClientWaitingDialogFragment$$ViewInjector<T extends BlthClientWaitingDialogFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancel();
      }
    });
  }

  public void reset(T target) {
  }
}
