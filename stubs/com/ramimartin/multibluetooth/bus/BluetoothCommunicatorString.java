// Stand-in for the multibluetooth library's bus event (not served by any registry): String mode event; only subscribed to (for logging), never posted here.
package com.ramimartin.multibluetooth.bus;

public class BluetoothCommunicatorString {
    public String mMessageReceive;
}
