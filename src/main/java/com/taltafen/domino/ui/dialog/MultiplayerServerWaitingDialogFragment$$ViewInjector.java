/*
 * Looks up the three player seat images of MultiplayerServerWaitingDialogFragment's layout, stores
 * them in its fields, and wires the cancel button to onBtnCancel through a debounced listener.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class MultiplayerServerWaitingDialogFragment$$ViewInjector<T extends MultiplayerServerWaitingDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_player_2, "field 'mPlayerBtn2'");
    // castView checks that the found view is an ImageView and, if it is not, throws with the field
    // name in the message.
    target.mPlayerBtn2 = (ImageView) finder.castView(view, R.id.btn_player_2, "field 'mPlayerBtn2'");
    view = finder.findRequiredView(source, R.id.btn_player_3, "field 'mPlayerBtn3'");
    target.mPlayerBtn3 = (ImageView) finder.castView(view, R.id.btn_player_3, "field 'mPlayerBtn3'");
    view = finder.findRequiredView(source, R.id.btn_player_4, "field 'mPlayerBtn4'");
    target.mPlayerBtn4 = (ImageView) finder.castView(view, R.id.btn_player_4, "field 'mPlayerBtn4'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnCancel();
        }
      });
  }

  /**
   * Clears the stored views when the fragment's view is destroyed, so the retained fragment keeps
   * no views from the old layout.
   */
  @Override public void reset(T target) {
    target.mPlayerBtn2 = null;
    target.mPlayerBtn3 = null;
    target.mPlayerBtn4 = null;
  }
}
