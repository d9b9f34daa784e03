package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the Cocos2d-x engine's game view (the engine is not rebuilt here). No renderer and
 * no GL thread run, so queued events run at once, in the order they are queued.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public void queueEvent(Runnable event) {
        // Runs now on the caller's thread; GLSurfaceView defers it to its render thread.
        event.run();
    }
}
