package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.controller.link.internal.transformers.ITransformer;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IRootContainer;
import com.adobe.versioncue.model.asset.externals.ExternalFactory;
import com.adobe.versioncue.model.asset.externals.IExternal;
import com.adobe.versioncue.model.urlvalidation.ValidationURLException;
import com.adobe.versioncue.refparser.IParserLink;

/**
 * Creates link states for parser links whose URI is internal and registers them in the creator
 * input. A destination is resolved from, in order: the asset transformer, the path written in the
 * file, the outgoing-links snapshot, and finally a new phantom.
 */
public class InternalExternalLinkCreator extends LinkCreator {
    /**
     * The associated link controller, looked up lazily.
     */
    private LinkController linkController;

    /**
     * Returns false and leaves the input maps untouched when the URI is not internal. Otherwise it
     * returns whether the registered state is dirty, that is, whether its destination was found by
     * id rather than by the path in the file.
     */
    public boolean createLink(IProcessContext context, IParserLink link, LinkCreatorInput input) throws ModelException, LinkException {
        assert context != null : "context != null";
        assert link != null : "link != null";
        assert input != null : "input != null";

        if (!link.getURI().isInternal()) {
            return false;
        }
        LinkState linkState = createInternalLink(context, input.getLinkSource(), link, input.getOutgoingLinksSnapshot(), input.getAssetTransformer());
        // Must run after createInternalLink, because the registration key is built from the
        // resolved destination's id.
        smartRegisterLink(linkState, input.getCurrentLinks(), input.getAddedLinks());
        return linkState.isDirty();
    }

    /**
     * @param context
     *            not null
     * @param linkSource
     *            not null
     * @param parserLink
     *            not null
     * @param outgoingLinksSnapshot
     *            not null
     * @return an internal link state encapsulation not null
     * @throws LinkException
     *             if something went wrong
     */
    private LinkState createInternalLink(IProcessContext context, IAsset linkSource, IParserLink parserLink, OutgoingLinksSnapshot outgoingLinksSnapshot,
            ITransformer assetTransformer) throws LinkException {
        assert context != null : "context != null";
        assert linkSource != null : "linkSource != null";
        assert parserLink != null : "parserLink != null";
        assert outgoingLinksSnapshot != null : "outgoingLinksSnapshot != null";

        final URI uri = parserLink.getURI();
        try {
            assert uri.isInternal() : "uri.isInternal()";

            boolean dirty = false;
            boolean relative = false;
            IAsset destination = null;
            try {
                Path path = uri.getPath();
                // The snapshot is keyed by the URI without its anchor and CGI part, so every
                // variant of one target shares a single destination id.
                final URI plainUri = parserLink.getURI().removeAnchorAndCGI();
                final String uriInFile = plainUri.toString();
                Integer destinationId = outgoingLinksSnapshot.getDestinationId(uriInFile);
                if (path.isAbsolute()) {
                    // Attempts to find the corresponding asset.
                    relative = false;
                    // Absolute URIs are mapped into the project's internal namespace first. All
                    // later lookups use the mapped path, not the one written in the file.
                    URI tempURI = getURIMapper().toInternal(linkSource.getProject(), uri);
                    // Must use the tempURI here since we are using path translation.
                    path = tempURI.getPath();

                    // With a transformer, the transformed snapshot destination wins over the path.
                    // A null result from transform falls through to the path lookup and leaves
                    // dirty false.
                    if (assetTransformer != null && destinationId != null) {
                        destination = AssetFactory.findById(context, destinationId);
                        destination = (IAsset) assetTransformer.transform(destination);
                        dirty = destination != null;
                    }
                    if (destination == null) {
                        destination = findAsset(linkSource.getProject(), context, path);
                        // A phantom found by path counts as no match, so a real destination
                        // remembered in the snapshot can replace it.
                        if (destination == null || destination.isPhantom()) {
                            // Here we have to check by using the outgoingLinksSnapshot object because for the time being we still have no knowledge of the destinations
                            // ids.
                            if (destinationId != null) {
                                destination = AssetFactory.findById(context, destinationId);
                                // Dirty only when the snapshot id resolves to an asset, because
                                // the written path no longer leads to it.
                                dirty = destination != null;
                            }
                            if (destination == null) {
                                // May return null when the files root container cannot be used.
                                // The state is then built with a null target.
                                destination = createPhantom(linkSource.getProject(), context, path);
                            }
                        }
                    }
                } else {
                    relative = true;
                    // Relative paths are optimized and resolved against the source's parent
                    // container, not the project's files root.
                    path = path.optimize();

                    if (assetTransformer != null && destinationId != null) {
                        destination = AssetFactory.findById(context, destinationId);
                        destination = (IAsset) assetTransformer.transform(destination);
                        dirty = destination != null;
                    }
                    if (destination == null) {
                        destination = findAsset(linkSource, path);
                        if (destination == null || destination.isPhantom()) {
                            // Here we have to check by using the outgoingLinksSnapshot object because for the time being we still have no knowledge of the destinations
                            // ids.
                            if (destinationId != null) {
                                destination = AssetFactory.findById(context, destinationId);
                                dirty = destination != null;
                            }
                            if (destination == null) {
                                destination = createPhantom(linkSource.getParent(), path);
                            }
                        }
                    }
                }
            } catch (ValidationURLException e) {
                destination = null;
            }
            // Versions and references are reduced to their asset here. A null destination gives a
            // null target.
            IAsset linkTarget = getLinkTarget(destination);
            // The uri in file starts as the full parsed URI, anchor included.
            LinkState result = new LinkState(1, linkSource, linkTarget, parserLink.getLinkText(), parserLink.getURI().toString(), parserLink
                    .getRawURIData(), relative, dirty);
            // Only dirty states get a recalculated uri in file, since their destination was found
            // by id rather than by the path written in the file.
            if (dirty) {
                URI uriInFile = calculateURIInFile(result);
                result.setUriInFile(uriInFile.toString());
            }
            return result;
        } catch (BauhausException e) {
            // Model errors leave this method as LinkException, converted by the controller.
            throw LinkController.handleException(e);
        }
    }

    /**
     * Create an external link !
     * 
     * @param context
     *            not null
     * @param linkSource
     *            not null
     * @param parserLink
     *            not null
     * @param outgoingLinksSnapshot
     *            not null
     * @return not null !
     * @throws LinkException
     *             if something went wrong
     */
    private LinkState createExternalLink(IProcessContext context, IAsset linkSource, IParserLink parserLink, OutgoingLinksSnapshot outgoingLinksSnapshot)
            throws LinkException {
        assert context != null : "context != null";
        assert linkSource != null : "linkSource != null";
        assert parserLink != null : "parserLink != null";
        assert outgoingLinksSnapshot != null : "outgoingLinksSnapshot != null";

        final URI uri = parserLink.getURI();
        try {
            boolean dirty = false;
            final String externalValue = uri.removeAnchorAndCGI().toString();
            final IProject project = linkSource.getProject();
            // An existing external with the same value is preferred. The snapshot id is consulted
            // only when none exists, and dirty is set only when that id resolves.
            IExternal destination = ExternalFactory.findByValue(context, project, externalValue);

            if (destination == null) {
                final Integer destinationId = outgoingLinksSnapshot.getDestinationId(externalValue);
                if (destinationId != null) {
                    destination = (IExternal) AssetFactory.findById(context, destinationId);
                    dirty = destination != null;
                }
                if (destination == null) {
                    destination = createExternal(context, project, externalValue);
                }
            }

            // Assumes the link target of an external is itself an external; any other target type
            // fails this cast.
            IExternal linkTarget = (IExternal) getLinkTarget(destination);
            LinkState result = new LinkState(1, linkSource, linkTarget, parserLink.getLinkText(), uri.toString(), parserLink.getRawURIData(), false, dirty);
            return result;
        } catch (BauhausException e) {
            throw LinkController.handleException(e);
        }
    }

    /**
     * Creates a phantom asset container for the given path.
     * 
     * @param project
     *            not null
     * @param context
     *            not null
     * @param path
     *            not null
     * @return a phantom entity or null if the link is not inside the <i>files</i> root container.
     * 
     */
    private IAssetContainer createPhantom(final IProject project, final IProcessContext context, final Path path) throws ModelException {
        assert project != null : "project != null";
        assert context != null : "context != null";
        assert path != null : "path != null";

        try {
            final IRootContainer files = project.getRootContainer("files");
            assert files != null : "files != null";
            // The first segment of the mapped path is dropped before the path is resolved inside
            // the files root.
            return createPhantom(files, path.removeFirstSegment());
        } catch (ValidationURLException e) {
            // Not expected, since the 'files' root container name is a constant.
            return null;
        }
    }

    /**
     * @param project
     *            not null
     * @param context
     *            not null
     * @param path
     *            not null
     * @return found entity or null.
     * @throws ModelException
     *             if something goes wrong.
     */
    private IAsset findAsset(final IProject project, final IProcessContext context, final Path path) throws ModelException {
        assert project != null : "project != null";
        assert context != null : "context != null";
        assert path != null : "path != null";

        try {
            final IRootContainer files = project.getRootContainer("files");
            assert files != null : "files != null";
            // Same segment handling as createPhantom, so lookup and phantom creation address the
            // same location.
            return files.find(path.removeFirstSegment());
        } catch (ValidationURLException e) {
            // Not expected, since the 'files' root container name is a constant.
            return null;
        }
    }

    /**
     * @param asset
     *            not null
     * @param path
     *            not null
     * @return found entity or null.
     * @throws ModelException
     *             if something goes wrong.
     */
    private IAsset findAsset(final IAsset asset, final Path path) throws ModelException {
        assert asset != null : "asset != null";
        assert path != null : "path != null";

        // An empty relative path refers to the link source itself.
        if (path.isEmpty()) {
            return asset;
        }
        // Resolved against the source's parent: for example, "img/x.png" linked from "docs/a.html"
        // is looked up as "docs/img/x.png".
        return asset.getParent().find(path);
    }

    private IAssetContainer createPhantom(final IAssetContainer parent, final Path path) throws ModelException {
        return getLinkController().createPhantom(parent, path);
    }

    private URIMapper getURIMapper() {
        return getLinkController().getURIMapper();
    }

    private URI calculateURIInFile(LinkState link) throws ModelException {
        return getLinkController().calculateURIInFile(link);
    }

    /**
     * @param context
     *            not null
     * @param project
     *            not null
     * @param externalValue
     *            not null
     * @return the created external
     * @throws ModelException
     *             if something goes wrong
     */
    private IExternal createExternal(IProcessContext context, IProject project, String externalValue) throws ModelException {
        return getLinkController().createExternal(context, project, externalValue);
    }

    /**
     * @return the associated link controller, looked up from the link component on first use.
     */
    private synchronized LinkController getLinkController() {
        // Looked up on first use and then reused; synchronized so concurrent callers see a single
        // assignment.
        if (linkController == null) {
            this.linkController = LinkComponent.getLinkController();
        }
        return linkController;
    }
}
