// Stand-in for the multibluetooth library's bus event (not served by any registry): posted for each object read from a link (Serialized mode).
package com.ramimartin.multibluetooth.bus;

public class BluetoothCommunicatorObject {
    public final Object mObject;

    public BluetoothCommunicatorObject(Object object) { mObject = object; }
}
