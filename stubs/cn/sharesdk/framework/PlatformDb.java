/*
 * Stand-in for ShareSDK (cn.sharesdk), which is not served to this build. Written for this
 * project from the way its code calls the SDK; not the SDK's own code. A plain stand-in: there is
 * no sharing or sign-in service behind it, so no platform ever reports a success.
 * PlatformDb: what a Platform remembers of the signed-in account (nothing, until a sign-in
 * succeeds, which here it never does).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId = "";

    PlatformDb() {
    }

    /** The signed-in account's user id, or "" when there is none. */
    public String getUserId() {
        return userId;
    }

    void clear() {
        userId = "";
    }
}
