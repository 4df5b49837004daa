/*
 * Deferred call that hands its stored JSON to FriendPageActivity.onPublishLoaded;
 * FriendPageStringCallback.onData posts it on the refresh view with a 1000 ms delay.
 */
package com.jalnenor.ui.mine;

class FriendPageRefreshTask implements Runnable {
    final FriendPageStringCallback owner;
    final String json;

    FriendPageRefreshTask(FriendPageStringCallback owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        owner.activity.onPublishLoaded(json);
    }
}
