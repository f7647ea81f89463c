// Stand-in for Play services' GoogleApiClient (not served by any registry): only a connected flag.
package com.google.android.gms.common.api;

public class GoogleApiClient {

    private boolean mConnected;

    public boolean isConnected() {
        return mConnected;
    }

    public void connect() {
        // Immediate here; Play services connects asynchronously.
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }
}
