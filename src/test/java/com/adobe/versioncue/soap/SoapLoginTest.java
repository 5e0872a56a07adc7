package com.adobe.versioncue.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SOAP behind the root web application's digest login: from the first request after start on, the
 * server's own valve lets a client it does not know ask for the server's details, and a user of
 * its database logged in by digest is the user an asset call runs as. Needs the test server's
 * database (skipped without it).
 */
public class SoapLoginTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        System.setProperty("axis.ServerConfigFile",
            new File("plugins/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        TestServer.start();
        // the components the calls use, which lazy activation would start with their classes
        for (String id : new String[] { "com.adobe.versioncue.soapdime", ControllerCore.ID,
            "com.adobe.versioncue.soap.service", "com.adobe.versioncue.soap.asset", AssetControllerComponent.ID,
            ProjectComponent.ID, "com.adobe.versioncue.controller.accesscontrol", RefParserComponent.ID })
            Platform.getBundle(id).start();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void assetCallRunsAsTheUserLoggedInByDigest() throws Exception
    {
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        // the first request: the valve logs a client it does not know in for a call that needs no login
        String answer = call("service", "2.0", "getServerDetails", "", "Digest username=\"stranger\", realm=\"x\"");
        assertTrue(answer, answer.contains("<ns1:getServerDetailsResponse"));

        IProject project = ((IProjectController) ControllerCore.getInstance().getController(IProjectController.class))
            .createProject(ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH),
                new NullProgressMonitor(), "Soap", null, false, null);
        // the database creator's administrator, answering the server's digest challenge
        Authenticator.setDefault(new Authenticator()
        {
            protected PasswordAuthentication getPasswordAuthentication()
            {
                return new PasswordAuthentication("system", "system".toCharArray());
            }
        });
        String params = "<uriString xsi:type=\"xsd:string\">" + project.getURI()
            + "</uriString><depth xsi:type=\"xsd:int\">0</depth><showDeleted xsi:type=\"xsd:boolean\">false</showDeleted>"
            + "<filter xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string[0]\"/>";
        // the same call in both versions: each version's converters read the asset through its own prefetchers
        for (String version : new String[] { "2.0", "1.0" })
        {
            answer = call("asset", version, "exploreAssetByURI", params, null);
            assertTrue(answer, answer.contains("<ns1:exploreAssetByURIResponse"));
            assertTrue(answer, answer.contains(">Soap</"));
        }
    }

    /** Posts an RPC request of the area's namespace in the given version and returns the answer's body. */
    private static String call(String area, String version, String method, String params, String authorization) throws Exception
    {
        String namespace = "http://ns.adobe.com/workgroup/" + area + "/" + version + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
            + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT) + "/soap/").openConnection();
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + namespace + "#" + method + "\"");
        if (authorization != null)
            connection.setRequestProperty("Authorization", authorization);
        try (OutputStream out = connection.getOutputStream())
        {
            out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
                + " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<soapenv:Body><m:" + method + " xmlns:m=\"" + namespace + "\" soapenv:encodingStyle="
                + "\"http://schemas.xmlsoap.org/soap/encoding/\">" + params + "</m:" + method
                + "></soapenv:Body></soapenv:Envelope>").getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8"))
        {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
