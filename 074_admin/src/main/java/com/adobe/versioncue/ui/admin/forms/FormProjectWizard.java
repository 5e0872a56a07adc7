/*
 * Holds what the user enters in the new-project wizard as a Struts form and checks it page by
 * page. The chosen project type drives the rest: it decides whether the general page (page 2)
 * tests a connection, which wizard page is shown again after errors, and the protocol number that
 * getProtocol reports through IFormConnection. Before new values are copied in, reset clears the
 * checkbox fields of the posted page. beforeValidation splits a typed server URL for types 3 and
 * 4, and validate stops at the first check that fails.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.ui.admin.UIAdminComponent;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.admin.data.DataProjectImExport;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.SimplePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Form for a new project
 * 
 */
public class FormProjectWizard extends FormProject implements IFormConnection {
	
	/**
	 * Selected wizard type. afterValidation treats 1, 2 and 3 as the blank, folder and FTP pages,
	 * and any other value, including this default 0, as the WebDAV page.
	 */
	private int projectType = 0;

	private String importFolder;

	private String serverUrl;

	private String serverDir;

	private String serverUser;

	private String serverPassword;

	/**
	 * Defaults to 21, the standard FTP control port.
	 */
	private int serverPort = 21;

	private boolean useProxy = false;

	private boolean serverPassive = false;

	/**
	 * Starts true, but reset clears it on every page 2 submit, so after that page it is true only
	 * if the request carries it again.
	 */
	private boolean percentEscaping = true;

    private boolean importAsWebsite;

	private String urlEncodingStr;

	/**
	 * Constructor
	 * 
	 * @throws Exception
	 */
	public FormProjectWizard() throws Exception {
	}

	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request) {
		// Validate depending on the page
		String pageStr = request.getParameter("page"); //$NON-NLS-1$
		// A missing page parameter counts as page 0, which no case handles, so nothing is checked.
		int pg = 0;
		if (pageStr != null)
			pg = Integer.parseInt(pageStr);

		switch (pg) {
		// General tab
		case 2:
			DataProject dataProject;
			try {
				dataProject = (DataProject) Helper.useAttribute(request, "dataProject", DataProject.class);

				// Check for existing project with the same name
				if (dataProject.existsProject(getName())) {
					// Each check returns right after adding its error, so this method reports at
					// most one error per submit.
					errors.add("name", new ActionError("project.name.errorExisting", getName()));
					return;
				}

				// Check the encoding string
				try {
					// Building a URIEncoding only tests the chosen encoding name together with the
					// escaping flag; the object is discarded, and an unsupported name raises
					// UnsupportedEncodingException.
					new URIEncoding(getUrlEncodingStr(), isPercentEscaping());
				} catch (UnsupportedEncodingException e) {
					errors.add("encoding", new ActionError("formProjectWizard.encoding.error", getUrlEncodingStr()));
					return;
				}

				ActionError error = null;
				// Type 1 skips the connection test; for every other type this form itself is
				// passed as the IFormConnection to check.
				if (projectType != 1) {
					DataProjectImExport dataImExport = (DataProjectImExport) Helper.useAttribute(request,
							"dataProjectImExport", DataProjectImExport.class);
					error = dataImExport.checkConnection(this, false);
				}
				if (error != null) {
					// The same error is attached to both the importFolder field and the serverUrl
					// field.
					errors.add("importFolder", error);
					errors.add("serverUrl", error);
				}
				return;
			} catch (Exception e) {
				// ignore
			}
		}
	}

	protected boolean beforeValidation() {
		
		// For types 3 and 4 on page 2, the server input is split by AdminHelper.splitUrl before
		// the remaining checks use it.
		if (this.getPage() == 2 && (projectType == 3 || projectType == 4))
			AdminHelper.splitUrl(this);
		
		// The navigation actions quit, reload and back return false; every other action returns
		// true.
		if( "quit".equals( getAction() ) || "reload".equals( getAction() ) || "back".equals( getAction() ) )
			return false;
		
		return true;
		
	}

	
	protected String afterValidation(ActionErrors errors) {
		
		// Names the wizard page to show again when page 2 fails, e.g. projectType 3 with one error
		// yields wizard_ftp_f; any other page, or no errors, yields null.
		super.afterValidation(errors);
		// we return the name of the form we want to go back to, in case of
		// errors
		if (this.getPage() == 2 && errors.size() > 0)
			switch (this.getProjectType()) {
				case 1:
					return "wizard_blank_f";
	
				case 2:
					return "wizard_folder_f";
	
				case 3:
					return "wizard_ftp_f";
	
				default:
					return "wizard_webdav_f";
			}
		
		return null;

	};

	/**
	 * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
	 *      javax.servlet.http.HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Struts calls reset before copying request values into the form, and unchecked HTML
		// checkboxes are not sent, so the boolean fields of the posted page are cleared here to
		// let unticked boxes read false.
		String pageStr = request.getParameter("page"); //$NON-NLS-1$
		int pg = 0;
		if (pageStr != null)
			pg = Integer.parseInt(pageStr);

		if (pg == 2) { // General tab
			setSharing(false);

			setAuthRequired(false);
			setLockProtection(false);

			setServerPassive(false);
			setPercentEscaping(false);
			setUseProxy(false);
            setImportAsWebsite(false);
		}
		if( pg == 3 ) { // User management tab
			// On the user management page, the publish and start-review rights of every listed
			// user are cleared for the same checkbox reason.
			Iterator it = getUserRights().iterator();
			while( it.hasNext() ) {
				FormUserRights formRights = (FormUserRights) it.next();
				formRights.setPublishRight(false);
				formRights.setStartReviewRight(false);
			}
		}
	}

	public List getUserRights() {
		List userRights = super.getUserRights();
		Iterator it = userRights.iterator();
		while (it.hasNext()) {
			FormUserRights formUserRights = (FormUserRights) it.next();
			// Each call forces privileges to 3 on entries with the system admin role, so any value
			// submitted for them is replaced when read.
			if (formUserRights.isRoleSystemAdmin())
				formUserRights.setPrivileges(3);
		}
		return userRights;
	}

	public int getProjectType() {
		return projectType;
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public String getImportFolder() {
		return importFolder;
	}

	public void setImportFolder(String importFolder) {
		this.importFolder = importFolder;
	}

	public boolean isPercentEscaping() {
		return percentEscaping;
	}

	public String getServerDir() {
		return serverDir;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public boolean isServerPassive() {
		return serverPassive;
	}

	public String getServerPassword() {
		return serverPassword;
	}

	public int getServerPort() {
		return serverPort;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public String getServerUser() {
		return serverUser;
	}

	public List getUrlEncodingList() {
		// Offers the encodings from the urlEncodings configuration property, or UTF8 alone when
		// that property is missing or empty; each name becomes a SimplePair holding the name in
		// both places.
		List encodings = UIAdminComponent.getInstance().getConfigPropertyAsList("urlEncodings");
		if (encodings == null || encodings.size() == 0)
			encodings = Collections.singletonList("UTF8");

		List urlEncodingList = new ArrayList(encodings.size());
		Iterator it = encodings.iterator();
		while (it.hasNext()) {
			String encoding = ((String) it.next());
			SimplePair pair = new SimplePair(encoding, encoding);
			urlEncodingList.add(pair);
		}
		return urlEncodingList;
	}

	public String getUrlEncodingStr() {
		return urlEncodingStr;
	}

	public void setUrlEncodingStr(String urlEncodingStr) {
		this.urlEncodingStr = urlEncodingStr;
	}

	public void setPercentEscaping(boolean percentEscaping) {
		this.percentEscaping = percentEscaping;
	}

	public void setServerDir(String serverDir) {
		this.serverDir = serverDir;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setServerPassive(boolean serverPassive) {
		this.serverPassive = serverPassive;
	}

	public void setServerPassword(String serverPassword) {
		this.serverPassword = serverPassword;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public void setServerUser(String serverUser) {
		this.serverUser = serverUser;
	}

    public boolean isImportAsWebsite() {
        return importAsWebsite;
    }

    public void setImportAsWebsite(boolean importAsWebsite) {
        this.importAsWebsite = importAsWebsite;
    }

    /**
	 * @see com.adobe.versioncue.ui.admin.forms.IFormConnection#getProtocol()
	 */
	public int getProtocol() {
		// Maps project type to protocol number: 2 to 1, 3 to 2 and 4 to 3; type 1 and any other
		// value give 0.
		switch (projectType) {
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		}
		return 0;
	}

	/**
	 * @see com.adobe.versioncue.ui.admin.forms.IFormConnection#setProtocol(int)
	 */
	public void setProtocol(int protocol) {
		// The protocol follows from projectType alone, so setting it directly is rejected.
		throw new UnsupportedOperationException("Only getter is valid.");
	}

	public boolean isReadOnly() {
		return true;
	}
}
