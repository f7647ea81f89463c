/*
 * Binds the dialog fragment's views for ButterKnife: inject finds the required list and scan
 * button in the source, stores the list in the target and routes both kinds of click to the
 * target's methods, while reset clears the field once the view is gone.
 */
package com.taltafen.domino.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltafen.domino.R;

public class BlthDiscoveryDevicesDialogFragment$$ViewInjector<T extends BlthDiscoveryDevicesDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * Binds list_devices (its item clicks go to onDeviceClick) and wires btn_scan to scan.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_devices, "field 'mListDevices' and method 'onDeviceClick'");
    target.mListDevices = (ListView) finder.castView(view, R.id.list_devices, "field 'mListDevices'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on; the fragment turns it into an address through
        // its own list.
        target.onDeviceClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_scan, "method 'scan'");
    // The debouncing listener ignores clicks that follow a handled one too closely, so one tap
    // starts one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override public void reset(T target) {
    target.mListDevices = null;
  }
}
