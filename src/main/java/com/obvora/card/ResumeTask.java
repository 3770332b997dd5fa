/*
 * Resume task: with a bindable context it resends the stored size and asks the host to invalidate;
 * otherwise createContext builds or rebinds the context.
 */
package com.obvora.card;

class ResumeTask implements Runnable {
        final GlThread thread;
        ResumeTask(GlThread thread) {
                this.thread = thread;
        }

        @Override
        public void run() {
                if (this.thread.tryMakeCurrent()) {
                	this.thread.host.onSurfaceChanged(this.thread.gl, this.thread.width, this.thread.height);
                	this.thread.host.postInvalidate();
                } else {
                        this.thread.createContext();
                }
        }
}
