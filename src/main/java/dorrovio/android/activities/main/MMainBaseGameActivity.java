/*
 * Builds a GameHelper for the Games client in onCreate and forwards the activity's start, stop and
 * results to it, giving subclasses sign-in state and the API client through thin delegates. The
 * helper is created before onStart uses it; any delegate called before onCreate would meet a null
 * helper. Sign-in outcomes come back through the GameHelperListener methods this class leaves to
 * subclasses.
 */
package dorrovio.android.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

/**
 * A FragmentActivity owning a GameHelper; subclasses get onSignInSucceeded / onSignInFailed.
 */
public abstract class MMainBaseGameActivity extends FragmentActivity implements GameHelper.GameHelperListener {

    /** The Games client flag. */
    private static final int CLIENT_GAMES = 1;

    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this, CLIENT_GAMES);
        // setup makes this activity the listener that receives the sign-in callbacks.
        mHelper.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart(this);
    }

    /** The helper disconnects on stop; a player signed in at that point is connected again on the next start. */
    @Override
    protected void onStop() {
        super.onStop();
        mHelper.setConnectOnStart(mHelper.isSignedIn());
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // The helper needs the result to complete a sign-in that was resolved in another activity.
        mHelper.onActivityResult(requestCode, responseCode, intent);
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
        mHelper.signOut();
    }
}
