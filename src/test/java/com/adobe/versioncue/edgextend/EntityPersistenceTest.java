/*
 * Exercises the entity homes (users, locks, assets and their subclasses) against a live
 * MySQL-compatible database through the persistence runtime. startRuntimeOnFreshSchema writes a
 * temporary settings file with the ODBC connection string, starts ServiceMgr from it, drops the
 * tables, installs a hook manager that records each lifecycle callback in hooks, and replays the
 * schema script. It is public so that QueryRepositoryTest can reuse the same bootstrap. Before
 * each test, three tables are emptied and hooks is cleared. Every test brackets its work in begin
 * with commit or rollback on the one shared transaction manager.
 */
package com.adobe.versioncue.edgextend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransaction;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.bootstrap.ServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Entities kept through the generated homes by the object-relational runtime of stubs/, in a
 * MariaDB database, named by the system property vc.test.db as in the server's connection string
 * (default SERVER=127.0.0.1;DATABASE=vctest;USER=vctest;PASSWORD=vctest;PORT=3306;). Skipped when
 * no database answers.
 */
public class EntityPersistenceTest {

    /**
     * Holds one "event class [change]" string per hook callback. It is static because the hook
     * manager installed once for the class appends to it.
     */
    private static final List<String> hooks = new ArrayList<String>();
    /**
     * This is a single manager: a test must close its transaction before the next begin, except
     * where a transaction is detached on purpose.
     */
    private static final NativeTransactionMgr tx = NativeTransactionMgr.getInstance();

    @BeforeClass
    public static void startRuntimeOnFreshSchema() throws Exception {
        File settings = File.createTempFile("ps-config", ".xml");
        settings.deleteOnExit();
        FileOutputStream out = new FileOutputStream(settings);
        // The system property, when set, replaces only the part after the driver name, and the
        // whole string goes inside a connection element.
        out.write(("<connection>DRIVER={MySQL ODBC 3.51 Driver};" + System.getProperty("vc.test.db",
                        "SERVER=127.0.0.1;DATABASE=vctest;USER=vctest;PASSWORD=vctest;PORT=3306;") + "</connection>").getBytes("UTF-8"));
        out.close();
        Properties props = new Properties();
        props.setProperty("ps.configFile", settings.getPath());
        // The runtime finds its settings file through ps.configFile.
        ServiceMgr.init(props);
        DBClassMgr mgr = ServiceAdmin.getInstance().getDBClassMgr();
        try {
            // This is the first call that reaches the database, so a ContainerException here means
            // none answers.
            mgr.dropTables("");
        } catch (ContainerException e) {
            // The failed assumption makes JUnit skip the class rather than fail it.
            Assume.assumeNoException("no database answers", e);
        }
        // The hook manager is process-wide, so it also receives the callbacks from the tests of
        // QueryRepositoryTest.
        HookManager.setInstance(new IHookManager() {
            public void onCreate(PDO pdo) {
                hooks.add("create " + pdo.getDDCClassName());
            }
            public void onDelete(PDO pdo) {
                hooks.add("delete " + pdo.getDDCClassName());
            }
            public void onPreCommit(PDO pdo, int change) {
                hooks.add("preCommit " + pdo.getDDCClassName() + " " + change);
            }
            public void onPostCommit(PDO pdo, int change) {
                hooks.add("postCommit " + pdo.getDDCClassName() + " " + change);
            }
            public void onRollback(PDO pdo, int change) {
                hooks.add("rollback " + pdo.getDDCClassName() + " " + change);
            }
        });
        // the schema script, sent statement by statement as the database builder does
        BufferedReader ddl = new BufferedReader(new InputStreamReader(EntityPersistenceTest.class.getResourceAsStream(
                        "/com/adobe/versioncue/internal/persistence/databases/mysql/VersionCue.ddl"), "UTF-8"));
        StringBuilder statement = new StringBuilder();
        // Lines starting with // are left out of the text. Every line whose trimmed end is ';', a
        // comment line included, sends what has been collected as one statement and clears the
        // buffer.
        for (String line = ddl.readLine(); line != null; line = ddl.readLine()) {
            if (!line.startsWith("//")) {
                statement.append(line).append('\n');
            }
            if (line.trim().endsWith(";")) {
                mgr.sendNonSelectSQL("BHAssetLeaf", statement.toString());
                statement.setLength(0);
            }
        }
    }

    @Before
    public void emptyTables() throws Exception {
        DBClassMgr mgr = ServiceAdmin.getInstance().getDBClassMgr();
        // Locks are deleted first, before the users they name as owner.
        for (String table : new String[] {"BHLock", "BHUser", "BHAsset"}) {
            mgr.sendNonSelectSQL(table, "DELETE FROM " + table);
        }
        hooks.clear();
    }

    @Test
    public void entityIsCreatedFoundUpdatedRelatedAndRemoved() {
        tx.begin();
        BHUser alice = BHUserHome.getInstance().create(1, 0, "alice", "Alice", (short) 1, (short) 1);
        BHUser bob = BHUserHome.getInstance().create(2, 0, "bob", "Bob", (short) 1, (short) 1);
        BHLockHome.getInstance().create(10, 0, 1, new BigDecimal(3600), alice);
        tx.commit();
        assertTrue(hooks.contains("create BHLock"));
        // The create shows up as change 0 in the post-commit hook.
        assertTrue(hooks.contains("postCommit BHLock 0"));

        tx.begin();
        BHLock lock = BHLockHome.getInstance().findByPrimaryKey(new BHLockKey(10));
        assertEquals(0, lock.getGeneration());
        assertEquals("alice", lock.getOwner().getName());
        assertEquals(1, BHLockHome.getInstance().findBySQLWhere("scope = 1 AND ownerId = 1").size());
        lock.setDepth(1);
        lock.setOwnerComment("editing");
        // Each setter in the transaction raises the generation by one: 0, then 1 after setDepth,
        // then 2 after setOwnerComment.
        assertEquals(2, lock.getGeneration());
        lock.setOwner(bob);
        // Changing the owner updates ownerId and moves this same instance between the two users'
        // lock collections before the commit.
        assertEquals(2, lock.getOwnerId());
        assertTrue(alice.getLocks().isEmpty());
        assertSame(lock, bob.getLocks().iterator().next());
        tx.commit();

        tx.begin();
        lock = BHLockHome.getInstance().findByPrimaryKey(new BHLockKey(10));
        assertEquals(1, lock.getDepth());
        assertEquals("editing", lock.getOwnerComment());
        // Once committed and read again, the row shows generation 3.
        assertEquals(3, lock.getGeneration());
        BHLockHome.getInstance().remove(new BHLockKey(10));
        tx.commit();
        assertTrue(hooks.contains("delete BHLock"));
        // The delete reaches the post-commit hook with change 3, against 0 for the create.
        assertTrue(hooks.contains("postCommit BHLock 3"));
        tx.begin();
        try {
            BHLockHome.getInstance().findByPrimaryKey(new BHLockKey(10));
            fail("removed lock found");
        } catch (PDOObjectNotFoundException expected) {
            // gone
        } finally {
            // This transaction only read data, so rolling it back just closes it.
            tx.rollback();
        }
    }

    @Test
    public void writerOnStaleGenerationGetsOptimisticLockError() {
        tx.begin();
        BHUser owner = BHUserHome.getInstance().create(1, 0, "alice", "Alice", (short) 1, (short) 1);
        BHLockHome.getInstance().create(20, 0, 1, new BigDecimal(60), owner);
        tx.commit();

        tx.begin();
        BHLock stale = BHLockHome.getInstance().findByPrimaryKey(new BHLockKey(20));
        // The first transaction, which holds the lock at its old generation, is set aside so that
        // a second one can run on the same manager.
        NativeTransaction first = tx.detachNativeTransaction();
        tx.begin();
        BHLockHome.getInstance().findByPrimaryKey(new BHLockKey(20)).setDepth(5);
        // This commit stores depth 5 and moves the row past the generation the stale object saw.
        tx.commit();
        // Put the first transaction back, so that the stale object writes inside it.
        tx.attachNativeTransaction(first, 0);
        try {
            stale.setDepth(7);
            fail("stale write accepted");
        } catch (ContainerException e) {
            // A write based on an old generation is refused with a ContainerException whose code
            // is 14053.
            assertEquals(14053, e.getCode());
        } finally {
            tx.rollback();
        }
        tx.begin();
        // The refused write left nothing behind: the depth from the second transaction is still
        // there.
        assertEquals(5, BHLockHome.getInstance().findByPrimaryKey(new BHLockKey(20)).getDepth());
        tx.rollback();
    }

    @Test
    public void objectKeptFromAnEarlierTransactionSharesTheRowWithTheOneFoundAgain() {
        tx.begin();
        BHUser owner = BHUserHome.getInstance().create(1, 0, "alice", "Alice", (short) 1, (short) 1);
        BHLock kept = BHLockHome.getInstance().create(30, 0, 1, new BigDecimal(60), owner);
        tx.commit();

        tx.begin();
        BHLock found = BHLockHome.getInstance().findByPrimaryKey(new BHLockKey(30));
        found.setDepth(3);
        kept.setDepth(4);
        // The object kept from the committed transaction and the one found again share one row, so
        // the later write, 4, is what both read.
        assertEquals(4, found.getDepth());
        tx.commit();
    }

    @Test
    public void rowsOfASharedTableComeBackAsTheirOwnClass() {
        tx.begin();
        BHProjectHome.getInstance().create(100, "Project", 0, "project", (short) 0, 0);
        BHAssetLeafHome.getInstance().create(101, "AssetLeaf", 0, "file.txt", (short) 0, 0);
        tx.commit();

        tx.begin();
        Collection assets = BHAssetHome.getInstance().findAllInstances(0);
        assertEquals(2, assets.size());
        for (Iterator i = assets.iterator(); i.hasNext();) {
            BHAsset asset = (BHAsset) i.next();
            // Both rows come from the shared asset table, but each is returned as its own concrete
            // class: id 100 as a project and 101 as a leaf.
            assertEquals(asset.getId() == 100 ? BHProjectImpl.class : BHAssetLeafImpl.class, asset.getClass());
        }
        Collection leaves = BHAssetLeafHome.getInstance().findByJoin("BHAssetLeaf=a1, BHLock=a2", "BHAsset.lock",
                        "BHAsset a1 LEFT OUTER JOIN BHLock a2 ON (a2.assetId = a1.id)", "a1.id IN (100, 101)");
        // The join names ids 100 and 101, but the leaf home returns only the leaf row.
        assertEquals(1, leaves.size());
        assertEquals(101, ((BHAsset) leaves.iterator().next()).getId());
        tx.rollback();
    }

    @Test
    public void secondCreateWithTheSameKeyIsADuplicate() {
        tx.begin();
        BHUserHome.getInstance().create(1, 0, "alice", "Alice", (short) 1, (short) 1);
        try {
            // The second create with key 1 is refused inside the same transaction, before any
            // commit.
            BHUserHome.getInstance().create(1, 0, "eve", "Eve", (short) 1, (short) 1);
            fail("duplicate accepted");
        } catch (PDODuplicateKeyException expected) {
            // refused
        } finally {
            tx.rollback();
        }
    }

    @Test
    public void rollbackUndoesTheCreateAndTellsTheObject() {
        tx.begin();
        BHUserHome.getInstance().create(3, 0, "carol", "Carol", (short) 1, (short) 1);
        tx.rollback();
        // Rolling back a create calls the rollback hook with change 0, and the row is never
        // stored.
        assertTrue(hooks.contains("rollback BHUser 0"));
        tx.begin();
        try {
            BHUserHome.getInstance().findByPrimaryKey(new BHUserKey(3));
            fail("rolled back user found");
        } catch (PDOObjectNotFoundException expected) {
            // gone
        } finally {
            tx.rollback();
        }
    }
}
