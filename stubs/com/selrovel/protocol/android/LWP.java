// Stand-in for the long-connection client's entry (its server can't be had): a request is answered
// by the in-process upload server stand-in (shz.im.UploadServer), on a thread of its own, as an
// answer from the connection would arrive.
package com.selrovel.protocol.android;

import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import shz.im.UploadServer;

public class LWP {

    private static final ExecutorService connection = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lwp");
        t.setDaemon(true);
        return t;
    });

    private LWP() {
    }

    public static void ask(final Request request, final Reply<Response> reply) {
        connection.execute(() -> reply.on(UploadServer.get().handle(request)));
    }
}
