// Stand-in for the multibluetooth library's bus event (not served by any registry): posted when the client's socket to its server is connected.
package com.ramimartin.multibluetooth.bus;

public class ClientConnectionSuccess {
}
