// Stand-in for BaseGameUtils' GameHelper (not served by any registry): signs in a local player, no Play Games server;
// the sign-in is one for the whole app, as an account is, until a sign-out on any screen.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();
        void onSignInSucceeded();
    }

    private static boolean sSignedIn;

    private final GoogleApiClient mClient = new GoogleApiClient();
    private GameHelperListener mListener;
    private boolean mConnectOnStart;

    /**
     * Both arguments are ignored here; the BaseGameUtils helper keeps the activity and builds its
     * API client for the requested clients.
     */
    public GameHelper(Activity activity, int clientsToUse) {
    }

    /**
     * Does nothing here; the BaseGameUtils helper turns its debug logging on or off.
     */
    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        mConnectOnStart = connectOnStart;
    }

    /** With setConnectOnStart(true), connects a player who is signed in, else reports onSignInFailed. */
    public void onStart(Activity activity) {
        if (mConnectOnStart) {
            connect();
        }
    }

    public void onStop() {
        mClient.disconnect();
    }

    /** No sign-in screen is shown, so no request code belongs to this helper. */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
    }

    public GoogleApiClient getApiClient() {
        return mClient;
    }

    public boolean isSignedIn() {
        return mClient.isConnected();
    }

    /** Signs the local player in, then connects. */
    public void beginUserInitiatedSignIn() {
        sSignedIn = true;
        connect();
    }

    /** Signs the player out for all screens. */
    public void signOut() {
        sSignedIn = false;
        mClient.disconnect();
    }

    /** On the main thread: connects and calls onSignInSucceeded if the player is signed in, else onSignInFailed. */
    private void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sSignedIn) {
                mClient.connect();
                if (mListener != null) {
                    mListener.onSignInSucceeded();
                }
            } else if (mListener != null) {
                mListener.onSignInFailed();
            }
        });
    }
}
