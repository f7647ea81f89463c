/*
 * Plays short sounds fire and forget: each call gets its own MediaPlayer, so sounds may overlap.
 */
package dorrovio.android.libgdx.core.sounds;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundTools {

    /** Plays a raw sound once without blocking; the player is released when it ends. */
    public static void playSound(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        // create answers null when the resource can't be prepared; the sound is then skipped
        // silently.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion frees the player that no field keeps.
                mp.release();
            }
        });
        player.start();
    }
}
