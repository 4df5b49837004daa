/*
 * Pairs a persisted ChatRoom record with its list of ChatUserBean members; both getters return the
 * stored references as set.
 */
package com.jalnenor.bean.chat;

import com.jalnenor.dao.ChatRoom;

import java.util.ArrayList;

public class ChatRoomBean {
	private ChatRoom room;
	private ArrayList<ChatUserBean> users;

	public ChatRoom getRoom() {
		return room;
	}

	public void setRoom(ChatRoom room) {
		this.room = room;
	}

	public ArrayList<ChatUserBean> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<ChatUserBean> users) {
		this.users = users;
	}

}
