/*
 * Binds the username dialog's name field and attaches a debounced click listener on btn_valid that
 * calls valid(). inject runs from onCreateView, and reset from onDestroyView clears mPseudoEdit.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class UserNameDialogFragment$$ViewInjector<T extends com.taltafen.domino.ui.dialog.UserNameDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pseudo_edit, "field 'mPseudoEdit'");
    target.mPseudoEdit = finder.castView(view, R.id.pseudo_edit, "field 'mPseudoEdit'");
    view = finder.findRequiredView(source, R.id.btn_valid, "method 'valid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.valid();
      }
    });
  }

  /**
   * The listener on btn_valid is left attached, and only the field is cleared.
   */
  @Override public void reset(T target) {
    target.mPseudoEdit = null;
  }
}
