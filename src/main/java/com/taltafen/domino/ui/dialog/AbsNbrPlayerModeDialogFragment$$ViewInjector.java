/*
 * Binds the seat-choice dialog's views. It looks up the three player buttons and the Go button in
 * the inflated layout by id and casts each into the field of the same name. Clicks on Go are
 * routed to launchTheGame through a debouncing listener. Every lookup is required, so a layout
 * missing any of these ids fails at bind time with a message naming the field. reset nulls the
 * four fields so the fragment stops holding them once its view is gone.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class AbsNbrPlayerModeDialogFragment$$ViewInjector<T extends AbsNbrPlayerModeDialogFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mPlayerBtn2 = finder.castView((View) finder.findRequiredView(source, R.id.btn_player_2, "field 'mPlayerBtn2'"),
        R.id.btn_player_2, "field 'mPlayerBtn2'");
    target.mPlayerBtn3 = finder.castView((View) finder.findRequiredView(source, R.id.btn_player_3, "field 'mPlayerBtn3'"),
        R.id.btn_player_3, "field 'mPlayerBtn3'");
    target.mPlayerBtn4 = finder.castView((View) finder.findRequiredView(source, R.id.btn_player_4, "field 'mPlayerBtn4'"),
        R.id.btn_player_4, "field 'mPlayerBtn4'");
    View view;
    // The same view serves both as the field value and as the click target.
    view = (View) finder.findRequiredView(source, R.id.go, "field 'mGoBtn' and method 'launchTheGame'");
    target.mGoBtn = finder.castView(view, R.id.go, "field 'mGoBtn'");
    // The debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so a quick double tap does not launch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchTheGame();
      }
    });
  }

  public void reset(T target) {
    target.mPlayerBtn2 = null;
    target.mPlayerBtn3 = null;
    target.mPlayerBtn4 = null;
    target.mGoBtn = null;
  }
}
