/*
 * Looks for a hub on the local network over UDP. run opens a socket and starts a
 * HubInfoRetrySender that broadcasts queries through that same socket, then loops receiving
 * replies. Replies of type 0xb1 go to handleResponse, which reports chip id and product code, or
 * an error code, to the listener and shuts everything down. The socket, address, port, dev type,
 * listener and lock are package-visible fields the sender reads, and lock keeps a reply and the
 * sender's timeout from both reporting. Set the listener before start, since run reports a socket
 * failure to it at once.
 */
package com.brametra.mobile.hub;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.NetworkUtils;

/**
 * 获取HUB的信息
 *
 */
public class HubInfoThread extends Thread {

    protected volatile boolean running = true;

    DatagramSocket socket;
    String broadcastAddress;
    int port = 9001;
    Object lock = new Object();

    HubInfoListener listener;

    int devType;

    private HubInfoRetrySender retrySender;

    public HubInfoThread(Context context, int devType) {
        this.devType = devType;

        // The setting "brametra.hub" (host:port) replaces the subnet broadcast, for runs and tests.
        String hub = System.getProperty("brametra.hub");
        if (hub != null) {
            // Splits at the last colon, so "host:9001" gives address "host" and port 9001, and the
            // broadcast derivation below is skipped.
            broadcastAddress = hub.substring(0, hub.lastIndexOf(':'));
            port = Integer.parseInt(hub.substring(hub.lastIndexOf(':') + 1));
            return;
        }
        String ipAddress = NetworkUtils.getIpAddress(context);

        int lastPos = ipAddress.lastIndexOf('.');
        broadcastAddress = ipAddress.substring(0, lastPos) + ".255";
    }

    /**
     * 获取到HUB信息时的回调 <p>
     *
     * jsonString内容如下:<br>
     * {"ret":0, "cmd_type":"rsp", "cmd":"qry_chip_id", "chip_id":"288E2312",
     * "product_code":"SNHBK36B40"}
     *
     * 错误码为110时, 继续重试<br>
     *
     * @param jsonString
     */
    private void handleResponse(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            return;
        }

        // Local flag shadowing the field: it turns false only when a reply lacks a required key,
        // so such a reply is logged and the search goes on.
        boolean running = true;

        synchronized (lock) {
            // A reply arriving after shutdown, or after the sender's timeout has fired, is
            // ignored.
            if (!this.running)
                return;

            try {
                int retCode = jsonObject.getInt("ret");

                // Returning before shutdown leaves the retry sender running, so it sends again on
                // its next turn.
                if (retCode == 110) {
                    // 如果错误码为110时, 继续重试
                    return;
                }

                if (retCode == 0) {
                    String chipId = jsonObject.getString("chip_id");
                    String productCode = jsonObject.getString("product_code");
                    AppLogger.debug("GetHubInfoThread", "chip_id=" + chipId + ", product_code=" + productCode);

                    if (null != listener) {
                        listener.onHubInfo(chipId, productCode);
                    }

                } else {
                    String msg = jsonObject.optString("msg");
                    if (null != listener) {
                        listener.onError(retCode, msg);
                    }
                }
            } catch (JSONException e) {
                running = false;
                AppLogger.errorException("GetHubInfoThread", e);
            }

            if (running) {
                this.shutdown();
            }
        }
    }

    /**
     * Closing the socket makes a blocked receive in run throw, after which the loop sees running
     * false and ends; the retry sender is stopped too.
     */
    public synchronized void shutdown() {
        running = false;
        interrupt();

        if (retrySender != null) {
            retrySender.shutdown();
        }

        if (socket != null) {
            socket.disconnect();
            socket.close();
        }
    }

    public void setListener(HubInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            AppLogger.errorException("GetHubInfoThread", e);

            if (null != listener) {
                listener.onError(-1, "创建连接失败");
            }
            return;
        }

        //启动重试发送信息的线程
        retrySender = new HubInfoRetrySender(this);
        retrySender.start();

        // Datagrams longer than 2048 bytes are truncated by receive, and decode then rejects them
        // because the length field no longer matches.
        byte[] inBuf = new byte[2048];
        DatagramPacket inPacket = new DatagramPacket(inBuf, inBuf.length);

        while (true) {
            if (!running)
                break;

            AppLogger.debug("GetHubInfoThread", "begin to recv data");

            try {
                socket.receive(inPacket);

                byte[] inData = inPacket.getData();
                int len = inPacket.getLength();

                // Copies just the received bytes, since decode compares the array length with the
                // length field.
                byte[] realInData = new byte[len];
                System.arraycopy(inData, 0, realInData, 0, len);

                Packet packet = Packet.decode(realInData);
                AppLogger.debug("GetHubInfoThread", "recv data=" + packet.getContent());
                if (packet != Packet.INVALID) {
                    // type is read as a signed byte
                    if (packet.type == (byte) 0xb1) {
                        handleResponse(packet.getContent());
                    }
                }
            } catch (IOException e) {
                AppLogger.errorException("GetHubInfoThread", e);
            }
        }
    }

}
