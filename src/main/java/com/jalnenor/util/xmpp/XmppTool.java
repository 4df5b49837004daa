package com.jalnenor.util.xmpp;

/**
 * 聊天服务器（XMPP）连接工具。
 */
public class XmppTool {

    /** 当前登录聊天服务器所用的用户名（手机号）。 */
    public static String username;
}
