/*
 * Runnable whose only action is calling restartGame on the launcher it was built with.
 */
package com.obvora.yukon;

class LauncherStarter implements Runnable {
    final Launcher launcher;

    LauncherStarter(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        this.launcher.restartGame();
    }
}
