package com.adobe.versioncue.controller.project.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.IFactoryManager;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.persistence.IUnitOfWork;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Project creation through the project controller of the launched server: the name, info text and
 * existence checks refuse before anything is created.
 */
public class ProjectNameCheckTest {

    private static IProjectController controller;

    private static IProcessContext context;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
        Platform.getBundle(ControllerCore.ID).start();
        Platform.getBundle(ProjectComponent.ID).start();
        controller = (IProjectController) ControllerCore.getInstance().getController(IProjectController.class);

        // an administrator, inside a transaction of the caller; the model knows one project, "Taken"
        context = ContextFactory.create(CopyProjectSequenceTest.fake(IUser.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getReturnType() == boolean.class ? Boolean.valueOf(method.getName().equals("hasAdminRole")) : null;
            }
        }), Locale.ENGLISH);
        context.addAttribute(IUnitOfWork.class, CopyProjectSequenceTest.fake(IUnitOfWork.class, null));
        final Object projects = CopyProjectSequenceTest.fake(ProjectFactory.IFactory.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return "Taken".equals(args[1]) ? CopyProjectSequenceTest.fake(IProject.class, null) : null;
            }
        });
        Model.setFactoryManager((IFactoryManager) CopyProjectSequenceTest.fake(IFactoryManager.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("getProjectFactory") ? projects : null;
            }
        }));
    }

    private static void assertRefused(String name, String infoText, int code) {
        try {
            controller.createProject(context, new NullProgressMonitor(), name, infoText, false, null);
            fail(name + ", " + infoText);
        } catch (BauhausException e) {
            assertEquals(e.getStatus().getMessage(), code, e.getStatus().getCode());
        }
    }

    @Test
    public void projectNames() {
        assertRefused("", null, 805);
        assertRefused(" lead", null, 805);
        assertRefused("trail ", null, 805);
        assertRefused("tab\tname", null, 805);
        assertRefused("a/b", null, 805);
        assertRefused("Taken", null, 810);
    }

    @Test
    public void infoTexts() {
        assertRefused("Project 1", "bell\u0007", 806);
        // tabs and line breaks pass, and the name is checked against the existing projects next
        assertRefused("Taken", "two\nlines\tand a tab", 810);
    }
}
