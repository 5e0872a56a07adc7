/*
 * Runs CopyingProjectDataVisitor over a fake project tree made of dynamic proxies, with no
 * database. A static factory manager finds assets by id in nodes, and the context answers English
 * and a default unit of work. Each Node is both its proxy's handler and its own registry entry:
 * its copy builds a new Node and records the source id in copied. dataCall runs one visitor pass
 * and reports whether it finished, keeping the fresh state in lastState. The test resumes from
 * that state with and without commit, which gives replay and progress.
 */
package com.adobe.versioncue.controller.project.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.IFactoryManager;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.persistence.IUnitOfWork;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data stage of a project copy: batches of at most threshold + 1 copies, resumed from the
 * committed copy state, each source asset copied once.
 */
public class CopyProjectSequenceTest {

    /**
     * Shared by every dataCall; its unit of work is a proxy with default answers.
     */
    private static IProcessContext context;

    /**
     * Static and never reset, so ids keep counting across Nodes and start at 1.
     */
    private static int nextId;

    /** the assets of the fake tree and their copies by id, as the model finds them */
    private static final Map nodes = new HashMap();

    /** ids of the source assets in the order they were copied */
    private final List copied = new ArrayList();

    @BeforeClass
    public static void setUp() throws Exception {
        TestServer.start();
        Platform.getBundle(ProjectComponent.ID).start();
        // findById takes the id from args[1]. An id that was never registered gives a
        // NullPointerException on .proxy.
        final Object assets = fake(AssetFactory.IFactory.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("findById") ? ((Node) nodes.get(args[1])).proxy : null;
            }
        });
        // Installed globally, so this model lookup replaces whatever factory manager was set
        // before.
        Model.setFactoryManager((IFactoryManager) fake(IFactoryManager.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("getAssetFactory") ? assets : null;
            }
        }));
        // A null handler gives the default answers of fake.
        final Object unitOfWork = fake(IUnitOfWork.class, null);
        // getAttribute answers the unit of work for any key; every other method answers null.
        context = (IProcessContext) fake(IProcessContext.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("getClientLocale"))
                    return Locale.ENGLISH;
                return method.getName().equals("getAttribute") ? unitOfWork : null;
            }
        });
    }

    /**
     * The default handler answers false for boolean methods and null for everything else. A proxy
     * whose method returns another primitive type throws a NullPointerException on that null, so
     * only boolean is covered.
     */
    static Object fake(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler != null ? handler
            : new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }
            });
    }

    /** An asset of the fake tree; a container when it has a child list. */
    class Node implements InvocationHandler {
        /**
         * Taken from the shared counter, so the first Node gets 1.
         */
        final Integer id = new Integer(++nextId);
        final Object parent;
        final List children;
        final Object proxy;

        Node(Class type, Object parent, List children) {
            this.parent = parent;
            this.children = children;
            // The proxy is built with this Node as its handler, and is then registered under its
            // id.
            this.proxy = fake(type, this);
            nodes.put(id, this);
        }

        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            // A proxy routes equals and hashCode through invoke too, so identity and the id give
            // sets and maps stable answers.
            if (name.equals("equals"))
                return Boolean.valueOf(self == args[0]);
            if (name.equals("hashCode"))
                return new Integer(id.hashCode());
            if (name.equals("getId"))
                return id;
            if (name.equals("getName"))
                return "asset" + id;
            if (name.equals("getParent"))
                return parent;
            // args[1] becomes the copy's parent. A container's copy gets the container type, but
            // no child list, so visiting it treats it as a leaf.
            if (name.equals("copy")) {
                copied.add(id);
                return new Node(children != null ? IAssetContainer.class : IAsset.class, args[1], null).proxy;
            }
            // Depth first: a container is visited first, its children only when
            // visitAssetContainer returns true, and visitAssetContainerFinished is called either
            // way.
            if (name.equals("accept")) {
                IAssetVisitor visitor = (IAssetVisitor) args[0];
                if (children == null) {
                    visitor.visitAsset((IAsset) self);
                } else {
                    if (visitor.visitAssetContainer((IAssetContainer) self))
                        for (int i = 0; i < children.size(); i++)
                            ((IAsset) ((Node) children.get(i)).proxy).accept(visitor);
                    visitor.visitAssetContainerFinished((IAssetContainer) self);
                }
                return null;
            }
            // As in fake, unknown boolean methods answer false and the rest null.
            if (method.getReturnType() == boolean.class)
                return Boolean.FALSE;
            return null;
        }
    }

    /** Visits the project once as a data call does; returns whether the copy is complete. */
    private boolean dataCall(IProject project, IProject copy, CopyingProjectDataVisitor.ICopyProjectDataState state)
        throws Exception {
        // The threshold argument is 1, and a null state means a fresh start.
        CopyingProjectDataVisitor visitor = new CopyingProjectDataVisitor(context, "copy", project, copy,
            (IUser) fake(IUser.class, null), "comment", state, 1, new NullProgressMonitor());
        try {
            project.accept(visitor);
            return true;
        } catch (CopyingProjectDataVisitor.CopyThresholdReached e) {
            return false;
        } finally {
            // In finally, so a fresh run keeps its state even when the batch ends with the
            // exception; resumed runs leave lastState alone.
            if (state == null)
                lastState = visitor.getProjectCopyState();
        }
    }

    private CopyingProjectDataVisitor.ICopyProjectDataState lastState;

    @Test
    public void copiesInResumedBatches() throws Exception {
        List projectChildren = new ArrayList();
        Node project = new Node(IProject.class, null, projectChildren);
        List folderChildren = new ArrayList();
        Node folder = new Node(IAssetContainer.class, project.proxy, folderChildren);
        projectChildren.add(folder);
        folderChildren.add(new Node(IAsset.class, folder.proxy, null));
        folderChildren.add(new Node(IAsset.class, folder.proxy, null));
        projectChildren.add(new Node(IAsset.class, project.proxy, null));
        IProject copy = (IProject) new Node(IProject.class, null, new ArrayList()).proxy;

        // a batch ends after threshold + 1 copies
        if (dataCall((IProject) project.proxy, copy, null))
            fail("first batch completes");
        // With threshold 1, the first batch stops after two copies.
        assertEquals(2, copied.size());

        // a batch that was not committed (its transaction failed) is done again
        dataCall((IProject) project.proxy, copy, lastState);
        // Resuming from a state that was not committed copies the first source again, so the third
        // entry repeats the first.
        assertEquals(copied.get(0), copied.get(2));

        // A new fresh run, whose state is then committed after each batch.
        copied.clear();
        dataCall((IProject) project.proxy, copy, null);
        CopyingProjectDataVisitor.ICopyProjectDataState state = lastState;
        state.commit();
        int batches = 1;
        while (!dataCall((IProject) project.proxy, copy, state)) {
            state.commit();
            batches++;
        }
        // Four copies, all of different sources, in two batches of two: nothing is copied twice
        // and nothing is skipped.
        assertEquals(4, copied.size());
        assertEquals(4, new java.util.HashSet(copied).size());
        assertEquals(2, batches);
    }
}
