// Stand-in for BaseGameUtils' GameHelper (not served by any registry): signs in a local player, no Play Games server.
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

    private final GoogleApiClient mClient = new GoogleApiClient();
    private GameHelperListener mListener;
    private boolean mConnectOnStart;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        mConnectOnStart = connectOnStart;
    }

    /** Signs in when setConnectOnStart(true) was given, else reports nothing. */
    public void onStart(Activity activity) {
        if (mConnectOnStart) {
            beginUserInitiatedSignIn();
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

    /** Connects the local player, then calls onSignInSucceeded on the main thread. */
    public void beginUserInitiatedSignIn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mClient.connect();
            if (mListener != null) {
                mListener.onSignInSucceeded();
            }
        });
    }

    public void signOut() {
        mClient.disconnect();
    }
}
