/*
 * Connects the room dialog's three buttons to its methods, each through a debouncing listener:
 * btn_blth_discovery to blthDiscovery, create to create, and join to join. One local view variable
 * is reused for each lookup. All three ids are required, and with no bound fields reset clears
 * nothing.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class BlthRoomDialogFragment$$ViewInjector<T extends BlthRoomDialogFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_blth_discovery, "method 'blthDiscovery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blthDiscovery();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.create, "method 'create'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.join, "method 'join'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
  }

  public void reset(T target) {
  }
}
