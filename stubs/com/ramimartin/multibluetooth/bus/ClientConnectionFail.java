// Stand-in for the multibluetooth library's bus event (not served by any registry): posted when the client could not connect to, or lost, its server.
package com.ramimartin.multibluetooth.bus;

public class ClientConnectionFail {
    public final String serverAddress;

    public ClientConnectionFail(String serverAddress) { this.serverAddress = serverAddress; }
}
