/*
 * Persists and exposes server-wide settings by adapting one persistence object to the
 * IServerGlobals interface. Every stored value goes through _getServerGlobals(): getters read from
 * it, and setters first call assertWriteInvariant() and then write to it. Any PDOException is
 * turned into a ModelException by handleException. Flags are stored as shorts and converted to and
 * from Boolean by ConversionManager. The server and WebDAV URLs are computed on each call from the
 * local host name and the configured port, and getGlobalProtocolOptions copies the stored proxy
 * settings into a connection-options extension.
 */
package com.adobe.versioncue.model.internal.server;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.edgextend.BHServerGlobals;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.net.UnknownHostException;

public class ServerGlobals
    extends ModelObject
    implements IServerGlobals
{
    /**
     * The PDO is handed to ModelObject. Every accessor later casts it to BHServerGlobals, so a PDO
     * of another type fails at the first accessor call, not here.
     */
    public ServerGlobals(PDO aPDO)
    {
        super(aPDO);
    }

    /**
     * Builds a multi-line dump of every setting, one "key= value" per line joined with the
     * platform line separator. The last two entries are computed rather than stored, which the
     * "(transient)" labels mark.
     */
    public String toString()
    {
        String lb = System.getProperty("line.separator");
        
        try
		{
	        // Any single getter throwing a ModelException aborts the whole concatenation, so the
	        // result is either the complete dump or only the exception text.
	        return "id=" + getId() + lb +
	               "name= " + getName() + lb + 
	               "version= "  + getVersion() + lb +
	               "uuid= " + getUuid() + lb + 
	               "groupSize= " + getGroupSize() + lb + 
	               "shareProjects= " + isShareProjects() + lb + 
	               "optimize= " + getOptimize() + lb + 
	               "httpProxy= " + getHttpProxy() + lb +
	               "ftpProxy= " + getFtpProxy() + lb +
	               "httpProxyPort= " + getHttpProxyPort() + lb +
	               "ftpProxyPort= " + getFtpProxyPort() + lb +
	               "logLevel= " + getLogLevel() + lb +
	               "compressLogs= " + isCompressLogs() + lb +
	               "showChangePWPopup= " + isShowChangePWPopup() + lb +
	               "logSize= " + getLogSize() + lb +
	               "serverUrl (transient)= " + getServerUrl() + lb +
	               "webDAVUrl (transient)= " + getWebDAVUrl();
		} catch (ModelException e)
		{
			return e.toString();
		}
    }
    
    /**
     * Read accessors below follow one pattern: delegate to the persisted object and rethrow
     * whatever handleException returns for a PDOException.
     */
    public String getName() throws ModelException
    {
        try
        {
            return _getServerGlobals().getName();
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public String getVersion() throws ModelException
    {
        try
        {
            return _getServerGlobals().getVersion();
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public String getUuid() throws ModelException
    {
        try
        {
            return _getServerGlobals().getUuid();
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public String getGroupSize() throws ModelException
    {
        try
        {
            return _getServerGlobals().getGroupSize();
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    /**
     * Has three states. A null stored short yields null, so callers can tell "never set" from
     * false.
     */
    public Boolean isShareProjects() throws ModelException
    {
        try
        {
            Short shortObject = _getServerGlobals().getShareProjects();
            if(shortObject == null)
            return null;
            
            // The stored short is mapped to a boolean by ConversionManager rather than by a local
            // comparison, keeping the encoding in one place shared with the setter.
            boolean booleanValue = ConversionManager.getInstance().shortValueToBooleanValue(shortObject);
            Boolean booleanObject = new Boolean (booleanValue);
            
            return booleanObject;
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public String getOptimize() throws ModelException
    {
        try
        {
            return _getServerGlobals().getOptimize();
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public void setGroupSize(String size) throws ModelException
    {
        // Each mutator calls assertWriteInvariant() before touching the PDO, so its check runs
        // before any value is written.
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setGroupSize(size);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public void setOptimize(String optimize) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setOptimize(optimize);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    /**
     * Unlike the getter, this accepts no null: shareProjects.booleanValue() throws
     * NullPointerException on null, so "unset" cannot be stored through this method.
     */
    public void setShareProjects(Boolean shareProjects) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            boolean tempBoolean = shareProjects.booleanValue();
            // Uses the inverse conversion of isShareProjects, so a value written here reads back
            // as the same Boolean.
            short shortValue = ConversionManager.getInstance().booleanValueToShortValue(tempBoolean);
            _getServerGlobals().setShareProjects(new Short(shortValue));
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public void setName(String serverName) throws ModelException
    {
        assertWriteInvariant();
        try 
        {
            // The name is Unicode-normalized before storage, so getName may return a different
            // code-point sequence than the one passed in.
            _getServerGlobals().setName(Unicode.normalized(serverName));
        }
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    
    public String getFtpProxy() throws ModelException
    {
        try
        {
            return _getServerGlobals().getFtpProxy();
        } catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public String getHttpProxy() throws ModelException
    {
        try
        {
            return _getServerGlobals().getHttpProxy();
        } catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    /**
     * Returned as stored, with no range check; setLogLevel likewise writes any Integer, including
     * null.
     */
    public Integer getLogLevel() throws ModelException
    {
        try
        {
            return _getServerGlobals().getLogLevel();
        } catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public void setFtpProxy(String proxy) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setFtpProxy(proxy);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public void setHttpProxy(String proxy) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setHttpProxy(proxy);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    public void setLogLevel(Integer logLevel) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setLogLevel(logLevel);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public Integer getFtpProxyPort() throws ModelException
    {
        try
        {
            return _getServerGlobals().getFtpProxyPort();
        } catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public Integer getHttpProxyPort() throws ModelException
    {
        try
        {
            return _getServerGlobals().getHttpProxyPort();
        } catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    /**
     * The port is stored as given, with no validation of range or null.
     */
    public void setFtpProxyPort(Integer port) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setFtpProxyPort(port);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }

    public void setHttpProxyPort(Integer port) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setHttpProxyPort(port);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    public void setUuid(String uuid) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setUuid(uuid);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    public void setVersion(String version) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setVersion(version);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }    
    
    /**
     * The raw size string is stored unparsed; getLogSizeAsKB interprets it.
     */
    public String getLogSize() throws ModelException
    {
        try
        {
            return _getServerGlobals().getLogSize();
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    /**
     * Parses the size string with log4j's OptionConverter.toFileSize, which accepts a number with
     * an optional KB, MB or GB suffix. For example "10MB" gives 10485760 bytes, which is 10240 KB.
     */
    public long getLogSizeAsKB () throws ModelException
    {
        // If the string is null or cannot be parsed, toFileSize returns the 1024-byte default, so
        // the method then yields 1 KB instead of failing.
        long bytes = org.apache.log4j.helpers.OptionConverter.toFileSize(this.getLogSize(), 1024);
        // Integer division truncates, so for example 1500 bytes reports as 1 KB.
        long kB = bytes / 1024;
        return kB;    
        
    }
    
    /**
     * Same three-state mapping as isShareProjects: a null short stays null.
     */
    public Boolean isCompressLogs() throws ModelException
    {
        try
        {
            Short shortObject = _getServerGlobals().getCompressLogs();
            if(shortObject == null)
            return null;
            
            boolean booleanValue = ConversionManager.getInstance().shortValueToBooleanValue(shortObject);
            Boolean booleanObject = new Boolean (booleanValue);
            
            return booleanObject;
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    public void setCompressLogs(Boolean isCompressed) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            // A null argument throws NullPointerException here, before anything is written.
            boolean tempBoolean = isCompressed.booleanValue();
            short shortValue = ConversionManager.getInstance().booleanValueToShortValue(tempBoolean);
            _getServerGlobals().setCompressLogs(new Short(shortValue));
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }      
    }
    
    public void setLogSize(String size) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getServerGlobals().setLogSize(size);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }      
    }
    
    
    public String getServerUrl() throws ModelException
    {
    	try
		{
    		StringBuffer sb = new StringBuffer();
			sb.append("http://");
        	sb.append(java.net.InetAddress.getLocalHost()
                              .getCanonicalHostName()).append(":")
        	  .append(getServerPort());
			return sb.toString();
		} catch (UnknownHostException e)
		{
            // A failed host lookup returns this fixed text instead of throwing, and getWebDAVUrl
            // then builds on the same text.
            return "Hostname not found";
		}
    }
    
    /**
     * Appends "/webdav/" to getServerUrl(), so it inherits that method's host lookup and its
     * fallback text.
     */
    public String getWebDAVUrl() throws ModelException
    {
    	StringBuffer sb = new StringBuffer();
		sb.append(this.getServerUrl());
        sb.append("/").append("webdav").append("/");
		
        return sb.toString();
    }
    
    /**
     * Unlike the other flag getters, this one reads a primitive short, so it never returns null.
     */
    public Boolean isShowChangePWPopup() throws ModelException
    {
        try
        {
            short temp = _getServerGlobals().getShowChangePwPopup();
            boolean booleanValue = ConversionManager.getInstance().shortValueToBooleanValue(temp);
            return new Boolean(booleanValue);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    /**
     * Passing null throws NullPointerException at booleanValue(). The converted short is passed
     * without wrapping, unlike setShareProjects and setCompressLogs.
     */
    public void setShowChangePWPopup(Boolean showPopupChangePassword) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            boolean temp = showPopupChangePassword.booleanValue();
            short shortValue = ConversionManager.getInstance().booleanValueToShortValue(temp);
            _getServerGlobals().setShowChangePwPopup(shortValue);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    /**
     * Returns a primitive boolean through the same short-to-boolean conversion as the other flags.
     */
    public boolean isAuthorizedAccessOnly () throws ModelException
    {
        try
        {
            short shortValue = _getServerGlobals().getAuthorizedAccessOnly();
            return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        } 
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    /**
     * Takes a primitive, so no null case exists here.
     */
    public void setAuthorizedAccessOnly (boolean authorizedAccessOnly) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            short shortValue = ConversionManager.getInstance().booleanValueToShortValue(authorizedAccessOnly);
            _getServerGlobals().setAuthorizedAccessOnly(shortValue);
        }
        catch (PDOException pdoe)
        {
            throw handleException(pdoe);
        }
    }
    
    /**
     * Fetches the connection-options extension from the component manager by interface name, then
     * fills in the four proxy fields from the persisted settings.
     */
    public IIOGlobalFTPHTTPConnectionOptions getGlobalProtocolOptions () throws ModelException
    {
    	IIOGlobalFTPHTTPConnectionOptions protOptions;
    	
    	try
    	{
	    	protOptions = (IIOGlobalFTPHTTPConnectionOptions)
	    		ComponentManagerFactory.getInstance().getExtension(IIOGlobalFTPHTTPConnectionOptions.class.getName());
    	}
    	catch(ComponentException e)
    	{
    		// A ComponentException is rewrapped as a ModelException whose Status carries the
    		// exception's module, message and target exception, so callers only have to handle
    		// ModelException.
    		Status status = new Status (e.getModule(), 
										4,
										0,
										e.getMessage(), 
										e.getTargetException());
    		throw new ModelException (status);
    	}
    	
    	// Each getter here can throw ModelException. A failure partway leaves protOptions with
    	// some proxy fields already set, and the method throws instead of returning it.
    	protOptions.setFTPProxyURL(this.getFtpProxy());
    	protOptions.setFTPProxyPort(this.getFtpProxyPort());
    	protOptions.setHTTPProxyURL(this.getHttpProxy());
    	protOptions.setHTTPProxyPort(this.getHttpProxyPort());

    	return protOptions;
    
    }
    

	/**
	 * Supplies the persisted id boxed as an Integer, with PDO failures translated the same way as
	 * the other accessors.
	 */
	protected Integer internalGetId() throws ModelException
	{
		try		
		{
			return new Integer(_getServerGlobals().getId());
		}
		catch (PDOException e)
		{
			throw handleException(e);
		}
	}
	
    /**
     * Casts the PDO held by ModelObject. Every accessor depends on that PDO being a
     * BHServerGlobals, and any other type makes this cast throw ClassCastException.
     */
    private BHServerGlobals _getServerGlobals()
    {
        return (BHServerGlobals)(super._getPDO());
    }
    
	private String getServerPort()
	{
        // Reads the configured SERVER_PORT, falling back to 3703 when it is not set, so with no
        // configuration the URL ends in ":3703".
        int port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT, 3703);
		return String.valueOf(port);
	}
}
