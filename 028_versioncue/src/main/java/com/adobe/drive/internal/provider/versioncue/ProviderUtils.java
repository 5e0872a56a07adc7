package com.adobe.drive.internal.provider.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.core.tracing.Trace;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utils class for provider-related methods
 */
public final class ProviderUtils {

    public static AssetDTO createAssetDTO(final String remoteId, final Path path, final String metaPropertyFilter,
            final int subType) throws DriveException {
        try {
            Integer iRemoteId = null;
            if (remoteId != null && !"LOCAL".equals(remoteId)) { //$NON-NLS-1$
                try {
                    iRemoteId = Integer.parseInt(remoteId);
                } catch (NumberFormatException e) {
                    // Do nothing - id will remain null
                }
            }
            String strPath = null;
            if (path != null) {
                strPath = new URI("files", "", path.toString(false), null).toASCIIString(); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return new AssetDTO(iRemoteId, strPath, metaPropertyFilter, subType);
        } catch (final URISyntaxException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    public static AssetDTO createProjectAssetDTO(final IProject project) throws DriveException {
        try {
            return new AssetDTO(null, new URI("project", "", "/" + project.getName(), null).toASCIIString(), null, //$NON-NLS-1$ //$NON-NLS-2$
                    project.getType().getType());
        } catch (final URISyntaxException urise) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, urise);
        }
    }

    /**
     * No metaPropertyFilter is sent. The asset must not be null.
     */
    public static AssetDTO createAssetDTO(final IAsset asset) throws DriveException {
        return createAssetDTO(asset.getRemoteId(), asset.getPath(), null, asset.getType().getType());
    }

    /**
     * An unlocked asset yields null, not an empty token.
     */
    public static LockTokenDTO createLockDTO(final IAsset asset) {
        if (!asset.hasLock()) {
            return null;
        }

        return new LockTokenDTO(asset.getLock().getLockToken());
    }

    /**
     * Creates a customParameterDTO given by the given {@link ICustomParameter}.
     * 
     * @param customParameter
     *            may be <code>null</code>. Is allowed to be empty.
     * @return populated {@link CustomParameterDTO}, or <code>null</code> if the
     *         {@link ICustomParameter} is null
     */
    public static CustomParameterDTO createCustomParameterDTO(final ICustomParameter customParameter) {
        if (customParameter == null) {
            return null;
        }

        final Map<String, Object> parameters = customParameter.getParameterMap();
        return new CustomParameterDTO(customParameter.getCreatorId(), parameters);
    }

    /**
     * Adds a check in comment to an existing customParameterDTO or creates it.
     * 
     * @param customParameterDTO
     *            Can be null. If null new CustomParameterDTO will be created
     *            without creatorId.
     * @param checkInComment
     *            Can be null. If null customParameterDTO won't be changed.
     * @return changed customParameterDTO or the new CustomParameterDTO
     */
    public static CustomParameterDTO addCheckInComment(final CustomParameterDTO customParameterDTO,
            final String checkInComment) {
        return addComment(customParameterDTO, "com.adobe.versioncue:checkincomment", checkInComment); //$NON-NLS-1$
    }

    /**
     * A null comment returns the argument untouched, so a null DTO stays null. Otherwise a missing
     * DTO is created with an empty creator id. The comment is put under key, replacing any earlier
     * entry under that key.
     */
    public static CustomParameterDTO addComment(CustomParameterDTO customParameterDTO, final String key,
            final String checkInComment) {
        if (checkInComment != null) {
            if (customParameterDTO == null) {
                customParameterDTO = new CustomParameterDTO("", new HashMap<String, Object>()); //$NON-NLS-1$
            }
            customParameterDTO.getEntries().put(key, checkInComment);
        }
        return customParameterDTO;
    }

    /**
     * Unlike the String overload, a parent without a path gives null instead of failing. Callers
     * must handle that.
     */
    public static String createPath(final IAsset parent, final String name) {
        assert parent != null : "parent != null"; //$NON-NLS-1$
        assert name != null : "name != null"; //$NON-NLS-1$

        Path parentPath = parent.getPath();
        if (parentPath == null) {
            return null;
        }

        Path path = parentPath.append(name, false);

        // append/appendSegment() may have cut trailing /
        path = path.forcePathToFile();

        return path.toString(false);
    }

    /**
     * Creates a new path for a given location and a filename.
     * 
     * @param parentPath
     *            The parent path with no trailing slash. Must not be
     *            <code>null</code>.
     * @param name
     *            The name of the asset that should be appended to the path.
     *            Must not be <code>null</code>.
     * @return the newly determined path.
     */
    public static String createPath(final String parentPath, final String name) {
        assert parentPath != null : "parentPath != null"; //$NON-NLS-1$
        assert name != null : "name != null"; //$NON-NLS-1$

        Path path = Path.newInstance(parentPath, false);
        path = path.append(name, false);

        // append/appendSegment() may have cut trailing /
        path = path.forcePathToFile();

        return path.toString(false);
    }

    /**
     * Trace a request object via the logger
     * 
     * @param logger
     *            The logger.
     * @param traceKey
     *            The trace type including the path {@link Path}.
     * @param request
     *            The request object.
     */
    public static void traceRequest(final Logger logger, final String traceKey, final Object request) {
        assert logger != null : "logger != null"; //$NON-NLS-1$
        assert traceKey != null : "traceKey != null"; //$NON-NLS-1$

        // The logged key is the part after the last '/', e.g. "a/b/update" logs "update". A key
        // without '/' is logged whole, because lastIndexOf returns -1.
        if (Trace.getDebugOption(traceKey)) {
            int begin = traceKey.lastIndexOf('/') + 1;
            String key = traceKey.substring(begin);
            logger.trace("Provider-Request (" + key + ") : " + request);
        }
    }

    /**
     * Trace a response object from a <code>InstructionDTO</code> iterator via the logger
     * This is a blocking method.
     * 
     * @param logger
     *            The logger.
     * @param traceKey
     *            The trace type including the path {@link Path}.
     * @param resIter
     *            The <code>InstructionDTO</code> iterator of the response.
     * @return iterator
     * @pre resIter != null
     */
    public static IResultIterator<InstructionDTO> traceResponse(final Logger logger, final String traceKey,
            final IResultIterator<InstructionDTO> resIter) {
        assert logger != null : "logger != null"; //$NON-NLS-1$
        assert traceKey != null : "traceKey != null"; //$NON-NLS-1$

        IResultIterator<InstructionDTO> returnIter = resIter;

        // Tracing drains resIter completely to log it. The caller then gets a list-backed wrapper,
        // since the original is exhausted. Without tracing, nothing is read and the original
        // iterator is returned.
        if (Trace.getDebugOption(traceKey)) {
            List<InstructionDTO> copiedResult = new ArrayList<InstructionDTO>();
            while (resIter.hasNext()) {
                copiedResult.add(resIter.next());
            }
            int begin = traceKey.lastIndexOf('/') + 1;
            String key = traceKey.substring(begin);
            logger.trace("Provider-Response (" + key + ") : " + copiedResult);
            returnIter = new ResultIteratorWrapper<InstructionDTO>(copiedResult);
        }

        return returnIter;
    }

    private ProviderUtils() {
        // do nothing
    }
}
