/*
 * Callback interface that receives each incoming chat packet.
 */
package com.jalnenor.listener;

import org.jivesoftware.smack.packet.Packet;

/**
 * 聊天连接收到的每个数据包（XmppTool.addPacketListener）。
 */
public interface ChatPacketListener {

	void onPacket(Packet packet);
}
