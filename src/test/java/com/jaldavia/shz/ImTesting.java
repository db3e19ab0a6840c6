/*
 * Chat test helpers. signIn resets the IM server and clears every handler on the process-wide
 * notifier. It then logs the user in to AppConfig with a backend-issued session, starts the IM
 * login through TextFormatter and blocks until three things hold: the login broadcast has arrived,
 * the open id matches and the client reports it is connected. send builds a single-chat text
 * message carrying the sender's and receiver's JSON in its extension, pushes it through the peer's
 * send service and blocks until a message id or an error comes back.
 */
package com.jaldavia.shz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.models.MessageContentModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.im.AppStatusTracker;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import shz.im.ImServer;
import unnamed.AppConfig;
import unnamed.MessageNotifier;
import unnamed.TextFormatter;

/**
 * Signs the app's user in to the app and to a fresh IM stand-in, as the app's start does, and
 * lets a second user (a peer the test drives) send to it.
 */
public final class ImTesting {

    public static ImServer signIn(BackendServer backend, long me) throws Exception {
        ImServer im = ImServer.reset();
        // the notifier outlives the app: screens an earlier test left open still hold its handlers
        MessageNotifier notifier = MessageNotifier.getInstance(RuntimeEnvironment.getApplication());
        // The three handlers and the interceptor are all reset; leaving any one set would still
        // route this test's messages into a screen from an earlier test.
        notifier.setFirstHandler(null);
        notifier.setSecondHandler(null);
        notifier.setThirdHandler(null);
        notifier.setInterceptor(null);
        AppConfig.getInstance().login(backend.sessionFor(me), String.valueOf(me));
        // this sign-in's broadcast: what an earlier test left in the client is cleared by then
        boolean[] signedIn = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                signedIn[0] = true;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter("com.alibaba.wukong.auth.LOGIN"));
        // Starts the IM login; its result arrives later through the broadcast and the auth state
        // that the wait checks.
        TextFormatter.getInstance(RuntimeEnvironment.getApplication()).login(String.valueOf(me));
        // Each part is needed: the broadcast shows that this sign-in finished, the open id shows
        // that it is user me, and isConnected shows that the client can receive messages.
        TestServer.await(() -> signedIn[0] && AuthService.getInstance().getOpenId() == me && AppStatusTracker.isConnected());
        // Unregistered so the receiver and its flag do not outlive this call.
        broadcasts.unregisterReceiver(receiver);
        return im;
    }

    /** The peer sends a text to the user, with the sides the app puts on its own messages. */
    public static long send(ImServer.Peer peer, long from, long to, String nick, String text) throws Exception {
        SendMessageModel model = new SendMessageModel();
        // The conversation id is derived from the sender and receiver pair, so the message lands
        // in their single chat.
        model.conversationId = ImServer.singleChatId(from, to);
        model.content = new MessageContentModel();
        model.content.type = 1;
        model.content.text = text;
        Map<String, String> extension = new HashMap<>();
        // The JSON is built by concatenation, so the nick is inserted unescaped and must not
        // contain quotes or backslashes.
        extension.put("from", "{\"id\":\"" + from + "\",\"nick\":\"" + nick + "\",\"avatar\":\"\"}");
        extension.put("to", "{\"id\":\"" + to + "\"}");
        model.extension = extension;
        // One-element arrays let the callback report back to the waiting test thread.
        final long[] id = {0};
        final String[] error = {null};
        peer.service(IDLSendService.class).send(model, new Callback<SendResultModel>() {
            @Override
            public void onSuccess(SendResultModel result) {
                id[0] = result.messageId;
            }

            @Override
            public void onException(String code, String reason) {
                error[0] = code + " " + reason;
            }

            @Override
            public void onProgress(SendResultModel data, int progress) {
            }
        });
        // Message id 0 means no answer yet; either outcome ends the wait, and an error becomes an
        // AssertionError with its code and reason.
        TestServer.await(() -> id[0] != 0 || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        return id[0];
    }
}
