// Stand-in for the IDL client's transport: the IM server can't be had, so the app's calls go to
// the in-process IM server stand-in (shz.im.ImServer) as the app's signed-in session, and the
// server's pushes come back to the push handlers registered by topic.
package com.selrovel.idl.client;

import com.alibaba.wukong.WKManager;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import shz.im.ImServer;

public class ServiceFactory {

    /** The code of a call the connection could not carry (the link is down). */
    public static final String NETWORK_ERROR = ImServer.NETWORK_ERROR;

    private static final ImServer.Sink CLIENT = new ImServer.Sink() {
        @Override
        public void push(String topic, Object model, ReceiverMessageHandler.AckCallback ack) {
            if (!ReceiverMessageHandler.dispatch(topic, model, ack)) {
                ack.onAckFailed("no handler of " + topic);
            }
        }

        @Override
        public void onLink(boolean up) {
            WKManager.onConnectionChanged(up, up ? null : "link down");
        }
    };

    private ServiceFactory() {
    }

    public static <T> T get(Class<T> service) {
        return ImServer.get().connect(service, CLIENT);
    }
}
