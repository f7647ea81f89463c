/*
 * Reads and sets the system UI visibility and window fullscreen flags of an Android activity.
 * Static helpers change the window directly, picking between decor view system UI flags and window
 * layout flags depending on ApiTools checks. An instance holds a snapshot of the activity's
 * visibility. The snapshot is taken on a runnable posted to the content view, and can be refreshed
 * with updateCurrentVisibilityActivity. Both kinds of flag are returned as plain ints, so a caller
 * must know which API produced a value before comparing it.
 */
package dorrovio.android.themes;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.utils.ApiTools;
import dorrovio.android.utils.UiThreadTools;
import dorrovio.android.utils.listeners.ListenerOnUIThread;

/**
 * Advanced management for themes
 *
 */

public class ThemesNew {

    // COMMON
    public static boolean AUTO_RESIZE_ICON_OR_LOGO = true;

    // ACTION BAR
    public static int ACTION_BAR_HEIGHT_PX = ResolutionNew.dpToPx(56);
    /**
     * Integer division drops the remainder: if ACTION_BAR_HEIGHT_PX is 112, the padding is 37.
     */
    public static int ACTION_BAR_DEFAULT_ICON_PADDING = ACTION_BAR_HEIGHT_PX/3;


    // FACTORY
    protected Activity mActivity;
    /**
     * Holds the default 0 until the runnable posted in the constructor runs. After that it changes
     * only through updateCurrentVisibilityActivity.
     */
    private int visibilityActivity;

    public ThemesNew(Activity activity){
        mActivity = activity;
        MyLog.debug("================== Themes created ");
        // Posting defers the read to a later pass of the UI thread's message queue, after the
        // constructor returns, instead of reading the flags immediately.
        mActivity.getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                updateCurrentVisibilityActivity();
            }
        });
    }

    // RESULTS

    public int getVisibilityActivityAsCreated(){
        // Returns 0 if called before the posted runnable has run.
        return visibilityActivity;
    }

    public void updateCurrentVisibilityActivity(){
        visibilityActivity = getCurrentVisibilityActivity();
        MyLog.debug("================== Themes updateCurrentVisibilityActivity - visibilityActivity : " + visibilityActivity);
    }

    public int getCurrentVisibilityActivity(){
        // getCurrentVisibility is evaluated twice, once for the log and once for the return value.
        MyLog.debug("===================== Themes getCurrentVisibilityActivity getCurrentVisibility : " + getCurrentVisibility(mActivity));
        return getCurrentVisibility(mActivity);
    }

    /**
     * Returns the flag that was requested, which is FLAG_FULLSCREEN or FLAG_FORCE_NOT_FULLSCREEN,
     * not a system UI visibility value.
     */
    public static int setFullScreen(Activity activity, boolean fullScreen) {

        try {
            if (fullScreen) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            else {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                return WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            }
        }
        catch (Exception e){
            MyLog.error("=========== Themes setFullScreen error : " + e.toString());
        }
        // Reached only when setFlags threw. It still returns the requested flag, so the result
        // does not show whether the change took effect.
        return fullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
    }

    public static void setNoTitleActionBar(Activity activity) {
        try {
            // Android accepts requestWindowFeature only before the content view is set. A later
            // call throws, and that exception is logged here.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        catch (Exception e){
            MyLog.error("=========== Themes setNoTitleActionBar error : " + e.toString());
        }
    }

    /**
     *
     * @param act
     * @return int, the applied visibility
     */
    public static int setFullScreenAutoHideStatusBarAndNavigationBar(Activity act) {
        MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar");
        int actualVisibility;
        if(ApiTools.isFlagSystemUICompatible()) {
            MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar isFlagSystemUICompatible true");
            actualVisibility = act.getWindow().getDecorView().getSystemUiVisibility();

            // Starts from the immersive base set. OR-ing the navigation and sticky flags again
            // changes nothing, because the base already contains them.
            int newVisibility = getVisibilityForImmersive();

            newVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // Hide the navigation
            newVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            newVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            newVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            newVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            newVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN; // Hide the status bar

            MyLog.debug("============ Themes setFullScreenAutoHideStatusBarAndNavigationBar currentVisibility = " + actualVisibility);
            MyLog.debug("============ Themes setFullScreenAutoHideStatusBarAndNavigationBar visibilityToApply = " + newVisibility);
            // Skips the call when the decor view already shows exactly this combination.
            if (actualVisibility != newVisibility)
                act.getWindow().getDecorView().setSystemUiVisibility(newVisibility);
            return newVisibility;
        }
        else {
            MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar isFlagSystemUICompatible false");
            // In this branch the result is a window layout flag rather than system UI bits.
            int visibilityToApply = setFullScreen(act, true);
            MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar visibilityToApply RETURN : " + visibilityToApply);
            return visibilityToApply;
        }
    }

    public static void hideNavigationBar(final Activity act){
        // setSystemUiVisibility touches the view hierarchy, so it runs through UiThreadTools.
        UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
            @Override
            public void runOnUIThread() {
                if (ApiTools.isFlagSystemUICompatible())
                    act.getWindow().getDecorView().setSystemUiVisibility(getVisibilityForImmersive());
            }
        });
    }

    public static int getVisibilityForImmersive(){
        int newVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;

        newVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // Hide the navigation
        newVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        newVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        return newVisibility;
    }



    public static int getCurrentVisibilityFlags(Activity act){
        MyLog.debug("===========  Themes getCurrentVisibilityFlags : " + act.getWindow().getAttributes().flags);
        return act.getWindow().getAttributes().flags;
    }



    public static int getCurrentVisibility(Activity act){
        // Depending on the ApiTools check, the result is either decor view system UI bits or the
        // window's layout flags.
        return ApiTools.isSystemUIVisibility() ? act.getWindow().getDecorView().getSystemUiVisibility() : getCurrentVisibilityFlags(act);
    }
}
