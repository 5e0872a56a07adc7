package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.ILogicalLink;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Link Controller is responsible for managing all
 * the assets/non-assets in an Asset Management System
 * and the inter-asset relationships among them in the
 * form of <code>link</code> models which represent links.
 * <p>
 * This interface provides APIs that enable management of links
 * as well as accessing link information on the managed assets.
 * 
 * @api.private
 */
public interface ILinkController extends IController
{
    /**
     * Retrieves an array of incoming links for a given asset.  The
     * objects of the array are either <code>IPhysicalLink</code>s or
     * <code>ILogicalLink</code>s.  If the asset parameter represents
     * an <code>IProject</code>, only those incoming links from the
     * same project are returned.  Furthermore, if the asset parameter
     * represents an <code>IAssetCollection</code>, no incoming links
     * are returned.<p>
     *
     * If no incoming links could be found, a zero-length array is
     * returned.
     *
     * @param context          the process context for this operation.
     * @param progressMonitor  the progress monitor being used.
     * @param asset            the target asset.
     * @return                 an array of incoming links for the
     *                         given asset or an empty array if no
     *                         incoming links could be found.
     * @throws BauhausException
     */
    ILink[] getIncomingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset) throws BauhausException;

    /**
     * Retrieves an array of incoming links for a given asset satisfying the
     * given predicate.  The objects of the array are either
     * <code>IPhysicalLink</code>s or
     * <code>ILogicalLink</code>s.  If the asset parameter represents
     * an <code>IProject</code>, only those incoming links from the
     * same project are returned.  Furthermore, if the asset parameter
     * represents an <code>IAssetCollection</code>, no incoming links
     * are returned.<p>
     *
     * If no incoming links could be found, a zero-length array is
     * returned.
     *
     * @param context          the process context for this operation.
     * @param asset            the target asset.
     * @param progressMonitor  the progress monitor being used.
     * @param predicate        the predicate to satisfy.
     * @return                 an array of incoming links for the
     *                         given asset which satisfy the given
     *                         predicate or an empty array if no
     *                         incoming links could be found.
     * @throws BauhausException
     */
    ILink[] getIncomingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, IPredicate predicate) throws BauhausException;
    
    /**
     * Return the number of incoming links for a given asset.  If the asset parameter 
     * represents an <code>IProject</code>, only those incoming links from the
     * same project are counted.  Furthermore, if the asset parameter
     * represents an <code>IAssetCollection</code>, no incoming links
     * are counted.
     * 
     * @param context          the process context for this operation.
     * @param progressMonitor  the progress monitor being used.
     * @param asset            the target asset.
     * @return                 the number of incoming links.
     */
    int getIncomingLinkCount(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset) throws BauhausException;

    /**
     * Retrieves an array of outgoing links for a given asset.  The
     * objects of the array are either <code>IPhysicalLink</code>s or
     * <code>ILogicalLink</code>s.  If the asset parameter represents
     * an <code>IProject</code>, only those outgoing links from the
     * same project are returned.  Furthermore, if the asset parameter
     * represents an <code>IAssetCollection</code>, no outgoing links
     * are returned.<p>
     *
     * If no outgoing links could be found, a zero-length array is
     * returned.
     *
     * @param context          the process context for this operation.
     * @param progressMonitor  the progress monitor being used.
     * @param asset            the target asset.
     * @return                 an array of outgoing links for the
     *                         given asset or an empty array if no
     *                         outgoing links could be found.
     * @throws BauhausException
     */
    ILink[] getOutgoingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset) throws BauhausException;

    /**
     * Retrieves an array of outgoing links for a given asset satisfying the
     * given predicate.  The objects of the array are either
     * <code>IPhysicalLink</code>s or
     * <code>ILogicalLink</code>s.  If the asset parameter represents
     * an <code>IProject</code>, only those outgoing links from the
     * same project are returned.  Furthermore, if the asset parameter
     * represents an <code>IAssetCollection</code>, no outgoing links
     * are returned.<p>
     *
     * If no outgoing links could be found, a zero-length array is
     * returned.
     *
     * @param context          the process context for this operation.
     * @param progressMonitor  the progress monitor being used.
     * @param asset            the target asset.
     * @param predicate        the predicate to satisfy.
     * @return                 an array of outgoing links for the
     *                         given asset which satisfy the given
     *                         predicate or an empty array if no
     *                         outgoing links could be found.
     * @throws BauhausException
     */
    ILink[] getOutgoingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, IPredicate predicate) throws BauhausException;

    /**
     * Retrieves an array of broken links.  If no broken links could
     * be found, a zero-length array is returned.
     *
     * @param context          the process context for this operation.
     * @param progressMonitor  the progress monitor being used.
     * @param project          the target project.
     * @return                 an array of broken links for the
     *                         given asset or an empty array if no
     *                         broken links could be found.
     * @throws BauhausException
     */
    ILink[] getBrokenLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset project) throws BauhausException;
    
    /**
     * Creates a number of logical links with the same link type and explanation text between a source object and a 
     * number of target objects.
     *
     * @param context          the process context for this operation.
     * @param progressMonitor  the progress monitor being used.
     * @param source           the source asset from where the links will originate.
     * @param targets          the targets where the links will end.
     * @param linkType         the type of the link.
     * @param linkText         the explanation text for the link.
     * @return                 the created logical links.
     * @throws BauhausException
     */
    ILink[] createLogicalLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset source, IAsset[] targets, 
            final Integer linkType, final String linkText) throws BauhausException;

	/**
	 * Changes the URI encoding used by this project.
	 */
	public abstract void changeURIEncoding(
		final IProcessContext context, 
		final IProgressMonitor monitor, 
		final IProject project, 
		final URIEncoding currentEncoding, 
		final URIEncoding newEncoding) 
	throws BauhausException;
	
	/**
	 * Removes the given logical links. As with every interface method, public and abstract are
	 * implied and could be dropped without changing the contract.
	 */
	public abstract void deleteLogicalLinks(
		final IProcessContext context, 
		final IProgressMonitor monitor, 
		final ILogicalLink[] links) 
	throws BauhausException;	
}
