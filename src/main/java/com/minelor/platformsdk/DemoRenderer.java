/*
 * Minimal GLSurfaceView renderer that logs the GL renderer, vendor, version and extension strings
 * once its surface is created, and draws nothing per frame.
 */
package com.minelor.platformsdk;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class DemoRenderer implements GLSurfaceView.Renderer {
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// These strings come from the current GL context, so they can be read here, after the
		// surface and context exist.
		Log.d("DemoRenderer", "GL_RENDERER = "+ gl.glGetString(GL10.GL_RENDERER));
		Log.d("DemoRenderer", "GL_VENDOR = "+ gl.glGetString(GL10.GL_VENDOR));
		Log.d("DemoRenderer", "GL_VERSION = "+ gl.glGetString(GL10.GL_VERSION));
		Log.i("DemoRenderer", "GL_EXTENSIONS = "+ gl.glGetString(GL10.GL_EXTENSIONS));
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.i("DemoRenderer", "onSurfaceChanged()");
	}

	public void onDrawFrame(GL10 gl) {
	}
}
