// Stand-in for the multibluetooth library's BluetoothManager (not served by any registry), written from the project's
// callers; it does the work over android.bluetooth and posts its events on EventBus.getDefault() from its threads.
//
// Server: createServeur(clientAddress) listens (RFCOMM) on the UUID "<UUID identifier>-<client address, no colons>",
// one listener per client address, accepting that one client. Client: createClient(serverAddress) connects to the
// UUID "<UUID identifier>-<own address, no colons>". Scans post each found BluetoothDevice.
// Wire format, each direction of each link: per object, a 4-byte big-endian length N (DataOutputStream.writeInt),
// then N bytes holding one whole Java serialization stream (a new ObjectOutputStream: header + one writeObject).
// Sends are serialized at once and written on one daemon thread; each link is a daemon thread that posts every object
// it reads as BluetoothCommunicatorObject. mLinks maps a remote address to its Link: `server` is the listening socket
// (server side), `socket` the connected one.
package com.ramimartin.multibluetooth.bluetooth.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ramimartin.multibluetooth.bus.BluetoothCommunicatorObject;
import com.ramimartin.multibluetooth.bus.ClientConnectionFail;
import com.ramimartin.multibluetooth.bus.ClientConnectionSuccess;
import com.ramimartin.multibluetooth.bus.ServeurConnectionFail;
import com.ramimartin.multibluetooth.bus.ServeurConnectionSuccess;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothManager {

    public enum MessageMode { Serialized }

    public enum TypeBluetooth { None, Client, Server }

    /** The discoverable duration asked for, which the system returns as result code when it accepts (request 114). */
    public static int BLUETOOTH_REQUEST_ACCEPTED;

    public TypeBluetooth mType = TypeBluetooth.None;
    public boolean isConnected;

    private final Activity mActivity;
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private final Map<String, Link> mLinks = new HashMap<>();
    private final ExecutorService mSender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    private String mUuid;
    private int mNbrClientMax;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction()))
                EventBus.getDefault().post(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            else if (mType == TypeBluetooth.Server && connected() < mNbrClientMax)
                mAdapter.startDiscovery(); // the server scans again until all its clients are connected
        }
    };

    public BluetoothManager(Activity activity) {
        mActivity = activity;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(mReceiver, filter);
    }

    public boolean checkBluetoothAviability() {
        if (mAdapter == null)
            return false;
        if (!mAdapter.isEnabled())
            mAdapter.enable();
        return true;
    }

    /** Only the Serialized mode exists. */
    public void setMessageMode(MessageMode mode) { }

    public void setUUIDappIdentifier(String identifier) { mUuid = identifier; }

    public void setNbrClientMax(int nbrClientMax) { mNbrClientMax = nbrClientMax; }

    public int getNbrClientMax() { return mNbrClientMax; }

    public void selectServerMode() { mType = TypeBluetooth.Server; }

    public void selectClientMode() { mType = TypeBluetooth.Client; }

    public void resetMode() { mType = TypeBluetooth.None; }

    public TypeBluetooth getTypeBluetooth() { return mType; }

    public String getYourBtMacAddress() { return mAdapter.getAddress(); }

    public void setTimeDiscoverable(int seconds) { BLUETOOTH_REQUEST_ACCEPTED = seconds; }

    /** Asks the user to make this device discoverable; the answer comes to onActivityResult with request code 114. */
    public void startDiscovery() {
        mActivity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
                .putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, BLUETOOTH_REQUEST_ACCEPTED), 114);
    }

    public void scanAllBluetoothDevice() {
        mAdapter.cancelDiscovery();
        mAdapter.startDiscovery();
    }

    public void scanAllBluetoothDeviceForServer() { scanAllBluetoothDevice(); }

    public synchronized boolean createServeur(String address) {
        if (mType != TypeBluetooth.Server || mLinks.containsKey(address) || connected() >= mNbrClientMax)
            return false;
        Link link = new Link(address);
        try {
            link.server = mAdapter.listenUsingRfcommWithServiceRecord(mUuid, uuid(address));
        } catch (IOException e) {
            return false;
        }
        mLinks.put(address, link);
        link.start();
        return true;
    }

    public synchronized void createClient(String address) {
        Link link = new Link(address);
        mLinks.put(address, link);
        link.start();
    }

    public void onClientConnectionSuccess() {
        isConnected = true;
        mAdapter.cancelDiscovery();
    }

    public synchronized void onServerConnectionSuccess(String address) {
        if (connected() < mNbrClientMax)
            return;
        // Every client is here: stop scanning and close the other listeners.
        mAdapter.cancelDiscovery();
        for (Link link : new ArrayList<>(mLinks.values())) {
            if (link.out == null) {
                mLinks.remove(link.address);
                link.close();
            }
        }
    }

    public synchronized void onServerConnectionFailed(String address) {
        Link link = mLinks.remove(address);
        if (link != null)
            link.close();
    }

    public void disconnectClient(boolean cancelDiscovery) { disconnect(cancelDiscovery); }

    public void disconnectServer(boolean cancelDiscovery) { disconnect(cancelDiscovery); }

    public void closeAllConnexion() {
        mActivity.unregisterReceiver(mReceiver);
        disconnect(true);
        mSender.shutdown();
    }

    /** Server: to the client linked under that address. Client: to its server. Unknown addresses are ignored. */
    public void sendObject(String address, Object object) { send(address, false, object); }

    /** Server: to every client. Client: to its server. */
    public void sendObjectForAll(Object object) { send(null, true, object); }

    private synchronized void send(String address, boolean all, Object object) {
        final byte[] frame;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream objects = new ObjectOutputStream(bytes);
            objects.writeObject(object);
            objects.close();
            ByteArrayOutputStream framed = new ByteArrayOutputStream();
            new DataOutputStream(framed).writeInt(bytes.size());
            bytes.writeTo(framed);
            frame = framed.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (final Link link : mLinks.values())
            if (link.out != null && (all || mType == TypeBluetooth.Client || link.address.equals(address)))
                mSender.execute(() -> link.write(frame));
    }

    private synchronized void disconnect(boolean cancelDiscovery) {
        for (Link link : mLinks.values())
            link.close();
        mLinks.clear();
        isConnected = false;
        mType = TypeBluetooth.None;
        if (cancelDiscovery)
            mAdapter.cancelDiscovery();
    }

    private synchronized int connected() {
        int n = 0;
        for (Link link : mLinks.values())
            if (link.out != null)
                n++;
        return n;
    }

    /** True when the link was still in the book (so its loss was not asked for). */
    private synchronized boolean drop(Link link) {
        if (mLinks.get(link.address) != link)
            return false;
        mLinks.remove(link.address);
        return true;
    }

    private UUID uuid(String address) { return UUID.fromString(mUuid + "-" + address.replace(":", "")); }

    /** One remote device: listens (server side) or connects (client side), then reads its objects. */
    private class Link extends Thread {
        final String address;
        volatile BluetoothServerSocket server;
        volatile BluetoothSocket socket;
        volatile OutputStream out;

        Link(String address) {
            this.address = address;
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                if (server != null) {
                    socket = server.accept();
                    server.close();
                } else {
                    socket = mAdapter.getRemoteDevice(address)
                            .createRfcommSocketToServiceRecord(uuid(getYourBtMacAddress()));
                    mAdapter.cancelDiscovery();
                    socket.connect();
                }
                synchronized (BluetoothManager.this) {
                    if (server != null && connected() >= mNbrClientMax)
                        mLinks.remove(address); // no free place left
                    if (mLinks.get(address) != this)
                        throw new IOException("closed");
                    out = socket.getOutputStream();
                }
                EventBus.getDefault().post(server != null ? new ServeurConnectionSuccess(address) : new ClientConnectionSuccess());
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    Object object = new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
                    EventBus.getDefault().post(new BluetoothCommunicatorObject(object));
                }
            } catch (Exception e) {
                fail();
            }
        }

        void write(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                fail();
            }
        }

        void fail() {
            if (drop(this))
                EventBus.getDefault().post(server != null ? new ServeurConnectionFail(address) : new ClientConnectionFail(address));
            close();
        }

        /** Interrupting also wakes a listener waiting in accept() or a reader waiting on its stream. */
        void close() {
            interrupt();
            try {
                if (server != null)
                    server.close();
                if (socket != null)
                    socket.close();
            } catch (IOException e) { }
        }
    }
}
