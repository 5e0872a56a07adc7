/*
 * A Tomcat realm that checks logins against passwords held by the user controller. authenticate
 * asks getPrincipal for a principal, which fetches the stored password through getPassword and
 * getUserController and grants fixed roles. The credentials are run through RealmBase's digest and
 * compared with that password. start adds a managed-bean description to the modeler registry
 * before delegating to RealmBase. getDigest hashes username, realm and password with one lazily
 * created MD5 instance that callers share under a lock.
 */
package com.adobe.versioncue.webapp;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.logging.ILog;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.util.ArrayList;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.RealmBase;
import org.apache.commons.modeler.AttributeInfo;
import org.apache.commons.modeler.ManagedBean;
import org.apache.commons.modeler.Registry;

public class BauhausRealm extends RealmBase {

    private static final String INFO = "com.adobe.versioncue.catalina.BauhausRealm/1.0";
    private static final String NAME = "BauhausRealm";

    public String getInfo() {
        return (INFO);
    }

    public Principal authenticate(String username, String credentials)
    {
        // A missing username or credential fails at once, with no password lookup.
        if ((username == null) || (credentials == null))
            return (null);

        // Look up the user's credentials
        GenericPrincipal principal = (GenericPrincipal)
            getPrincipal(username);
        boolean validated = false;
        // getPrincipal always builds a principal, but its password is null when the lookup failed,
        // and comparing against null gives false.
        if (principal != null) {
            // With a digest configured, the hex strings match regardless of letter case; without
            // one, plain passwords must match exactly.
            if (hasMessageDigest())
                validated = digest(credentials).equalsIgnoreCase(
                        principal.getPassword());
            else
                validated = digest(credentials).equals
                    (principal.getPassword());
        }

        if (validated) {
            return (principal);
        } else {
            return (null);
        }
    }

    public synchronized void start() throws LifecycleException {
        ILog log = WebappComponent.getInstance().getLog();
        log.debug(this, "BauhausRealm starting");
        ManagedBean managedBean = new ManagedBean();
        managedBean.setName("BauhausRealm");
        managedBean.setClassName("org.apache.catalina.mbeans.ClassNameMBean");
        managedBean.setDescription("Zatter");
        managedBean.setDomain("Catalina");
        managedBean.setGroup("Realm");
        managedBean.setType("com.adobe.versioncue.catalina.BauhausRealm");

        // The descriptor exposes one read-only String attribute, className.
        AttributeInfo attributeInfo = new AttributeInfo();
        attributeInfo.setName("className");
        attributeInfo.setDescription("Name of the object");
        attributeInfo.setType("java.lang.String");
        attributeInfo.setWriteable(false);

        managedBean.addAttribute(attributeInfo);

        Registry.getRegistry().addManagedBean(managedBean);

        log.debug(this, "BauhausRealm registered");

        super.start();

        log.debug(this, "BauhausRealm started");
    }

    public synchronized void stop() throws LifecycleException {

        ILog log = WebappComponent.getInstance().getLog();
        super.stop();
        log.info(this, "BauhausRealm stopped");
    }

    protected String getName() {
        return NAME;
    }

    /**
     * Lookup failures are logged and turned into null, so authenticate rejects the user and
     * getDigest returns null rather than throwing.
     */
    protected String getPassword(String username) {
        try {
            return getUserController().getPassword(null, username);
        } catch (BauhausException e) {
            ILog log = WebappComponent.getInstance().getLog();
            log.error(this, "Failed to retrieve password for " + username, e);
            return null;
        }
    }

    protected Principal getPrincipal(String username) {
        // Every user with a principal gets both roles; the capacity of 2 matches the two entries.
        ArrayList<String> roles = new ArrayList<String>(2);
        roles.add("soap");
        roles.add("webdav");
        return new GenericPrincipal(this, username, getPassword(username), roles);
    }

    /**
     * Resolved on the first getUserController call and reused afterwards; concurrent first calls
     * just resolve the same class again.
     */
    static Class iUserControllerClass;

    private IUserController getUserController() {
        try {
            return (IUserController) ControllerCore.getInstance().getController(
                    iUserControllerClass != null ? iUserControllerClass
                            : (iUserControllerClass = classForName("com.adobe.versioncue.controller.accesscontrol.IUserController")));
        } catch (ComponentException e) {
            ILog log = WebappComponent.getInstance().getLog();
            log.error(this, "Can't get IUserController instance", e);
            // The failure leaves as an unchecked exception, because getPassword catches only
            // BauhausException.
            throw new BauhausRuntimeException(e);
        }
    }

    protected String getDigest(String username, String realmName) {
        // md5Helper is inherited from RealmBase and created on first use; if MD5 is unavailable,
        // the call ends in IllegalStateException.
        if (md5Helper == null) {
            try {
                md5Helper = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                ILog log = WebappComponent.getInstance().getLog();
                log.error(this, "error creating MD5 message digest provider", e);
                throw new IllegalStateException();
            }
        }

        String password = getPassword(username);
        if (password == null)
            return null;
        // For user "ann" in realm "R" with password "pw", the hashed text is "ann:R:pw", the HA1
        // value of HTTP digest authentication.
        String content = username + ":" + realmName + ":" + password;
        byte[] hash = null;

        // MessageDigest keeps internal state, so the shared instance is locked while it hashes.
        synchronized (md5Helper) {
            try {
                hash = md5Helper.digest(content.getBytes("UTF-8"));
            } catch (IOException e) {
                // If the UTF-8 encoding fails, the platform default charset is used instead.
                hash = md5Helper.digest(content.getBytes());
            }
        }

        // md5Encoder turns the 16-byte hash into the hex string that digest clients compare.
        return md5Encoder.encode(hash);
    }

    /**
     * A missing class becomes NoClassDefFoundError, and any throwable is rethrown without being
     * declared.
     */
    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException x) {
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * Because of erasure the cast checks nothing, so the original throwable is thrown as it is;
     * the return type lets callers write "throw sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }


}
