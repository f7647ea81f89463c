/*
 * Collects Bluetooth devices that arrive as EventBus events on the main thread, keeping each
 * device's address and its label in two lists that grow together, and shows the labels through an
 * adapter built over the label list. The fragment registers on the bus in onCreate and unregisters
 * in onDestroy, not with the view, and it is retained, so devices found while the view is being
 * rebuilt still land in the lists. User actions reach the host only through the listener set by
 * setListener: a chosen address, a scan request, or a return when the dialog is cancelled.
 */
package com.taltafen.domino.ui.dialog;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.taltafen.domino.R;
import com.taltafen.domino.helper.MusicSoundHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The guest's list of the Bluetooth devices posted on the bus by the scan (name and address, each
 * once). A tap picks the host and closes the list; cancelling returns to the Bluetooth mode choice.
 */
public class BlthDiscoveryDevicesDialogFragment extends BaseDialogFragment {

	@InjectView(R.id.list_devices) ListView mListDevices;

	/**
	 * Set by the host; while it is null every action still plays its sound and closes as usual,
	 * but nothing is reported.
	 */
	private BlthDiscoveredDialogListener mListener;
	// Kept by the retained instance: the addresses and the labels shown, in the same order.
	private final List<String> mAddresses = new ArrayList<String>();
	private final List<String> mLabels = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	public BlthDiscoveryDevicesDialogFragment() { }

	public static BlthDiscoveryDevicesDialogFragment newInstance() {
		return new BlthDiscoveryDevicesDialogFragment();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// retain this fragment
		setRetainInstance(true);
		// View
		View customView = inflater.inflate(R.layout.dialog_blth_discovery_devices, null);
		ButterKnife.inject(this, customView);
		// The adapter wraps mLabels itself, so labels added before this view existed show at once,
		// and later additions need only notifyDataSetChanged.
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mLabels);
		mListDevices.setAdapter(mAdapter);

		// --no title bar
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// --transparent background
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// --request the Animation
		getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
		// --not cancelable outside
		getDialog().setCanceledOnTouchOutside(false);
		// cancel the Dialog
		setCancelable(true);

		return customView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus refuses to register the same subscriber twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/*---------------------------------------------------------
	 * Event Bus : each device found by the scan
	---------------------------------------------------------*/
	public void onEventMainThread(BluetoothDevice device) {
		// Duplicates are found by address, so a device reported several times is listed once.
		if (mAddresses.contains(device.getAddress()))
			return;
		mAddresses.add(device.getAddress());
		// A device without a name shows an empty first line above its address.
		mLabels.add((device.getName() == null ? "" : device.getName()) + "\n" + device.getAddress());
		// The adapter is null until the first onCreateView; the lists still grow meanwhile.
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	public void setListener(BlthDiscoveredDialogListener listener) {
		mListener = listener;
	}

	@OnItemClick(R.id.list_devices)
	public void onDeviceClick(int position) {
		MusicSoundHelper.getInstance().clickButtonSound();
		// The position also indexes mAddresses because each device is appended to both lists in
		// the same call.
		if (mListener != null)
			mListener.onDeviceSelectedForConnection(mAddresses.get(position));
		// A dismiss is not a cancel, so onCancel and onReturnBlthMode do not follow a selection.
		dismiss();
	}

	@OnClick(R.id.btn_scan)
	public void scan() {
		MusicSoundHelper.getInstance().clickButtonSound();
		if (mListener != null)
			mListener.onScanClicked();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Reached by the back key, since the dialog is cancelable but not by touches outside it.
		if (mListener != null)
			mListener.onReturnBlthMode();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering only here matches the single registration in onCreate of the retained
		// instance.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	public interface BlthDiscoveredDialogListener {
		void onDeviceSelectedForConnection(String adressMac);
		void onScanClicked();
		void onReturnBlthMode();
	}
}
