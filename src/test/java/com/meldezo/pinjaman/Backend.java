/*
 * Starts one LoanServer for the whole JVM on the first use() and returns that server on every
 * later call; port 0 lets the system pick a free port. Every use() also writes the server's base
 * URL into the developer preferences, using commit() so the value is stored before any screen
 * opens. waitFor() checks its condition every 10 ms and runs the main looper between checks, so
 * callbacks posted from network threads get to run. It fails after 10 seconds.
 */
package com.meldezo.pinjaman;

import android.content.Context;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import loanserver.LoanServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The local loan server from stubs/, with the app's server setting pointed at it. */
public final class Backend {
    private static LoanServer server;

    /**
     * synchronized so concurrent callers cannot start two servers.
     */
    public static synchronized LoanServer use() {
        if (server == null) {
            server = new LoanServer(0);
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("developer", Context.MODE_PRIVATE).edit()
                .putString("server_url", server.baseUrl()).commit();
        return server;
    }

    /** Runs the main looper until done holds: answers come from OkHttp's threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
