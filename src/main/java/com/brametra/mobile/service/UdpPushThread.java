/*
 * Performs one UDP request and reply on its own thread. It opens a non-blocking channel to the
 * owner device's internal address on port 22112, sends the packet and waits up to
 * UdpClient.timeout for readable data. It then checks the header and length and passes a valid
 * reply to the owner's handleRecvPacket. Problems are reported through the owner's current
 * callback as error 125 or 126, and the do/while(false) runs once so that break can leave early.
 */
package com.brametra.mobile.service;

import com.brametra.sdk.packet.BasicPacket;
import com.brametra.sdk.packet.ByteReader;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

class UdpPushThread extends Thread {
	final UdpClient owner;
	final BasicPacket packet;
	UdpPushThread(UdpClient owner, BasicPacket packet) {
		this.owner = owner;
		this.packet = packet;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		DatagramChannel socket_channel = null;
		final long begin_ms = System.currentTimeMillis();
		do {
			// A missing device, a null address or one shorter than four characters reports error
			// 125 before any socket is opened.
			if (owner.device == null || owner.device.internal_ip == null || owner.device.internal_ip.length() < 4) {
				if (owner.callback != null)  {
					owner.callback.onError(125, "UDP服务器地址不合法！");
				}
				break;
			}
			try {
				socket_channel = DatagramChannel.open();
				socket_channel.configureBlocking(false);
				final InetSocketAddress con_addr = new InetSocketAddress(
						owner.device.internal_ip, 22112);
				// Connecting the datagram channel limits it to datagrams from this address.
				socket_channel.connect(con_addr);
				// 发送
				Selector selector = null;
				try {
					selector = Selector.open();
					socket_channel.register(selector, SelectionKey.OP_READ);
					int snd_num = socket_channel.send(ByteBuffer
							.wrap(packet.raw), con_addr);
					AppLogger.debug("UdpClientWithCallback",
							"udp_push() send num = " + snd_num);
				} catch (Exception e) {
					e.printStackTrace();
					if (owner.callback != null) {
						owner.callback.onError(125,
								"向UDP服务器发送数据错误！");
					}
					try {
						AppLogger.debug("UdpClientWithCallback",
								"udp_push() error ，close socket_channel  !! ");
						socket_channel.close();
						if (selector != null) {
							selector.close();
						}
						break;
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
				// 接收
				AppLogger.debug("UdpClientWithCallback",
						"udp_push() begin recevice response .... ");
				int recv_count = 0;
				byte[] recv_byte = null;
				ByteBuffer readBuffer = ByteBuffer.allocate(1024);
				try {
					// If no key is readable within the timeout, error 125 is reported; select
					// blocks for at most UdpClient.timeout milliseconds.
					if (selector.select(UdpClient.timeout) > 0) {
						Iterator<SelectionKey> it = selector.selectedKeys().iterator();
						SelectionKey key;
						DatagramChannel sc;

						while (it.hasNext()) {
							key = it.next();
							it.remove();
							if (key.isReadable()) {
								sc = (DatagramChannel) key.channel();
								recv_count = sc.read(readBuffer);
								AppLogger.debug("UdpClientWithCallback",
										"udp_push() recevice count =  "
												+ recv_count);
								// 复制内容到byte
								readBuffer.flip();
								// The received bytes are copied into a 2000-byte array; reaching
								// that size reports error 126 and stops copying.
								recv_byte = new byte[2000];
								int set_pos = 0;
								while (readBuffer.hasRemaining()) {
									recv_byte[set_pos] = readBuffer.get();
									set_pos++;
									if (set_pos >= recv_byte.length) {
										AppLogger
												.error(
														"UdpClientWithCallback",
														"udp_push() packet length > 2000 , drop it");
										if (owner.callback != null) {
											owner.callback
													.onError(
															126,
															"数据包超长，超过 2000 个字节");
										}
										break;
									}
								}
								readBuffer.clear();
								// 将BYTE转换为PACKET数据
								if (recv_byte[0] != (byte) 0xFA
										|| recv_byte[1] != (byte) 0x01) {
									AppLogger.error("UdpClientWithCallback",
											"udp_push() receive packet's header error , drop it ");
									if (owner.callback != null) {
										owner.callback
												.onError(126,
														"数据包超长，超过 2000 个字节");
									}
									break;
								}
								// 长度不符合,丢弃包
								byte[] content_len_b = new byte[2];
								System.arraycopy(recv_byte, 7, content_len_b,
										0, 2);
								// The expected size is the two-byte length at offsets 7 and 8 plus
								// 10, e.g. a length of 30 requires exactly 40 received bytes; any
								// other count is reported as error 126 and the reply is dropped.
								int content_len = ByteReader
										.readShort(content_len_b) + 10;
								AppLogger.debug("UdpClientWithCallback",
										"udp_push()  content_len = "
												+ content_len);
								if (recv_count != content_len) {
									AppLogger.error("UdpClientWithCallback",
											"udp_push() read packet's length : "
													+ recv_count
													+ ", is not equal content_len : "
													+ content_len
													+ " , drop it ");
									if (owner.callback != null) {
										owner.callback
												.onError(126,
														"数据包长不符合，丢弃　");
									}
									break;
								}

								final long end_ms = System.currentTimeMillis();
								final long total_ms = end_ms - begin_ms;
								AppLogger.debug("UdpClientWithCallback",
										"UDP 请求到回应耗时" + total_ms + "毫秒");
								owner.handleRecvPacket(recv_byte, recv_count);
							}
						}
					} else {
						AppLogger
								.error("UdpClientWithCallback", "udp_push() no data !!!");
						if (owner.callback != null) {
							owner.callback
									.onError(125,
											"没有收到服务器的回应包");
						}
					}

					// The selector is closed in the finally below, whatever happens in this block.
					socket_channel.close();

				} catch (Exception e) {
					e.printStackTrace();
					AppLogger.error("UdpClientWithCallback", "udp_push() recv error ! ");
					break;
				} finally {
					if (selector != null) {
						try {
							selector.close();
						} catch (IOException ce) {
							ce.printStackTrace();
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		} while (false);
	}

}
