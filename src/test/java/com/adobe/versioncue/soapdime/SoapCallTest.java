package com.adobe.versioncue.soapdime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SOAP calls over HTTP to the running server: /soap is answered by the SOAP manager, which reads
 * the packages' descriptors when its component starts. The client logs in by digest as a user of
 * the test server's database (skipped without it).
 */
public class SoapCallTest
{
    private static final String SERVICE = "http://ns.adobe.com/workgroup/service/2.0/";

    private static final String JOB = "http://ns.adobe.com/workgroup/job/2.0/";

    @BeforeClass
    public static void startServer() throws Exception
    {
        // the plug-ins' classes come from the class path here, not from their directories, so the
        // Axis engine is pointed at the settings that lie at the SOAP plug-in's root
        System.setProperty("axis.ServerConfigFile",
            new File("plugins/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        TestServer.start();
        // lazy activation is lost in the test launcher: the SOAP component, the controller core
        // (the job handlers) and the job manager's component are started as their first use would
        Platform.getBundle("com.adobe.versioncue.soapdime").start();
        Platform.getBundle("com.adobe.versioncue.controller.core").start();
        Platform.getBundle("com.adobe.versioncue.soap.job").start();
        // /soap asks for a digest login: the database creator's administrator answers it
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        Authenticator.setDefault(new Authenticator()
        {
            protected PasswordAuthentication getPasswordAuthentication()
            {
                return new PasswordAuthentication("system", "system".toCharArray());
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void jobStatusOfAnUnknownJobIsAnswered() throws Exception
    {
        String answer = call(JOB, "getJobStatus", "<jobId xsi:type=\"xsd:int\">4711</jobId>");
        assertTrue(answer, answer.contains("<ns1:getJobStatusResponse"));
        // the result and its statuses go out as the types the descriptors name: the overall status
        // tells that an item failed, the job's own status that the job is unknown
        assertTrue(answer, answer.contains("<return xsi:type=\"ns2:result\""));
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">50</errorcode>"));
        assertTrue(answer, answer.contains("<status xsi:type=\"ns1:jobstatus\">"));
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">105</errorcode>"));
    }

    @Test
    public void callOfAnUnknownMethodIsAnsweredWithTheLookupFault() throws Exception
    {
        String answer = call(SERVICE, "getServerState", "<a xsi:type=\"xsd:int\">1</a>");
        assertTrue(answer, answer.contains("<faultcode>1305</faultcode>"));
        // the status the fault carries, with its code and the call that was asked for
        assertTrue(answer, answer.contains("<code>1305</code>"));
        assertTrue(answer, answer.contains("Method: getServerState Params: Integer"));
    }

    /** Posts an RPC request and returns the answer's body. */
    private static String call(String namespace, String method, String params) throws Exception
    {
        int port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/soap/")
            .openConnection();
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + namespace + "#" + method + "\"");
        String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<soapenv:Body><m:" + method + " xmlns:m=\"" + namespace + "\""
            + " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" + params + "</m:" + method
            + "></soapenv:Body></soapenv:Envelope>";
        try (OutputStream out = connection.getOutputStream())
        {
            out.write(envelope.getBytes("UTF-8"));
        }
        // faults come back as answers too
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8"))
        {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
