package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataProjectImExport;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Export form that acts as an IFormConnection, so DataProjectImExport can test the remote
 * connection with it.
 */
public class FormProjectExport extends AbstractValidatorForm 
							   implements IFormConnection, Cloneable, AdminConstants
{
    // the name of the exported project
    private String projectname = "";
    private int protocol = 0;
    private String serverUrl = "";
    private String serverDir = "";
    
    private String serverUser = "";
    private String serverPassword = "";
    /**
     * 21 is the standard FTP control port.
     */
    private int serverPort = 21;
    private boolean useProxy;
    private boolean serverPassiv;
    
    private String importFolder;

    /**
     * Only the checkbox fields are reset, because unchecked boxes are not submitted. All other
     * fields keep their previous values.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
    	serverPassiv = false;
    	useProxy = false;
    }

	/**
	 * Check indicator if checks are needed before validation
	 * @return true if all validation should run to the end, false otherwise
	 */
	protected boolean beforeValidation()
	{
		// For every protocol except 1, the server fields are filled from the URL before
		// validation. This happens even for actions that then skip validation.
		if (1 != protocol)
		{
			// parse url and set values for FTP-form
			AdminHelper.splitUrl(this);
		}
		
		// Cancel and change actions skip the remaining validation.
		return (!("cancel".equals(getAction())) && !("change".equals(getAction())));
	}

    public String getProjectName()
    {
        return projectname;
    }
    
    public void setProjectName( String name )
    {
        this.projectname = name;
    }
    
    public String getImportFolder()
    {
        return importFolder;
    }
    
	public boolean isServerPassive()
	{
		return serverPassiv;
	}
	
	/**
	 * Get protocol
	 * @return protocol
	 */
	public int getProtocol()
	{
		return protocol;
	}

	/**
	 * Get server url
	 * @return serverUrl
	 */
	public String getServerUrl()
	{
		return serverUrl;
	}

    public String getServerDir()
    {
        return serverDir;
    }

	public String getServerPassword()
	{
		return serverPassword;
	}

	/**
	 * Get server port
	 * @return serverPort
	 */
	public int getServerPort()
	{
		return serverPort;
	}

	public boolean isUseProxy()
	{
		return useProxy;
	}

	/**
	 * Get serverUser
	 * @return import username
	 */
	public String getServerUser()
	{
		return serverUser;
	}

	/**
	 * Set import folder
	 * @param value import folder
	 */
	public void setImportFolder(String value)
	{
		importFolder = value;
		}
	
	/**
	 * Set setServerPassive
	 * @param b true to use passive mode, false otherwise
	 */
	public void setServerPassive(boolean b)
	{
		this.serverPassiv = b;
	}
		
	/**
	 * Set protocol
	 * @param type value for protocol
	 */
	public void setProtocol(int type)
	{
		protocol = type;
	}

	/**
	 * Set server url
	 * @param url servers address
	 */
	public void setServerUrl(String url)
	{
		serverUrl = url;
	}

	/**
	 * Set import serverDir
	 * @param value import serverDir
	 */
	public void setServerDir( String value)
	{
		serverDir = value;
	}

	/**
	 * Set server password 
	 * @param value password on server
	 */
	public void setServerPassword( String value)
	{
		serverPassword = value;
	}

	/**
	 * Set server port
	 * @param i port
	 */
	public void setServerPort( int i)
	{
		this.serverPort = i;
	}

	/**
	 * Set option to use a proxy server on before connection to the import server
	 * @param b true to use proxy server, false otherwise
	 */
	public void setUseProxy( boolean b)
	{
		this.useProxy = b;
	}

	/**
	 * Set server user
	 * @param user user name on server
	 */
	public void setServerUser( String user)
	{
		this.serverUser = user;
	}
	
	
    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request)
    {
		//make sure everything is ok with the remote connection
		try
		{
			final DataProjectImExport dataImExport = (DataProjectImExport)Helper.useAttribute(request, "dataProjectImExport",
																							  DataProjectImExport.class );
		ActionError error = dataImExport.checkConnection(this, true);
		if (error != null)
		{
			// For protocol 1 the error is attached to the import folder field, otherwise to the
			// server URL.
			errors.add(protocol==1?"importFolder":"serverUrl", error);
			}
		}
		catch (Exception e)
		{
			// connection check failed, ignore
		}
    }

    /**
     * Check this is an Export-Form
     * @return true if read-only, false otherwise (is not used here)
     */
    public boolean isReadOnly()
    {
        return (false);
    }

}
