package com.adobe.versioncue.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.Platform;

/**
 * The web admin's pages over HTTP in the test server, as a browser asks for them: one session (its
 * cookie kept), a page GET or POSTed, the progress page's refresh followed, and a raw request over
 * a socket for what the admin's pages do not ask.
 */
final class AdminHttp
{
    private static final Pattern REFRESH = Pattern.compile("http-equiv=\"refresh\" content=\"1;url=([^\"]+)\"");

    private AdminHttp()
    {
    }

    /** Starts the web admin's bundles, keeps the session's cookie and returns the server's base URL. */
    static String server() throws Exception
    {
        Platform.getBundle("com.adobe.versioncue.ui").start();
        Platform.getBundle(UIAdminComponent.ID).start();
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        return "http://127.0.0.1:" + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
    }

    /** Logs in as the database creator's user system (skipped where the test server has no database). */
    static void logIn(String server) throws Exception
    {
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        assertTrue(request(server, "/admin/login/actionLogin.do", "username=system&password=system").contains("User: system"));
    }

    /**
     * GETs or POSTs (with the given form data) a page of the server and returns it; a progress
     * page is asked again, as its refresh does, until it leads on to the job's result (for two
     * minutes at the most: then the progress page is returned).
     */
    static String request(String server, String path, String form) throws IOException, InterruptedException
    {
        String page = fetch(server, path, form);
        Matcher refresh;
        for (int i = 0; i < 400 && (refresh = REFRESH.matcher(page)).find(); i++)
        {
            Thread.sleep(300);
            page = fetch(server, refresh.group(1), null);
        }
        return page;
    }

    private static String fetch(String server, String path, String form) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setReadTimeout(60000);
        if (form != null)
        {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(form.getBytes("UTF-8"));
            }
        }
        assertEquals(path, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8"))
        {
            scanner.useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** Sends a raw HTTP/1.0 request (a WebDAV one) with the given headers and body and returns the response. */
    static String send(String server, String requestLine, String headers, String body) throws IOException
    {
        URL url = new URL(server);
        try (Socket socket = new Socket(url.getHost(), url.getPort()))
        {
            byte[] content = body.getBytes("UTF-8");
            OutputStream out = socket.getOutputStream();
            out.write((requestLine + " HTTP/1.0\r\n" + headers + "Content-Length: " + content.length + "\r\n\r\n").getBytes("US-ASCII"));
            out.write(content);
            out.flush();
            Scanner scanner = new Scanner(socket.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
