package com.jalnenor.ui.mine;

/**
 * Posted through View.postDelayed, so refreshUserInfo runs on the UI thread.
 */
class MineRefreshTask implements Runnable {
    final MineRefreshListener owner;

    MineRefreshTask(MineRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshUserInfo();
    }
}
