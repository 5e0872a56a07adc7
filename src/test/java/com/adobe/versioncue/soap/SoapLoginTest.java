package com.adobe.versioncue.soap;

import static com.adobe.versioncue.soap.SoapCalls.call;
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
import java.util.Locale;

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
        SoapCalls.logInAsSystem();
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
}
