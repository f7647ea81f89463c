/*
 * Wraps a GameHelper tied to one Activity and turns its sign-in callbacks into EventBus events.
 * The constructor creates the helper and registers this object as its listener. The activity then
 * forwards onStart and onActivityResult, and the other methods hand their calls straight to the
 * helper.
 */
package com.taltafen.domino.helper;

import android.app.Activity;
import android.content.Intent;

import com.taltafen.domino.bus.online.OnlineSignInFailed;
import com.taltafen.domino.bus.online.OnlineSignInSucceeded;
import com.taltafen.domino.bus.online.OnlineSignOut;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import de.greenrobot.event.EventBus;

public class OnLineHelper implements GameHelper.GameHelperListener{
	protected GameHelper mHelper;
    protected int mRequestedClients = 1;
    protected boolean mDebugLog = false;
    
    private Activity mActivity;
	
	public OnLineHelper(Activity activity) {
		// This must be set before getGameHelper runs, because the helper is built with this
		// activity.
		mActivity = activity;
		if(mHelper == null){
			getGameHelper();
			
		}
		// Registering this object is what routes sign-in results to onSignInFailed and
		// onSignInSucceeded below.
		mHelper.setup(this);
	}
	/**
	 * Get the GameHelper object, creating it on first use.
	 *
	 * @return the GameHelper object.
	 */
	public GameHelper getGameHelper() {
	    if (mHelper == null) {
	        mHelper = new GameHelper(mActivity, mRequestedClients);
	        mHelper.enableDebugLog(mDebugLog);
	    }
	    return mHelper;
	}
	
	
	public void onStart() {
	    mHelper.onStart(mActivity);
	}
	
	public void onActivityResult(int requestCode, int responseCode,
	        Intent intent) {
		
	    mHelper.onActivityResult(requestCode, responseCode, intent);
	}
	
	
	public void setConnectOnStart(boolean connectOnStart) {
		mHelper.setConnectOnStart(connectOnStart);
	}
	
	
	public GoogleApiClient getApiClient() {
	    return mHelper.getApiClient();
	}
	
	
	public boolean isSignedIn() {
	    return mHelper.isSignedIn();
	}
	
	
	public void beginUserInitiatedSignIn() {
	    mHelper.beginUserInitiatedSignIn();
	}
	
	
	public void signOut() {
		// Subscribers are told about the sign-out before the helper's signOut call, not after it.
		EventBus.getDefault().post(new OnlineSignOut());
	    mHelper.signOut();
	}
	
	
	@Override
	public void onSignInFailed() {
		// GameHelper calls this through the listener set in the constructor. The event is built
		// with no arguments, so no failure reason is passed on.
		EventBus.getDefault().post(new OnlineSignInFailed());
		
	}
	@Override
	public void onSignInSucceeded() {
		EventBus.getDefault().post(new OnlineSignInSucceeded());
	}

}
