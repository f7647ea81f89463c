// Stand-in for the multibluetooth library's bus event (not served by any registry): posted when a client connected to this server's listener for its address.
package com.ramimartin.multibluetooth.bus;

public class ServeurConnectionSuccess {
    public final String mClientAdressConnected;

    public ServeurConnectionSuccess(String address) { mClientAdressConnected = address; }
}
