// Stand-in for the maker's host service (not served): the preferences kept in a properties file,
// the file named by the system property "csi.preferences.file" (default: preferences.properties in
// the working directory). A key that was never set can't be read.
package com.adobe.csi.core.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PreferencesService implements IPreferencesService
{
    private final File file = new File(System.getProperty("csi.preferences.file", "preferences.properties"));

    public synchronized IPreferences getPreferences() throws PreferencesException
    {
        Preferences preferences = new Preferences();
        if (file.exists())
        {
            try
            {
                InputStream in = new FileInputStream(file);
                try
                {
                    preferences.values.load(in);
                }
                finally
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                throw new PreferencesException(PreferencesException.ErrorCode.IO_ERROR, "can't read " + file, e);
            }
        }
        return preferences;
    }

    public synchronized void savePreferences(IPreferences preferences) throws PreferencesException
    {
        try
        {
            OutputStream out = new FileOutputStream(file);
            try
            {
                ((Preferences) preferences).values.store(out, null);
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            throw new PreferencesException(PreferencesException.ErrorCode.IO_ERROR, "can't write " + file, e);
        }
    }

    private static final class Preferences implements IPreferences
    {
        final Properties values = new Properties();

        public String getString(String key) throws PreferencesException
        {
            String value = values.getProperty(key);
            if (value == null)
                throw new PreferencesException(PreferencesException.ErrorCode.NOT_SET, key + " is not set", null);
            return value;
        }

        public int getInt(String key) throws PreferencesException
        {
            try
            {
                return Integer.parseInt(getString(key).trim());
            }
            catch (NumberFormatException e)
            {
                throw new PreferencesException(PreferencesException.ErrorCode.BAD_VALUE, key + " is no number", e);
            }
        }

        public boolean getBoolean(String key) throws PreferencesException
        {
            return Boolean.parseBoolean(getString(key).trim());
        }

        public void setValue(String key, String value)
        {
            if (value == null)
                values.remove(key);
            else
                values.setProperty(key, value);
        }

        public void setValue(String key, int value)
        {
            setValue(key, String.valueOf(value));
        }
    }
}
