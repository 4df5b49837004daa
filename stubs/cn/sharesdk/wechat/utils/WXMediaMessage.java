/*
 * Stand-in for ShareSDK (cn.sharesdk), which is not served to this build. Written for this
 * project from the way its code calls the SDK; not the SDK's own code. A plain stand-in: there is
 * no sharing or sign-in service behind it, so no platform ever reports a success.
 * WXMediaMessage: a message exchanged with WeChat; mediaObject is its content.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The content of a message (e.g. WXAppExtendObject). */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
