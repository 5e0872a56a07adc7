/*
 * Rewrites the URIs inside the content of every non-deleted versioned asset in a project from one
 * URI encoding to another. executeItem normalizes the project and checks rights. It counts the
 * matching assets in a first visitor pass so progress can be split evenly, then visits again and
 * calls changeURIEncoding on each asset with one shared changelist. Per asset, the ref parser
 * rewrites a pending head's content file using a map from each URI link's raw bytes to its text.
 * The rewritten raw bytes are then stored back on the links and the version is finalized. Checked
 * exceptions cross the visitor callbacks wrapped as InvocationTargetException.
 */
package com.adobe.versioncue.controller.link.internal.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.controller.link.internal.ILinkController;
import com.adobe.versioncue.controller.link.internal.LinkController;
import com.adobe.versioncue.controller.link.internal.predicates.ClassTypePredicate;
import com.adobe.versioncue.controller.link.parameter.IChangeURIEncodingParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.StatusVisitorAdapter;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.content.ISystemContentHandler;
import com.adobe.versioncue.model.content.SystemContentHandler;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.IURILink;
import com.adobe.versioncue.refparser.IRefParserController;
import com.adobe.versioncue.refparser.RefParserException;
import com.adobe.versioncue.utils.content.IContentInput;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class ChangeURIEncodingCall extends AbstractControllerCall
{
	/**
	 * Total work units given to the monitor. Each matching asset adds MONITOR_DEFAULT_VALUE/count
	 * of them.
	 */
	private static final int MONITOR_DEFAULT_VALUE = 10000;

    public ChangeURIEncodingCall()
    {
        super(LinkComponent.getInstance(), false);
    }

    protected void validateParameter(final IControllerParams parameter)
    {
        checkInstanceOf(parameter, IChangeURIEncodingParams.class);
        checkNotNull(((IChangeURIEncodingParams) parameter).getProject(), "Project"); //$NON-NLS-1$

        // The two encodings are never compared, so equal old and new encodings still trigger a
        // full pass.
        checkNotNull(((IChangeURIEncodingParams) parameter).getOldEncoding(), "Old encoding"); //$NON-NLS-1$
        checkNotNull(((IChangeURIEncodingParams) parameter).getNewEncoding(), "New encoding"); //$NON-NLS-1$
    }

    protected Object executeItem(final IProcessContext context,
                                 final IProgressMonitor monitor,
                                 final IControllerParams params)
        throws BauhausException
    {
        final IChangeURIEncodingParams request = (IChangeURIEncodingParams) params;

        try
        {
        	monitor.beginTask(localize(context, "changeuriencoding"), MONITOR_DEFAULT_VALUE); //$NON-NLS-1$

        	IProject project = request.getProject();
        	// The normalized object is the one used for the rights checks and both traversals.
        	project = (IProject) WrapManager.getInstance().normalizeObject(project);

        	checkProjectFunctionRight(context, project);
            checkAssetAccess(context, project, 2);

            final URIEncoding oldEncoding = request.getOldEncoding();
            final URIEncoding newEncoding = request.getNewEncoding();

            // The count is used only as the progress divisor in the second pass, and it uses the
            // same versioned-and-not-deleted test.
            final int count = assetToChange(project);
            // Every pending head created below is created against this one changelist, which
            // starts with no versions.
            final IChangelist changelist = ChangelistFactory.create(
                localize(context, "changeuriencoding_changelist"), //$NON-NLS-1$
                getContextUser(context),
                new IAssetVersion[0]);

            project.accept(new AssetVisitorAdapter()
            {
            	public void visitAsset(IAsset asset) throws InvocationTargetException
        		{
            		try
                	{
						if(asset instanceof IVersionedAsset && !asset.isDeleted())
						{
							// Update the progress monitor
							monitor.worked(MONITOR_DEFAULT_VALUE/count);
							// Each asset gets a null monitor because overall progress is reported
							// by the line above.
							changeURIEncoding(context, ProgressMonitorFactory.getNullProgressMonitor(), (IVersionedAsset) asset,
									changelist, oldEncoding, newEncoding);
						}
                	}
					catch(BauhausException e)
					{
						// visitAsset may throw only InvocationTargetException, so the
						// BauhausException is wrapped here and unwrapped in the outer catch.
						throw new InvocationTargetException(e);
					}
        		}
            });
        }
        catch (InvocationTargetException e)
        {
        	// The first failing asset ends the traversal. Its status is returned as the call's
        	// result instead of being thrown.
        	BauhausException be = (BauhausException) e.getTargetException();
            return be.getStatus();
        }
        finally
        {
            monitor.done();
        }

        // null is returned only when every matching asset was processed without an exception.
        return null;
    }

    private int assetToChange(IProject project) throws ModelException
	{
    	// A one-element array lets the anonymous visitor increment a counter, since it cannot
    	// assign to a local variable.
    	final int[] count = new int[] {0};
    	try
    	{
    		project.accept(new AssetVisitorAdapter()
    		{
    			public void visitAsset(IAsset asset) throws InvocationTargetException
            	{
    				try
    				{
    					if(asset instanceof IVersionedAsset && !asset.isDeleted())
    						count[0]++;
    				}
    				catch(ModelException e)
    				{
    					throw new InvocationTargetException(e);
    				}
            	}
    		});
    	}
    	catch(InvocationTargetException e)
    	{
    		// Only ModelException is wrapped above, so the target is rethrown as that type.
    		throw (ModelException) e.getTargetException();
    	}
    	return count[0];
	}

	protected String getFunctionRight()
    {
        return "changeURIEncoding"; //$NON-NLS-1$
    }

	protected String getFunctionNameLocId()
	{
		return "changeURIEncoding"; //$NON-NLS-1$
	}

	private void changeURIEncoding(final IProcessContext context, final IProgressMonitor monitor, final IVersionedAsset fileAsset,
            final IChangelist changelist, final URIEncoding oldEncoding, final URIEncoding newEncoding)
            throws LinkException, RefParserException, ModelException
    {
        // The head's mime type decides whether the ref parser can handle this asset at all.
        IMimeType mimetype = fileAsset.getHead().getMimeType();

        IRefParserController refParserCtl = LinkComponent.getRefParserController();
        // Unsupported types return before a pending head is created, so those assets get no new
        // version.
        if (!refParserCtl.hasParserFor(mimetype))
        {
            //refParserCtl doesn't recognize the mimetype
            return;
        }

        // Only IURILink instances are fetched, which lets the loop below cast each link.
        final ILink[] links = ((LinkController) getLinkController()).internalGetOutgoingLinks(context, fileAsset,
            new ClassTypePredicate(IURILink.class));

        // postUpdateMap finds links by their URI text when the parser reports results. uriMap
        // wraps the raw bytes in ByteBuffer because byte arrays compare by identity, while
        // ByteBuffer compares contents. If two links share the same URI text, the later one wins
        // in postUpdateMap.
        final Map postUpdateMap = new HashMap(links.length);
        Map uriMap = new HashMap(links.length);
        for (int i = 0; i < links.length; ++i)
        {
        	IURILink link = (IURILink) links[i];
            String uriInFile = link.getUriInFile();
            uriMap.put(ByteBuffer.wrap(link.getRealUriInFile()), uriInFile);
            postUpdateMap.put(uriInFile, link);
        }

        IContentInput contentInput = null;
        try
        {
            // The parser edits the pending version's content file in place, so the pending head
            // must exist first.
            IAssetVersion pendingVersion = fileAsset.createPendingHead(changelist);

            ISystemContentHandler ch = SystemContentHandler.getInstance();
            contentInput = ch.get(pendingVersion);
            File contentFile = contentInput.getFile();
            IStatus status = refParserCtl.changeURIEncoding(
                contentFile.getPath(), pendingVersion.getURI(),
                mimetype, oldEncoding, newEncoding,
                uriMap);

            // A non-OK status aborts before any link is touched, and the pending version stays
            // pending.
            if (!status.isOK())
                throw new LinkException(status);

            final Map[] linkMap = new Map[] { null };
            // The visitor keeps the payload of the last status it visits. The casts below treat it
            // as a map from URI text to new raw bytes.
            status.accept(new StatusVisitorAdapter()
            {
                public void visitStatus(IStatus status)
                {
                    linkMap[0] = (Map) status.getPayload();
                }
            });
            // This holds only when assertions are enabled. Otherwise a missing payload fails with
            // a NullPointerException in the loop.
            assert (linkMap[0] != null) : "linkMap[0] != null"; //$NON-NLS-1$

            for (Iterator it = linkMap[0].entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();
                IURILink link = (IURILink) postUpdateMap.get(entry.getKey());
                link.setRealUriInFile((byte[]) entry.getValue());
                // The link is marked clean because its stored bytes now match the rewritten file.
                link.setDirty(false);
            }

            // The size is recomputed from the rewritten file before the pending flag is cleared.
            pendingVersion.setContentSize(contentFile.length());
            pendingVersion.setPending(false);
        }
        catch (final IOException ex)
        {
            // IO and model failures are converted into a LinkException carrying a Status with the
            // link plugin id.
            throw new LinkException(new Status("com.adobe.versioncue.controller.link", 4, 0, //$NON-NLS-1$
                ex.getMessage(), ex));
        }
        catch (ModelException me)
        {
            throw new LinkException(new Status("com.adobe.versioncue.controller.link", 4, 0, me //$NON-NLS-1$
                .getMessage(), me));
        }
        finally
        {
            // The content input is released on every path once it has been obtained.
            if (contentInput != null)
                contentInput.release();
        }
    }

    /**
     * Looks up the link controller from ControllerCore on each call and wraps a ComponentException
     * into a LinkException.
     */
    private ILinkController getLinkController() throws LinkException
	{
    	try
		{
			ControllerCore instance = ControllerCore.getInstance();
			return (ILinkController) instance.getController(ILinkController.class);
		}
		catch(ComponentException e)
		{
			throw new LinkException(e);
		}
	}
}
