/*
 * Binds the connection-lost dialog. The quit button goes into mQuitBtn with clicks sent to onQuit,
 * the btn_choise container into mLinearServerBtn, and the txt view into mTextView. The leave and
 * replace buttons call onLeave and onReplace through debouncing listeners. All six ids must be
 * present in the layout. reset clears only the three bound fields.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class ConnexionLostDialogFragment$$ViewInjector<T extends ConnexionLostDialogFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.quit, "field 'mQuitBtn' and method 'onQuit'");
    target.mQuitBtn = finder.castView(view, R.id.quit, "field 'mQuitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuit();
      }
    });
    target.mLinearServerBtn = finder.castView((View) finder.findRequiredView(source, R.id.btn_choise, "field 'mLinearServerBtn'"),
        R.id.btn_choise, "field 'mLinearServerBtn'");
    target.mTextView = finder.castView((View) finder.findRequiredView(source, R.id.txt, "field 'mTextView'"),
        R.id.txt, "field 'mTextView'");
    view = (View) finder.findRequiredView(source, R.id.btn_leave, "method 'onLeave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeave();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_replace, "method 'onReplace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplace();
      }
    });
  }

  public void reset(T target) {
    target.mQuitBtn = null;
    target.mLinearServerBtn = null;
    target.mTextView = null;
  }
}
