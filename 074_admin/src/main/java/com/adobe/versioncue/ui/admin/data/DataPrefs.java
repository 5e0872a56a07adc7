/*
 * Moves server preferences between the server globals and a preferences form. load fills the
 * form's appearance choices and log-level choices, then copies the current server settings into
 * it. save first writes a design cookie and session locale when the appearance changed, then
 * checks permission and pushes the form values through a server globals container to the
 * controller. getDesignName reads the design back from request cookies. Components and controllers
 * are fetched on every call, using Class objects that are loaded by name on first use and cached
 * in static fields.
 */
package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.server.IServerGlobalsContainer;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.UIAdminComponent;
import com.adobe.versioncue.ui.admin.forms.FormPrefs;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.SimplePair;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.UISortedList;
import com.adobe.versioncue.utils.component.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Helper class for handling the form preferences for the server admin module.
 */
public class DataPrefs extends AbstractValidatorForm implements AdminConstants {

	/**
	 * C'tor.
	 */
	public DataPrefs() {}

	/**
	 * Loads the settings of the server and puts it into the form.
	 * 
	 * @param formPrefs The form handle for the server preferences.
	 * @param errors    Container for errors on filling the pane.
	 */
	public void load(FormPrefs formPrefs, ActionErrors errors) {
		try {
			// appearance
			Locale design = (Locale)getSession().getAttribute("design");
			// The design locale must already be in the session, since its language becomes the
			// form's selected appearance.
			assert(design != null);
			formPrefs.setAppearance(design.getLanguage());
			
			// read configuration
			List appearanceKeys = UIAdminComponent.getInstance().getConfigPropertyAsList("appearanceKeys");
			
			// fall back to the default appearance
			if (appearanceKeys==null||appearanceKeys.size()==0) {
				// An absent or empty configured key list still yields exactly one choice,
				// "default".
				appearanceKeys = Collections.singletonList("default");
			}
			
			// read displaytext
			String sDisplayTexts = AdminHelper.getLocalizedText("formPrefs.appearanceValues");
			// The localized text is split into a list of display texts that accompany the
			// appearance keys.
			List displayTexts = AdminHelper.stringToList(sDisplayTexts);
			
			// sorted list
			UISortedList localesList = new UISortedList(new GenericComparator(simplePairClass == null ? (simplePairClass = loadClass("com.adobe.versioncue.ui.utils.SimplePair")) : simplePairClass, "value"));
			formPrefs.setAppearanceList(AdminHelper.createSimplePairList(appearanceKeys, displayTexts, localesList));
			
			// log level
			List list = new ArrayList(5);
			SimplePair sp;
			sp = new SimplePair(AdminHelper.getLocalizedText("formPrefs.logLevelKey.error"), new Integer(4));
			list.add(sp);
			sp = new SimplePair(AdminHelper.getLocalizedText("formPrefs.logLevelKey.warning"), new Integer(3));
			list.add(sp);
			sp = new SimplePair(AdminHelper.getLocalizedText("formPrefs.logLevelKey.info"), new Integer(2));
			list.add(sp);
			// Boolean.getBoolean is true only when the system property "versioncue.debug" equals
			// "true" ignoring case, which makes five log-level entries instead of three.
			boolean debug = Boolean.getBoolean("versioncue.debug");
			if (debug) {
				sp = new SimplePair(AdminHelper.getLocalizedText("formPrefs.logLevelKey.debug"), new Integer(1));
				list.add(sp);
				sp = new SimplePair(AdminHelper.getLocalizedText("formPrefs.logLevelKey.all"), new Integer(6));
				list.add(sp);
			}
			// Each entry pairs a localized label with the integer level that the form stores as
			// its log level.
			formPrefs.setLogLevelList(list);
			
			// get server settings
			IServerGlobalsController serverCtl = getServerGlobalsController();
			IServerGlobals serverGlobals = serverCtl.getServerGlobals(getContext());
			// Only the Boolean and Integer wrappers are checked, because they are handed on as
			// objects.
			assert(serverGlobals.isShareProjects() != null && serverGlobals.getLogLevel() != null && serverGlobals.getFtpProxyPort() != null && serverGlobals.getHttpProxyPort() != null && serverGlobals.isCompressLogs() != null) : "Must not be null!";
			formPrefs.setServername(serverGlobals.getName());
			formPrefs.setRemoteVisible(serverGlobals.isShareProjects());
			formPrefs.setAuthorizedAccessOnly(serverGlobals.isAuthorizedAccessOnly());
			formPrefs.setLoglevel(serverGlobals.getLogLevel());
			formPrefs.setFtpproxy(serverGlobals.getFtpProxy());
			formPrefs.setFtpproxyport(serverGlobals.getFtpProxyPort());
			formPrefs.setHttpproxy(serverGlobals.getHttpProxy());
			formPrefs.setHttpproxyport(serverGlobals.getHttpProxyPort());
			formPrefs.setLogfilesize(serverGlobals.getLogSizeAsKB());
			formPrefs.setLogfilecompress(serverGlobals.isCompressLogs());
		}
		catch (BauhausException be) {
			// Any BauhausException from the steps above becomes one error under "servername"
			// carrying the first message of its status; the form keeps whatever was set before the
			// failure.
			errors.add("servername", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(be.getStatus())));	
		}
	}

	/**
	 * Stores the appearance and the server settings from the form.
	 * 
	 * @param formPrefs The form handle to use when getting updated data from the view.
	 * @param response  The response receiving the design cookie.
	 * @param errors    Container to hold all the errors.
	 */
	public void save(FormPrefs formPrefs, HttpServletResponse response, ActionErrors errors) {
		try {
			// appearance
			Locale currentDesign = (Locale)getSession().getAttribute("design");
			Cookie cookie = null;
			
			// A cookie is written only when the session has no design or the chosen language
			// differs; for example, a session locale "en" and form value "en" write nothing.
			if (currentDesign == null || !formPrefs.getAppearance().equals(currentDesign.getLanguage())) {
				cookie = new Cookie("design", formPrefs.getAppearance());
				// Servlet cookie age is given in seconds, and path "/" sends the cookie with every
				// request to the host.
				cookie.setMaxAge(15811200);
				cookie.setPath("/");
				response.addCookie(cookie);
				// The session locale is replaced at once, so later requests in this session see
				// the new design without rereading the cookie.
				getSession().setAttribute("design", new Locale(formPrefs.getAppearance(), ""));
				// The cached "designBundle" attribute is dropped so nothing tied to the previous
				// design stays in the session.
				getSession().removeAttribute("designBundle"); 
			}
			
			// store server settings
			IUser currentUser = (IUser)ProcessContextFilter.getContext().getAttribute((userClass == null?(userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser")):userClass).getName());
			// If this throws AccessControlException, the catch below skips every server-setting
			// write, while the appearance change above has already been applied.
			getAccessCtl().checkPermission(getContext(), currentUser, null, "com.adobe.versioncue.controller.accesscontrol", "setSettings", false);
			IServerGlobalsController serverCtl = getServerGlobalsController();
			
			IServerGlobalsContainer container = (IServerGlobalsContainer)Utils.getComponent(serverGlobalsContainerClass == null?(serverGlobalsContainerClass = loadClass("com.adobe.versioncue.controller.server.IServerGlobalsContainer")):serverGlobalsContainerClass);
			container.setName(formPrefs.getServername());
			container.setAuthorizedAccessOnly(new Boolean(formPrefs.isAuthorizedAccessOnly()));
			container.setLogLevel(formPrefs.getLoglevel());
			container.setFtpProxy(formPrefs.getFtpproxy());
			container.setFtpProxyPort(new Integer(formPrefs.getFtpproxyport()));
			container.setHttpProxy(formPrefs.getHttpproxy());
			container.setHttpProxyPort(new Integer(formPrefs.getHttpproxyport()));
			container.setLogfilesize(new Long(formPrefs.getLogfilesize()));
			container.setCompressLogs(new Boolean(formPrefs.isLogfilecompress()));
			// The form's remote-visible flag maps to the share-projects setting, mirroring load.
			container.setShareProjects(new Boolean(formPrefs.isRemoteVisible()));
			// Nothing reaches the server until this call hands over the filled container.
			serverCtl.setServerGlobals(getContext(), container);
		}
		catch (AccessControlException uae) {
			// no permission: the server settings are left unchanged
		}
		catch (BauhausException be) {
			errors.add("servername", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(be.getStatus())));	
		}
	}
	
	/**
	 * @return    Returns the design name stored in the design cookie, or "default" if there is none. 
	 */
	public static String getDesignName(HttpServletRequest req) {
		// Without a cookie named "design", or with no cookies at all (getCookies returns null
		// then), the result stays "default".
		String result = "default";
		Cookie[] cookies = req.getCookies();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				Cookie c = cookies[i];
				if (c.getName().equals("design")) {
					result = c.getValue();
					// Only the first cookie named "design" is used.
					break;
				}
			}
		}
		return result;
	}
    
	
	// getter
	
	private IServerGlobalsController getServerGlobalsController() {
		try {
			ControllerCore core = ControllerCore.getInstance();
			// The controller is looked up through the controller core every time it is needed.
			return (IServerGlobalsController)core.getController(serverGlobalsControllerClass == null?(serverGlobalsControllerClass = loadClass("com.adobe.versioncue.controller.server.api.IServerGlobalsController")):serverGlobalsControllerClass);
		}
		catch(ComponentException ce) {
			// A missing controller is logged as fatal and rethrown unchecked, wrapped in
			// BauhausRuntimeException.
			UIComponent.getInstance().getLog().fatal(this, "Cannot receive IServerGlobalsController!", ce);
			throw new BauhausRuntimeException(ce);
		}
	}
	
	private IAccessControl getAccessCtl() {
		// The access control component is fetched by its interface class on each call.
		return (IAccessControl)Utils.getComponent(accessControlClass == null?(accessControlClass = loadClass("com.adobe.versioncue.accesscontrol.IAccessControl")):accessControlClass);
	}

    // Generated
    static Class dataPrefsClass;
    /**
     * Each cache field starts as null and is set by the first expression that needs its class.
     */
    static Class simplePairClass;
    static Class userClass;
    static Class serverGlobalsContainerClass;
    static Class serverGlobalsControllerClass;
    static Class accessControlClass;
	
    /**
     * Class.forName resolves the name through this class's loader.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnf) {
            // The checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError,
            // keeping the original as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnf);
        }
    }
}
