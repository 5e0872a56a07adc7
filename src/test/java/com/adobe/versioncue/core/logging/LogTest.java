/*
 * Checks that the ILog wrappers drop messages below the level set on them, and that the core
 * exceptions carry an IStatus. Tests that need a log swap the process-wide factory behind
 * Log.getInstance, and the @After method puts a DefaultLogFactory back. The log4j test captures
 * output by attaching a WriterAppender to the log4j logger of the same name. The commons test
 * overrides SimpleLog.log so each call that gets through is recorded as type and message.
 */
package com.adobe.versioncue.core.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Test;

/**
 * Log level filtering of the log4j and commons-logging wrappers as the log
 * services register them, and the status carried by exceptions.
 */
public class LogTest {

    @After
    public void resetFactory() {
        // Without this reset the log4j factory set by one test would stay in place for every later
        // test in the same JVM.
        Log.setFactory(new DefaultLogFactory());
    }

    @Test
    public void log4jLogFiltersByComponentLevel() {
        StringWriter out = new StringWriter();
        // SimpleLayout writes "LEVEL - message", which is the shape the assertions below search
        // for.
        Logger.getLogger("test.component").addAppender(new WriterAppender(new SimpleLayout(), out));
        Log.setFactory(new com.adobe.versioncue.core.logging.log4j.LogFactory());
        ILog log = Log.getInstance("test.component");
        // At level 3, debug and info are dropped while warning and the ERROR status pass.
        log.setLevel(3); // WARNING, as AbstractComponent maps "/log/level"
        assertEquals(3, log.getLevel());
        log.debug(this, "d");
        log.info(this, "i");
        log.warning(this, "w");
        log.log(this, new Status("m", IStatus.ERROR, 7, "failed"));
        // At level 0, fatal is dropped, yet always still writes, so always ignores the level.
        log.setLevel(0); // NOTHING
        log.fatal(this, "f");
        log.always(this, "a");
        String text = out.toString();
        // The ": " prefix matches because the wrapper writes the source object's class name and a
        // colon before the text.
        assertFalse(text.contains(": d") || text.contains(": i") || text.contains(": f"));
        assertTrue(text.contains("WARN - " + getClass().getName() + ": w"));
        // A status is written as "[plugin:code] message", so Status("m", ERROR, 7, "failed")
        // becomes "[m:7] failed".
        assertTrue(text.contains("ERROR - " + getClass().getName() + ": [m:7] failed"));
        assertTrue(text.contains(": a"));
    }

    @Test
    public void commonsLogFiltersByItsOwnLevel() {
        final StringBuffer out = new StringBuffer();
        org.apache.commons.logging.impl.SimpleLog target = new org.apache.commons.logging.impl.SimpleLog("test") {
            protected void log(int type, Object message, Throwable t) {
                out.append(type).append(':').append(message).append(';');
            }
        };
        // The target accepts everything, so any message that is missing was filtered by the
        // wrapper's own level.
        target.setLevel(org.apache.commons.logging.impl.SimpleLog.LOG_LEVEL_ALL);
        ILog log = new com.adobe.versioncue.core.logging.apache.Log(target);
        log.setLevel(4); // ERROR
        log.warning("src", "w");
        log.error("src", "e");
        log.setLevel(6); // ALL
        log.debug("src", "d");
        // Commons SimpleLog numbers ERROR as 5 and DEBUG as 2, so the warning sent at wrapper
        // level 4 left no trace.
        assertEquals("5:src: e;2:src: d;", out.toString());
    }

    @Test
    public void exceptionsCarryTheirStatus() {
        OperationCanceledException canceled = new OperationCanceledException();
        assertEquals(IStatus.ERR_CANCEL, canceled.getStatus().getCode());
        assertEquals("Operation was canceled.", canceled.getMessage());
        BauhausRuntimeException wrapped = new BauhausRuntimeException(canceled);
        // Wrapping keeps the same status instance and the wrapped exception as cause.
        assertTrue(canceled.getStatus() == wrapped.getStatus());
        assertTrue(canceled == wrapped.getCause());
        IllegalStateException cause = new IllegalStateException("broken");
        BauhausException other = new BauhausException(cause);
        // Wrapping a plain exception builds an ERROR status that holds that exception and takes
        // its message.
        assertEquals(IStatus.ERROR, other.getStatus().getSeverity());
        assertEquals("broken", other.getMessage());
        assertTrue(cause == other.getStatus().getException());
    }
}
