package com.adobe.versioncue.ui.admin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.migration.standin.MigrationServer;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.controller.userexport.UserExportComponent;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The web admin's migration wizard over HTTP in the test server, logged in as system, against the
 * stand-in of the older server on the port the migration calls name (3703).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdminMigrationTest
{
    private static String server;
    private static MigrationServer older;

    @BeforeClass
    public static void login() throws Exception
    {
        TestServer.start(new HashMap<String[], Object>(), AssetControllerComponent.ID, ProjectComponent.ID,
            "com.adobe.versioncue.controller.accesscontrol", RefParserComponent.ID, BackupControllerComponent.ID,
            UserExportComponent.ID, "com.adobe.versioncue.controller.migration", "com.adobe.versioncue.utils",
            "com.adobe.versioncue.webdav");
        server = AdminHttp.server();
        AdminHttp.logIn(server);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (older != null)
            older.stop();
        TestServer.stop();
    }

    /** Without the older server the wizard stays on its first page with the check's message. */
    @Test
    public void a_unreachableServerIsReported() throws Exception
    {
        String options = request("/admin/migration/migration.do", null);
        assertTrue(options, options.contains("cannot be reached") && !options.contains("name=\"importProjects\""));
    }

    /**
     * Import a project with its files and its user from the older server, through every page of the
     * wizard: the users offered are those of the project; the one imported is assigned to it.
     */
    @Test
    public void b_wizardImportsAProjectAndItsUser() throws Exception
    {
        File folder = new File("migration-" + System.currentTimeMillis()).getAbsoluteFile();
        new File(folder, "legacy/sub").mkdirs();
        Files.write(new File(folder, "legacy/one.txt").toPath(), "one".getBytes("UTF-8"));
        Files.write(new File(folder, "legacy/sub/two.txt").toPath(), "two".getBytes("UTF-8"));
        File users = new File(folder.getPath() + ".users");
        Files.write(users.toPath(), "anna;secret;Anna Old;anna@example.org;User;legacy\nbert;other;Bert Old;;User;legacy\n".getBytes("UTF-8"));
        older = new MigrationServer(folder, users, 3703);

        String options = request("/admin/migration/migration.do", null);
        assertTrue(options, options.contains("name=\"importProjects\"") && !options.contains("class=\"error\""));
        // nothing to import: the options page again, with the action's message
        options = request("/admin/migration/migration_options.do", "page=1&action=continue");
        assertTrue(options, options.contains("Select projects or users to import."));

        String projects = request("/admin/migration/migration_options.do", "page=1&importProjects=true&action=continue");
        assertTrue(projects, projects.contains("<td class=\"project\">legacy</td>"));
        String userPage = request("/admin/migration/migration_projects.do", "page=2&migrationProject[0].checked=true&migrationProject[0].assignedUsers=true&action=continue");
        Matcher anna = Pattern.compile("name=\"(migrationUser\\[\\d+\\]\\.checked)\"[^>]*>\\s*</td>\\s*<td>Anna Old</td>").matcher(userPage);
        assertTrue(userPage, anna.find());
        String confirm = request("/admin/migration/migration_users.do", "page=3&" + anna.group(1) + "=true&action=continue");
        assertTrue(confirm, confirm.contains("<li class=\"project\">legacy</li>") && confirm.contains("<li class=\"user\">anna</li>"));

        String success = request("/admin/migration/migration_confirm.do", "action=continue");
        assertTrue(success, success.contains("<td class=\"project\">legacy</td>\n<td>imported</td>")
            && success.contains("<td class=\"user\">anna</td>\n<td>imported</td>"));
        String advanced = request("/admin/migration/migration_success.do", "action=ok");
        assertTrue(advanced, advanced.contains("<title>Advanced</title>"));

        String list = request("/admin/projects/projects_list.do", null);
        assertTrue(list, list.contains(">legacy</a>"));
        // the file's content, read from the older server's folder, through WebDAV
        String dav = AdminHttp.send(server, "GET /webdav/legacy/sub/two.txt", "Authorization: Digest username=\"system\", realm=\"x\"\r\n", "");
        assertTrue(dav, dav.startsWith("HTTP/1.1 200") && dav.endsWith("\r\n\r\ntwo"));
        IProject[] assigned = UserFactory.findByName(null, "anna").getAssignedProjects();
        assertTrue(assigned.length == 1 && assigned[0].getName().equals("legacy"));
        // the project's other user, left out on the users page, is not made by the project's import
        assertNull(UserFactory.findByName(null, "bert"));
    }

    private static String request(String path, String form) throws Exception
    {
        return AdminHttp.request(server, path, form);
    }
}
