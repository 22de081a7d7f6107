/*
 * Broadcasts HubInfoRequestPacket through the owner's UDP socket on a timer and ends the search
 * when no answer comes. It waits 1 s, then sends up to six requests 5 s apart, about 31 s in all.
 * If still running afterwards, it shuts the owner down and calls onFinished under the owner's
 * lock.
 */
package com.brametra.mobile.hub;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import org.ixvarex.env.app.log.AppLogger;

class HubInfoRetrySender extends Thread {
    private volatile boolean running = true;
    private int retryCount = 0;

    final HubInfoThread owner;

    HubInfoRetrySender(HubInfoThread owner) {
        this.owner = owner;
    }

    public void shutdown() {
        running = false;

        interrupt();
    }

    @Override
    public void run() {
        try {
            TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException e1) {
            return;
        }

        // The post-increment passes counts 0 to 5, so six sends; the failing check still
        // increments, leaving 7, which meets the >= 6 test below.
        while (running && retryCount++ < 6) {
            try {
                HubInfoRequestPacket pkt = new HubInfoRequestPacket(owner.devType);
                byte[] outData = pkt.toBytes();

                DatagramPacket outPacket = new DatagramPacket(outData, outData.length,
                        InetAddress.getByName(owner.broadcastAddress), owner.port);

                owner.socket.send(outPacket);

                AppLogger.debug("GetHubInfoThread", "send udp data, retryCount=" + retryCount + ", dest ip=" + owner.broadcastAddress + ", port=" + owner.port);

                TimeUnit.SECONDS.sleep(5);
            } catch (Exception e) {
                AppLogger.errorException("GetHubInfoThread", e);
            }
        }

        if (running) {
            synchronized (owner.lock) {
                // Re-checked under owner.lock, which handleResponse also holds, so a reply and the
                // timeout cannot both report to the listener.
                if (running && owner.running && retryCount >= 6) {
                    owner.shutdown();
                    if (owner.listener != null)
                        owner.listener.onFinished();
                }
            }
        }
    }
}
