/*
 * Keeps a key-value map in memory and persists it with Java serialization to a file in the content
 * folder. The constructor loads the map from that file if the file exists, logs any read error and
 * then keeps an empty map. It also registers a shutdown hook that writes the map back. Each put
 * rewrites the whole file, while get and the two listing methods read only the in-memory map.
 */
package com.adobe.versioncue.backup.schedule.internal;

import com.adobe.versioncue.backup.schedule.IStorage;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.logging.ILog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FileStorage implements IStorage {

    private File localStorage = null;

    private Map dataMap;

    private static final String SCHEDULER_DATA_BIN = "scheduler-data.bin";

    public FileStorage() {

        super();
        // Assigned before the read, so the map stays empty when the file is absent or cannot be
        // deserialized.
        dataMap = new HashMap();
        localStorage = getStorageFile();

        ObjectInputStream oin = null;

        if (localStorage.exists()) {
            try {
                oin = new ObjectInputStream(new FileInputStream(localStorage));
                // Replaces the empty map with the stored one. A value whose class cannot be found
                // is logged as ClassNotFoundException, and the empty map remains.
                dataMap = (Map) oin.readObject();
            } catch (final FileNotFoundException e) {
                getLog().error(this, "Error", e);
            } catch (final IOException e) {
                getLog().error(this, "Error", e);
            } catch (final ClassNotFoundException e) {
                getLog().error(this, "Error", e);
            } finally {
                if (oin != null) {

                    try {
                        oin.close();
                    } catch (final IOException e) {
                        getLog().error(this, "Error", e);
                    }
                }
            }
        }
        final Runtime runtime = Runtime.getRuntime();

        // Runs flush at JVM shutdown, so the last state is written even without a further put.
        final Thread shutdownhook = new Thread() {

            public void run() {

                FileStorage.this.flush();
            }
        };

        // Each FileStorage instance registers its own hook, so every instance flushes at exit.
        runtime.addShutdownHook(shutdownhook);
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.IStorage#flush()
     */
    public boolean flush() {

        boolean success = true;

        if (localStorage == null) {
            localStorage = getStorageFile();
        }

        ObjectOutputStream oos = null;
        FileOutputStream fos = null;

        try {
            // Creates the content folder if needed before the file is opened for writing.
            localStorage.getParentFile().mkdirs();
            fos = new FileOutputStream(localStorage);

            oos = new ObjectOutputStream(fos);
            oos.writeObject(dataMap);
        } catch (final FileNotFoundException e) {
            success = false;
            getLog().error(this, "Error", e);
        } catch (final IOException e) {
            success = false;
            getLog().error(this, "Error", e);
        } finally {
            try {
                // Closing the object stream also closes the file stream beneath it. The file
                // stream is closed on its own only when the object stream could not be created.
                if (oos != null) {
                    oos.close();
                } else if (fos != null) {
                    fos.close();
                }
            } catch (final IOException e) {
                success = false;
                getLog().error(this, "Error", e);
            }
        }
        // The result is false when the write or close failed; the error is also logged.
        return success;
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.IStorage#put(java.lang.Object, java.lang.Object)
     */
    public Object put(final Object key, final Object data) {

        Object oldData;

        // A null value removes the key, so the map never holds null values. The result is the
        // previous value, or null if there was none.
        if (data == null) {
            oldData = dataMap.remove(key);
        } else {
            oldData = dataMap.put(key, data);
        }
        // Persists the whole map after every change. A failed flush is only logged, and put still
        // returns normally.
        flush();
        return oldData;
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.IStorage#get(java.lang.Object)
     */
    public Object get(final Object key) {

        return dataMap.get(key);
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.IStorage#getAllValues()
     */
    public Object[] getAllValues() {

        final Collection collection = dataMap.values();

        // The array is a fresh copy, so later puts do not change it.
        return collection.toArray(new Object[collection.size()]);
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.IStorage#getAllKeys()
     */
    public Object[] getAllKeys() {

        final Collection col = dataMap.keySet();

        return col.toArray(new Object[col.size()]);
    }

    protected File getStorageFile() {

        // The content folder is looked up on each call.
        return new File(Core.getContentFolder(), SCHEDULER_DATA_BIN);
    }

    protected ILog getLog() {

        return BackupScheduleComponent.getInstance().getLog();
    }

}
