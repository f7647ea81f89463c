/*
 * Binds a WinDialogFragment to its inflated layout. inject finds the title, winner and ranking
 * text views by id and stores them in the target's fields, then attaches click listeners that send
 * the replay, home, share and settings buttons to nextRound, returnHome, share and param. Every
 * lookup goes through findRequiredView, so a layout missing any of these ids fails inside inject
 * rather than later.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class WinDialogFragment$$ViewInjector<T extends WinDialogFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // castView converts the view to the field's TextView type and reports the named field if the
    // view is of another type.
    target.mTitleTxTView = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitleTxTView'"), R.id.title, "field 'mTitleTxTView'");
    target.mWinnerTxTView = finder.castView((View) finder.findRequiredView(source, R.id.winner, "field 'mWinnerTxTView'"), R.id.winner, "field 'mWinnerTxTView'");
    target.mRankingTxTView = finder.castView((View) finder.findRequiredView(source, R.id.ranking, "field 'mRankingTxTView'"), R.id.ranking, "field 'mRankingTxTView'");
    view = (View) finder.findRequiredView(source, R.id.btn_replay, "method 'nextRound'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run nextRound twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
         @Override public void doClick(
           android.view.View p0
         ) {
           target.nextRound();
         }
       }
    );
    view = (View) finder.findRequiredView(source, R.id.btn_home, "method 'returnHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
         @Override public void doClick(
           android.view.View p0
         ) {
           target.returnHome();
         }
       }
    );
    view = (View) finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
         @Override public void doClick(
           android.view.View p0
         ) {
           target.share();
         }
       }
    );
    view = (View) finder.findRequiredView(source, R.id.btn_param, "method 'param'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
         @Override public void doClick(
           android.view.View p0
         ) {
           target.param();
         }
       }
    );
  }

  /**
   * Clears only the three fields; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mTitleTxTView = null;
    target.mWinnerTxTView = null;
    target.mRankingTxTView = null;
  }
}
