/*
 * Starts the local rates server that the app under test calls, once per JVM, and lets tests pump
 * the main looper until a condition holds. The server's replies reach the UI only through looper
 * tasks, so waitFor both sleeps and idles the looper.
 */
package com.pelnovan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in rates server of stubs/ once for all tests, on the port utils.Urls names, and
 * waits for the app's replies on the main looper.
 */
public class RatesServer {
    private static Process server;

    public static synchronized void start() throws Exception {
        // Synchronized so parallel starts launch one process; a server already listening on 8089
        // is reused.
        if (server != null || answers()) {
            return;
        }
        // The script gets port 8089 as its argument, and its output goes to
        // target/rates-server.log.
        server = new ProcessBuilder("python3", "stubs/server/rates_server.py", "8089")
                .redirectErrorStream(true).redirectOutput(new File("target/rates-server.log")).start();
        // The hook stops the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls for up to 100 × 100 ms, ten seconds, and returns without failing if the port never
        // opens, so the first waitFor fails instead.
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket("localhost", 8089)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 50 ms for the network thread and then runs the looper's due tasks; 200
        // passes give ten seconds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
