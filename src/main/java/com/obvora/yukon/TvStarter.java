package com.obvora.yukon;

/**
 * Runnable whose only action is calling restartGame on the TV launcher it was built with.
 */
class TvStarter implements Runnable {
    final LauncherTV launcher;

    TvStarter(LauncherTV launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        this.launcher.restartGame();
    }
}
