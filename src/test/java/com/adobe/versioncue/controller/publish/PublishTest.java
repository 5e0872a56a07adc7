package com.adobe.versioncue.controller.publish;

import static com.adobe.versioncue.soap.SoapCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.FtpHost;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.refparser.RefParserComponent;
import com.adobe.versioncue.soap.SoapCalls;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GoLive publishing over SOAP in the test server: a project made from a folder with two files (one in
 * a folder) and the site's publish server settings is published to a file:// server and to an FTP
 * server (Apache FtpServer on 127.0.0.1), through the publish controller, the connection options and
 * IO handlers of the server's bundles and the GoLive content and structure processors.
 */
public class PublishTest
{
    private static File target;

    private static File ftpHome;

    private static FtpHost ftp;

    @BeforeClass
    public static void startServer() throws Exception
    {
        System.setProperty("axis.ServerConfigFile",
            new File("plugins/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        TestServer.start();
        for (String id : new String[] { "com.adobe.versioncue.soapdime", ControllerCore.ID, "com.adobe.versioncue.webdav",
            "com.adobe.versioncue.soap.asset", "com.adobe.versioncue.soap.project", "com.adobe.versioncue.soap.imexport",
            "com.adobe.versioncue.soap.golive", AssetControllerComponent.ID, ProjectComponent.ID,
            "com.adobe.versioncue.controller.accesscontrol", "com.adobe.versioncue.controller.imprt", RefParserComponent.ID,
            "com.adobe.versioncue.controller.publish", "com.adobe.versioncue.controller.golive", "com.adobe.versioncue.utils" })
            Platform.getBundle(id).start();
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        long run = System.nanoTime();
        target = new File("published-" + run).getAbsoluteFile();
        target.mkdirs();
        ftpHome = new File("ftp-home-" + run).getAbsoluteFile();
        ftpHome.mkdirs();
        ftp = new FtpHost(ftpHome, "pub", "secret");
        File source = new File("site-" + run).getAbsoluteFile();
        FileUtils.writeStringToFile(new File(source, "a.txt"), "alpha", "UTF-8");
        FileUtils.writeStringToFile(new File(source, "sub/b.txt"), "beta", "UTF-8");
        FileUtils.writeStringToFile(new File(source, "web-settings/siteServersettings.xml"), "<sitesettings><attributes><list>"
            + server("local", "file://" + target.getPath() + "/") + server("remote", "ftp://127.0.0.1:" + ftp.port + "/")
            + "</list></attributes></sitesettings>", "UTF-8");
        SoapCalls.logInAsSystem();
        String answer = call("imexport", "1.0", "createProjectAndImport", "<projectName xsi:type=\"xsd:string\">Gl</projectName>"
            + "<srcURI xsi:type=\"xsd:string\">file://" + source.getPath() + "</srcURI><srcPath xsi:type=\"xsd:string\">"
            + source.getPath() + "</srcPath>");
        assertTrue(answer, answer.contains("createProjectAndImportResponse"));
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        if (ftp != null)
            ftp.stop();
        TestServer.stop();
    }

    @Test
    public void bothFilesArePublishedToAFileServerAndToAnFtpServer() throws Exception
    {
        String answer = publish("local", "pub", "");
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        assertEquals("alpha", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), "UTF-8"));
        assertEquals("beta", new String(Files.readAllBytes(new File(target, "sub/b.txt").toPath()), "UTF-8"));
        answer = publish("remote", "pub", "secret");
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        assertEquals("alpha", new String(Files.readAllBytes(new File(ftpHome, "a.txt").toPath()), "UTF-8"));
        assertEquals("beta", new String(Files.readAllBytes(new File(ftpHome, "sub/b.txt").toPath()), "UTF-8"));
        // each publishing is reported with the files it transferred
        IPublishExecution[] reports = ((IPublishController) ControllerCore.getInstance().getController(IPublishController.class))
            .findPublishExecution(ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH), null, null, null);
        int transferred = 0;
        for (IPublishExecution report : reports)
            transferred += report.getFilesTransferred();
        assertEquals(4, transferred);
    }

    @Test
    public void aWrongFtpPasswordIsAnsweredWithTheCodesError() throws Exception
    {
        String answer = publish("remote", "pub", "wrong");
        assertTrue(answer, answer.contains("<category xsi:type=\"xsd:string\">error</category>") && !answer.contains("Fault"));
    }

    private static String publish(String server, String user, String password) throws Exception
    {
        return call("golive", "2.0", "publish", "<prjInfo xsi:type=\"p:project\"><uri xsi:type=\"xsd:string\">project:/Gl</uri>"
            + "</prjInfo><asset xsi:type=\"soapenc:Array\" soapenc:arrayType=\"a:file[2]\">" + file("a.txt") + file("sub/b.txt")
            + "</asset><serverUrl xsi:type=\"xsd:string\">" + server + "</serverUrl><userName xsi:type=\"xsd:string\">" + user
            + "</userName><password xsi:type=\"xsd:string\">" + SimpleEncryption.encryptUTF8(password, user) + "</password>"
            + "<index xsi:nil=\"true\"/>");
    }

    private static String file(String path)
    {
        return "<item xsi:type=\"a:file\"><uri xsi:type=\"xsd:string\">files:/Gl/documents/" + path + "</uri></item>";
    }

    private static String server(String id, String url)
    {
        return "<item><attribute name=\"id\" value=\"" + id + "\"/><attribute name=\"name\" value=\"" + id + "\"/>"
            + "<attribute name=\"url\" value=\"" + url + "\"/><attribute name=\"urlServerAbs\" value=\"true\"/></item>";
    }
}
