/*
 * Binds the create and join views of an OnlineRoomDialogFragment layout to its create() and join()
 * methods through debounced click listeners; both lookups are required, so inject fails when
 * either id is missing.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class OnlineRoomDialogFragment$$ViewInjector<T extends OnlineRoomDialogFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create, "method 'create'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.create();
      }
    });
    view = finder.findRequiredView(source, R.id.join, "method 'join'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.join();
      }
    });
  }

  /**
   * No view is stored on the target, so there is nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
