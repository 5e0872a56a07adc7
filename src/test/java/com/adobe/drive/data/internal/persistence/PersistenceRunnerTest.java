/*
 * Tests PersistenceRunner against proxies of the persistence service, session and unit of work;
 * these proxies record their calls in one shared log. Before each test a new runner is activated
 * and the log emptied. Each test runs PersistenceCaller work that throws on purpose, then checks
 * how many attempts were made, the order of calls in the log, and which exception reaches the
 * caller.
 */
package com.adobe.drive.data.internal.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.persistence.OptimisticLockException;
import com.adobe.drive.data.persistence.api.IPersistenceService;
import com.adobe.drive.data.persistence.api.ISession;
import com.adobe.drive.data.persistence.api.IUnitOfWork;
import com.adobe.drive.data.persistence.api.PersistenceCaller;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.osgi.service.component.ComponentContext;

/**
 * Work run through the persistence runner is tried again when it hits an optimistic lock failure,
 * each attempt in a fresh session and unit of work, three attempts at most.
 */
public class PersistenceRunnerTest {

    /**
     * Shared by every proxy that fake builds, so the entries follow the order in which the runner
     * called across service, sessions and units of work.
     */
    private final List<String> log = new ArrayList<String>();
    private PersistenceRunner runner;

    @Before
    public void activateRunner() {
        runner = new PersistenceRunner();
        final IPersistenceService service = fake(IPersistenceService.class);
        runner.activate(fake(ComponentContext.class, service));
        log.clear(); // activation marks the mount points inactive through the runner
    }

    @Test
    public void workIsRetriedAfterAnOptimisticLockFailure() throws Exception {
        // A one-element array, because the anonymous caller cannot assign a captured local but can
        // change an array slot.
        final int[] attempts = {0};
        final String result = new PersistenceCaller<String>() {
            @Override
            protected String work() {
                // The count is raised before the comparison, so attempts 1 and 2 throw and attempt
                // 3 returns.
                if (++attempts[0] < 3) {
                    throw new OptimisticLockException("row changed");
                }
                return "stored";
            }
        }.run(runner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);

        assertEquals("stored", result);
        assertEquals(3, attempts[0]);
        // Each failed attempt shows createSession, acquireUnitOfWork and release with no commit;
        // only the third commits, and release comes after commit.
        assertEquals("[createSession, acquireUnitOfWork, release, createSession, acquireUnitOfWork, release,"
                        + " createSession, acquireUnitOfWork, commit, release]", log.toString());
    }

    @Test
    public void failuresEndAsDriveExceptionsWithTheCallersCode() throws Exception {
        // The same instance is thrown on every attempt so assertSame can check that the wrapped
        // cause is exactly it.
        final RuntimeException stale = new OptimisticLockException("row changed");
        final int[] attempts = {0};
        try {
            new PersistenceCaller<Object>() {
                @Override
                protected Object work() {
                    attempts[0]++;
                    throw stale;
                }
            }.run(runner, ErrorCodeEnum.SERVER_MOUNT_FAILED, false);
            fail();
        } catch (DriveException e) {
            assertEquals(ErrorCodeEnum.SERVER_MOUNT_FAILED, e.getErrorCode());
            assertSame(stale, e.getCause());
        }
        // The three failed attempts are all there are before the caller gets the DriveException.
        assertEquals(3, attempts[0]);

        // A DriveException thrown by the work reaches the caller unwrapped and is not retried, so
        // there is only one attempt.
        final DriveException denied = new DriveException(ErrorCodeEnum.PERMISSION_DENIED);
        attempts[0] = 0;
        try {
            new PersistenceCaller<Object>() {
                @Override
                protected Object work() throws DriveException {
                    attempts[0]++;
                    throw denied;
                }
            }.run(runner, ErrorCodeEnum.SERVER_MOUNT_FAILED);
            fail();
        } catch (DriveException e) {
            assertSame(denied, e);
        }
        assertEquals(1, attempts[0]);
    }

    /**
     * A stand-in for the database side: it logs the calls that open, end and commit work, answers
     * locateService with the given service, and the session calls with further stand-ins.
     */
    @SuppressWarnings("unchecked")
    private <T> T fake(final Class<T> type, final Object... located) {
        // locateService gives the first given object. hasSession answers false, and currentSession
        // answers a new session proxy. Every other call is logged; createSession and
        // acquireUnitOfWork then return new proxies built with this same method, so their calls
        // (commit, release) land in the same log.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                final String name = method.getName();
                if (name.equals("locateService")) {
                    return located[0];
                }
                if (name.equals("hasSession")) {
                    return Boolean.FALSE;
                }
                if (name.equals("currentSession")) {
                    return fake(ISession.class);
                }
                // Calls to locateService, hasSession and currentSession return before this point,
                // so they never appear in the log.
                log.add(name);
                if (name.equals("createSession")) {
                    return fake(ISession.class);
                }
                if (name.equals("acquireUnitOfWork")) {
                    return fake(IUnitOfWork.class);
                }
                return null;
            }
        });
    }
}
