/*
 * Keeps the application context in a static field once onCreate runs, so code without a Context
 * can reach it through getAppContext; until then it is null.
 */
package app;

import android.app.Application;
import android.content.Context;

import dorrovio.android.libgdx.core.user.User;

/**
 * The application: keeps its context for code that has none at hand.
 */
public class App extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static User getCurrentUser(Context context) {
        // Each call builds a new User over the given context.
        return new User(context);
    }
}
