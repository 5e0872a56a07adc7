package com.adobe.versioncue.wire.connection.performance.test;

import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.wire.standin.WireServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * PerfMain, run as its own program, makes a pass of its loop against the wire server stand-in on
 * 127.0.0.1:3703 (the port it names): the stand-in's throughput executor receives all it writes.
 */
public class PerfMainTest {

    @Test
    public void aPassOfTheLoopReachesTheThroughputExecutor() throws Exception {
        File folder = new File("target/perf-folder");
        folder.mkdirs();
        Properties users = new Properties();
        users.setProperty("system", "system");
        WireServer wire = new WireServer(folder, users, 3703, "server uuid");
        new Thread(wire).start();
        Process perf = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), "-Dperfmain.host=127.0.0.1", PerfMain.class.getName())
                .redirectOutput(new File("target/perf-out.txt")).start();
        final AtomicInteger figures = new AtomicInteger();
        final BufferedReader err = new BufferedReader(new InputStreamReader(perf.getErrorStream(), "UTF-8"));
        new Thread() {
            public void run() {
                try {
                    for (String line; (line = err.readLine()) != null;) {
                        if (line.matches("ALL \\d+")) {
                            figures.incrementAndGet();
                        }
                    }
                } catch (Exception e) {
                    // the program ended
                }
            }
        }.start();
        try {
            for (int i = 0; wire.getPerformanceFigures()[0] == 0; i++) {
                assertTrue("PerfMain made no pass", i < 1200 && perf.isAlive());
                Thread.sleep(100);
            }
            // all but the last write, which PerfMain leaves unflushed in its channel when it disconnects
            assertTrue(wire.getPerformanceFigures()[1] >= 1 + 999 * 65521L);
            assertTrue(figures.get() >= 1000);
        } finally {
            perf.destroy();
            wire.close();
        }
    }
}
