package com.jalnenor.bean.chat;

/**
 * 聊天室中的一个成员（ChatRoomBean.users 的元素）。
 */
public class ChatUserBean {
}
