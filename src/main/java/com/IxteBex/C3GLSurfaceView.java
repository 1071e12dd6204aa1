package com.IxteBex;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. Drawing is the native engine's and is not part of this layer: the renderer
 * only starts the GL thread, on which queueEvent hands work to the engine.
 */
public class C3GLSurfaceView extends GLSurfaceView {

    public C3GLSurfaceView(final Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            public void onDrawFrame(GL10 gl) {
            }
        });
    }

    /**
     * Hands the text that the user typed to the engine, on the GL thread.
     */
    public void insertText(final String text) {
        queueEvent(new Runnable() {
            public void run() {
                nativeInsertText(text);
            }
        });
    }

    private static native void nativeInsertText(String text);
}
