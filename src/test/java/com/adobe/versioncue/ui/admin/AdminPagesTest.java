package com.adobe.versioncue.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.util.Locale;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web admin's users, preferences and reports pages over HTTP in the test server, logged in
 * as the database creator's user system.
 */
public class AdminPagesTest
{
    private static String server;

    @BeforeClass
    public static void logIn() throws Exception
    {
        TestServer.start();
        server = AdminHttp.server();
        Platform.getBundle(ProjectComponent.ID).start();
        // the lock controller, which a user's delete asks, WebDAV, through which a file is locked,
        // and the backup controller
        for (String id : new String[] { "com.adobe.versioncue.webdav", ControllerCore.ID, AssetControllerComponent.ID,
            "com.adobe.versioncue.controller.accesscontrol", RefParserComponent.ID, "com.adobe.versioncue.controller.backup" })
            Platform.getBundle(id).start();
        AdminHttp.logIn(server);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** Creates two users, refuses one without a login name, edits one and deletes the other. */
    @Test
    public void users() throws Exception
    {
        String list = request("/admin/users/users_list.do?action=list", null);
        assertTrue(list, list.contains("<th>Login name</th>") && !list.contains("class=\"error\""));

        // a user without a login name stays on the edit page with the controller's message
        assertTrue(request("/admin/users/users_list.do", "action=new").contains("name=\"verifyPassword\""));
        String refused = request("/admin/users/users_save.do", user("Nobody", "", "save"));
        assertTrue(refused, refused.contains("class=\"error\"") && refused.contains("name=\"verifyPassword\""));
        assertTrue(refused, refused.contains("The login name &quot;&quot; is not valid.") && !refused.contains("msg for key"));

        for (String name : new String[] {"anna", "bert"})
        {
            request("/admin/users/users_list.do", "action=new");
            list = request("/admin/users/users_save.do", user(name.toUpperCase(), name, "save"));
            assertFalse(list, list.contains("class=\"error\""));
            assertTrue(list, list.contains("<td class=\"name\">" + name + "</td>"));
        }
        // the list is sorted by display name: system's ("System Administrator" or the like) comes last
        list = request("/admin/users/users_list.do?action=list", null);
        int anna = index(list, "anna");
        String edit = request("/admin/users/users_list.do?action=list&edit=" + anna, null);
        assertTrue(edit, edit.contains("value=\"anna\"") && edit.contains("value=\"##NOTCHANGED##\""));
        list = request("/admin/users/users_save.do", "action=save&displayName=Anna+Edited&name=anna"
            + "&password=%23%23NOTCHANGED%23%23&verifyPassword=%23%23NOTCHANGED%23%23&systemRole=User");
        assertTrue(list, list.contains(">Anna Edited</a>"));

        int bert = index(list, "bert");
        String confirm = request("/admin/users/users_list.do", "action=delete&userList[" + bert + "].checked=true");
        assertTrue(confirm, confirm.contains("<li class=\"user\">BERT</li>"));
        list = request("/admin/users/users_delete.do", "action=delete&pageid=users_delete_f&bookmark=usersDelete");
        assertFalse(list, list.contains("bert") || list.contains("class=\"error\""));
        assertTrue(list, list.contains("anna"));
    }

    /** Two users exported, one of them deleted and imported back from the export. */
    @Test
    public void usersExportAndImport() throws Exception
    {
        // the user export controller's bundle
        assumeTrue(Platform.getBundle("com.adobe.versioncue.controller.userexport") != null);
        Platform.getBundle("com.adobe.versioncue.controller.userexport").start();
        for (String name : new String[] {"carl", "dora"})
        {
            request("/admin/users/users_list.do", "action=new");
            request("/admin/users/users_save.do", user(name.toUpperCase(), name, "save"));
        }
        String list = request("/admin/users/users_list.do?action=list", null);
        String export = request("/admin/users/users_list.do", "action=export&userList[" + index(list, "carl")
            + "].checked=true&userList[" + index(list, "dora") + "].checked=true");
        assertTrue(export, export.contains("<li class=\"user\">carl</li>") && export.contains("<li class=\"user\">dora</li>"));
        assertTrue(request("/admin/users/users_export.do", "action=continue").contains("name=\"filename\""));
        // a file name with a folder stays on its page with the form's message
        String refused = request("/admin/users/users_export.do", "action=export&filename=a/team&info=");
        assertTrue(refused, refused.contains("The file name a/team cannot be used") && refused.contains("name=\"filename\""));
        // an export's name is taken once (the test run's folder keeps earlier exports)
        String team = "team" + System.currentTimeMillis();
        String exported = request("/admin/users/users_export.do", "action=export&filename=" + team + "&info=Two+users");
        assertTrue(exported, exported.contains("have been exported to") && exported.contains(team + ".xml"));

        list = request("/admin/users/users_list.do", "action=delete&userList[" + index(request(
            "/admin/users/users_list.do?action=list", null), "dora") + "].checked=true");
        list = request("/admin/users/users_delete.do", "action=delete&pageid=users_delete_f&bookmark=usersDelete");
        assertFalse(list, list.contains("dora"));

        String exports = request("/admin/users/users_import.do?action=show", null);
        String[] rows = exports.split("<td class=\"export\">");
        int row = 1;
        while (row < rows.length && !rows[row].contains(">" + team + "<"))
            row++;
        assertTrue(exports, row < rows.length);
        String users = request("/admin/users/users_import.do?edit=" + (row - 1), null);
        assertTrue(users, users.contains("<td class=\"name\">dora</td>"));
        String confirm = request("/admin/users/users_import2.do", "pageid=users_import2&action=continue&importUserList["
            + index(users, "dora") + "].checked=true");
        assertTrue(confirm, confirm.contains("<li class=\"user\">dora</li>") && !confirm.contains(">carl<"));
        list = request("/admin/users/users_import3.do", "action=import");
        assertTrue(list, list.contains("<td class=\"name\">dora</td>") && !list.contains("class=\"error\""));
    }

    /** A changed server name is kept: the preferences page shows it again. */
    @Test
    public void preferences() throws Exception
    {
        String prefs = request("/admin/prefs/prefs_edit.do", null);
        assertTrue(prefs, prefs.contains("name=\"servername\"") && !prefs.contains("class=\"error\""));
        String advanced = request("/admin/prefs/prefs_save.do", "action=save&servername=Renamed+Server&remoteVisible=true"
            + "&authorizedAccessOnly=true&loglevel=2&logfilesize=2048&logfilecompress=true&ftpproxy=ftp.invalid"
            + "&ftpproxyport=2121&httpproxy=http.invalid&httpproxyport=8080&appearance=default");
        assertTrue(advanced, advanced.contains("The preferences have been saved.") && !advanced.contains("class=\"error\""));
        // shown once: the page reached again (as after a lock reset) has no message
        advanced = request("/admin/advanced/advanced_f.do", null);
        assertTrue(advanced, advanced.contains("Preferences") && !advanced.contains("The preferences have been saved."));
        prefs = request("/admin/prefs/prefs_edit.do", null);
        assertTrue(prefs, prefs.contains("value=\"Renamed Server\"") && prefs.contains("value=\"2048\""));
    }

    /** The system log lists the server's log and the server information names the server. */
    @Test
    public void reports() throws Exception
    {
        String log = request("/admin/reports/report_list.do?action=show&reportType=report_system_list&report=report_system_list", null);
        assertTrue(log, log.contains("<tr class=\"entry\">") && !log.contains("class=\"error\""));
        // pages of two entries: forward, back, to the end; a level filter; the page as a download
        String details = "/admin/reports/report_details.do";
        String page = request(details, "action=rownumber&rowNumber=2");
        assertTrue(page, page.contains("shown from\n1 to 2") && page.split("<tr class=\"entry\">").length == 3);
        page = request(details, "action=continue");
        assertTrue(page, page.contains("shown from\n3 to 4"));
        page = request(details, "action=previous");
        assertTrue(page, page.contains("shown from\n1 to 2"));
        page = request(details, "action=continue");
        String total = page.substring(page.indexOf("Entries: ") + 9, page.indexOf(","));
        page = request(details, "action=end");
        assertTrue(page, page.contains("to " + total + "</p>"));
        String saved = request(details, "action=save");
        assertTrue(saved, saved.contains("<tr class=\"row\">"));
        Logger logger = Logger.getLogger("com.adobe.versioncue.test");
        String run = " of run " + System.currentTimeMillis(); // the test run's folder keeps earlier logs
        logger.warn("a first warning" + run);
        logger.info("an information" + run);
        logger.warn("a second warning" + run);
        page = request(details, "action=filter&filterLogLevel=3&rowNumber=100000");
        assertTrue(page, page.contains("a first warning" + run) && page.contains("a second warning" + run)
            && !page.contains("an information" + run));
        assertEquals(page, page.split("<tr class=\"entry\">").length, page.split("</td><td>3</td>").length);
        String info = request("/admin/reports/report_list.do?action=show&report=report_system_info", null);
        assertTrue(info, info.contains("<td class=\"info\">" + System.getProperty("java.version")));
    }

    /** The server backups are listed, a file's lock in a project is reset and its old revision cleaned up. */
    @Test
    public void maintenance() throws Exception
    {
        String list = request("/admin/mainten/mainten_restore_list.do?action=list", null);
        assertTrue(list, list.contains("<th>Backup</th>") && !list.contains("class=\"error\""));
        assertTrue(request("/admin/mainten/mainten_restore_list.do", "action=new").contains("name=\"info\""));

        // a project with a locked file
        ((IProjectController) ControllerCore.getInstance().getController(IProjectController.class)).createProject(
            ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH), new NullProgressMonitor(),
            "Locked", null, false, null);
        String dav = "Authorization: Digest username=\"system\", realm=\"x\"\r\n";
        assertTrue(AdminHttp.send(server, "PUT /webdav/Locked/documents/a.txt", dav, "hello").startsWith("HTTP/1.1 201"));
        assertTrue(AdminHttp.send(server, "LOCK /webdav/Locked/documents/a.txt", dav, "<?xml version=\"1.0\"?><D:lockinfo xmlns:D=\"DAV:\">"
            + "<D:lockscope><D:exclusive/></D:lockscope><D:locktype><D:write/></D:locktype></D:lockinfo>").startsWith("HTTP/1.1 200"));
        assertTrue(AdminHttp.send(server, "PUT /webdav/Locked/documents/a.txt", dav, "v2").startsWith("HTTP/1.1 423"));

        // neither a project nor a user is the page's own message
        String empty = request("/admin/mainten/mainten_reset.do", "action=reset&projectname=&username=");
        assertTrue(empty, empty.contains("Enter a project or a user.") && empty.contains("name=\"projectname\""));
        String reset = request("/admin/mainten/mainten_reset.do", "action=reset&projectname=Locked&username=system");
        assertTrue(reset, reset.contains("The locks of user system in project Locked have been reset.")
            && reset.contains("<tr class=\"unlock\">"));
        assertTrue(AdminHttp.send(server, "PUT /webdav/Locked/documents/a.txt", dav, "v2").startsWith("HTTP/1.1 204"));
        assertTrue(request("/admin/mainten/mainten_reset_success.do", "action=ok").contains("Server backups"));

        // the file has two revisions: keeping the last one removes the other (the job's page, or its
        // result once it has run)
        String cleanup = request("/admin/mainten/mainten_cleanup.do", "action=cleanup&projectname=Locked&byNumber=true&revisionCount=1");
        for (int i = 0; i < 60 && !cleanup.contains("class=\"result\""); i++, Thread.sleep(500))
            cleanup = request("/admin/mainten/mainten_cleanup2_f.do", null);
        assertTrue(cleanup, cleanup.contains("<p class=\"result\">1 revisions removed.</p>"));
    }

    /**
     * A server backup is listed among the server backups; its restore is asked (the restart that
     * restores it is not requested here) and it is deleted.
     */
    @Test
    public void serverBackup() throws Exception
    {
        String comment = "nightly" + System.currentTimeMillis();
        // the progress page is asked again until the job's page
        String done = request("/admin/mainten/mainten_backup.do", "action=backup&info=" + comment);
        assertTrue(done, done.contains("class=\"result\"") && !done.contains("class=\"error\""));
        String list = request("/admin/mainten/mainten_restore_list.do?action=list", null);
        String[] rows = list.split("name=\"serverBackupList\\[");
        int row = 1;
        while (row < rows.length && !rows[row].contains("<td>" + comment + "</td>"))
            row++;
        assertTrue(list, row < rows.length);
        String name = rows[row].replaceFirst("(?s).*restore=\\d+\">([^<]+)</a>.*", "$1");

        String restore = request("/admin/mainten/mainten_restore_list.do?action=restore&restore=" + (row - 1), null);
        assertTrue(restore, restore.contains("<span class=\"backup\">" + name + "</span>"));
        String restarts = request("/admin/mainten/mainten_restore.do", "action=continue");
        assertTrue(restarts, restarts.contains("is restored from " + name) && restarts.contains("mainten_restore.do?action=restore"));

        String confirm = request("/admin/mainten/mainten_restore_list.do", "action=delete&serverBackupList[" + (row - 1) + "].checked=true");
        assertTrue(confirm, confirm.contains("<li class=\"backup\">" + name + "</li>"));
        list = request("/admin/mainten/mainten_delete.do", "action=delete&pageid=mainten_backup_delete_f&bookmark=backupsDelete");
        assertTrue(list, list.contains("<th>Backup</th>") && !list.contains(comment) && !list.contains("class=\"error\""));
    }

    private static String user(String displayName, String name, String action)
    {
        return "action=" + action + "&displayName=" + displayName + "&name=" + name
            + "&password=secret&verifyPassword=secret&systemRole=User&projectCreator=true";
    }

    /** The row of the user of this login name in the list. */
    private static int index(String list, String name)
    {
        String[] rows = list.split("<td class=\"name\">");
        for (int i = 1; i < rows.length; i++)
            if (rows[i].startsWith(name + "<"))
                return i - 1;
        throw new AssertionError(name + " not listed: " + list);
    }

    private static String request(String path, String form) throws Exception
    {
        return AdminHttp.request(server, path, form);
    }
}
