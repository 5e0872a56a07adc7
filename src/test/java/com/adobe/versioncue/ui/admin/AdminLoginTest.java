package com.adobe.versioncue.ui.admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;

/**
 * The web admin (/admin) in the test server: its filter sends a visitor without a login to the
 * login page, the administrator logs in as the database creator's user system and reaches the
 * home page, the project list answers, and the logoff ends the session.
 */
public class AdminLoginTest
{
    private String server;

    @Test
    public void systemLogsInAndListsTheProjects() throws Exception
    {
        TestServer.start();
        // the UI components the web application's listeners and texts use (started by server()),
        // and the project controller the list asks
        server = AdminHttp.server();
        Platform.getBundle(ProjectComponent.ID).start();

        // the server's root leads to the admin's login page, and without a login the project list
        // redirects there
        assertTrue(request("/", null).contains("name=\"password\""));
        assertTrue(request("/admin/projects/projects_list.do", null).contains("name=\"password\""));

        // the user and the password live in the database that the test server creates where it can
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        String refused = request("/admin/login/actionLogin.do", "username=system&password=wrong");
        assertTrue(refused, refused.contains("The user name or the password is wrong.") && refused.contains("name=\"password\""));

        String home = request("/admin/login/actionLogin.do", "username=system&password=system");
        assertTrue(home, home.contains("User: system") && home.contains("projects_list.do"));
        // the fresh database holds no project yet
        String list = request("/admin/projects/projects_list.do", null);
        assertTrue(list, list.contains("<th>Project</th>") && !list.contains("<td"));
        assertFalse(list, list.contains("class=\"error\""));

        // the logoff ends the session: the list sends to the login page again
        assertTrue(request("/admin/login/logoff.do", null).contains("name=\"password\""));
        assertTrue(request("/admin/projects/projects_list.do", null).contains("name=\"password\""));

        TestServer.stop();
    }

    private String request(String path, String form) throws Exception
    {
        return AdminHttp.request(server, path, form);
    }
}
