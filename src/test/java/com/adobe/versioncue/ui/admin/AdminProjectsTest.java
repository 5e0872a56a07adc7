/*
 * Drives the web admin's project pages over HTTP through AdminHttp, with one session logged in as
 * system that every test shares. The tests run in name order and build on each other: a_ creates
 * alpha and delta, ab_ creates viaftp and viadav (the latter from delta's WebDAV folder), b_
 * duplicates alpha as beta, c_ restores a backup of alpha as gamma, the two d_ tests export delta
 * so that da_ finds its reports, and e_ deletes alpha and beta. Pages are checked by matching
 * their HTML. The form field that checks a row is read from the list page just fetched before it
 * is posted.
 */
package com.adobe.versioncue.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.collection.CollectionControllerComponent;
import com.adobe.versioncue.controller.imprt.internal.ImportComponent;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.controller.userexport.UserExportComponent;
import com.adobe.versioncue.launch.FtpHost;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;

/**
 * The web admin's project jobs over HTTP in the test server, logged in as system: the project
 * wizard, the project list's actions with checked projects, and the progress page the long-running
 * actions answer until their job has ended.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdminProjectsTest
{
    /**
     * Base URL set once by login() and read by request() in every test; it is static because JUnit
     * makes a new instance for each test method.
     */
    private static String server;
    /** Names the backups of this run (the backups of earlier runs stay in the data folder). */
    private static final String RUN = "-" + System.currentTimeMillis();

    /**
     * Runs once before all tests. If logIn's assumption fails because the test server has no
     * database, JUnit skips every test of the class instead of failing them.
     */
    @BeforeClass
    public static void login() throws Exception
    {
        // the components the jobs use, which lazy activation would start with their classes
        TestServer.start(new HashMap<String[], Object>(), AssetControllerComponent.ID, ProjectComponent.ID,
            "com.adobe.versioncue.controller.accesscontrol", RefParserComponent.ID, ImportComponent.ID,
            CollectionControllerComponent.ID, BackupControllerComponent.ID, UserExportComponent.ID,
            "com.adobe.versioncue.controller.review", "com.adobe.versioncue.utils", "com.adobe.versioncue.webdav");
        // server() installs an accept-all cookie manager as the JVM's default, so the session
        // cookie from the login below is sent with every later request of every test.
        server = AdminHttp.server();
        AdminHttp.logIn(server);
    }

    /**
     * Runs once after the last test; the projects, backups and export folders made by the tests
     * are left in place.
     */
    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /**
     * The wizard creates a project from a folder on an FTP server (Apache FtpServer on 127.0.0.1) and
     * one from a folder on a WebDAV server (this server's own /webdav: the project from the folder).
     */
    @Test
    public void ab_wizardCreatesProjectsFromFtpAndWebDAVFolders() throws Exception
    {
        // The folder is named after the current time, so each run gets a new FTP home;
        // site/ftp.txt is the one file the viaftp project must later serve.
        File home = new File("wizard-ftp-" + System.currentTimeMillis()).getAbsoluteFile();
        new File(home, "site").mkdirs();
        Files.write(new File(home, "site/ftp.txt").toPath(), "by ftp".getBytes("UTF-8"));
        // The try/finally stops the FTP host even when an assertion on the wizard's pages fails.
        FtpHost ftp = new FtpHost(home, "ann", "secret");
        try
        {
            // projectType 3 selects the FTP variant of the wizard before its data page is posted.
            request("/admin/projects/actionWizardSelect.do", "projectType=3&action=continue");
            // wizard() builds the blank data page's form; replacing its pageid wizard_blank_f with
            // wizard_ftp_f and adding the server fields turns it into the FTP page's form.
            // serverDir is "/site/" percent-encoded, and "finish" creates the project without
            // passing through the users page.
            String success = request("/admin/projects/actionWizardData.do", wizard("viaftp", "finish").replace("wizard_blank_f",
                "wizard_ftp_f") + "&serverUrl=127.0.0.1&serverPort=" + ftp.port + "&serverDir=%2Fsite%2F&serverUser=ann&serverPassword=secret");
            assertTrue(success, success.contains("The project viaftp was created."));
            // The success page is acknowledged before the next wizard is started.
            request("/admin/projects/actionWizardSuccess.do", "action=ok");
        }
        finally
        {
            ftp.stop();
        }
        // This header is sent as is with every raw WebDAV request below, as the user system.
        String dav = "Authorization: Digest username=\"system\", realm=\"x\"\r\n";
        // the WebDAV folder gets a sub-folder two levels deep and a sibling of it
        for (String folder : new String[] {"sub", "sub/deeper", "side"}) {
            // The order matters: WebDAV's MKCOL needs an existing parent collection, so sub has to
            // exist before sub/deeper. Each new collection answers 201 Created.
            assertTrue(AdminHttp.send(server, "MKCOL /webdav/delta/documents/" + folder, dav, "").startsWith("HTTP/1.1 201"));
        }
        // A PUT that creates a new resource answers 201, as opposed to the 204 returned when an
        // existing one is replaced.
        assertTrue(AdminHttp.send(server, "PUT /webdav/delta/documents/sub/deeper/three.txt", dav, "three").startsWith("HTTP/1.1 201"));
        assertTrue(AdminHttp.send(server, "PUT /webdav/delta/documents/side/four.txt", dav, "four").startsWith("HTTP/1.1 201"));
        // projectType 4 is the WebDAV variant. Its source is this server's own
        // /webdav/delta/documents, logged in as system, with the port taken from the base URL.
        request("/admin/projects/actionWizardSelect.do", "projectType=4&action=continue");
        String success = request("/admin/projects/actionWizardData.do", wizard("viadav", "finish").replace("wizard_blank_f",
            "wizard_webdav_f") + "&serverUrl=127.0.0.1&serverPort=" + new URL(server).getPort()
            + "&serverDir=%2Fwebdav%2Fdelta%2Fdocuments%2F&serverUser=system&serverPassword=system");
        assertTrue(success, success.contains("The project viadav was created."));
        request("/admin/projects/actionWizardSuccess.do", "action=ok");
        // The raw response's body follows the blank line after the headers, so endsWith checks the
        // whole file content. viadav must hold delta's two.txt from a_ and both nested files,
        // which shows that the import walks sub-folders.
        assertTrue(AdminHttp.send(server, "GET /webdav/viaftp/documents/ftp.txt", dav, "").endsWith("\r\n\r\nby ftp"));
        assertTrue(AdminHttp.send(server, "GET /webdav/viadav/documents/two.txt", dav, "").endsWith("\r\n\r\ntwo"));
        assertTrue(AdminHttp.send(server, "GET /webdav/viadav/documents/sub/deeper/three.txt", dav, "").endsWith("\r\n\r\nthree"));
        assertTrue(AdminHttp.send(server, "GET /webdav/viadav/documents/side/four.txt", dav, "").endsWith("\r\n\r\nfour"));
    }

    /** The wizard creates a blank project and one from a folder; a name the code refuses keeps the wizard's page. */
    @Test
    public void a_wizardCreatesProjects() throws Exception
    {
        // The project list offers the wizard's link. projectType 1 is the blank project, whose
        // data page has a name field but no importFolder field.
        assertTrue(request("/admin/projects/projects_list.do", null).contains("wizard_projects_f.do"));
        String data = request("/admin/projects/actionWizardSelect.do", "projectType=1&action=continue");
        assertTrue(data, data.contains("name=\"name\"") && !data.contains("name=\"importFolder\""));

        // An empty name posted with "finish" keeps the data page and shows the "is not valid."
        // message.
        String refused = request("/admin/projects/actionWizardData.do", wizard("", "finish"));
        assertTrue(refused, refused.contains("name=\"name\"") && refused.contains("is not valid."));

        // "continue" leads to the users page instead of creating the project. The pattern captures
        // the name of the select field in system's row, such as formUserRights[0].privileges, and
        // posting that field with 3 finishes the wizard.
        String users = request("/admin/projects/actionWizardData.do", wizard("alpha", "continue"));
        // the creator administrates the new project
        Matcher system = Pattern.compile("<td class=\"user\">system</td>\\s*<td><select name=\"(formUserRights\\[\\d+\\]\\.privileges)\">").matcher(users);
        assertTrue(users, system.find() && users.contains("<option value=\"3\" selected>"));
        String success = request("/admin/projects/actionWizardFinish.do", system.group(1) + "=3&action=finish");
        assertTrue(success, success.contains("The project alpha was created."));
        String list = request("/admin/projects/actionWizardSuccess.do", "action=ok");
        assertTrue(list, list.contains(">alpha</a>"));

        // a project from a folder holding two files
        File folder = new File("wizard-folder-" + System.currentTimeMillis()).getAbsoluteFile();
        // The two files later show up in delta's import report and, through delta's WebDAV folder,
        // in the viadav project made by ab_.
        folder.mkdirs();
        Files.write(new File(folder, "one.txt").toPath(), "one".getBytes("UTF-8"));
        Files.write(new File(folder, "two.txt").toPath(), "two".getBytes("UTF-8"));
        data = request("/admin/projects/actionWizardSelect.do", "projectType=2&action=continue");
        assertTrue(data, data.contains("name=\"importFolder\""));
        // The folder that does not exist is refused. One class="error" in the page splits it into
        // exactly 2 parts, which is what the next line asserts.
        String missing = request("/admin/projects/actionWizardData.do", wizard("gamma", "finish").replace("wizard_blank_f",
            "wizard_folder_f") + "&importFolder=" + URLEncoder.encode(new File("no-such-folder").getAbsolutePath(), "UTF-8"));
        assertEquals(missing, 2, missing.split("class=\"error\"").length); // a folder's error is shown once
        success = request("/admin/projects/actionWizardData.do", wizard("delta", "finish").replace("wizard_blank_f", "wizard_folder_f")
            + "&importFolder=" + URLEncoder.encode(folder.getPath(), "UTF-8"));
        assertTrue(success, success.contains("The project delta was created."));
        // action=show opens the import report, which names both files; action=ok then returns to
        // the project list.
        String report = request("/admin/projects/actionWizardSuccess.do", "action=show");
        assertTrue(report, report.contains("one.txt") && report.contains("two.txt"));
        list = request("/admin/projects/actionWizardSuccess.do", "action=ok");
        assertTrue(list, list.contains(">alpha</a>") && list.contains(">delta</a>"));

        // the same name again is refused on the wizard's page by the form's check
        request("/admin/projects/actionWizardSelect.do", "projectType=1&action=continue");
        String existing = request("/admin/projects/actionWizardData.do", wizard("alpha", "finish"));
        assertTrue(existing, existing.contains("name=\"name\"") && existing.contains("class=\"error\""));
        // Leaves the wizard that was refused on its data page before the next test starts from the
        // project list.
        request("/admin/projects/wizard_quit_f.do", null);
    }

    /** Edit and save a project's settings and duplicate one. */
    @Test
    public void b_listEditsDuplicatesAndDeletesProjects() throws Exception
    {
        String list = request("/admin/projects/projects_list.do", null);
        // Captures alpha's id from its edit link, for example "edit=0\">alpha<" gives 0, which
        // then opens alpha's settings.
        Matcher id = Pattern.compile("edit=(\\d+)\">alpha<").matcher(list);
        assertTrue(list, id.find());
        String edit = request("/admin/projects/projects_list.do?action=edit&edit=" + id.group(1), null);
        assertTrue(edit, edit.contains("value=\"alpha\"") && edit.contains("actionSave.do"));
        // a reset brings back the stored settings
        edit = request("/admin/projects/actionSave.do", "name=other&info=&action=reset");
        // The posted name "other" is dropped by the reset: the page shows the stored name alpha
        // again.
        assertTrue(edit, edit.contains("value=\"alpha\""));
        // "first+project" is decoded as "first project", which the list then shows in a cell of
        // alpha's row.
        list = request("/admin/projects/actionSave.do", "name=alpha&info=first+project&action=save");
        assertTrue(list, list.contains("<td>first project</td>"));

        // nothing checked: the list answers the action's message
        list = request("/admin/projects/projects_list.do", "action=duplicate");
        assertTrue(list, list.contains("Select a project to duplicate."));
        // check() yields a field such as formProject[0].checked=true for alpha. The duplicate page
        // proposes "Copy of alpha", but the name beta is posted instead.
        String duplicate = request("/admin/projects/projects_list.do", check(list, "alpha") + "&action=duplicate");
        assertTrue(duplicate, duplicate.contains("actionDuplicate.do") && duplicate.contains("value=\"Copy of alpha\""));
        list = request("/admin/projects/actionDuplicate.do", "name=beta&info=&action=duplicate");
        assertTrue(list, list.contains(">alpha</a>") && list.contains(">beta</a>"));

        // the sort flips the order and shows no message
        list = request("/admin/projects/projects_list.do?action=sort&list=projectList&sortBy=name", null);
        assertTrue(list, list.indexOf(">beta</a>") < list.indexOf(">alpha</a>"));
        assertFalse(list, list.contains("class=\"error\""));
    }

    /** Back a project up now, see the backup in its list, restore it under a new name and delete two backups. */
    @Test
    public void c_backupIsListedAndRestored() throws Exception
    {
        // The list is fetched again so that check() reads alpha's current row. The backup action
        // opens the direct backup page with a proposed name beginning "Backup of alpha".
        String backup = request("/admin/projects/projects_list.do", check(request("/admin/projects/projects_list_do_f.do", null), "alpha") + "&action=backup");
        assertTrue(backup, backup.contains("actionBackupDirect.do") && backup.contains("value=\"Backup of alpha"));
        // In the posted name, '+' decodes to a space, so the backup is called "alpha now" followed
        // by RUN. The success page has a line break before the name.
        String success = request("/admin/projects/actionBackupDirect.do",
            "name=alpha+now" + RUN + "&optionContent=true&optionRevisions=true&optionMetadata=true&optionUsers=true&action=execute");
        assertTrue(success, success.contains("was backed up as\nalpha now" + RUN));
        String backups = request("/admin/projects/actionBackupSuccess.do", "action=list");
        assertTrue(backups, backups.contains("alpha now" + RUN + "</td>"));

        // Matches the backup's row, skips its next two text cells and captures the first link's
        // href, which is the restore link. The href is appended to the server's URL, so this only
        // works while it is a path that begins with /.
        Matcher restoreLink = Pattern.compile("alpha now" + RUN + "</td>\\s*<td>[^<]*</td><td>[^<]*</td>\\s*<td><a href=\"([^\"]+)\"").matcher(backups);
        assertTrue(backups, restoreLink.find());
        String restore = request(restoreLink.group(1), null);
        assertTrue(restore, restore.contains("name=\"newProjectName\""));
        // The backup is restored as gamma, which stays until the end of the run, since e_ deletes
        // only alpha and beta.
        String list = request("/admin/projects/actionBackupRestore.do", "newProjectName=gamma&info=&action=restore");
        assertTrue(list, list.contains(">alpha</a>") && list.contains(">gamma</a>"));

        // a second backup, then both deleted at once
        request("/admin/projects/projects_list.do", check(list, "alpha") + "&action=backup");
        // The second backup is made with only the content option.
        request("/admin/projects/actionBackupDirect.do", "name=alpha+later" + RUN + "&optionContent=true&action=execute");
        backups = request("/admin/projects/actionBackupSuccess.do", "action=list");
        assertTrue(backups, backups.contains("alpha now" + RUN + "</td>") && backups.contains("alpha later" + RUN + "</td>"));
        // backup() yields one field such as formBackupExecution[1].checked=true for each name; the
        // confirm page lists both backups before the delete.
        String delete = request("/admin/projects/backups_list.do", backup(backups, "alpha now" + RUN)
            + "&" + backup(backups, "alpha later" + RUN) + "&action=delete");
        assertTrue(delete, delete.contains("<li class=\"backup\">alpha now" + RUN + "</li>")
            && delete.contains("<li class=\"backup\">alpha later" + RUN + "</li>"));
        // The delete is confirmed; afterwards neither backup of this run is listed.
        backups = request("/admin/projects/actionBackupsDelete.do", "action=delete");
        assertTrue(backups, backups.contains("<th>Backup</th>") && !backups.contains("alpha now" + RUN) && !backups.contains("alpha later" + RUN));
    }

    /** A project's settings page creates a backup configuration and deletes it. */
    @Test
    public void d_backupConfigurationIsSavedAndDeleted() throws Exception
    {
        // Reopens alpha's settings, so the backupconf tab's new action applies to alpha.
        String list = request("/admin/projects/projects_list_do_f.do", null);
        Matcher id = Pattern.compile("edit=(\\d+)\">alpha<").matcher(list);
        assertTrue(list, id.find());
        request("/admin/projects/projects_list.do?action=edit&edit=" + id.group(1), null);
        String config = request("/admin/projects/actionSave.do", "showTab=backupconf&action=new");
        assertTrue(config, config.contains("actionBackupconfigEdit.do"));
        // The new configuration's name carries RUN, so the assertions match only this run's
        // configuration.
        String edit = request("/admin/projects/actionBackupconfigEdit.do", "name=nightly" + RUN
            + "&info=&optionContent=true&active=true&scheduleInterval=2&interval=1&hour=3&minute=0&action=save");
        assertTrue(edit, edit.contains(">nightly" + RUN + "</a>"));

        // Checks the first row, formBackupconfig[0], which is nightly only while alpha has no
        // other backup configuration.
        String delete = request("/admin/projects/actionSave.do", "showTab=backupconf&formBackupconfig[0].checked=true&action=delete");
        assertTrue(delete, delete.contains("<li class=\"backupconfig\">nightly" + RUN + "</li>"));
        edit = request("/admin/projects/actionBackupconfigDelete.do", "action=delete");
        assertTrue(edit, edit.contains("actionSave.do") && !edit.contains("nightly" + RUN));
    }

    /** Export the project made from the folder into another folder. */
    @Test
    public void d_exportWritesAProjectToAFolder() throws Exception
    {
        // Files.walk searches the exported folder recursively, so two.txt may sit in any
        // sub-folder the export creates.
        File folder = exportDelta();
        assertTrue(Files.walk(folder.toPath()).anyMatch(path -> path.endsWith("two.txt")));
        String list = request("/admin/export/actionExportSuccess.do", "action=ok");
        assertTrue(list, list.contains(">delta</a>"));
    }

    /** The reports of the import and of two exports are listed, one opens, and one, then two are deleted. */
    @Test
    public void da_importAndExportReportsAreListedOpenedAndDeleted() throws Exception
    {
        // A second export of delta, after the one in d_, so that the export report list holds two
        // delta rows, with detailIndex 0 and 1.
        exportDelta();
        request("/admin/export/actionExportSuccess.do", "action=ok");

        // The import reports hold delta (from a_) and viaftp (from ab_); delta's detail index is
        // captured to open its report.
        String imports = request("/admin/reports/report_list.do?action=show&reportType=report_import", null);
        Matcher delta = Pattern.compile("detailIndex=(\\d+)\">delta</a>").matcher(imports);
        assertTrue(imports, delta.find() && imports.contains("\">viaftp</a>"));
        String report = request("/admin/reports/report_list.do?action=detail&detailIndex=" + delta.group(1), null);
        assertTrue(report, report.contains("<h1 class=\"report\">delta</h1>") && report.contains("two.txt"));
        // Folding showDetails hides the file list and leaves the summary; folding showSummary then
        // hides the summary. Neither page shows an error.
        String folded = request("/admin/reports/report_details.do?action=fold&fold=showDetails", null);
        assertTrue(folded, folded.contains("class=\"summary\"") && !folded.contains("two.txt") && !folded.contains("class=\"error\""));
        folded = request("/admin/reports/report_details.do?action=fold&fold=showSummary", null);
        assertTrue(folded, !folded.contains("class=\"summary\"") && !folded.contains("class=\"error\""));
        // A delete from the detail page confirms only delta's report; after it, viaftp's report is
        // still listed.
        String confirm = request("/admin/reports/report_details.do?action=delete", null);
        assertTrue(confirm, confirm.contains("<li class=\"report\">delta"));
        imports = request("/admin/reports/report_delete.do", "pageid=report_import_delete_f&bookmark=reportsDelete,reportsDeleteConfirm&delete=delete");
        assertTrue(imports, imports.contains("<title>Reports</title>") && !imports.contains("\">delta</a>") && imports.contains("\">viaftp</a>"));

        String exports = request("/admin/reports/report_list.do?action=show&reportType=report_export", null);
        assertTrue(exports, exports.contains("detailIndex=1\">delta</a>"));
        // Checks rows 0 and 1. Two list items for delta split the page into 3 parts, which proves
        // that both of this run's exports are offered for deletion.
        confirm = request("/admin/reports/report_list.do", "reportList[0].checked=true&reportList[1].checked=true&action=delete");
        assertEquals(confirm, 3, confirm.split("<li class=\"report\">delta").length);
        exports = request("/admin/reports/report_delete.do", "pageid=report_export_delete_f&bookmark=reportsDelete,reportsDeleteConfirm&delete=delete");
        // With no link carrying detailIndex=0 left, the export report list has no first row.
        assertTrue(exports, exports.contains("<title>Reports</title>") && !exports.contains("detailIndex=0"));
    }

    /** Delete two checked projects at once. */
    @Test
    public void e_listDeletesTwoProjects() throws Exception
    {
        // A fresh list is fetched so that check() reads the current rows of alpha and beta.
        String list = request("/admin/projects/projects_list_do_f.do", null);
        String delete = request("/admin/projects/projects_list.do", check(list, "alpha") + "&" + check(list, "beta") + "&action=delete");
        assertTrue(delete, delete.contains("<li class=\"project\">alpha</li>") && delete.contains("<li class=\"project\">beta</li>"));
        // The pageid is /admin/projects/projects_delete_f.do percent-encoded; only gamma of the
        // three remaining projects is expected to stay.
        list = request("/admin/projects/actionDelete.do", "pageid=%2Fadmin%2Fprojects%2Fprojects_delete_f.do&bookmark=projectsDelete&action=delete");
        assertTrue(list, list.contains(">gamma</a>") && !list.contains(">alpha</a>") && !list.contains(">beta</a>"));
        assertFalse(list, list.contains("class=\"error\""));

        // the list's way home drops the section's forms and keeps the login
        String home = request("/admin/home/forward.do", null);
        assertTrue(home, home.contains("User: system"));
        // the progress page of a job the server does not know leads to the error page
        assertTrue(request("/admin/home/candybar.do?jobId=999999", null).contains("<title>Error</title>"));
    }

    /** Exports the project delta from the list into a new folder, which is returned; the success page is shown. */
    private static File exportDelta() throws Exception
    {
        String list = request("/admin/projects/projects_list_do_f.do", null);
        assertTrue(list, list.contains(">delta</a>"));
        String export = request("/admin/projects/projects_list.do", check(list, "delta") + "&action=export");
        assertTrue(export, export.contains("Project: delta") && export.contains("actionExport.do"));
        // nanoTime keeps the folders apart when d_ and da_ each export delta in the same run.
        File folder = new File("export-" + System.nanoTime()).getAbsoluteFile();
        folder.mkdirs();
        // The export target is posted in the importFolder field, together with protocol=1.
        String success = request("/admin/export/actionExport.do",
            "protocol=1&action=export&importFolder=" + URLEncoder.encode(folder.getPath(), "UTF-8"));
        assertTrue(success, success.contains("The project delta was exported."));
        return folder;
    }

    /** The form field that checks the named project in the list page. */
    private static String check(String list, String project)
    {
        // Finds the project's link text and, searching back from it, the last checkbox name before
        // it, which is the checkbox of that row. Skipping the 6 characters of name=" up to the
        // closing quote turns name="formProject[2].checked" into formProject[2].checked=true. When
        // the project is not listed, both searches give -1 and substring throws.
        String row = list.substring(list.lastIndexOf("name=\"formProject[", list.indexOf(">" + project + "</a>")));
        return row.substring(6, row.indexOf('"', 6)) + "=true";
    }

    /** The form field that checks the named backup in the backup list. */
    private static String backup(String backups, String name)
    {
        // Works like check(), but the backup's cell is searched as "> " followed by the name, so
        // it only matches a cell whose text begins with a space.
        String row = backups.substring(backups.lastIndexOf("name=\"formBackupExecution[", backups.indexOf("> " + name + "</td>")));
        return row.substring(6, row.indexOf('"', 6)) + "=true";
    }

    /**
     * Used by every wizard step above. Callers swap the pageid for the folder, FTP or WebDAV page
     * and append those pages' fields.
     */
    private static String wizard(String name, String action) throws IOException
    {
        // The name is URL-encoded, so an empty name is posted as "name=" and a name with spaces or
        // '&' cannot break the form.
        return "page=2&pageid=wizard_blank_f&bookmark=projectPage,lastPage&info=&urlEncodingStr=UTF8&percentEscaping=true&action=" + action
            + "&name=" + URLEncoder.encode(name, "UTF-8");
    }

    /**
     * Goes through AdminHttp.request, which follows a progress page's refresh until the job's
     * result appears, so the long-running actions return their final page here.
     */
    private static String request(String path, String form) throws Exception
    {
        return AdminHttp.request(server, path, form);
    }
}
