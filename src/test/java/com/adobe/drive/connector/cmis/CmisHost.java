/*
 * Starts a CMIS test server as a separate java process and waits for it. A free loopback port is
 * found, and jetty-runner is launched with the in-memory repository war and the jakarta
 * web-service API jars from the local Maven repository. Its output is written to cmis-host.log,
 * and the constructor polls the Atom URL with basic authentication until the answer is 200. store
 * then registers the host with the client, and stop destroys the process.
 */
package com.adobe.drive.connector.cmis;

import static org.junit.Assert.assertTrue;

import com.adobe.drive.launch.TestClient;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.osgi.framework.BundleContext;

/**
 * The CMIS host of src/test/resources/cmis-host (the in-memory repository in jetty-runner, user
 * ann/secret) started on 127.0.0.1 by the java launcher, and the client's local store and content
 * cache as a new user has them.
 */
public class CmisHost {

    public final String url;
    private final Process host;

    public CmisHost() throws Exception {
        // Port 0 lets the system pick a free loopback port; the socket is closed right away so
        // that jetty can bind the same port.
        ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        url = "http://127.0.0.1:" + port + "/atom";
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", // the web services' JAXB
                "-Dcmis.war=" + jar("org.apache.chemistry.opencmis", "chemistry-opencmis-server-inmemory", "1.1.0", "war"),
                "-jar", jar("org.eclipse.jetty", "jetty-runner", "9.4.53.v20231009", "jar"),
                "--host", "127.0.0.1", "--port", String.valueOf(port), "--classes", "."));
        // Each group:artifact:version string is split into its three parts, and the jar is added
        // with another --jar option.
        for (String api : new String[] {"jakarta.xml.ws:jakarta.xml.ws-api:2.3.3", "jakarta.xml.bind:jakarta.xml.bind-api:2.3.3",
                "jakarta.activation:jakarta.activation-api:1.2.2", "jakarta.xml.soap:jakarta.xml.soap-api:1.4.2",
                "jakarta.jws:jakarta.jws-api:2.1.0"}) {
            String[] coordinates = api.split(":");
            command.add("--jar");
            command.add(jar(coordinates[0], coordinates[1], coordinates[2], "jar"));
        }
        command.add("cmis.xml");
        // The child's working directory is the folder that holds cmis.xml on the test class path,
        // so the relative cmis.xml argument and "--classes ." resolve there. The log file is
        // resolved against this JVM's working directory instead.
        host = new ProcessBuilder(command).directory(new File(getClass().getResource("/cmis-host/cmis.xml").toURI())
                .getParentFile()).redirectErrorStream(true).redirectOutput(new File("cmis-host.log")).start();
        // Polls every 100 ms for up to 600 tries, about a minute, and fails early if the process
        // has died. A refused connection returns -1, so a host that is still starting just counts
        // as another try.
        for (int i = 0; answer(url, "ann:secret") != 200; i++) {
            assertTrue("the CMIS host did not start (target/test-run/cmis-host.log)", i < 600 && host.isAlive());
            Thread.sleep(100);
        }
        TestClient.newUser("cmis");
    }

    /** Stores the host as the server row "cmis-host" (its guid), as the program stores a server it adds. */
    public void store(BundleContext context) throws Exception {
        TestClient.storeServer(context, "host", "1.1", new URI(url.replace("http:", "cmis:")), "cmis-host");
    }

    public void stop() {
        host.destroy();
    }

    private static int answer(String url, String credentials) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A basic authentication header: Base64 of "user:password" encoded in UTF-8.
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeBase64String(credentials.getBytes("UTF-8")));
            // getResponseCode sends the request and returns error statuses such as 401 as plain
            // codes; only a failure to connect throws, which becomes -1 below.
            return connection.getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /** An artifact of the local Maven repository. */
    private static String jar(String group, String artifact, String version, String type) {
        // maven.repo.local overrides ~/.m2/repository. For example, org.eclipse.jetty,
        // jetty-runner, 9.4.53.v20231009 and jar give
        // org/eclipse/jetty/jetty-runner/9.4.53.v20231009/jetty-runner-9.4.53.v20231009.jar under
        // that folder.
        return new File(System.getProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository"),
                group.replace('.', '/') + "/" + artifact + "/" + version + "/" + artifact + "-" + version + "." + type).getPath();
    }
}
