// Stand-in for the multibluetooth library's bus event (not served by any registry): posted when a server listener failed or a client link was lost.
package com.ramimartin.multibluetooth.bus;

public class ServeurConnectionFail {
    public final String mClientAdressConnectionFail;

    public ServeurConnectionFail(String address) { mClientAdressConnectionFail = address; }
}
