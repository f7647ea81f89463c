// Stand-in for AndEngine's Engine (not served by any registry): while started, a main-looper Handler ticks it 60 times a second of looper time; each update runs what runOnUpdateThread queued, the update handlers (newest first), the camera, then the current scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Engine {

    private final EngineOptions mEngineOptions;
    private final long mTickNanoseconds;
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final List<Runnable> mUpdateThreadRunnables = new CopyOnWriteArrayList<Runnable>();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mStartMillis;
    private long mLastTickMillis;
    private long mTicks;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            final long elapsedMillis = now - mLastTickMillis;
            mLastTickMillis = now;
            scheduleTick();
            onUpdate(elapsedMillis * 1000000L);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        this(pEngineOptions, 60);
    }

    protected Engine(final EngineOptions pEngineOptions, final int pTicksPerSecond) {
        this.mEngineOptions = pEngineOptions;
        this.mTickNanoseconds = 1000000000L / pTicksPerSecond;
    }

    public synchronized void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mStartMillis = this.mLastTickMillis = SystemClock.uptimeMillis();
            this.mTicks = 0;
            scheduleTick();
        }
    }

    public synchronized void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mTick);
    }

    // Tick n is due at the first whole millisecond at or after n tick lengths from the start.
    private synchronized void scheduleTick() {
        if (this.mRunning) {
            this.mTicks++;
            this.mHandler.postAtTime(this.mTick, this.mStartMillis + (this.mTicks * this.mTickNanoseconds + 999999) / 1000000);
        }
    }

    public void onUpdate(final long pNanosecondsElapsed) {
        final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
        for (final Runnable runnable : this.mUpdateThreadRunnables) {
            this.mUpdateThreadRunnables.remove(runnable);
            runnable.run();
        }
        final Object[] updateHandlers = this.mUpdateHandlers.toArray();
        for (int i = updateHandlers.length - 1; i >= 0; i--) {
            ((IUpdateHandler) updateHandlers[i]).onUpdate(secondsElapsed);
        }
        getCamera().onUpdate(secondsElapsed);
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
    }

    /**
     * Here the runnable runs on the main looper at the start of the next tick, not on a separate
     * update thread as in AndEngine.
     */
    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnables.add(pRunnable);
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.remove(pUpdateHandler);
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public EngineOptions getEngineOptions() {
        return this.mEngineOptions;
    }

    public Camera getCamera() {
        return this.mEngineOptions.getCamera();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }
}
