/*
 * Four independent round trips: text encrypted with a key string decrypts to itself, FTP options
 * survive their string form and combine with global options, ISO 8601 text and calendars convert
 * both ways, and a content input over a proxied io handler fails on every read of an entry that
 * cannot be opened.
 */
package com.adobe.versioncue.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.utils.contenthandler.IOHandlerContentInput;

import com.adobe.versioncue.utils.iohandler.IOFTPConnectionOptions;
import com.adobe.versioncue.utils.iohandler.IOGlobalFTPHTTPConnectionOptions;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Stored passwords and FTP connection options read back as they were written; ISO 8601 dates
 * name the instant they were made from; content is read from the io handler's folder.
 */
public class UtilsTest {

    @Test
    public void passwordsDecryptWithTheirHelper() {
        // The non-ASCII "ä" checks that characters outside ASCII survive, and decrypt gets the
        // same key string that encrypt got.
        String stored = SimpleEncryption.encrypt("p\u00e4ss", "com.adobe.versioncue.model.internal.accesscontrol.User");
        assertEquals("p\u00e4ss", SimpleEncryption.decrypt(stored, "com.adobe.versioncue.model.internal.accesscontrol.User"));
        // The UTF-8 pair is a second round trip with its own key; each pair is only expected to
        // undo itself.
        assertEquals("p\u00e4ss", SimpleEncryption.decryptUTF8(SimpleEncryption.encryptUTF8("p\u00e4ss", "joe"), "joe"));
    }

    @Test
    public void ftpOptionsRoundTripAndAsciiMode() {
        IOFTPConnectionOptions options = new IOFTPConnectionOptions();
        options.setUsePassiveMode(true);
        // Reading back the streamed string must restore passive mode, while proxy use, never set,
        // reads back false.
        IOFTPConnectionOptions read = new IOFTPConnectionOptions(options.streamToString());
        assertTrue(read.usePassiveMode());
        assertFalse(read.useProxy());
        // extractType pulls the option type out of the streamed string, which for these options is
        // "ftp".
        assertEquals("ftp", read.extractType(options.streamToString()));

        IOGlobalFTPHTTPConnectionOptions global = new IOGlobalFTPHTTPConnectionOptions();
        global.setAsciiTransferExtensions(Collections.singleton("txt"));
        global.setFTPProxyURL(" ");
        read.setGlobalOptions(global);
        // "TXT" matching the stored "txt" shows the extension check ignores case, and an extension
        // not in the set, such as pdf, is not ascii.
        assertTrue(read.isTransferModeAscii("TXT"));
        assertFalse(read.isTransferModeAscii("pdf"));
        // A proxy URL of a single space is expected to read back as null, so a blank URL counts as
        // no proxy.
        assertEquals(null, read.getProxyURL());
    }

    @Test
    public void isoDatesCarryTheSummerOffsetAndFractionsOfASecond() {
        Calendar summer = new GregorianCalendar(TimeZone.getTimeZone("Europe/Berlin"));
        summer.clear();
        summer.set(2026, Calendar.JULY, 1, 12, 0, 0);
        summer.set(Calendar.MILLISECOND, 5);
        String text = ISO8601DateTime.getInst().toString(summer);
        // Berlin is on summer time (UTC+2) at this instant, hence +02:00, and 5 milliseconds print
        // as three digits, .005.
        assertEquals("2026-07-01T12:00:00.005+02:00", text);
        // Parsing the text back must give the same instant in milliseconds, not merely the same
        // fields.
        assertEquals(summer.getTimeInMillis(), ISO8601DateTime.getInst().toNative(text).getTimeInMillis());
        // a fraction of one digit, as XMP dates carry it, is tenths of a second
        assertEquals(500, ISO8601DateTime.getInst().toNative("2026-07-01T10:00:00.5Z").get(Calendar.MILLISECOND));
    }

    /** Content that could not be read is tried again at the next call, not handed out as zeros. */
    @Test
    public void contentThatFailedToReadIsReadAgain() throws Exception {
        File folder = Files.createTempDirectory("content").toFile();
        new File(folder, "entry").mkdir(); // a folder in its place: opening it fails
        // Every IIOHandler method called on the proxy returns this path, so whatever the input
        // asks its handler for, it gets the temporary folder.
        final Path base = Path.newInstance(folder.getPath());
        IIOHandler handler = (IIOHandler) Proxy.newProxyInstance(IIOHandler.class.getClassLoader(),
                new Class[] { IIOHandler.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return base;
                    }
                });
        IOHandlerContentInput input = new IOHandlerContentInput(handler, Path.newInstance("entry"), null);
        // Two attempts: the second must throw again, showing the failure was not kept as empty
        // content; fail() throws an AssertionError, which the IOException catch does not swallow.
        for (int i = 0; i < 2; i++) {
            try {
                input.getBytes();
                fail();
            } catch (IOException expected) {
            }
        }
    }
}
