package com.adobe.versioncue.ui.admin;

import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.imprt.internal.ImportComponent;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;

/**
 * A server backup restored at the next start: a project with a file, made by the admin's wizard,
 * is backed up and deleted, and the restore asked for stops the server; a second JVM starts the
 * test server again on the same folder and finds the project and its file back.
 */
public class AdminRestoreTest
{
    private static final String PROJECT = "kept" + System.currentTimeMillis();

    private static String server;

    /** Data, content, database and backup folders of this test's own: the restore drops the database and content the others start on. */
    private static final Object[] OWN_FOLDERS = { IConfigPropertyKeys.DATA_PATH, new File("restore-run/data").getAbsolutePath(),
        IConfigPropertyKeys.CONTENT_PATH, new File("restore-run/content").getAbsolutePath(),
        IConfigPropertyKeys.DATABASE_PATH, new File("restore-run/database").getAbsolutePath(),
        IConfigPropertyKeys.BACKUPPATHKEY, new File("restore-run/backups").getAbsolutePath() + "/" };

    @Test
    public void backupRestoredAtNextStart() throws Exception
    {
        logIn(false);
        File folder = new File("restore-folder-" + PROJECT).getAbsoluteFile();
        folder.mkdirs();
        Files.write(new File(folder, "a.txt").toPath(), "before the backup".getBytes("UTF-8"));
        request("/admin/projects/actionWizardSelect.do", "projectType=2&action=continue");
        String made = request("/admin/projects/actionWizardData.do", "page=2&pageid=wizard_folder_f&bookmark=projectPage,lastPage"
            + "&info=&urlEncodingStr=UTF8&percentEscaping=true&action=finish&name=" + PROJECT + "&importFolder=" + URLEncoder.encode(folder.getPath(), "UTF-8"));
        assertTrue(made, made.contains("The project " + PROJECT + " was created."));

        String done = request("/admin/mainten/mainten_backup.do", "action=backup&info=" + PROJECT);
        assertTrue(done, done.contains("class=\"result\"") && !done.contains("class=\"error\""));

        String list = request("/admin/projects/projects_list.do", null);
        String row = list.substring(list.lastIndexOf("name=\"formProject[", list.indexOf(">" + PROJECT + "</a>")));
        request("/admin/projects/projects_list.do", row.substring(6, row.indexOf('"', 6)) + "=true&action=delete");
        list = request("/admin/projects/actionDelete.do", "pageid=%2Fadmin%2Fprojects%2Fprojects_delete_f.do&bookmark=projectsDelete&action=delete");
        assertTrue(list, !list.contains(">" + PROJECT + "</a>"));

        String[] rows = request("/admin/mainten/mainten_restore_list.do?action=list", null).split("name=\"serverBackupList\\[");
        int backup = 1;
        while (backup < rows.length && !rows[backup].contains("<td>" + PROJECT + "</td>"))
            backup++;
        assertTrue(backup < rows.length);
        request("/admin/mainten/mainten_restore_list.do?action=restore&restore=" + (backup - 1), null);
        request("/admin/mainten/mainten_restore.do", "action=continue");
        // the success page's frame asks for the restore, which stops the server, maybe before it answers
        HttpURLConnection restore = (HttpURLConnection) new URL(server + "/admin/mainten/mainten_restore.do?action=restore").openConnection();
        try
        {
            restore.getResponseCode();
        }
        catch (IOException stopped)
        {
        }
        assertTrue("the server stopped for the restore", TestServer.awaitStopped(60000));

        // the next start, in a JVM of its own on this folder
        Process next = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Djava.awt.headless=true", "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-cp", System.getProperty("java.class.path"), AdminRestoreTest.class.getName(), PROJECT)
            .redirectErrorStream(true).redirectOutput(new File("restore-next-start.log")).start();
        if (!next.waitFor(120, TimeUnit.SECONDS))
            next.destroyForcibly();
        String log = new String(Files.readAllBytes(new File("restore-next-start.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("restored: " + PROJECT + " a.txt=before the backup"));
    }

    /** The next start: lists the restored project and reads its file over WebDAV. */
    public static void main(String[] args) throws Exception
    {
        try
        {
            logIn(true);
            String list = request("/admin/projects/projects_list.do", null);
            String file = send("GET /webdav/" + args[0] + "/documents/a.txt");
            System.out.println("restored: " + (list.contains(">" + args[0] + "</a>") ? args[0] : "-") + " a.txt="
                + file.substring(file.indexOf("\r\n\r\n") + 4));
            TestServer.stop();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        System.exit(0);
    }

    private static void logIn(boolean again) throws Exception
    {
        if (again)
            TestServer.startAgain(OWN_FOLDERS);
        else
            TestServer.startWith(OWN_FOLDERS);
        for (String id : new String[] { ProjectComponent.ID, AssetControllerComponent.ID, "com.adobe.versioncue.controller.accesscontrol",
            RefParserComponent.ID, ImportComponent.ID, BackupControllerComponent.ID, "com.adobe.versioncue.utils", "com.adobe.versioncue.webdav" })
            Platform.getBundle(id).start();
        server = AdminHttp.server();
        AdminHttp.logIn(server);
    }

    /** Sends a WebDAV request as system and returns the response. */
    private static String send(String requestLine) throws IOException
    {
        return AdminHttp.send(server, requestLine, "Authorization: Digest username=\"system\", realm=\"x\"\r\n", "");
    }

    private static String request(String path, String form) throws Exception
    {
        return AdminHttp.request(server, path, form);
    }
}
