// Stand-in for the Presage (Ogury) SDK entry point (ads are not rebuilt): start does nothing.
package io.presage;

import android.content.Context;

public final class Presage {

    private static final Presage INSTANCE = new Presage();

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void start(String apiKey, Context context) {
    }
}
