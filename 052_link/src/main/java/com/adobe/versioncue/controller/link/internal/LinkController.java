/*
 * Handles link discovery, rewriting and querying for assets. Public queries and mutations wrap
 * their arguments in parameter objects and run them through call objects, most of which are given
 * this controller. The parse method runs the mime-type parser over a version's file, reconciles
 * the references it finds with the existing outgoing links and returns a snapshot of destination
 * ids. The updateLink method either only creates a pending head, or writes dirty references back
 * into the file and then commits them in one transaction. Phantom helpers build and collapse
 * placeholder containers, and decorators create master externals, colors or fonts when a link's
 * target changes.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.controller.link.IChangeTargetRequest;
import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.controller.link.internal.calls.AddLogicalLinkControllerCall;
import com.adobe.versioncue.controller.link.internal.calls.ChangeURIEncodingCall;
import com.adobe.versioncue.controller.link.internal.calls.DeleteLogicalLinkControllerCall;
import com.adobe.versioncue.controller.link.internal.calls.GetBrokenLinksCall;
import com.adobe.versioncue.controller.link.internal.calls.GetIncomingLinksCall;
import com.adobe.versioncue.controller.link.internal.calls.GetOutgoingLinksCall;
import com.adobe.versioncue.controller.link.internal.transformers.ITransformer;
import com.adobe.versioncue.controller.link.messages.IMessageCodes;
import com.adobe.versioncue.controller.link.parameter.AddLogicalLinkParams;
import com.adobe.versioncue.controller.link.parameter.AssetParams;
import com.adobe.versioncue.controller.link.parameter.AssetPredicateParams;
import com.adobe.versioncue.controller.link.parameter.ChangeURIEncodingParams;
import com.adobe.versioncue.controller.link.parameter.IAssetPredicateParams;
import com.adobe.versioncue.controller.link.parameter.IChangeURIEncodingParams;
import com.adobe.versioncue.controller.link.parameter.IDeleteLogicalParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.StatusVisitorAdapter;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.MailURI;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.IEncodingProvider;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.colors.IColor;
import com.adobe.versioncue.model.asset.colors.IMasterColorRootContainer;
import com.adobe.versioncue.model.asset.externals.IExternal;
import com.adobe.versioncue.model.asset.externals.IMasterExternalRootContainer;
import com.adobe.versioncue.model.asset.fonts.IFont;
import com.adobe.versioncue.model.asset.fonts.IMasterFontRootContainer;
import com.adobe.versioncue.model.content.ISystemContentHandler;
import com.adobe.versioncue.model.content.SystemContentHandler;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.ILogicalLink;
import com.adobe.versioncue.model.link.IURILink;
import com.adobe.versioncue.model.link.LinkFactory;
import com.adobe.versioncue.model.processqueue.IPQEntry;
import com.adobe.versioncue.persistence.IPersistenceRunnable;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.persistence.PersistenceRunnableAdapter;
import com.adobe.versioncue.refparser.IParserLink;
import com.adobe.versioncue.refparser.IParserResults;
import com.adobe.versioncue.refparser.IRefParserController;
import com.adobe.versioncue.refparser.RefParserException;
import com.adobe.versioncue.utils.content.IContentInput;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The only per-instance state is uriMapper. Everything else is kept in process context attributes
 * or in persistent properties of versions and assets.
 */
public class LinkController implements ILinkController, IMessageCodes
{
    /**
     * Bit flag that updateLink tests with a bitwise AND. When it is set, updateLink only creates a
     * pending head for the changelist and returns. References are rewritten only by a call without
     * this flag, such as the one processQueueEntry makes with flags 0.
     */
    public final static int UPDATE_LINK_ASYNC = 1;
    /**
     * Key of the internal version property that holds an OutgoingLinksSnapshot.
     * getOutgoingLinkSnapshot reads it; attachOutgoingLinksToVersion and the transaction in
     * updateLinkInDatabase write it.
     */
    public final static String OUTGOING_LINKS_SNAPSHOT = 
            "com.adobe.versioncue.controller.link.outgoingLinksSnapshot";
    public final static String AUTOREPAIR_LINKS_SNAPSHOT = 
            "com.adobe.versioncue.controller.link.autoRepaitLinksSnapshot";

    /**
     * Shared filter instance used when parse and collapsePhantomHierarchy query links internally.
     * The public overloads create a fresh DefaultPredicate on each call instead.
     */
    private final static DefaultPredicate DEFAULT_PREDICATE = 
                                            new DefaultPredicate();

    /**
     * Context attribute key. isAsync reads a Boolean stored under it and enableAsync stores TRUE;
     * this class only ever sets it to TRUE and never clears it.
     */
    private static final String ASYNC_LINK_FLAG = 
            "com.adobe.versioncue.controller.link.asyncLinkFlag";

    /**
     * Used by calculateURIInFile to turn a canonical destination URI into its external form, per
     * source project. It can be replaced through setURIMapper.
     */
    private URIMapper uriMapper = new URIMapper();

    
    /**
     * @see ILinkController#getIncomingLinks(IProcessContext, IProgressMonitor, IAsset)
     */
    public ILink[] getIncomingLinks(IProcessContext ctx, IProgressMonitor monitor, IAsset destination) throws BauhausException
    {
        return getIncomingLinks(ctx, monitor, destination, new DefaultPredicate());
    }

    /**
     * @see ILinkController#getIncomingLinks(IProcessContext, IProgressMonitor, IAsset, IPredicate)
     */
    public ILink[] getIncomingLinks(IProcessContext ctx, IProgressMonitor monitor, IAsset destination, IPredicate predicate) throws BauhausException
    {
        // The destination and predicate travel together in one parameter object, and the call
        // object receives this controller as its collaborator.
        IAssetPredicateParams params = new AssetPredicateParams(destination, predicate);
        GetIncomingLinksCall call = new GetIncomingLinksCall(this);
        // The cast to ILink[] requires the call to return exactly that array type; any other
        // result throws ClassCastException here.
        return (ILink[])call.execute(ctx, monitor, params);
    }

    /**
     * @see ILinkController#getIncomingLinkCount
     */
    public int getIncomingLinkCount(IProcessContext ctx, IProgressMonitor monitor, IAsset asset) throws BauhausException
    {
        // Unlike the other queries, this one skips the call objects, so there is no parameter
        // wrapping and no predicate filtering, and the monitor argument is not used.
        return LinkFactory.getIncomingLinkCount(ctx, asset);
    }

    /**
     * @see ILinkController#getOutgoingLinks(IProcessContext, IProgressMonitor, IAsset)
     */
    public ILink[] getOutgoingLinks(IProcessContext ctx, IProgressMonitor monitor, IAsset source) throws BauhausException
    {
        return getOutgoingLinks(ctx, monitor, source, new DefaultPredicate());
    }

    /**
     * @see ILinkController#getOutgoingLinks(IProcessContext, IProgressMonitor, IAsset, IPredicate)
     */
    public ILink[] getOutgoingLinks(IProcessContext ctx, IProgressMonitor monitor, IAsset source, IPredicate predicate) throws BauhausException
    {
        IAssetPredicateParams params = new AssetPredicateParams(source, predicate);
        GetOutgoingLinksCall call = new GetOutgoingLinksCall(this);
        return (ILink[])call.execute(ctx, monitor, params);
    }

    /**
     * @see ILinkController#getBrokenLinks(IProcessContext, IProgressMonitor, IAsset)
     */
    public ILink[] getBrokenLinks(IProcessContext ctx, IProgressMonitor monitor, IAsset source) throws BauhausException
    {
        GetBrokenLinksCall call = new GetBrokenLinksCall(this);
        // Only the source is wrapped, in AssetParams; broken links have no predicate overload.
        return (ILink[])call.execute(ctx, monitor, new AssetParams(source));
    }

    /**
     * @see ILinkController#createLogicalLinks(IProcessContext, IProgressMonitor, IAsset, IAsset[], Integer, String)
     */
    public ILink[] createLogicalLinks(IProcessContext ctx, IProgressMonitor monitor, IAsset source, IAsset[] destinations, Integer type, String attr) throws BauhausException
    {
        AddLogicalLinkControllerCall call = new AddLogicalLinkControllerCall(this);
        // The destinations array, type and attribute are passed through unchanged in
        // AddLogicalLinkParams, and the created links come back as the call's result.
        return (ILink[])call.execute(ctx, monitor, new AddLogicalLinkParams(source,destinations, type, attr));
    }

    /**
     * @see ILinkController#changeURIEncoding(IProcessContext, IProgressMonitor, IProject, URIEncoding, URIEncoding)
     */
    public void changeURIEncoding(IProcessContext ctx, IProgressMonitor monitor, IProject project, URIEncoding oldEncoding, URIEncoding newEncoding) throws BauhausException
    {
        IChangeURIEncodingParams params = new ChangeURIEncodingParams(project, oldEncoding, newEncoding);
        // Unlike the other call objects, ChangeURIEncodingCall is built without this controller,
        // and its result is discarded.
        ChangeURIEncodingCall call = new ChangeURIEncodingCall();
        call.execute(ctx, monitor, params);
    }

    /**
     * @see ILinkController#deleteLogicalLinks(IProcessContext, IProgressMonitor, ILogicalLink[])
     */
    public void deleteLogicalLinks(IProcessContext ctx, IProgressMonitor monitor, final ILogicalLink[] links) throws BauhausException
    {
        // Anonymous parameter object that captures the caller's links array by reference rather
        // than copying it, which is why the parameter is declared final.
        IDeleteLogicalParams params = new IDeleteLogicalParams()
        {
            public ILogicalLink[] getLogicalLinks()
            {
                return links;
            }
        };
        DeleteLogicalLinkControllerCall call = new DeleteLogicalLinkControllerCall(this);
        call.execute(ctx, monitor, params);
    }

    /*
     * @see ILinkController#getURIMapper()
     */
    public URIMapper getURIMapper()
    {
        return uriMapper;
    }

    /*
     * @see ILinkController#setURIMapper(URIMapper)
     */
    public void setURIMapper(URIMapper theUriMapper)
    {
        // Null is rejected only by an assertion, so callers must not pass null when assertions are
        // disabled.
        assert theUriMapper != null : "theUriMapper != null";
        uriMapper = theUriMapper;
    }

    /*
     * @see LinkController#updateLink(IProcessContext, IAsset, IChangelist, int)
     */
    public void updateLink(IProcessContext ctx, IAsset asset,
            IChangelist changelist, int flags) throws LinkException
    {
        assert ctx != null : "context != null";
        assert asset != null : "asset != null";
        assert asset instanceof IVersionedAsset : "asset instanceof IVersionedAsset";
        try
        {
            // The links are updated on the asset's current head version. A ModelException from
            // getHead is converted by handleException, like every other failure in this class.
            IVersionedAsset versionedAsset = (IVersionedAsset) asset;
            IAssetVersion head = versionedAsset.getHead();
            updateLink(ctx, head, changelist, flags);
        }
        catch (ModelException e)
        {
            throw handleException(e);
        }
    }

    /*
     * @see LinkController#updateLink(IProcessContext, IAssetVersion, IChangelist, int)
     */
    public void updateLink(IProcessContext ctx, IAssetVersion version, IChangelist changelist, int flags) throws LinkException
    {
        assert ctx != null: "context != null";
        assert version != null: "asset != null";
        // Declared outside the try so that the finally block can release content obtained from the
        // system content handler, whether the update succeeds or throws.
        IContentInput input = null;
        
        try
        {
            PropertyCategoryEnum isInternal = PropertyCategoryEnum.INTERNAL;
            // Deleted and read-only versions are left untouched. parse sets the read-only flag
            // from the parser results, so files the parser reports as read-only are never
            // rewritten here.
            if(version.isDeleted() || version.isReadOnly())
                return;
            
            // The owning versioned asset is needed both for the head check on the async path and
            // for looking up dirty links, which are stored per asset.
            IVersionedAsset versionedAsset = version.getAsset();
            // Async path: the version must be the current head and a changelist is required. No
            // reference is rewritten during this call.
            if ((flags & UPDATE_LINK_ASYNC) > 0)
            {
                assert changelist != null : "changelist != null";
                assert versionedAsset.getHead() == version : "versionedAsset.getHead() == version";
                
                // create a new pending version copy of the file.
                versionedAsset.createPendingHead(changelist);
                return;
            }
            
            // get parser for this mime type
            IMimeType mimeType = version.getMimeType();
            // Fetched from the link component on each call. Without a parser for this mime type
            // the method returns before it loads the snapshot or touches any link.
            IRefParserController refParserCtl = LinkComponent.getRefParserController();
            
            // no link discovery support, return
            if (!refParserCtl.hasParserFor(mimeType))
                return;
            
            // load the outgoing links snapshot
            OutgoingLinksSnapshot outgoingLinkSnapshot = getOutgoingLinkSnapshot(version, false);

            // get all dirty outgoing links
            ILink[] links = LinkFactory.getDirtyLinks(ctx, versionedAsset);
        
            // prepare map of <uri in file as byte[], uri in file as string>
            Map postUpdateMap = new HashMap(links.length);
            // updateMap keys are ByteBuffers that wrap each link's raw in-file bytes, because
            // ByteBuffer equals and hashCode compare contents while byte arrays compare by
            // identity. Its values are the effective URI strings the parser should write.
            // postUpdateMap maps those strings back to their link objects for the database step.
            Map updateMap = new HashMap(links.length);
            
            // create the map for updateRefs()
            for (int i = 0; i < links.length; i++)
            {
                // ignore links to non-file assets
                if (!(links[i] instanceof IURILink))
                    continue;

                // Only URI links carry in-file text. Other link kinds are skipped by the check
                // above and are not touched by this method.
                IURILink link = (IURILink)links[i];
                assert link.isDirty() : "link.isDirty()";
                
                // add the link to the map
                String uriInFile = link.getUriInFile();
                // If two dirty links share the same raw bytes, the later one replaces the earlier
                // entry. Equal effective strings likewise collapse to one entry in postUpdateMap.
                updateMap.put(ByteBuffer.wrap(link.getRealUriInFile()), uriInFile);
                postUpdateMap.put(uriInFile, link);
                
                // add the link to the snapshot
                URI uriInFileWithoutQueries = URI.newInstance(uriInFile).removeAnchorAndCGI();
                // The snapshot key is the URI after removeAnchorAndCGI, the same normalisation
                // parse applies to its snapshot, so entries written by both methods are keyed
                // alike.
                outgoingLinkSnapshot.putDestinationId(uriInFileWithoutQueries.toString(), link.getDestinationId());
            }
            
            
            // The async branch has already returned, so this assertion only records that the flag
            // is clear from here on.
            assert(!((flags & UPDATE_LINK_ASYNC) > 0)) : "!((flags & UPDATE_LINK_ASYNC) > 0)";

            // If no dirty URI link exists, the file is not opened and nothing is written, so the
            // version's pending state and content size stay as they were.
            if (!updateMap.isEmpty())
            {
                // Rewriting requires a pending version. updateLinkInDatabase clears that flag once
                // the new URIs are committed.
                assert(version.isPending()) : "version.isPending()";

                // get the version's file
                ISystemContentHandler scm = SystemContentHandler.getInstance();
                // Gets the version's content as a local file, which the finally block releases.
                input = scm.get(version);
            
                // invoke the ref parser controller
                File file = input.getFile();
                String path = file.getPath();
                // The project's encoding comes from its IEncodingProvider, or falls back to UTF-8.
                // It is handed to the parser together with the file path and the version's URI.
                URIEncoding encoding = getURIEncoding(ctx, versionedAsset.getProject());
                URI uri = version.getURI();
    
                // The parser rewrites the references at the file path. A status that is not OK
                // aborts with a LinkException before any database change is made.
                IStatus status = refParserCtl.updateRefs(path, uri, mimeType, encoding, updateMap);
                if (!status.isOK())
                    throw new LinkException(status);
            
                // retrieve the new uri in file to real-uri-in-file
                // mapping
                final Map[] linkMap = { null };
                // The mapping from effective URI strings to the new raw bytes comes back as the
                // status payload. The visitor stores it in a one-element array because an
                // anonymous class cannot assign a local variable of the enclosing method. If
                // several statuses are visited, the last payload wins.
                status.accept(new StatusVisitorAdapter() {
                    public void visitStatus(IStatus status)
                    {
                        linkMap[0] = (Map) status.getPayload();
                    }
                });
                // The payload keys are the effective strings also used in postUpdateMap, which is
                // how updateLinkInDatabase pairs each new raw URI with its link. file.length() is
                // read after the rewrite, so the stored content size reflects the new file.
                assert linkMap[0] != null : "linkMap[0] != null";

                // update links
                updateLinkInDatabase(ctx, version, outgoingLinkSnapshot, postUpdateMap, file.length(), linkMap[0]);
            }
        }
        catch (InvocationTargetException e)
        {
            // Each checked failure goes through handleException, including model errors wrapped by
            // the transaction in updateLinkInDatabase. handleException unwraps
            // InvocationTargetException and keeps a BauhausException's own status.
            throw handleException(e);
        }
        catch (OperationCanceledException e)
        {
            throw handleException(e);
        }
        catch (IOException e)
        {
            throw handleException(e);
        }
        catch (ModelException e)
        {
            throw handleException(e);
        }
        catch (RefParserException e)
        {
            throw handleException(e);
        }
        finally
        {
            // Releases the content even when the parser or the transaction fails. Every early
            // return happens while input is still null, so nothing is released on those paths.
            if (input != null)
                input.release();
        }
    }

    /*
     * @see ILinkController#internalGetIncomingLinks(IProcessContext, IAsset, IPredicate)
     */
    public ILink[] internalGetIncomingLinks(IProcessContext ctx, IAsset destination, IPredicate predicate) throws LinkException
    {
        assert ctx != null : "context != null";
        assert destination != null : "asset != null";
        assert predicate != null : "predicate != null";
        
        try
        {
            ILink[] links = LinkFactory.getIncomingLinks(ctx, destination);
       
            // Sized to the full link count as an upper bound, since the predicate can only drop
            // links. The filtering keeps the factory's order and yields an empty array, not null,
            // when nothing matches.
            List result = new ArrayList(links.length);

            for (int i = 0; i < links.length; i++)
            {
                if(predicate.select(links[i]))
                    result.add(links[i]);
            }
            
            // Passing an array of the exact size makes toArray fill and return that ILink[]
            // instance, so the cast succeeds.
            return (ILink[]) result.toArray(new ILink[result.size()]);
        }
        catch (ModelException e)
        {
            throw handleException(e);
        }
    }

    /*
     * @see ILinkController#internalGetOutgoingLinks(IProcessContext, IAsset, IPredicate)
     */
    public ILink[] internalGetOutgoingLinks(IProcessContext ctx, IAsset source, IPredicate predicate) throws LinkException
    {
        assert ctx != null : "context != null";
        assert source != null : "asset != null";
        assert predicate != null : "predicate != null";
        
        try
        {
            // Same in-memory predicate filtering as internalGetIncomingLinks, but over the
            // source's outgoing links. parse uses it with the default predicate to collect the
            // current links.
            ILink[] links = LinkFactory.getOutgoingLinks(ctx, source);

            List result = new ArrayList(links.length);

            for (int i = 0; i < links.length; i++)
            {
                if (predicate.select(links[i]))
                    result.add(links[i]);
            }

            return (ILink[]) result.toArray(new ILink[result.size()]);
        }
        catch (ModelException e)
        {
            throw handleException(e);
        }
    }
    
    /**
     * Calculates the URI in File
     */
    public URI calculateURIInFile(IURILink link) throws ModelException
    {
        assert(link != null): "link != null";
        
        // Starts from the link's stored effective URI. That URI is returned unchanged for broken
        // links, for a self-reference with an empty path, and for destinations that are neither
        // file items nor externals.
        URI uri = URI.newInstance(link.getUriInFile());
        IAsset destination = link.getDestination();
        
        // ignore broken links
        if (destination == null)
            return uri;
        
        // For file items, the destination's canonical URI is passed through the configured mapper
        // together with the source's project to get the external form.
        IAsset source = link.getSource();
        if (destination instanceof IFileItem)
        {
            // don't do anything if refering to itself and ref is trivial
            if (source.getId().equals(destination.getId()) && uri.getPath().segmentCount() == 0)
                return uri;
            
            // get canonical uri of destination file
            URI dest = destination.getURI();
            
            // map the canonical destination uri to an external representation using the configured uri mapper
            URI mapped = getURIMapper().toExternal(source.getProject(), dest);
            
            // relative links use relative paths.
            // also adjust uri's if they were not written under version cue
            if (link.isRelative() || !uri.isInternal())
            {
                // recalculate the path so that it is relative to the source
                Path s = source.getURI().getPath();
                // For relative links and for URIs that are not internal, only the path of the
                // mapped URI is replaced. The new path is the destination path made relative to
                // the source path, and the scheme and authority from the mapper are kept.
                Path d = dest.getPath();
                Path p = s.calculateRelativePath(d);
                mapped = mapped.replacePath(p);
            }
            
            uri = mapped;
        }
        else if (destination instanceof IExternal)
        {
            // Externals are written as their stored value parsed as a URI; the mapper and the
            // relative-path logic are not applied to them.
            uri = URI.newInstance(((IExternal) destination).getValue());
        }
        else
        {
            // ignore all other assets
            return uri;
        }

        // Construct a new URI using only the canonical representation of path, query, and fragment.
        // (We construct the URI from Strings since we do not want to encode paths
        //  that are already encoded.)
        String pathStr;
        // The path slot depends on the URI type code. For code 2 the URI is cast to MailURI and
        // its mail address fills the slot; for any other code the path string is used, or null
        // when there is no path.
        switch (uri.getType())
        {
            case 2:
            {
                pathStr = ((MailURI) uri).getMailAddress();
                break;
            }
            default:
            {
                Path p = uri.getPath();
                pathStr = p != null ? p.toString() : null;
            }
        }
        // Scheme and authority come from the recalculated URI, while query and fragment are taken
        // again from the original effective URI. A stored link ending in ?v=1#top therefore keeps
        // both parts after its path is relocated.
        String newUri[] = 
        {
            uri.getScheme(), 
            uri.getAuthority(), 
            pathStr, 
            URI.newInstance(link.getUriInFile()).getQuery(), 
            URI.newInstance(link.getUriInFile()).getFragment() 
        };
        return URI.newInstance(newUri);
    }
    
    /*
     * @see com.adobe.versioncue.controller.link.ILinkController#isAsync(com.adobe.versioncue.core.IProcessContext)
     */
    public boolean isAsync(IProcessContext ctx)
    {
        assert ctx != null : "context != null";
        
        // A missing attribute counts as false; a stored value that is not a Boolean would fail the
        // cast.
        Boolean result = (Boolean)ctx.getAttribute(ASYNC_LINK_FLAG);
        return result != null ? result.booleanValue() : false;
    }
    
    /*
     * @see com.adobe.versioncue.controller.link.ILinkController#enableAsync(com.adobe.versioncue.core.IProcessContext)
     */
    public IStatus enableAsync(IProcessContext ctx)
    {
        assert ctx != null : "context != null";
        
        // The flag is stored on the context itself, so every later isAsync check on this context
        // sees it. The returned status is a new Status carrying only the component id.
        ctx.addAttribute(ASYNC_LINK_FLAG, Boolean.TRUE);
        return new Status("com.adobe.versioncue.controller.link");
    }
    
    /**
     * @see ILinkController#setURIEncoding(IProcessContext, IProject, URIEncoding)
     */
    public void setURIEncoding(IProcessContext ctx, IProject project, URIEncoding encoding)
    {
        assert project != null : "project != null";
        assert encoding != null : "encoding != null";

        // Projects that are not adaptable, or that expose no IEncodingProvider, are skipped
        // without error. getURIEncoding reads the value back with the same adapter lookup and the
        // same integer argument 1.
        if (project instanceof IAdaptable)
        {
            IAdaptable adaptable = (IAdaptable)project;
            IEncodingProvider provider = (IEncodingProvider)adaptable.getAdapter(IEncodingProvider.class);
            if(provider != null)
                provider.setEncoding(ctx, project, 1, encoding);
        }
    }
    
    /*
     * @see com.adobe.versioncue.controller.link.ILinkController#decorateChangeTargetRequest(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.controller.link.IChangeTargetRequest)
     */
    public IChangeTargetRequest decorateChangeTargetRequest(final IProcessContext ctx, final IChangeTargetRequest request) throws ModelException
    {
        assert request != null : "request != null";
        assert request.getLink() != null : "request.getLink() != null";
        assert request.getLink().getId() != null : "request.getLink().getId()";
        
        // The scheme of the destination URI chooses the decorator. The three scheme strings match
        // the root container names that createExternal, createColor and createFont look up.
        URI destinationUri = request.getDestination().getURI();
        String scheme = destinationUri.getScheme();
        
        if (scheme.equals("masterExternals"))
        {
            return new ChangeToExternalRequestDecorator(ctx, request, destinationUri);
        }
        else if (scheme.equals("masterColors"))
        {
            return new ChangeToColorRequestDecorator(ctx, request, destinationUri);
        }
        else if (scheme.equals("masterFonts"))
        {
            return new ChangeToFontRequestDecorator(ctx, request, destinationUri);
        }
        else
        {
            // Fallback for all other schemes: destination and URI post-processing pass straight
            // through. As with every decorator here, getLink re-reads the link by id in the given
            // context rather than returning the request's own instance.
            return new IChangeTargetRequest()
            {
                public ILink getLink() throws ModelException
                {
                    // The id is read from the wrapped request on every call; nothing is cached.
                    int id = request.getLink().getId();
                    return LinkFactory.findById(ctx, id);
                }
        
                public IAsset getDestination() throws ModelException
                {
                    return request.getDestination();
                }
                
                public URI postProcessURI(URI uri) throws ModelException
                {
                    return request.postProcessURI(uri);
                }
            };
        }
    }
    
    /**
     * Creates a master color in the project's master color container.
     * 
     * @param project - an instance <code>IProject</code> object
     * @param colorValue - an instance of <code>String</code> object
     *        
     * @throws ModelException
     */
    IColor createColor(IProcessContext ctx, IProject project, String colorValue) throws ModelException
    {
        assert project != null: "project != null";
        assert colorValue != null: "colorValue != null";
        
        // The master color root is looked up by name and cast. The new color is owned by the user
        // stored in the context under IUser.class.
        IMasterColorRootContainer masterColors = (IMasterColorRootContainer)project.getRootContainer("masterColors");
        assert masterColors != null: "masterColors != null";
        
        IUser owner = (IUser)ctx.getAttribute(IUser.class);
        return masterColors.newColor(colorValue, owner);
    }
    
    /**
     * Creates a master font in the project's master font container.
     * 
     * @param project - an instance <code>IProject</code> object
     * @param fontValue - an instance of <code>String</code> object
     *        
     * @throws ModelException
     */
    IFont createFont(IProcessContext ctx, IProject project, String fontValue) throws ModelException
    {
        assert project != null: "project != null";
        assert fontValue != null: "fontValue != null";
        
        // Same pattern as createColor, using the masterFonts root container.
        IMasterFontRootContainer masterFonts = (IMasterFontRootContainer)project.getRootContainer("masterFonts");
        assert masterFonts != null: "masterFonts != null";
        
        IUser owner = (IUser)ctx.getAttribute(IUser.class);
        return masterFonts.newFont(fontValue, owner);
    }
    
    /**
     * Creates a master external in the project's master external container.
     * 
     * @param project - an instance <code>IProject</code> object
     * @param externalValue - an instance of <code>String</code> object
     *        
     * @throws ModelException
     */
    IExternal createExternal(IProcessContext ctx, IProject project, String externalValue) throws ModelException
    {
        assert project != null: "project != null";
        assert externalValue != null: "externalValue != null";
        
        // Same pattern as createColor, using the masterExternals root container.
        IMasterExternalRootContainer masterExternals = (IMasterExternalRootContainer)project.getRootContainer("masterExternals");
        assert masterExternals != null: "masterExternals != null";
        
        IUser owner = (IUser)ctx.getAttribute(IUser.class);
        return masterExternals.newExternal(externalValue, owner);
    }

    /**
     * Flushes a single process queue entry
     * 
     * @throws LinkException
     */
    void processQueueEntry(IProcessContext ctx, IPQEntry entry) throws LinkException
    {
        assert ctx != null : "context != null";
        assert entry != null : "entry != null";
        
        try
        {
            // get asset version for this process entry
            IAssetVersion version = entry.getAssetVersion();
            // Entries whose version is gone are skipped, and so are versions without an asset;
            // neither case raises an error.
            if (version == null)
                return;

            // ignore versions without an asset
            IVersionedAsset versionedAsset = version.getAsset();
            // Past these checks, updateLink runs with flags 0 and no changelist, so references are
            // rewritten right away instead of only creating a pending head.
            if (versionedAsset == null)
                return;

            // update links for this file asset
            updateLink(ctx, version, null, 0);
        }
        catch (ModelException e)
        {
            throw handleException(e);
        }
    }

    /**
     * Creates a URILink using the right linkfactory method
     * @throws ModelException
     */
    ILink createLink(int type, IAsset source, IAsset destination, String effectiveUri, byte[] realUri) throws ModelException
    {
        // Thin wrapper over LinkFactory.createLink. rebuildPhantomForLink calls it with type code
        // 1, the same code parse uses to choose the links it tracks.
        return LinkFactory.createLink(type, source, destination, effectiveUri, realUri);
    }

    /**
     * Parses the version's content, rebuilds its outgoing links and returns
     * a snapshot of them.
     */
    OutgoingLinksSnapshot parse(IProcessContext ctx, IAssetVersion version, boolean ignoreOutgoingLinksSnapshot, ITransformer anchorTransformer) throws LinkException
    {
        assert ctx != null : "context != null";
        assert version != null : "version != null";
        
        IContentInput input = null;    
        try
        {
            // The asset that owns the version; its outgoing links are reconciled and its anchors
            // property is rewritten by this method.
            IVersionedAsset asset = version.getAsset();
            
            // get parser for this mime type
            IMimeType mimeType = version.getMimeType();
            IRefParserController refParserCtl = LinkComponent.getRefParserController();
            
            // no link discovery support, return
            if (!refParserCtl.hasParserFor(mimeType))
                return OutgoingLinksSnapshot.EMPTY_SNAPSHOT;
            
            // The unit of work from the context is where links that were not found again are
            // deleted, further below.
            IUnitOfWork unitOfWork = getUnitOfWork(ctx);
            
            // get source for the link
            IAsset source = getLinkSource(version);
            // The link source comes from an ILinkTarget adapter on the version. Without one, the
            // empty snapshot is returned and no link is changed.
            if (source == null)
                return OutgoingLinksSnapshot.EMPTY_SNAPSHOT;
            
            // set up the current outgoing link map
            Map currentLinks = new HashMap();
            // Existing outgoing links are collected first so that, after parsing, those not
            // re-added by a creator can be deleted.
            ILink[] outLinks = internalGetOutgoingLinks(ctx, asset, DEFAULT_PREDICATE);
            
            for (int i = 0; i < outLinks.length; i++)    
            {
                // ignore all links to non-file assets
                ILink outLink = outLinks[i];
                if (outLink.getType() != 1)
                    continue;
                
                // add the file link to the map
                LinkMapKey key = new LinkMapKey(outLink.getDestinationId(), ((IURILink)outLink).getRealUriInFile());
                // The key pairs the destination id with the raw in-file bytes, and LinkMapKey
                // compares those bytes by content. Two existing links with the same pair overwrite
                // each other in this map.
                currentLinks.put(key, outLinks[i]);
            }

            // invoke the parser
            ISystemContentHandler scm = SystemContentHandler.getInstance();
            input = scm.get(version);
            
            
            File file = input.getFile();
            String path = file.getPath();
            URIEncoding encoding = getURIEncoding(ctx, source.getProject());
            URI uri = version.getURI();

            // The parser reads the file at the local path, given the version's URI and the
            // project's encoding. Its result supplies both the parser links and a read-only
            // indicator.
            IParserResults ref = refParserCtl.parseRefs(path, uri, mimeType, encoding);
            
            // The parser's read-only indicator is stored on the version. Because updateLink skips
            // read-only versions, this decides whether references in this file are ever rewritten.
            version.setReadOnly(ref.isReadOnly());
           
            
            // reload the outgoing links snapshot
            OutgoingLinksSnapshot outgoingLinkSnapshot = getOutgoingLinkSnapshot(version, ignoreOutgoingLinksSnapshot);

            // Results are ORed, so a single creator returning true is enough to trigger the async
            // update after the loop.
            boolean needsFixup = false;
            // build or update links
            LinkCreatorInput creatorInput = new LinkCreatorInput(
                    anchorTransformer, 
                    source,
                    currentLinks,
                    outgoingLinkSnapshot);
            IParserLink[] parserLinks = ref.getParserLinks();
            for (int i = 0; i < parserLinks.length; i++)
            {
                IParserLink refLink = parserLinks[i];
                // Parser links that are not adaptable are skipped without notice; adaptable ones
                // without an ILinkCreator adapter are only logged at debug level.
                if (refLink instanceof IAdaptable)
                {
                    ILinkCreator creator = (ILinkCreator)((IAdaptable)refLink).getAdapter(ILinkCreator.class);
                    if (creator == null)
                    {
                        ILog log = LinkComponent.getInstance().getLog();
                        log.debug(this, new StringBuffer().append("Ignoring ParserLink: ").append(refLink.getURI()).toString());
                    }
                    else
                    {
                        // Every creator receives the same input object, which holds the
                        // transformer, source, current links and stored snapshot. The added links
                        // and the anchors are read back from it after the loop.
                        needsFixup |= creator.createLink(ctx, refLink, creatorInput);
                    }
                }
            }
            
            // get map of added links
            Map addedLinks = creatorInput.getAddedLinks();

            // Delete links that haven't been marked as being kept:
            Iterator it = currentLinks.entrySet().iterator();
            // Any current link whose key no creator added is deleted through the unit of work and
            // removed from the map, so the map ends up holding only the kept links.
            while (it.hasNext())
            {
                Map.Entry entry = (Map.Entry)it.next();
                if (!addedLinks.containsKey(entry.getKey()))
                {
                    unitOfWork.deleteObject((IModelObject)entry.getValue());
                    // Removing through the iterator is what lets the map shrink during entrySet
                    // iteration without a ConcurrentModificationException.
                    it.remove();
                }
            }

            // set the anchors
            PropertyCategoryEnum isInternal = PropertyCategoryEnum.INTERNAL;
            // The anchors collected during this parse replace the asset's internal anchors
            // property. After that, if any creator asked for it, the private updateLink overload
            // supplies an empty changelist and requests the async update.
            asset.setPersistentProperty(
                    isInternal, "anchors", creatorInput.getAnchors());

            // update the links again if a link creator asked for it
            if (needsFixup)
                updateLink(ctx, asset, UPDATE_LINK_ASYNC);
                    
            
            // create a snapshot for calculated outgoing links 
            OutgoingLinksSnapshot snapshot = new OutgoingLinksSnapshot(addedLinks.size());
            // The returned snapshot is built only from the added links, sized to their count, and
            // is independent of the stored snapshot that was given to the creators.
            for (Iterator iter = addedLinks.values().iterator(); iter.hasNext();)
            {            
                // The cast requires every value in the added-links map to be a URI link.
                IURILink link = (IURILink) iter.next();
                // Entries whose normalised URI strings are equal overwrite each other, so the
                // destination id of the link iterated last wins.
                URI uriInFileWithoutQueries = URI.newInstance(link.getUriInFile()).removeAnchorAndCGI();
                snapshot.putDestinationId(uriInFileWithoutQueries.toString(), link.getDestinationId());
            }
            
            // The snapshot is only returned. attachOutgoingLinksToVersion stores it, and skips the
            // write when it is empty.
            return snapshot;
        }
        catch (PersistenceException e)
        {
            // Persistence, model, parser and I/O failures all become LinkExceptions, and the
            // finally block releases the content input on every path.
            throw handleException(e);
        }
        catch (ModelException e)
        {
            throw handleException(e);
        }
        catch (RefParserException e)
        {
            throw handleException(e);
        }
        catch (IOException e)
        {
            throw handleException(e);
        }
        finally
        {
            if (input != null)
                input.release();
        }
    }
    
    
    /**
     * Attaches the outgoing links snapshot to the version
     */
    void attachOutgoingLinksToVersion(IProcessContext ctx, IAssetVersion version, OutgoingLinksSnapshot snapshot) throws ModelException
    {
        assert ctx != null : "context != null";
        assert version != null : "version != null";
        assert snapshot != null : "snapshot != null";

        // don't attach snapshot if there are none
        if (snapshot.isEmpty())
            return;

        // An empty snapshot returns early, which leaves any snapshot already stored on the version
        // in place. Otherwise the snapshot is written under OUTGOING_LINKS_SNAPSHOT in the
        // internal category.
        PropertyCategoryEnum isInternal = PropertyCategoryEnum.INTERNAL;
        version.setVersionPersistentProperty(
                isInternal, OUTGOING_LINKS_SNAPSHOT, snapshot);
    }

    /**
     * Creates and returns the phantom containers that correspond to the
     * segments of the specified path below the parent.
     */
    IAssetContainer createPhantom(IAssetContainer parent, Path path) throws ModelException
    {
        assert parent != null : "parent != null";
        assert path != null : "path != null";
        
        // Works one segment at a time and recurses on the rest. For path a/b/c under P, segment a
        // is found in P or created there as a phantom, the call recurses with b/c on that child,
        // and the container for c is returned.
        String segment = path.firstSegment();

        IAsset asset = parent.find(segment);

        if (asset == null)
        {
            // A missing .. segment cannot be fabricated, so null is returned and no phantom is
            // built for it or for any deeper segment.
            if (segment.equals("..")) // can't create parent phantom
                return null;
            
            IUser owner = parent.getOwner();
            // A new phantom is owned by its parent's owner, and the first argument to the factory
            // is null.
            asset = FileAssetFactory.createFileItemPhantom(null, segment, owner);

            parent.add(asset);
        }
        else if (!asset.isContainer())
        {
            // An existing non-container with this name blocks the path, so null is returned.
            return null;
        }

        IAssetContainer container;
        // asset is non-null on every path that reaches here, so the method recurses only while
        // more segments remain; a null from a deeper level is passed back up unchanged.
        if (path.segmentCount() > 1 && asset != null)
            return createPhantom((IAssetContainer)asset, path.removeFirstSegment());
        else
            container = (IAssetContainer)asset;
        
        return container;
    }

    /**
     * Removes the links and phantoms that are no longer needed 
     */
    void collapsePhantomHierarchy(IProcessContext ctx, IAsset phantom) throws BauhausException
    {
        assert ctx != null : "context != null";
        assert phantom != null : "asset != null";
        assert phantom.isPhantom() : "asset.isPhantom()";

        // if there are other inputs don't collapse
        ILink[] inLinks = internalGetIncomingLinks(ctx, phantom, DEFAULT_PREDICATE);
        // A phantom that any incoming link still points to is kept, and that also stops the upward
        // collapse.
        if (inLinks.length > 0)
            return;

        IAssetContainer parent = phantom.getParent();
        if (parent != null)
        {
            // The phantom is detached before its parent is examined, so a phantom parent left
            // without children passes the empty check and is collapsed in turn, up to the first
            // ancestor that is not a phantom or is still in use.
            parent.remove(phantom);
            
            // parent is typed IAssetContainer, so Java overload resolution picks the private
            // container overload, which first checks that the parent has no remaining children.
            if (parent.isPhantom())
                collapsePhantomHierarchy(ctx, parent);
        }
        
        //delete phantom asset at last
        IUnitOfWork unitOfWork = getUnitOfWork(ctx);
        // Deletion comes after the recursive collapse of the parent, so ancestors are deleted
        // before the phantom that started the collapse.
        phantom = (IAsset) unitOfWork.deleteObject(phantom);
    }
    
    /**
     * Destroys a link and replaces it with a phantom.
     */
    void rebuildPhantomForLink(IProcessContext ctx, ILink link) throws BauhausException
    {
        assert link instanceof IURILink : "link instanceof IURILink";
        assert link.isRelative() : "link.isRelative()";
        assert link.getDestination() != null : "link.getDestination()";
        
        IUnitOfWork unitOfWork = getUnitOfWork(ctx);
        
        // destroy old link
        IAsset source = link.getSource();
        IAsset destination = link.getDestination(); // this is a phantom
        
        // The effective URI, raw bytes and relative flag are saved before the link is deleted,
        // because the replacement link is built from them.
        String effectiveUri = ((IURILink) link).getUriInFile();
        byte[] realUri = ((IURILink) link).getRealUriInFile();
        boolean relative = link.isRelative();
        
        unitOfWork.deleteObject(link);
        // The old phantom destination and any phantom ancestors left empty are collapsed before
        // the new chain is built.
        collapsePhantomHierarchy(ctx, destination);
        
        // build the new phantom
        URI uri = URI.newInstance(effectiveUri);
        Path path = uri.getPath();
        
        // The new phantom chain is built under the source's parent from the effective URI's path,
        // and a type 1 link to it is then created with the saved raw bytes and relative flag.
        destination = createPhantom(source.getParent(), path);
        
        // build the new link
        link = createLink(1, source, destination, uri.toString(), realUri);
        link.setRelative(relative);
    }

    /**
     * This function is called before any operation on the link controller.
     * If the user does not have access the correct rights an exception is 
     * thrown.
     * 
     * @param ctx the process context. must not be null.
     * @param function the function requiring protection. must not be null.
     * @param project the affected project. must not be null.
     * @throws AccessControlException if the user does not have access to
     * the requested function for the specified project.
     */
    void ensureAccess(IProcessContext ctx, IProject project, String function) throws AccessControlException
    {
        assert ctx != null : "context != null";
        assert project != null : "project != null";
        assert function != null : "function != null";
        
        // The user comes from the context attribute keyed by IUser.class. checkPermission is given
        // the component id and the function name for this project, and throws
        // AccessControlException when access is denied.
        IUser user = (IUser)ctx.getAttribute(IUser.class);
        IAccessControl ac = LinkComponent.getAccessControl();
        ac.checkPermission(ctx, user, project, "com.adobe.versioncue.controller.link", 
                    function, true);
    }
    
    private void updateLink(IProcessContext ctx, IAsset asset, int flags) throws LinkException
    {
        try
        {
            // add the changelist, required for create head copy
            IUser user = (IUser)ctx.getAttribute(IUser.class);
            // Builds an empty changelist, with an empty name and no versions, owned by the
            // context's user, because the async branch of updateLink asserts that a changelist is
            // present before it creates the pending head.
            IChangelist changelist = ChangelistFactory.create("", user, new IAssetVersion[0]);
            updateLink(ctx, asset, changelist, flags);
        }
        catch (ModelException e)
        {
            throw handleException(e);
        }
    }
    
    // if the containers have no more children we just collapse the hierarchy up to the root
    private void collapsePhantomHierarchy(IProcessContext ctx, IAssetContainer container) throws BauhausException
    {
        assert container != null: "assetContainer != null";
        assert container.isPhantom(): "assetContainer.isPhantom()";

        // Only an empty phantom container is passed on to the asset overload, which then also
        // checks for incoming links before removing it.
        IAsset[] assets = container.assets();
        if (assets.length > 0)
            return;

        collapsePhantomHierarchy(ctx, (IAsset)container);
    }
    
    private URIEncoding getURIEncoding(IProcessContext ctx, IProject project)
    {
        try
        {
            // Looks up the encoding through the project's IEncodingProvider adapter with argument
            // 1, mirroring setURIEncoding. If the project is not adaptable or has no provider, a
            // new UTF-8 encoding is created.
            if (project instanceof IAdaptable)
            {
                IAdaptable adaptable = (IAdaptable)project;
                IEncodingProvider provider = (IEncodingProvider)adaptable.getAdapter(IEncodingProvider.class);
                if(provider != null)
                    return provider.getEncoding(ctx, project, 1);
            }    
            return new URIEncoding("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is supported in Java
            return null;
        }
    }
    
    private IAsset getLinkSource(IAsset version) throws ModelException
    {
        // Only adaptable versions that expose an ILinkTarget can name a link source, and that
        // target decides which asset it is. A null result makes parse leave all links untouched.
        if (version instanceof IAdaptable)
        {
            IAdaptable adaptable = (IAdaptable)version;
            ILinkTarget linkTarget = (ILinkTarget)adaptable.getAdapter(ILinkTarget.class);
            if(linkTarget != null)
                return linkTarget.getLinkSource(version);
        }
        return null;
            
    }

    // converts exceptions to a LinkException
    /*package */
    static LinkException handleException(Throwable t)
    {
        assert t != null : "e != null";
        
        // unwrap InvocationTargetExceptions
        if (t instanceof InvocationTargetException)
            t = ((InvocationTargetException)t).getTargetException();

        // After one level of InvocationTargetException is unwrapped, a BauhausException keeps its
        // own status. Any other throwable is wrapped in a new Status built from the component id,
        // the integers 4 and 0, its message, and the throwable itself.
        if (t instanceof BauhausException)
            return new LinkException(((BauhausException)t).getStatus());

        return new LinkException(new Status(
            "com.adobe.versioncue.controller.link",
            4,
            0,
            t.getMessage(),
            t));
    }
    
    private static IUnitOfWork getUnitOfWork(IProcessContext ctx)
    {
        assert ctx != null : "context != null";
        // The unit of work must already be stored in the context under IUnitOfWork.class before
        // parse or the phantom helpers run.
        IUnitOfWork unitOfWork = (IUnitOfWork)(ctx.getAttribute(IUnitOfWork.class));
        assert unitOfWork != null: "unitOfWork != null";
        return unitOfWork;
    }
    
    public static OutgoingLinksSnapshot getOutgoingLinkSnapshot(IAssetVersion version, boolean ignoreOutgoingLinksSnapshot) throws ModelException
    {
        assert version != null : "version != null";
        
        OutgoingLinksSnapshot outgoingLinkSnapshot = null;
        // When ignoreOutgoingLinksSnapshot is true the property is not read at all. In that case,
        // and when nothing is stored, the shared EMPTY_SNAPSHOT is returned instead of null.
        if (!ignoreOutgoingLinksSnapshot)
        {
            PropertyCategoryEnum isInternal = PropertyCategoryEnum.INTERNAL;
            String outgoingLinksSnapshot = OUTGOING_LINKS_SNAPSHOT;
            
            outgoingLinkSnapshot = 
                    (OutgoingLinksSnapshot) version.getVersionPersistentPropertyValue(
                            isInternal, outgoingLinksSnapshot);
        }
            
        return outgoingLinkSnapshot != null ? outgoingLinkSnapshot : OutgoingLinksSnapshot.EMPTY_SNAPSHOT;
    }
    
    
    private void updateLinkInDatabase(final IProcessContext ctx, final IAssetVersion version, 
            final OutgoingLinksSnapshot outgoingLinkSnapshot, final Map postUpdateMap, 
            final long contentSize, final Map linkMap) 
    throws InvocationTargetException, OperationCanceledException 
    {
        // All writes run in one transaction with a null progress monitor. The new raw URIs,
        // cleared dirty flags, content size, snapshot and pending flag are therefore committed
        // together.
        IPersistenceRunnable r = new PersistenceRunnableAdapter()
        {
            public void run(IProcessContext unused, IProgressMonitor monitor) throws InvocationTargetException
            {
                try
                {
                    // reset dirty flags and real-uri-in-file property 
                    WrapManager wm = WrapManager.getInstance();
                    for (Iterator it = linkMap.entrySet().iterator(); it.hasNext();)
                    {
                        Map.Entry entry = (Map.Entry) it.next();
                        // Each payload key is an effective URI string also present in
                        // postUpdateMap. The link found there is normalised through WrapManager
                        // before its raw bytes are replaced and its dirty flag is cleared.
                        IURILink link = (IURILink) postUpdateMap.get(entry.getKey());
                        link = (IURILink) wm.normalizeObject(link);
                        link.setRealUriInFile((byte[]) entry.getValue());
                        link.setDirty(false);
                    }
                
                    // set the content size of the version
                    IAssetVersion normalizedVersion = (IAssetVersion) wm.normalizeObject(version);
                    // The content size is the file length measured after the parser rewrote the
                    // file.
                    normalizedVersion.setContentSize(contentSize);
                    
                    // update property history
                    PropertyCategoryEnum isInternal = PropertyCategoryEnum.INTERNAL;
                    // The stored snapshot includes the entries added for the dirty links in
                    // updateLink. Clearing the pending state is the last step.
                    normalizedVersion.setVersionPersistentProperty(
                            isInternal, OUTGOING_LINKS_SNAPSHOT, outgoingLinkSnapshot);
                    
                    // clear the pending state of the version
                    normalizedVersion.setPending(false);
                }
                catch (ModelException e)
                {
                    // ModelExceptions leave the runnable wrapped in InvocationTargetException;
                    // updateLink hands them to handleException, which unwraps them again.
                    throw new InvocationTargetException(e);
                }
            }
        };
        
        PersistenceComponent.runWithTransaction(r, ctx, ProgressMonitorFactory.getNullProgressMonitor());
    }
    
    /**
     * Map key that parse uses to match existing links with newly created ones by destination id
     * and raw in-file bytes.
     */
    static final class LinkMapKey
    {
        private Integer id;
        private byte[] uri;
        
        public LinkMapKey(Integer theId, byte[] theUri)
        {
            // A null id becomes 0, so all keys without a destination share that id and are told
            // apart only by their bytes.
            id = theId != null ? theId : new Integer(0);
            uri = theUri;
        }
        
        public int hashCode()
        {
            // Hashes only the id, so keys for the same destination share a bucket and are told
            // apart by the byte comparison in equals. Keys that are equal therefore always hash
            // alike.
            return id.hashCode();
        }
        
        public boolean equals(Object obj)
        {
            if (obj == this)
                return true;
            
            LinkMapKey other = (LinkMapKey)obj;
            
            if (!id.equals(other.id))
                return false;
            
            byte[] otherUri = other.uri;
            if (uri.length != otherUri.length)
                return false;
            
            // Byte-by-byte comparison, equivalent to Arrays.equals for two non-null arrays of the
            // same length.
            for (int i = 0; i < uri.length; i++)
                if (uri[i] != otherUri[i])
                    return false;
            
            return true;
        }
    }
    
    /**
     * Request decorator for destinations under the masterExternals scheme. It creates the external
     * in the project when no asset exists at the destination's URI.
     */
    private final class ChangeToExternalRequestDecorator implements IChangeTargetRequest
    {
        private final IProcessContext ctx;
        private final URI destinationUri;
        private final IChangeTargetRequest request;

        public ChangeToExternalRequestDecorator(IProcessContext ctx, IChangeTargetRequest request, URI destinationUri)
        {
            assert request != null : "theRequest != null";
            assert destinationUri != null : "theDestinationUri != null";
            
            this.request = request;
            this.destinationUri = destinationUri;
            this.ctx = ctx;
        }

        public ILink getLink() throws ModelException
        {
            ILink link = request.getLink();
            assert link != null : "link != null";
            int id = link.getId();
            return LinkFactory.findById(ctx, id);
        }

        public IAsset getDestination() throws ModelException
        {
            IExternal destination = (IExternal)request.getDestination();
            assert destination != null : "destination != null";
            
            // If an asset already exists at the destination's URI, the original destination object
            // is returned, not the asset that was looked up.
            IAsset asset = AssetFactory.findByURI(ctx, destination.getURI());
            if (asset != null)
                return destination;
            
            IProject project = destination.getProject();
            // When the destination has no project, the first path segment of the destination URI
            // is used as the project name.
            if(project == null)
            {
                String projectName = destinationUri.getPath().firstSegment();
                project = ProjectFactory.findByName(ctx, projectName);
            }
            // Otherwise a new external with the destination's value is created in that project's
            // master externals root.
            return createExternal(ctx, project, destination.getValue());
        }
        
        public URI postProcessURI(URI uri) throws ModelException
        {
            // URI post-processing is passed through unchanged, unlike in the color and font
            // decorators.
            return request.postProcessURI(uri);
        }
    }

    /**
     * Same lookup-or-create logic as the external decorator, applied to master colors, plus its
     * own URI post-processing.
     */
    private final class ChangeToColorRequestDecorator implements IChangeTargetRequest
    {
        private final IProcessContext ctx;
        private final URI destinationUri;
        private final IChangeTargetRequest request;

        public ChangeToColorRequestDecorator(IProcessContext ctx,
                IChangeTargetRequest request, URI destinationUri)
        {
            assert request != null : "theRequest != null";
            assert destinationUri != null : "theDestinationUri != null";
            
            this.ctx = ctx;
            this.request = request;
            this.destinationUri = destinationUri;
        }

        public ILink getLink() throws ModelException
        {
            ILink link = request.getLink();
            assert link != null : "link != null";
            int id = link.getId();
            return LinkFactory.findById(ctx, id);
        }

        public IAsset getDestination() throws ModelException
        {
            IColor destination = (IColor)request.getDestination();
            assert destination != null : "destination != null";

            IAsset asset = AssetFactory.findByURI(ctx, destination.getURI()); 
            if (asset != null)
                return destination;
            
            IProject project = destination.getProject();
            if(project == null)
            {
                String projectName = destinationUri.getPath().firstSegment();
                project = ProjectFactory.findByName(ctx, projectName);
            }
            // The new master color reuses the destination's value through createColor.
            return createColor(ctx, project, destination.getValue());
        }

        public URI postProcessURI(URI uri) throws ModelException
        {
            IColor color = (IColor)request.getDestination();
            assert color != null : "destination != null";
            
            return URI.newInstance("color:///#" + color.getValue());
        }
    }

    /**
     * Same lookup-or-create logic as the external decorator, applied to master fonts, with a font
     * URI built in postProcessURI.
     */
    private final class ChangeToFontRequestDecorator implements IChangeTargetRequest
    {
        private final IProcessContext ctx;
        private final IChangeTargetRequest request;
        private final URI destinationUri;

        public ChangeToFontRequestDecorator(IProcessContext ctx,
                IChangeTargetRequest request, URI destinationUri)
        {
            assert request != null : "theRequest != null";
            assert destinationUri != null : "theDestinationUri != null";
            
            this.ctx = ctx;
            this.request = request;
            this.destinationUri = destinationUri;
        }

        public ILink getLink() throws ModelException
        {
            ILink link = request.getLink();
            assert link != null : "link != null";
            int id = link.getId();
            return LinkFactory.findById(ctx, id);
        }

        public IAsset getDestination() throws ModelException
        {
            IFont destination = (IFont)request.getDestination();
            assert destination != null : "destination != null";

            IAsset asset = AssetFactory.findByURI(ctx, destination.getURI()); 
            if (asset != null)
                return destination;
            
            IProject project = destination.getProject();
            if(project == null)
            {
                String projectName = destinationUri.getPath().firstSegment();
                project = ProjectFactory.findByName(ctx, projectName);
            }
            return createFont(ctx, project, destination.getValue());
        }

        public URI postProcessURI(URI uri) throws ModelException
        {
            IFont font = (IFont)request.getDestination();
            assert font != null : "destination != null";
            
            return URI.newInstance("font:///" + font.getValue());
        }
    }
}
