/*
 * Runs the model-level factory queries (projects, locks, assets, links, file search and process
 * queue) against rows created through the entity homes. Setup reuses EntityPersistenceTest's
 * bootstrap, then sets a BauhausProject over the MySQL Database into PersistenceComponent's
 * project field and installs the MySQL FactoryManager in Model, so the factories run their named
 * queries against that database. Each test commits its rows in one transaction and queries them in
 * a second one, which the finally block rolls back. After each test, rows are deleted from the
 * five tables.
 */
package com.adobe.versioncue.internal.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URIUtil;
import com.adobe.versioncue.edgextend.BHAssetLeaf;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.edgextend.BHLinkHome;
import com.adobe.versioncue.edgextend.BHLock;
import com.adobe.versioncue.edgextend.BHLockHome;
import com.adobe.versioncue.edgextend.BHPQEntryHome;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHProjectHome;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.edgextend.BHUserHome;
import com.adobe.versioncue.edgextend.EntityPersistenceTest;
import com.adobe.versioncue.internal.persistence.databases.mysql.Database;
import com.adobe.versioncue.internal.persistence.mapping.BauhausProject;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.link.LinkFactory;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.lock.LockFactory;
import com.adobe.versioncue.model.processqueue.IPQEntry;
import com.adobe.versioncue.model.processqueue.PQFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.mysql.FactoryManager;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.admin.ServiceAdmin;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The named queries of the query repository files, run through the model's factories as the MySQL
 * plug-in installs them, against the database of EntityPersistenceTest (skipped without one).
 */
public class QueryRepositoryTest {

    private static final NativeTransactionMgr tx = NativeTransactionMgr.getInstance();

    @BeforeClass
    public static void startRuntimeAndRepository() throws Exception {
        // If no database answers, the assumption raised here makes JUnit skip this class as well.
        EntityPersistenceTest.startRuntimeOnFreshSchema();
        Field project = PersistenceComponent.class.getDeclaredField("project");
        project.setAccessible(true);
        // project is a private field, so reflection is the only way the test sets it.
        project.set(new PersistenceComponent(), new BauhausProject(new Properties(), new Database()));
        Model.setFactoryManager(new FactoryManager());
    }

    @After
    public void emptyTables() throws Exception {
        // Links and queue entries are cleared here too, since this class creates them and the
        // other test's @Before does not cover them.
        for (String table : new String[] {"BHLock", "BHLink", "BHUser", "BHAsset", "BHPQEntry"}) {
            ServiceAdmin.getInstance().getDBClassMgr().sendNonSelectSQL(table, "DELETE FROM " + table);
        }
    }

    private static BHAssetLeaf file(int id, String name, BHProject project, int deleted) {
        // The deleted argument is passed as the short value; row 111 below is created with 1.
        BHAssetLeaf leaf = BHAssetLeafHome.getInstance().create(id, "AssetLeaf", 6, name, (short) deleted, 0);
        leaf.setProject(project);
        return leaf;
    }

    /**
     * This helper returns the asset, not the lock, so a call can wrap file(...) and still hand the
     * leaf to link.
     */
    private static BHAssetLeaf lock(int id, BHUser owner, BHAssetLeaf asset, String url) {
        BHLock lock = BHLockHome.getInstance().create(id, 0, 1, new BigDecimal(60), owner);
        lock.setAsset(asset);
        lock.setAssetUrl(url);
        // The URL hash is computed from the same path as the URL stored on the lock.
        lock.setAssetURLHash(URIUtil.hashURL(Path.newInstance(url)));
        return asset;
    }

    private static void link(int id, BHAssetLeaf source, BHAssetLeaf destination) {
        BHLinkHome.getInstance().create(id, 0, (short) 0, (short) 0, source).setDestinationAsset(destination);
    }

    @Test
    public void projectsTheirLocksLinksAndAssetsAreFoundByName() throws Exception {
        tx.begin();
        BHUser alice = BHUserHome.getInstance().create(1, 0, "alice", "Alice", (short) 1, (short) 1);
        BHUser bob = BHUserHome.getInstance().create(2, 0, "bob", "Bob", (short) 1, (short) 1);
        BHProject alpha = BHProjectHome.getInstance().create(100, "Project", 3, "alpha", (short) 0, 0);
        // alps differs from alpha only by the 1 in its short argument.
        BHProject alps = BHProjectHome.getInstance().create(101, "Project", 3, "alps", (short) 1, 0);
        BHProject beta = BHProjectHome.getInstance().create(102, "Project", 3, "beta", (short) 0, 0);
        BHAssetLeaf a = lock(10, alice, file(110, "a.txt", alpha, 0), "/alpha/a.txt");
        // The apostrophe in the name means the queries must quote their values.
        BHAssetLeaf b = lock(11, bob, file(111, "b'.txt", alpha, 0), "/alpha/b'.txt");
        BHAssetLeaf c = lock(12, alice, file(112, "c.txt", beta, 0), "/beta/c.txt");
        lock(13, alice, file(113, "d.txt", alps, 0), "/alps/d.txt");
        link(30, a, b);
        tx.commit();

        tx.begin();
        try {
            IProject[] projects = ProjectFactory.findByNameLike(null, "al");
            // Of the names starting with "al", only alpha is returned; alps is not.
            assertEquals(1, projects.length);
            assertEquals("alpha", projects[0].getName());
            IUser owner = (IUser) WrapManager.getInstance().wrapObject(alice);
            ILock[] locks = LockFactory.findByOwnerAndProject(owner, projects[0]);
            // The first user owns locks 10, 12 and 13, but only lock 10 is in alpha.
            assertEquals(1, locks.length);
            assertEquals(Integer.valueOf(10), locks[0].getId());
            // With a null owner, both alpha locks, 10 and 11, are returned.
            assertEquals(2, LockFactory.findByOwnerAndProject(null, projects[0]).length);

            IAsset[] assets = AssetFactory.findByIds(null, new Integer[] {102, 111});
            assertEquals(2, assets.length);
            for (IAsset asset : assets) {
                // The ids cover both types: 102 is returned as a project and 111 as a plain asset.
                assertEquals(asset.getId().intValue() == 102, asset instanceof IProject);
            }

            IAsset linked = (IAsset) WrapManager.getInstance().wrapObject(b);
            assertEquals(1, LinkFactory.getIncomingLinkCount(null, linked));
            link(31, c, b);
            // The count already includes link 31, which was created in this same transaction and
            // not yet committed.
            assertEquals(2, LinkFactory.getIncomingLinkCount(null, linked));
        } finally {
            tx.rollback();
        }
    }

    @Test
    public void searchFragmentsAndDatabaseQueriesNarrowTheRows() throws Exception {
        tx.begin();
        BHProject alpha = BHProjectHome.getInstance().create(100, "Project", 3, "alpha", (short) 0, 0);
        BHProject beta = BHProjectHome.getInstance().create(102, "Project", 3, "beta", (short) 0, 0);
        file(110, "report.txt", alpha, 0);
        // This leaf is created with deleted 1, so the last flag of the search decides whether it
        // is counted.
        file(111, "report-old.txt", alpha, 1);
        file(112, "report.txt", beta, 0);
        file(113, "report's.txt", beta, 0);
        for (int id = 20; id < 24; id++) {
            // Entries 20 to 22 share 5 in the third argument, while entry 23 has 8.
            BHPQEntryHome.getInstance().create(id, 7, id == 23 ? 8 : 5, "job", 0, "alice");
        }
        tx.commit();

        tx.begin();
        try {
            IProject project = (IProject) WrapManager.getInstance().wrapObject(alpha);
            IAsset[] found = FileAssetFactory.findFileInAssetLeaf(null, new IProject[] {project},
                            QueryOperator.OPERATOR_LIKE, "report%", "filename", false);
            // With the last flag false, only 110 matches "report%" in alpha.
            assertEquals(1, found.length);
            assertEquals(Integer.valueOf(110), found[0].getId());
            assertEquals(2, FileAssetFactory.findFileInAssetLeaf(null, new IProject[] {project},
                            QueryOperator.OPERATOR_LIKE, "report%", "filename", true).length);
            assertEquals(2, FileAssetFactory.findFileInAssetLeaf(null, null,
                            QueryOperator.OPERATOR_EQUAL, "report.txt", "filename", true).length);
            assertEquals(1, FileAssetFactory.findFileInAssetLeaf(null, null,
                            QueryOperator.OPERATOR_EQUAL, "report's.txt", "filename", true).length);
            // an empty list of values matches no row
            assertEquals(0, AssetFactory.findByMimeTypes(null, project, new IMimeType[0]).length);

            IPQEntry[] next = PQFactory.findDispatchable(5, new Date(), 20);
            assertEquals(2, next.length);
            // The test expects exactly entries 21 and 22, in that order.
            assertTrue(next[0].getId().intValue() == 21 && next[1].getId().intValue() == 22);
        } finally {
            tx.rollback();
        }
    }
}
