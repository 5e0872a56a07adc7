/*
 * Publishes a project's assets to a publish server. executeItem receives the SOAP arguments
 * bundled in a Params. It resolves the project and its publish server link, decrypts the
 * connection password using the user name, and stores the user name and decrypted password as
 * context attributes. Then it resolves the assets and, if any remain, parses the options XML into
 * a mapping and passes everything to the publish controller along with two fixed processor names.
 * The attributes are added before the publish call, so later work in the same context can read
 * them.
 */
package com.adobe.versioncue.soap.golive.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.golive.component.Component;
import com.adobe.versioncue.soap.project.isobject.ISProject;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class PublishCall extends AbstractPublishCall {
    public static final class Params 
    {
        
        /**
         * Five arguments are asserted non-null, which applies only when assertions are enabled;
         * xml_ is never checked, so optionsXml may be null.
         */
        public Params( final ISProject p_,
                       final ISAsset2[] as_,
                       final String pServerId_,
                       final String user_,
                       final String password_,
                       final Binary xml_  )
        {
            assert p_ != null : "project != null";
            assert as_ != null : "assets != null";
            assert pServerId_ != null : "pServerId != null";

            assert user_ != null : "username != null";
            assert password_ != null : "password != null";

            project = p_;
            assets = as_;
            pServerId = pServerId_;
            username = user_;
            password = password_;
            optionsXml = xml_;
        }
        
        public ISAsset2[] getAssets()
        {
            return assets;
        }
        
        public Binary getOptionsXml()
        {
            return optionsXml;
        }
        
        public String getPassword()
        {
            return password;
        }
        
        public ISProject getProject()
        {
            return project;
        }
        
        public String getPServerId()
        {
            return pServerId;
        }
        
        public String getUsername()
        {
            return username;
        }
        

        /**
         * All fields are final, so a Params cannot change after construction; the assets array is
         * stored without a copy, so it is shared with the caller.
         */
        private final ISProject project;
        private final ISAsset2[] assets;
        private final String pServerId;
        private final String username;
        /**
         * Holds the password as received, still encrypted; executeItem decrypts it through
         * getDecryptedPassword.
         */
        private final String password;
        private final Binary optionsXml;
    }


    public PublishCall() {
	}

	protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object item, ICleanUpTask task)
			throws BauhausException {

        // GoLiveManagerBase.publish passes a single Params as the item; any other item fails at
        // the cast below when assertions are off.
        assert item instanceof Params : "item instanceof Params";
        
        Params params = (Params)item;
        
		IProject project =findProject(context, params.getProject());

        // This lookup comes before decryption, so if it throws, no context attributes are set.
        IProjectToPublishServer p2pServer = findProjectToPublishServer( context, project, params.getPServerId());

		String passwordDecrypted = getDecryptedPassword(context, params.getPassword(), params.getUsername());
		// These attributes are added even when no assets resolve and nothing is published.
		context.addAttribute("connectionUserName", params.getUsername());
		context.addAttribute("connectionUserPassword", passwordDecrypted);

		IAsset[] assets = findAssets( context, (ISAsset[]) (Object) params.getAssets() );

		// With zero resolved assets, options parsing and publishing are skipped, but the call
		// still returns an OK status.
		if( assets.length != 0 )
		{
		    // parse options xml
            Map pubMapping = parsePublishXML( context, params.getOptionsXml() );
            
            // and publish
            getPublishController().publish(context, monitor, p2pServer, "golive_structurprocessor_2.0", "golive_contentprocessor_2.0", assets, pubMapping);
        }

		return createStatusOK(Component.ID);
	}

	/**
	 * Decrypts the password with the user name as the second input to
	 * SimpleEncryption.decryptUTF8. Only a NumberFormatException is turned into a
	 * BauhausException, with error 910 and key passworddecryptionerror; any other runtime
	 * exception propagates unchanged.
	 */
	String getDecryptedPassword(IProcessContext context, String pPassword, String pUserName)
			throws BauhausException {
		String passwordDecrypted = null;
		try {
			passwordDecrypted = SimpleEncryption.decryptUTF8(pPassword, pUserName);
		} catch (NumberFormatException e) {
			throw new BauhausException(createErrorStatus(context, Component.getInstance(), 910,
					"passworddecryptionerror", new Object[] { pPassword }));
		}
		return passwordDecrypted;
	}
}
