/*
 * Entity holding only a nullable row key, which stays null until ChatRoomDao writes back the id
 * SQLite assigns on insert.
 */
package com.jalnenor.dao;

/**
 * 聊天室，表 CHAT_ROOM（按 greenDAO 生成代码的样式编写）。
 */
public class ChatRoom {

    private Long id;

    public ChatRoom() {
    }

    public ChatRoom(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
