/*
 * Shared string keys for the web UI: session and request attribute names, Struts action and
 * parameter names, and a few fixed values. AbstractAction and its subclasses implement this
 * interface, so they use the constants as unqualified names. Several values are also compared as
 * literals elsewhere, so a changed value must be changed in both places.
 */
package com.adobe.versioncue.ui;

import com.adobe.versioncue.model.accesscontrol.IUser;

public interface UIConstants {
	
	//Definicje prezentacji:
	
	//Globalne obiekty sesji
	static final String FORWARD_ERROR_PAGE =				"errorpage";
	/**
	 * Session map from bookmark name to page id, filled by AbstractAction.setBookmark and read by
	 * getBookmark.
	 */
	static final String DATA_BOOKMARK =						"dataBookmark";
	static final String DATA_BOOKMARKS =					"dataBookmarks";
	/**
	 * Keyed by the IUser class name; the login action stores the accepted user under it.
	 */
	static final String DATA_CURRENT_USER =					IUser.class.getName();
	static final String DATA_EXCEPTION =					"exception";
	/**
	 * executeThreadAction stores the long-running job handler in the session under this key before
	 * starting a job.
	 */
	static final String JOB_HANDLER =						"jobHandler";
	static final String DATA_DESIGNBUNDLE =					"designBundle";
	/**
	 * initLocalMode stores the flag under this key as the string "true" or "false", not as a
	 * Boolean.
	 */
	static final String IS_LOCAL_MODE =						"isLocalMode";
	/**
	 * This is the session key Struts uses for the user's locale.
	 */
	static final String LOCALE =							"org.apache.struts.action.LOCALE";
	static final String CURRENT_LOCALE =					"currentLocale";
	static final String SERVER_INFO =						"serverInfo";
	
	//Akcje
	static final String ACTION_BACK =						"back";
	/**
	 * UIJob.getMessageKey compares the action parameter against "back" and "cancel" as literals,
	 * so it does not follow changes to these values.
	 */
	static final String ACTION_CANCEL =						"cancel";
	static final String ACTION_CHANGE =						"change";
	static final String ACTION_SORT =						"sort";

	//Parametry akcji
	
	static final String PARAMETER_ACTION =					"action";
	
	//Standardowe parametry
	static final String PARAMETER_CANCEL =					"cancel";
	static final String PARAMETER_BOOKMARK =				"bookmark";
	static final String PARAMETER_LIST =					"list";
	static final String PARAMETER_FOLD =					"fold";
	static final String PARAMETER_SORT =					"sortBy";
	static final String PARAMETER_PAGEID =					"pageid";
	/**
	 * Request attribute that carries a running job's id to the candybar page.
	 */
	static final String PARAMETER_JOBID =					"jobId";
	/**
	 * A lasting action's request that carries quit or cancel makes the candybar show the canceled
	 * message.
	 */
	static final String PARAMETER_QUIT =					"quit";
	static final String PARAMETER_GOTOMARK =				"gotomark";
	
	//Konta w³asne
	static final String SYSACCOUNT_LOGIN =					"system";
	static final String SYSACCOUNT_PASSWORD =				"system";
	static final String DEFAULT_DESIGN =					"default";
	
	static final String TAN =								"TAN";
	/**
	 * initLocalMode counts any remote address starting with this prefix as local.
	 */
	static final String ADDR_LOCALHOST =					"127.0.0.1";
	
	static final String SESSION_CLIENT =					"sessionClient";

	static final String SELF_EXT =							"_self";
	static final String USER_EXT =							"_user";
	static final String STYLEURICACHE = 					"StyleUriCache";

	static final String FORM_CANDYBAR =						"formCandybar";
	
}
