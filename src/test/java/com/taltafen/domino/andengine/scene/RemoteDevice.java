/*
 * Plays the other device of a Bluetooth game in tests. The constructor finds the app's link thread
 * for an address and its socket, then starts a daemon thread that reads every message the app
 * writes and puts it in a queue. send writes a message into the socket's input and waits until the
 * link thread has taken it, then drains the main looper. receive and poll take messages from the
 * queue, and drop closes the input so the app sees the link end.
 */
package com.taltafen.domino.andengine.scene;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.taltafen.domino.data.comm.BlthMsgObj;
import com.taltafen.domino.helper.ProtocolHelper.Command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.LockSupport;

/**
 * The other device's end of the app's Bluetooth link, in the replacement's wire format (per object a 4-byte length,
 * then one Java serialization stream), through the socket shadow's input feeder and output sink.
 */
final class RemoteDevice {

    final String address;
    private final Thread link;
    private final BluetoothSocket socket;
    /**
     * Filled by the reader thread and emptied by receive and poll on the test thread, so it is a
     * blocking, thread-safe queue.
     */
    private final BlockingQueue<BlthMsgObj> received = new LinkedBlockingQueue<>();

    /** The far end of the app's link to that address; it reads, as the other device does, all the app writes. */
    RemoteDevice(String address) {
        this.address = address;
        link = (Thread) BluetoothGame.link(address);
        socket = (BluetoothSocket) BluetoothGame.field(link, "socket");
        DataInputStream in = new DataInputStream(shadowOf(socket).getOutputStreamSink());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    // A frame is a 4-byte length followed by that many bytes; readFully blocks
                    // until the whole frame has arrived.
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    received.add((BlthMsgObj) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject());
                }
            } catch (IOException | ClassNotFoundException e) {
                // the link is gone
            }
        });
        // A daemon thread, so a reader still blocked on the sink does not keep the JVM running.
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends one message from this device; the app has read and handled it when this returns. */
    void send(Command command, Object data) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream objects = new ObjectOutputStream(bytes);
            objects.writeObject(new BlthMsgObj(address, command.getValue(), data));
            objects.close();
            DataOutputStream out = new DataOutputStream(shadowOf(socket).getInputStreamFeeder());
            // The length goes first, then the bytes of the serialization stream, the same framing
            // the reader thread parses.
            out.writeInt(bytes.size());
            bytes.writeTo(out);
            out.flush(); // wakes the app's link, which waits on the pipe
            InputStream in = socket.getInputStream();
            // Polls at most 1000 times, about 1 ms apart (roughly one second). It stops once
            // nothing is left to read and the link thread is back in a timed wait; after the limit
            // it goes on anyway.
            for (int i = 0; i < 1000 && (in.available() > 0 || link.getState() != Thread.State.TIMED_WAITING); i++) {
                LockSupport.parkNanos(1_000_000); // until the link has read it, passed it on and waits on the pipe
            }
            // Runs what the link posted to the main thread, so the app has handled the message
            // when send returns.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next message with that command that the app sent to this device, passing over the others. */
    BlthMsgObj receive(Command command) {
        BluetoothGame.waitFor("a message to " + address, () -> !received.isEmpty());
        BlthMsgObj message = received.poll();
        // A message with another command is discarded and the next one awaited, so skipped
        // messages are lost to later calls.
        return message.command == command.getValue() ? message : receive(command);
    }

    /** The next message the app sent, if any. */
    BlthMsgObj poll() {
        return received.poll();
    }

    /** The link drops, as when the other device goes out of range. */
    void drop() throws IOException {
        // Closing the feeder ends the app's reads from the socket, as a dropped connection would.
        shadowOf(socket).getInputStreamFeeder().close();
    }
}
