/*
 * Pause task: draws a frame, then tears EGL down when no surface exists, or else resends the
 * stored size to the host if the context binds.
 */
package com.obvora.card;

import javax.microedition.khronos.egl.EGL10;

class RedrawTask implements Runnable {
final GlThread thread;
RedrawTask(GlThread thread) {
        this.thread = thread;
}

public void run() {
        this.thread.drawFrame();
        if (this.thread.surface == null || this.thread.surface == EGL10.EGL_NO_SURFACE) {
                this.thread.finishEgl();
        } else {
                if (this.thread.tryMakeCurrent())
                	this.thread.host.onSurfaceChanged(this.thread.gl, this.thread.width, this.thread.height);
        }
}
}
