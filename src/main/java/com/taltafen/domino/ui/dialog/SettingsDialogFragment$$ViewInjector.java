/*
 * Binds the settings dialog's views into a SettingsDialogFragment through ButterKnife's Finder,
 * which looks each ID up inside the source view, and attaches click handlers to that fragment's
 * methods. ButterKnife.inject runs inject from onCreateView, and ButterKnife.reset runs reset from
 * onDestroyView. Every lookup is required, so if the layout lacks any listed ID, inject throws
 * instead of leaving a field null. Each handler is a DebouncingOnClickListener, which drops clicks
 * that arrive in quick succession.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class SettingsDialogFragment$$ViewInjector<T extends com.taltafen.domino.ui.dialog.SettingsDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * The local view is reused for each lookup, so a listener has to be attached before the next
   * lookup reassigns it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the exception raised when the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.select_white_dominoes, "field 'mWhiteDominoes'");
    target.mWhiteDominoes = finder.castView(view, R.id.select_white_dominoes, "field 'mWhiteDominoes'");
    view = finder.findRequiredView(source, R.id.select_black_dominoes, "field 'mBlackDominoes'");
    target.mBlackDominoes = finder.castView(view, R.id.select_black_dominoes, "field 'mBlackDominoes'");
    view = finder.findRequiredView(source, R.id.blue_selected, "field 'mBoardBlue'");
    target.mBoardBlue = finder.castView(view, R.id.blue_selected, "field 'mBoardBlue'");
    view = finder.findRequiredView(source, R.id.red_selected, "field 'mBoardRed'");
    target.mBoardRed = finder.castView(view, R.id.red_selected, "field 'mBoardRed'");
    view = finder.findRequiredView(source, R.id.green_selected, "field 'mBoardGreen'");
    target.mBoardGreen = finder.castView(view, R.id.green_selected, "field 'mBoardGreen'");
    view = finder.findRequiredView(source, R.id.orange_selected, "field 'mBoardOrange'");
    target.mBoardOrange = finder.castView(view, R.id.orange_selected, "field 'mBoardOrange'");
    view = finder.findRequiredView(source, R.id.pseudo_edit, "field 'mPseudoEdit'");
    target.mPseudoEdit = finder.castView(view, R.id.pseudo_edit, "field 'mPseudoEdit'");
    view = finder.findRequiredView(source, R.id.frame_google_service, "field 'mGooglePlusView'");
    target.mGooglePlusView = finder.castView(view, R.id.frame_google_service, "field 'mGooglePlusView'");
    // btnSound is bound twice: once as the mBtnSound field and once as the click target for
    // setSound. The same view instance is stored and then gets the listener.
    view = finder.findRequiredView(source, R.id.btnSound, "field 'mBtnSound' and method 'setSound'");
    target.mBtnSound = finder.castView(view, R.id.btnSound, "field 'mBtnSound'");
    // The anonymous listener captures the final target, so a click calls the fragment's method
    // directly on that fragment instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSound();
      }
    });
    view = finder.findRequiredView(source, R.id.btnMusic, "field 'mBtnMusic' and method 'setMusic'");
    target.mBtnMusic = finder.castView(view, R.id.btnMusic, "field 'mBtnMusic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMusic();
      }
    });
    view = finder.findRequiredView(source, R.id.txtMusic, "field 'mTxtMusic'");
    target.mTxtMusic = finder.castView(view, R.id.txtMusic, "field 'mTxtMusic'");
    view = finder.findRequiredView(source, R.id.txtSound, "field 'mTxtSound'");
    target.mTxtSound = finder.castView(view, R.id.txtSound, "field 'mTxtSound'");
    view = finder.findRequiredView(source, R.id.my_name_google_plus, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.my_name_google_plus, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.my_img_google_plus, "field 'mImgView'");
    target.mImgView = finder.castView(view, R.id.my_img_google_plus, "field 'mImgView'");
    // Views bound only for clicks (disconnect and the six colour buttons) get no field, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_deconnect, "method 'disconnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.disconnect();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_white_dominoes, "method 'btnWhiteDominoes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnWhiteDominoes();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_black_dominoes, "method 'btnBlackDominoes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBlackDominoes();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_blue, "method 'btnBlue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBlue();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_red, "method 'btnRed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnRed();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_green, "method 'btnGreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnGreen();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_orange, "method 'btnOrange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnOrange();
      }
    });
  }

  /**
   * Only fields are nulled, and listeners attached in inject stay on their views. Afterwards any
   * fragment code that reads these fields gets null, which is why savePseudoName checks
   * mPseudoEdit.
   */
  @Override public void reset(T target) {
    target.mWhiteDominoes = null;
    target.mBlackDominoes = null;
    target.mBoardBlue = null;
    target.mBoardRed = null;
    target.mBoardGreen = null;
    target.mBoardOrange = null;
    target.mPseudoEdit = null;
    target.mGooglePlusView = null;
    target.mBtnSound = null;
    target.mBtnMusic = null;
    target.mTxtMusic = null;
    target.mTxtSound = null;
    target.mNameView = null;
    target.mImgView = null;
  }
}
