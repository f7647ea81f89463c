/*
 * Binds HomeActivity's layout to its click handlers: inject looks up each button by id in source
 * through the finder, keeps the play button in the target's mBtnPlay field and gives every button
 * a debouncing click listener that calls one target method. reset undoes only the field assignment
 * made by inject.
 */
package com.taltafen.domino.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting this description, when the layout has no such id, so every
    // id looked up here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'play'");
    target.mBtnPlay = finder.castView(view, R.id.btn_play, "field 'mBtnPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.play();
        }
      });
    // From here on each view is only wired to a handler and not kept. Handler names do not mirror
    // the ids: btn_chalenge calls success() and btn_home_no_ads calls removAds().
    view = finder.findRequiredView(source, R.id.btn_podium, "method 'podium'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.podium();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_chalenge, "method 'success'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.success();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_rate, "method 'rate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.rate();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_home_no_ads, "method 'removAds'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.removAds();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_param, "method 'settings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.settings();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.share();
        }
      });
  }
  /**
   * Clears the only stored field; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mBtnPlay = null;
  }
}
