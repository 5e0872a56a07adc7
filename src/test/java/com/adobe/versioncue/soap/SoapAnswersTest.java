/*
 * Starts the test server once for the class, with the SOAP and controller bundles running. It
 * creates a project named Answers holding a.txt and b.txt uploaded over WebDAV, checks in a second
 * version of a.txt, and then logs in. Each test sends SOAP calls through SoapCalls and searches
 * the answer text for tagged values. All tests share that server, and the collection, backup and
 * copy tests leave their collections, backups, projects and jobs behind. The string helpers build
 * SOAP-encoded array items, and number pulls ids from one answer so a later call can name what an
 * earlier one created. The class is skipped when the database binary is missing.
 */
package com.adobe.versioncue.soap;

import static com.adobe.versioncue.soap.SoapCalls.call;
import static com.adobe.versioncue.soap.SoapCalls.callRaw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.controller.core.job.JobHandler;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SOAP answers over HTTP on a project with two files, one of them in a second version: the
 * converters the answers need are registered, and the calls do what they are named for. Needs the
 * test server's database (skipped without it).
 */
public class SoapAnswersTest
{
    /**
     * An empty SOAP-encoded string array, sent where a call takes a filter and none is wanted.
     */
    private static final String NO_FILTER = "<filter xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string[0]\"/>";

    /**
     * The files:/ URIs of the two files that startServer uploads to the WebDAV path
     * Answers/documents.
     */
    private static final String FILE_A = "files:/Answers/documents/a.txt";

    private static final String FILE_B = "files:/Answers/documents/b.txt";

    private static IProject project;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Axis reads its server deployment file from this property, so it is set before the server
        // starts; the relative path resolves against the working directory.
        System.setProperty("axis.ServerConfigFile",
            new File("plugins/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        TestServer.start();
        // the components the calls use, which lazy activation would start with their classes
        for (String id : new String[] { "com.adobe.versioncue.soapdime", ControllerCore.ID, "com.adobe.versioncue.webdav",
            "com.adobe.versioncue.soap.asset", "com.adobe.versioncue.soap.metadata", "com.adobe.versioncue.soap.search",
            "com.adobe.versioncue.soap.collection", "com.adobe.versioncue.soap.backup", "com.adobe.versioncue.soap.job",
            "com.adobe.versioncue.soap.golive", "com.adobe.versioncue.soap.project", AssetControllerComponent.ID,
            ProjectComponent.ID, "com.adobe.versioncue.controller.accesscontrol", RefParserComponent.ID, SearchComponent.ID,
            "com.adobe.versioncue.controller.collection", "com.adobe.versioncue.controller.backup",
            "com.adobe.versioncue.controller.rendition", "com.adobe.versioncue.controller.review" })
            Platform.getBundle(id).start();
        // The check runs only after the server is up; if it fails, the class is skipped and JUnit
        // still runs stopServer.
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        IProcessContext context = ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
        // The files:/Answers URIs and WebDAV paths in this class rely on the project name Answers.
        project = ((IProjectController) ControllerCore.getInstance().getController(IProjectController.class))
            .createProject(context, new NullProgressMonitor(), "Answers", null, false, null);
        // These uploads give a.txt version 1 with the content first; put fails the setup on any
        // status outside 2xx.
        put("Answers/documents/a.txt", "first");
        put("Answers/documents/b.txt", "bee");
        // the second version, checked in
        IAssetController assets = (IAssetController) ControllerCore.getInstance().getController(IAssetController.class);
        IAsset a = assets.findAsset(context, new NullProgressMonitor(), null, URI.newInstance(FILE_A), false);
        // The lock's ident is what saveContent below is given for the check-in.
        ILock lock = ((ILockController) ControllerCore.getInstance().getController(ILockController.class)).lock(context,
            new NullProgressMonitor(), a, null, null, 0, 0, 86400000L, "system", false);
        // 6 is the byte length of second in UTF-8; this check-in makes version 2 of a.txt.
        assets.saveContent(context, new NullProgressMonitor(), a, new ByteArrayInputStream("second".getBytes("UTF-8")),
            Long.valueOf(6), "text/plain", lock.getIdent(), "second", true, false);
        // Called once, before any test sends a call.
        SoapCalls.logInAsSystem();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // Runs even when the assumption in startServer skipped the class.
        TestServer.stop();
    }

    @Test
    public void versionsAndContentsAnswer() throws Exception
    {
        // Both revisions must be listed: 1 from the upload and 2 from the check-in.
        String answer = call("asset", "2.0", "exploreRevisions", assets(FILE_A) + filter("basic"));
        assertTrue(answer, answer.contains("<revnum xsi:type=\"xsd:int\">1</revnum>"));
        assertTrue(answer, answer.contains("<revnum xsi:type=\"xsd:int\">2</revnum>"));
        // the asked version comes back, with its content as the answer's attachment byte for byte
        for (String version : new String[] { "1", "2" })
        {
            // Asking for basic and content makes the reply a DIME message; dime splits it into
            // records, with the SOAP envelope first and the content of the requested revision
            // second.
            byte[][] records = SoapCalls.dime(callRaw("asset", "2.0", "getAssetContents",
                "<assets xsi:type=\"soapenc:Array\" soapenc:arrayType=\"a:file[1]\">" + file(FILE_A, "<cbasic xsi:type="
                    + "\"a:categorybasicfile\"><revnum xsi:type=\"xsd:int\">" + version + "</revnum></cbasic>") + "</assets>"
                    + "<filter xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string[2]\"><item xsi:type=\"xsd:string\">"
                    + "basic</item><item xsi:type=\"xsd:string\">content</item></filter>", null));
            String envelope = new String(records[0], "UTF-8");
            assertEquals(envelope, 2, records.length);
            assertTrue(envelope, envelope.contains("<revnum xsi:type=\"xsd:int\">" + version + "</revnum>"));
            // Version 1 holds the uploaded first, version 2 the checked-in second.
            assertEquals(envelope, version.equals("1") ? "first" : "second", new String(records[1], "UTF-8"));
        }
    }

    @Test
    public void anUnknownFileIsAnsweredWithAReadableText() throws Exception
    {
        String answer = call("asset", "2.0", "exploreAssetByURI", "<uriString xsi:type=\"xsd:string\">files:/Answers/documents/none.txt"
            + "</uriString><depth xsi:type=\"xsd:int\">0</depth><showDeleted xsi:type=\"xsd:boolean\">false</showDeleted>" + NO_FILTER);
        // The file was never uploaded; the answer must carry the resolved message text, not one
        // containing msg for key.
        assertTrue(answer, answer.contains("was not found on the server.") && !answer.contains("msg for key"));
    }

    @Test
    public void projectExploredAtDepthOneListsItsRootContainers() throws Exception
    {
        // project.getURI() is used as is, so the request does not depend on how project URIs are
        // formed.
        String explore = "<uriString xsi:type=\"xsd:string\">" + project.getURI()
            + "</uriString><depth xsi:type=\"xsd:int\">1</depth><showDeleted xsi:type=\"xsd:boolean\">false</showDeleted>"
            + NO_FILTER;
        // The same request must work on both versions of the asset service.
        for (String version : new String[] { "2.0", "1.0" })
        {
            String answer = call("asset", version, "exploreAssetByURI", explore);
            assertTrue(answer, answer.contains("<name xsi:type=\"xsd:string\">colors</name>"));
            assertTrue(answer, answer.contains("<name xsi:type=\"xsd:string\">masterFonts</name>"));
            assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        }
    }

    @Test
    public void searchablePropertiesAreListed() throws Exception
    {
        String answer = call("search", "2.0", "getProperties", "<category xsi:type=\"xsd:string\">versioncue</category>");
        assertTrue(answer, answer.contains("<property xsi:type=\"xsd:string\">filename</property>"));
        assertTrue(answer, answer.contains("<property xsi:type=\"xsd:string\">checkincomment</property>"));
    }

    @Test
    public void collectionListsItsMembersAndIsDeletedWithoutThem() throws Exception
    {
        // Creating the same collection a second time must fail with a message naming the clash and
        // the project.
        String answer = call("collection", "2.0", "createCollection", "<name xsi:type=\"xsd:string\">Both</name>"
            + "<assets xsi:type=\"soapenc:Array\" soapenc:arrayType=\"a:file[2]\">" + file(FILE_A, "") + file(FILE_B, "") + "</assets>");
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        String again = call("collection", "2.0", "createCollection", "<name xsi:type=\"xsd:string\">Both</name>"
            + "<assets xsi:type=\"soapenc:Array\" soapenc:arrayType=\"a:file[2]\">" + file(FILE_A, "") + file(FILE_B, "") + "</assets>");
        assertTrue(again, again.contains("A collection named Both exists already in the project Answers."));
        // two levels down from the project: its root containers and their children, among them
        // the collection, whose members are the files two levels further down
        answer = call("asset", "2.0", "exploreAssetByURI", "<uriString xsi:type=\"xsd:string\">" + project.getURI()
            + "</uriString><depth xsi:type=\"xsd:int\">2</depth><showDeleted xsi:type=\"xsd:boolean\">false</showDeleted>"
            + NO_FILTER);
        assertTrue(answer, answer.contains("<assets"));
        // Everything from the first assets element on is treated as the collection's member list.
        String members = answer.substring(answer.indexOf("<assets"));
        assertTrue(answer, members.contains(">" + FILE_A + "<"));
        assertTrue(answer, members.contains(">" + FILE_B + "<"));
        // deleted, the collection is answered OK and its files stay
        String before = answer.substring(0, answer.indexOf("<assets"));
        // The collection's uri and structureCache elements are the last ones before its member
        // list. The +6 and +17 are the lengths of </uri> and </structureCache>, so the closing
        // tags stay in.
        String uri = before.substring(before.lastIndexOf("<uri xsi:type=\"xsd:string\">"), before.lastIndexOf("</uri>") + 6);
        String id = before.substring(before.lastIndexOf("<structureCache"), before.lastIndexOf("</structureCache>") + 17);
        // The two elements cut out above are sent back as the collection to delete.
        answer = call("collection", "2.0", "deleteCollection", "<collection xmlns:c=\"http://ns.adobe.com/workgroup/collection/2.0/\""
            + " xsi:type=\"c:collection\">" + uri + id + "</collection>");
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        answer = call("asset", "2.0", "exploreAssetByURI", "<uriString xsi:type=\"xsd:string\">" + project.getURI()
            + "</uriString><depth xsi:type=\"xsd:int\">3</depth><showDeleted xsi:type=\"xsd:boolean\">false</showDeleted>"
            + NO_FILTER);
        // Three levels down, the collection's uri is gone while both files are still listed.
        assertTrue(answer, !answer.contains(uri) && answer.contains(">" + FILE_A + "<") && answer.contains(">" + FILE_B + "<"));
    }

    @Test
    public void unknownJobIsAnsweredWithItsErrorStatusInVersionOne() throws Exception
    {
        // Job 4711 was never started; the answer holds an outer error code of 50 and a job status
        // whose own error code is 105.
        String answer = call("job", "1.0", "getJobStatus", "<jobId xsi:type=\"xsd:int\">4711</jobId>");
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">50</errorcode>"));
        assertTrue(answer, answer.contains("<status xsi:type=\"ns1:jobstatus\">"));
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">105</errorcode>"));
    }

    @Test
    public void goLiveVersionNumberIsTheComponentsVersion() throws Exception
    {
        // Empty body; the answer's version string must equal the golive bundle's Bundle-Version
        // manifest header.
        String answer = call("golive", "1.0", "getVersionNumber", "");
        assertTrue(answer, answer.contains("<errcode xsi:type=\"xsd:int\">0</errcode>"));
        assertTrue(answer, answer.contains("<datobj xsi:type=\"xsd:string\">"
            + Platform.getBundle("com.adobe.versioncue.soap.golive").getHeaders().get("Bundle-Version") + "</datobj>"));
    }

    @Test
    public void backupIsCreatedListedRunAndRestoredUnderNewNames() throws Exception
    {
        // The arrayType count, 3, matches the three setting items.
        String answer = call("backup", "2.0", "createProjectBackup", "<projectId xsi:type=\"xsd:int\">" + project.getId()
            + "</projectId><backupOptions xsi:type=\"soapenc:Array\" soapenc:arrayType=\"b:backupsetting[3]\">"
            + setting("name", "xsd:string", "Nightly") + setting("includeContent", "xsd:boolean", "true")
            + setting("includeMetadata", "xsd:boolean", "true") + "</backupOptions>");
        // The new backup's id is the digits after the last underscore in the first id element.
        String backupId = number(answer, "<id xsi:type=\"xsd:string\">", "</id>");
        answer = call("backup", "2.0", "getProjectBackups", "<projectId xsi:type=\"xsd:int\">" + project.getId() + "</projectId>");
        // Listed ids are checked to end in an underscore plus that id.
        assertTrue(answer, answer.contains("_" + backupId + "</id>"));
        answer = call("backup", "2.0", "executeProjectBackup", "<backupId xsi:type=\"xsd:int\">" + backupId
            + "</backupId><backupInfo xsi:type=\"xsd:string\">by soap</backupInfo>");
        // A backupFileName in the answer shows the run produced a file.
        assertTrue(answer, answer.contains("<backupFileName"));
        answer = call("backup", "2.0", "getProjectBackupLogs", "<backupId xsi:type=\"xsd:int\">" + backupId
            + "</backupId><from xsi:type=\"xsd:dateTime\">2000-01-01T00:00:00Z</from>");
        // the execution is restored by the id that the listing gives
        String executionId = number(answer, "<id xsi:type=\"xsd:string\">", "</id>");
        for (String version : new String[] { "1.0", "2.0" })
        {
            // charAt(0) of 1.0 and 2.0 gives the projects Restored1 and Restored2, so the two
            // restores use distinct names.
            String name = "Restored" + version.charAt(0);
            answer = call("backup", version, "restoreProjectBackup", "<id xsi:type=\"xsd:int\">" + executionId
                + "</id><targetProjectName xsi:type=\"xsd:string\">" + name
                + "</targetProjectName><startTime xsi:type=\"xsd:dateTime\">2000-01-01T00:00:00Z</startTime>");
            answer = call("asset", "2.0", "exploreAssetByURI", "<uriString xsi:type=\"xsd:string\">project:/" + name
                + "</uriString><depth xsi:type=\"xsd:int\">3</depth><showDeleted xsi:type=\"xsd:boolean\">false</showDeleted>"
                + NO_FILTER);
            // b.txt listed in the restored project shows the backup carried the files.
            assertTrue(answer, answer.contains(">files:/" + name + "/documents/b.txt<"));
        }
    }

    @Test
    public void projectCopyRunsAsAJobThatCanBeAborted() throws Exception
    {
        // the handler answers a job that runs longer than its wait as pending
        JobHandler handler = (JobHandler) Core.getInstance().getJobHandler("shortRunning");
        // waitTimeout is private, so it is set by reflection; the shared handler's old value goes
        // back in the finally block even if the call throws.
        Field wait = JobHandler.class.getDeclaredField("waitTimeout");
        wait.setAccessible(true);
        Object before = wait.get(handler);
        // A wait of 1 lets the copy outlast the handler's wait, so the copy comes back as pending.
        wait.set(handler, Long.valueOf(1));
        String answer;
        try
        {
            answer = call("project", "2.0", "copyProject", "<project xsi:type=\"p:project\"><uri xsi:type=\"xsd:string\">"
                + project.getURI() + "</uri></project><nameOfNewProject xsi:type=\"xsd:string\">Copied</nameOfNewProject>");
        }
        finally
        {
            wait.set(handler, before);
        }
        // pending: the job's status, still running
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">106</errorcode>"));
        // The job id from the pending answer is what abortJob is given.
        String jobId = number(answer, "<jobid xsi:type=\"xsd:int\">", "</jobid>");
        answer = call("job", "2.0", "abortJob", "<jobId xsi:type=\"xsd:int\">" + jobId + "</jobId>");
        // the job is known, and the copy ends canceled
        assertTrue(answer, answer.contains("abortJobResponse"));
        // 105 is the code the unknown-job test gets; 80 is checked on the next line.
        assertTrue(answer, !answer.contains("<errorcode xsi:type=\"xsd:int\">105</errorcode>"));
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">80</errorcode>"));
    }

    /** The number that ends the text between the first start and the end that follows it. */
    private static String number(String answer, String start, String end)
    {
        int from = answer.indexOf(start);
        // Fails the test, showing the whole answer, when start is absent.
        assertTrue(answer, from >= 0);
        String text = answer.substring(from + start.length(), answer.indexOf(end, from));
        // Example: for the text proj_12 between start and the next </id>, the result is 12; text
        // with no underscore comes back whole, since lastIndexOf gives -1.
        return text.substring(text.lastIndexOf('_') + 1);
    }

    private static void put(String path, String text) throws Exception
    {
        // A WebDAV PUT on loopback to the server's configured port, with a Digest header naming
        // the system user.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:"
            + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT) + "/webdav/" + path).openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "Digest username=\"system\", realm=\"x\"");
        put.setDoOutput(true);
        // The body stream is closed before getResponseCode reads the server's status.
        try (OutputStream out = put.getOutputStream())
        {
            out.write(text.getBytes("UTF-8"));
        }
        // Any 2xx counts, for example 201 / 100 = 2.
        assertTrue(put.getResponseCode() / 100 == 2);
    }

    private static String file(String uri, String more)
    {
        // more goes inside the item after the uri, for example a cbasic element, or nothing.
        return "<item xsi:type=\"a:file\"><uri xsi:type=\"xsd:string\">" + uri + "</uri>" + more + "</item>";
    }

    private static String setting(String key, String type, String value)
    {
        // type becomes the value's xsi:type, for example xsd:boolean for includeContent.
        return "<item xsi:type=\"b:backupsetting\"><key xsi:type=\"xsd:string\">" + key + "</key><value xsi:type=\"" + type
            + "\">" + value + "</value></item>";
    }

    private static String filter(String flag)
    {
        // A one-element string array naming the single flag, such as basic.
        return "<filter xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string[1]\"><item xsi:type=\"xsd:string\">" + flag
            + "</item></filter>";
    }

    private static String assets(String uri)
    {
        // A one-element file array around the given URI.
        return "<assets xsi:type=\"soapenc:Array\" soapenc:arrayType=\"a:file[1]\">" + file(uri, "") + "</assets>";
    }
}
