/*
 * Read-only facts about the running server and the logged-in user, formatted for display, plus a
 * small per-instance property map. User data comes from the session exposed by
 * `ProcessContextFilter`. Server globals are fetched from the controller once and cached; while
 * the fetch keeps failing they stay null and the next call tries again. Lookup failures
 * (`ModelException`, `ComponentException`) mostly turn into empty strings, false, null or a
 * placeholder instead of propagating.
 */
package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.aum.IUpdateManager;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.server.ServerGlobalsException;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.SIFCheck;
import com.adobe.versioncue.internal.boot.component.Platform;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ServerInfo implements UIConstants
{
    /**
     * Lazily filled by `getServerGlobals`; stays null after a failed fetch.
     */
    private IServerGlobals serverGlobals = null;
    /**
     * Not synchronized, and tied to this instance rather than to the HTTP session.
     */
    private Map sessionProperties = new HashMap();
    
    public String getServerUrl()
    {
        try
        {
            IServerGlobals globals = getServerGlobals();
            if (globals != null)
                return globals.getServerUrl();
            else
                return "";
        }
        catch (ModelException e)
        {
            // A failing lookup shows as an empty URL rather than an error.
            return "";
        }
    }
    public String getVersionString()
    {
        return Core.getVersionString();
    }        

    /**
     * Falls back to a placeholder both when no user is in the session and when reading the name
     * fails.
     */
    public String getCurrentUser()
    {
        try
        {
            IUser user = getCurrentUserObj();
            if (user != null)
                return user.getName();
            else
                return "<unknown user>";
        }
        catch (ModelException e)
        {
            return "<unknown user>";
        }
    }

    public IUser getCurrentUserObj()
    {
        return (IUser)ProcessContextFilter.getSession().getAttribute(DATA_CURRENT_USER);
    }

    /**
     * Produces the value that `RequestFilter.checkLogin` decrypts from a `reqUser` parameter; both
     * sides use the start time in milliseconds as text. Returns null when no user is logged in or
     * the name cannot be read.
     */
    public String getCurrentUserLoginEnc()
    {
        IUser user = getCurrentUserObj();
        if (user != null)
        {
            try
            {
                // the server start time serves as the encryption key
                return SimpleEncryption.encryptUTF8(user.getName(), String.valueOf(
                        getStarttime().getTime()));
            }
            catch (ModelException e)
            {
                return null;
            }
        }
        else
            return null;
    }


    public boolean isCurrentUserSysAdmin()
    {
        try
        {
            IUser user = getCurrentUserObj();
            if (user == null)
                return false;
            else
                return user.hasAdminRole();
        }
        catch (ModelException e)
        {
            return false;
        }
    }

    /**
     * An empty company leaves just the registered user name; otherwise the result is "user,
     * company".
     */
    public String getRegistrationName()
    {
        SIFCheck sc = SIFCheck.getInstance();
        String regString = sc.getRegUser();
        String regCompany = sc.getRegCompany();
        return regCompany.length() == 0 ? regString : regString + ", " + regCompany;
    }

    public String getRegistrationNumber()
    {
        return SIFCheck.getInstance().getMaskRegSN();
    }

    public String getServerOS()
    {
        String infostr = System.getProperty("os.name");
        infostr += " (";
        infostr += System.getProperty("os.version");
        infostr += " / ";
        infostr += System.getProperty("os.arch");
        infostr += ")";
        return infostr;
    }

    public String getJavaVMVersion()
    {
        return System.getProperty("java.version");
    }

    /**
     * A non-US default locale also shows its US English name in brackets, so the text stays
     * readable to English-speaking support.
     */
    public String getServerLocale()
    {
        String infostr = Locale.getDefault().getDisplayName();
        if (!Locale.getDefault().equals(Locale.US))
        {
            infostr += " [";
            infostr += Locale.getDefault().getDisplayName(Locale.US);
            infostr += "]";
        }
        return infostr;
    }

    public Date getStarttime()
    {
        return Core.getStarttime();
    }

    /**
     * Splits the elapsed milliseconds into days and a zero-padded `hh:mm:ss`. For 90061 seconds:
     * secs 1, then 1501 min gives mins 1, then 25 h gives hrs 1 and 1 day, so the result is "1 day
     * 01:01:01". Zero days prints no day part.
     */
    public String getUptime()
    {
        Date starttime = Core.getStarttime();

        String infostr = "";
        long diff = new Date().getTime() - starttime.getTime();
        diff /= 1000; // ->sec
        long secs = diff % 60;
        diff /= 60; // ->min
        long mins = diff % 60;
        diff /= 60; // ->hours
        long hrs = diff % 24;
        diff /= 24; // ->days

        if (diff > 1)
            infostr += diff + " days ";
        else if (diff == 1)
            infostr += "1 day ";
        if (hrs < 10)
            infostr += '0';
        infostr += hrs + ":";
        if (mins < 10)
            infostr += '0';
        infostr += mins + ":";
        if (secs < 10)
            infostr += '0';
        infostr += secs;
        return infostr;
    }

    public String getDatabase()
    {
        return PersistenceComponent.getDatabaseVersion();
    }

    public String getServerName()
    {
        try
        {
            return getServerGlobals() != null ? getServerGlobals().getName() : "";
        }
        catch (ModelException e)
        {
            return "";
        }
    }

    /**
     * The WebDAV base URL is joined with a project name localized for the client's locale.
     */
    public String getWebdavUrl()
    {
        try
        {
            String projectName = Helper.getLocalizedText(
                    ProcessContextFilter.getContext().getClientLocale(), "Txt.WebdavProjectName");
            return getServerGlobals() != null ? getServerGlobals().getWebDAVUrl() + projectName : "";
        }
        catch (ModelException e)
        {
            return "";
        }
    }

    public boolean isLocal()
    {
        return ProcessContextFilter.getContext().isLocalMode();
    }

    /**
     * Any `ComponentException` while looking up the update manager is reported as "no updates".
     */
    public boolean isUpdatesAvailable()
    {
        try
        {
            // The `Class` object is loaded once and kept in a static field for later calls.
            IUpdateManager updateManager = (IUpdateManager) ComponentManagerFactory.getInstance()
                    .getExtension(iUpdateManagerClass == null ? (iUpdateManagerClass = loadClass("com.adobe.versioncue.aum.IUpdateManager")) : iUpdateManagerClass);
            return updateManager.updatesAvailable();
        }
        catch (ComponentException e)
        {
            return false;
        }
    }

    /**
     * Days left until the grace-period date, cut off by integer division. A date 36 hours ahead
     * gives 1, and a date already past gives 0. Null means no grace period is set.
     */
    public Integer getGracePeriodInDays()
    {
        Date gp = Platform.getTryDieGracePeriod();
        if (gp != null)
        {
            int dayDifference = (int)((gp.getTime() - System.currentTimeMillis()) / (24*3600*1000));

            if (dayDifference >  0)
                return new Integer(dayDifference);
            else
                return new Integer(0);
        }
        else
            return null;
    }

    /**
     * A stored null is indistinguishable from an absent key; both yield the default.
     */
    public Object getSessionProperty(String name, Object defaultValue)
    {
        Object value = sessionProperties.get(name);
        return value != null ? value : defaultValue;
    }

    public void setSessionProperty(String name, Object value)
    {
        sessionProperties.put(name, value);
    }

    /**
     * Throws `ClassCastException` if the property was stored with a value that is not an
     * `Integer`.
     */
    public int getSessionPropertyInt(String name, int defaultValue)
    {
        Integer value = (Integer)getSessionProperty(name, null);
        return value != null ? value.intValue() : defaultValue;
    }

    public void setSessionPropertyInt(String name, int value)
    {
        sessionProperties.put(name, new Integer(value));
    }

    // initialize ServerInfo on demand
    private synchronized IServerGlobals getServerGlobals()
    {
        // Fetched on first use through the server-globals controller, using the current process
        // context.
        if (serverGlobals == null)
        {
            try
            {
                ControllerCore core = ControllerCore.getInstance();
                IServerGlobalsController serverCtl = (IServerGlobalsController) core.getController(
                        iServerGlobalsControllerClass == null ? (iServerGlobalsControllerClass = loadClass("com.adobe.versioncue.controller.server.api.IServerGlobalsController")) : iServerGlobalsControllerClass);
                serverGlobals = serverCtl.getServerGlobals(ProcessContextFilter.getContext());
            }
            catch (ServerGlobalsException sge)
            {
                // The error is logged and the field stays null, so callers see null and the next
                // call tries again.
                UIComponent.getCLog().error(this, "error initalizing serverglobals", sge);
            }
            catch (ComponentException e)
            {
                // A missing controller component is not recoverable here and is rethrown
                // unchecked.
                throw new BauhausRuntimeException(e);
            }
        }
        return serverGlobals;
    }
    
    public Locale getLocale()
    {
        return ProcessContextFilter.getLocale();
    }
    static Class iUpdateManagerClass;
    static Class iServerGlobalsControllerClass;
    /**
     * Loads a class by name for the cached class fields. A `ClassNotFoundException` becomes a
     * `NoClassDefFoundError` that keeps it as its cause.
     */
    static  Class loadClass(String className) { 
        try
        {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException localClassNotFoundException)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(localClassNotFoundException);
        }
    }
    
}
