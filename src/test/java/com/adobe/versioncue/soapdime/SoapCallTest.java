package com.adobe.versioncue.soapdime;

import static com.adobe.versioncue.soap.SoapCalls.call;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.soap.SoapCalls;

import java.io.File;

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
        SoapCalls.logInAsSystem();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void jobStatusOfAnUnknownJobIsAnswered() throws Exception
    {
        String answer = call("job", "2.0", "getJobStatus", "<jobId xsi:type=\"xsd:int\">4711</jobId>");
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
        String answer = call("service", "2.0", "getServerState", "<a xsi:type=\"xsd:int\">1</a>");
        assertTrue(answer, answer.contains("<faultcode>1305</faultcode>"));
        // the status the fault carries, with its code and the call that was asked for
        assertTrue(answer, answer.contains("<code>1305</code>"));
        assertTrue(answer, answer.contains("Method: getServerState Params: Integer"));
    }
}
