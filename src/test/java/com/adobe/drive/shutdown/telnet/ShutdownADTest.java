package com.adobe.drive.shutdown.telnet;

import static org.junit.Assert.assertTrue;

import com.adobe.drive.launch.TestClient;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * The client started as the README starts it (the host program's stand-in, ClientHost, in a JVM of
 * its own, with lib/ and bundles/ as package-client.sh lays them out) is ended by ShutdownAD sent as
 * soon as the host says it has started.
 */
public class ShutdownADTest {

    @Test
    public void shutdownRightAfterTheStartEndsTheClient() throws Exception {
        File dir = new File("shutdown-client").getAbsoluteFile();
        FileUtils.deleteDirectory(dir);
        new File(dir, "lib").mkdirs();
        new File(dir, "bundles").mkdirs();
        new File(dir, "tmp").mkdirs();
        File scr = new File(TestClient.scrJar());
        Files.createSymbolicLink(new File(dir, "lib/" + scr.getName()).toPath(), scr.toPath());
        for (File bundle : TestClient.bundleDirs()) {
            Files.createSymbolicLink(new File(dir, "bundles/" + bundle.getName()).toPath(), bundle.toPath());
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process client = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.io.tmpdir=tmp", "-Djava.library.path=" + System.getProperty("java.library.path"), "-cp",
                System.getProperty("java.class.path"), "com.adobe.csi.host.ClientHost", String.valueOf(port))
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "client.log")).start();
        try {
            for (int i = 0; !FileUtils.readFileToString(new File(dir, "client.log"), "UTF-8").contains("client started"); i++) {
                assertTrue("the client did not start (" + dir + "/client.log)", i < 1200 && client.isAlive());
                Thread.sleep(100);
            }
            ShutdownAD.main(new String[] {String.valueOf(port)});
            assertTrue("the client did not end", client.waitFor(60, TimeUnit.SECONDS));
        } finally {
            client.destroyForcibly();
        }
    }
}
