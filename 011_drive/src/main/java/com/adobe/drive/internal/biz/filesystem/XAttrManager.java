/*
 * Keeps extended attributes as metadata properties whose key is a fixed prefix followed by the
 * attribute name. For files the property sits on a version: reads use the working copy if there is
 * one, else the head version, while writes and removals need the working copy. For every other
 * asset type it sits on the asset itself. Each public method resolves the asset, looks up the
 * prefixed property and returns an XAttrResult, with ENOATTR, EEXIST or EACCES for refused
 * requests and a FileSystemException for failed lookups and reads.
 */
package com.adobe.drive.internal.biz.filesystem;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IXAttr;
import com.adobe.drive.biz.filesystem.XAttrResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IModelObjectProperty;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements IXAttr so XATTR_CREATE and XATTR_REPLACE can be used without qualification.
 */
class XAttrManager implements IXAttr {

    /**
     * Separates attribute properties from other metadata: propName adds it, and listXAttr keeps
     * only keys that carry it and strips it.
     */
    private static final String X_ATTR_NAME_PREFIX = "adfs_x_attr:";
    /**
     * Lowercase fragment that getWorkingCopy searches for in the caller's process name, which
     * getOriginalProcessName has already lowercased.
     */
    private static final String PROCNAME_FINDER = "finder";

    private static final IProgressMonitor NULL_PROGRESS = ProgressMonitorFactory.getNullProgressMonitor();

    private final IMetadataManager metadataManager;

    XAttrManager(IMetadataManager mgr) {
        metadataManager = mgr;
    }

    /**
     * Reads every property of the file's current version, or of the asset for other types, and
     * returns the prefixed names without the prefix. For example, key adfs_x_attr:color yields
     * color. A null property array gives an empty result.
     */
    public String[] listXAttr(VNodeId nodeId) throws DriveException, FileSystemException {
        IAsset asset = getAsset(nodeId);
        Object[] os = isFile(asset) ? metadataManager.getVersionProperties(NULL_PROGRESS, getCurrentVersion(asset), null)
                                    : metadataManager.getAssetProperties(asset);
        List<String> names = new ArrayList<>();
        if (os != null) {
            for (Object o : os) {
                // Each element is cast to IModelObjectProperty, so any other element type raises
                // ClassCastException.
                String name = ((IModelObjectProperty)o).getKey();
                if (name.startsWith(X_ATTR_NAME_PREFIX)) {
                    names.add(name.substring(X_ATTR_NAME_PREFIX.length()));
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Resolves the asset from an AssetIdentity rather than a VNodeId, then copies the binary value
     * from position into bytesResult, as many bytes as it has room for. A missing or non-binary
     * property gives ENOATTR.
     */
    public XAttrResult getXAttr(AssetIdentity identity, String name, int position, ByteBuffer bytesResult) throws DriveException, FileSystemException {
        String propName = propName(name);
        IAsset asset = getAsset(identity);
        Object o = isFile(asset) ? metadataManager.getVersionProperty(NULL_PROGRESS, getCurrentVersion(asset), propName, null)
                                 : metadataManager.getAssetProperty(asset, propName);
        if (o == null) {
            return errorNoAttr(name);
        }

        if (((IModelObjectProperty)o).getType() == IModelObjectProperty.Type.BINARY) {
            try {
                Blob blob = ((IModelObjectProperty)o).getBinaryValue();
                int length = (int)blob.length();
                // When position is at or past the end, or the buffer has no room, nothing is
                // copied, but the full length is still returned, so an empty buffer can be used to
                // query the size.
                if ((position < length) && (bytesResult.remaining() > 0)) {
                    int requested = bytesResult.remaining();
                    // Clamps the read at the end of the value: with length 10, position 6 and 8
                    // bytes free, 10 <= 14, so 4 bytes (indices 6 to 9) are copied.
                    if (length <= position + requested) {
                        // EOF
                        requested = length - position;
                    }
                    byte[] b = getBytes(blob, position, requested);
                    bytesResult.put(b);
                }
                // Flip makes the copied bytes readable from index zero; it also runs when nothing
                // was copied.
                bytesResult.flip();
                return new XAttrResult(length);
            } catch (SQLException e) {
                throw new FileSystemException(Errno.EIO, e);
            }
        } else {
            return errorNoAttr(name);
        }

    }

    /**
     * Honors XATTR_CREATE, which returns EEXIST if the attribute already exists, and
     * XATTR_REPLACE, which returns ENOATTR if it does not. An existing value is merged with
     * mergeBytes at offset; a new value is stored as the given bytes.
     */
    public XAttrResult setXAttr(VNodeId nodeId, String name, int offset, int options, byte[] bytes) throws DriveException, FileSystemException {
        String propName = propName(name);
        IAsset asset = getAsset(nodeId);
        byte[] newBytes;
        // Reads from the version getCurrentVersion picks, while setProperty writes only to the
        // working copy.
        Object o = isFile(asset) ? metadataManager.getVersionProperty(NULL_PROGRESS, getCurrentVersion(asset), propName, null)
                                 : metadataManager.getAssetProperty(asset, propName);
        if (o != null) {
            if ((options & XATTR_CREATE) > 0) {
                return new XAttrResult(Errno.EEXIST, "attribute already exist :" + name);
            }
            // The existing value is taken through getValue as a byte array, while getXAttr reads
            // the same kind of property as a Blob.
            byte[] oldBytes = (byte[])((IModelObjectProperty)o).getValue();
            newBytes = mergeBytes(oldBytes, offset, bytes);
        } else {
            if ((options & XATTR_REPLACE) > 0) {
                return errorNoAttr(name);
            } else {
                newBytes = bytes;
            }
        }
        // For files this can throw EACCES, or skip the write when getWorkingCopy returns null; the
        // method still returns success.
        setProperty(asset, propName, newBytes);
        return new XAttrResult();
    }

    /**
     * For files it acts only on the working copy. With no working copy, getWorkingCopy throws
     * EACCES, or returns null for a caller whose process name contains finder; then nothing is
     * removed and success is returned.
     */
    public XAttrResult removeXAttr(VNodeId nodeId, String name) throws DriveException, FileSystemException {

        String propName = propName(name);
        IAsset asset = getAsset(nodeId);
        if (isFile(asset)) {
            IVersion vCopy = getWorkingCopy(asset);
            if (vCopy != null) {
                if (metadataManager.getVersionProperty(NULL_PROGRESS, vCopy, propName, null) == null) {
                    return errorNoAttr(name);
                }
                metadataManager.removeVersionProperty(NULL_PROGRESS, vCopy, propName, null);
                vCopy.touch();
            }
        } else {
            if (metadataManager.getAssetProperty(asset, propName) == null) {
                return errorNoAttr(name);
            }
            metadataManager.removeAssetProperty(asset, propName);
            asset.touch();
        }
        return new XAttrResult();
    }

    private String propName(String name) {
        return X_ATTR_NAME_PREFIX + name;
    }

    /**
     * Shared ENOATTR result for every case where the attribute is absent or is not binary.
     */
    private XAttrResult errorNoAttr(String name) {
        return new XAttrResult(Errno.ENOATTR, "attribute does not exist :" + name);
    }

    /**
     * Looks up the asset in the metadata cache and turns a miss into ENOENT, so callers never get
     * null. The assert only runs when assertions are enabled.
     */
    private IAsset getAsset(VNodeId nodeId) throws FileSystemException, DriveException {
        assert nodeId != null : "nodeId != null";
        IAsset asset = metadataManager.getCachedAsset(ProgressMonitorFactory.getNullProgressMonitor(),
                                                      nodeId);
        if (asset == null) {
            throw new FileSystemException(Errno.ENOENT, "Invalid node ID: " + nodeId);
        }
        return asset;
    }

    /**
     * Any DriveException during resolution is rethrown as ENOENT; only the identity appears in the
     * message and the original exception is not attached.
     */
    private IAsset getAsset(AssetIdentity identity) throws FileSystemException, DriveException {
        assert identity != null : "identity != null";
        try {
            return IdentityResolver.resolveDE(identity);
        } catch (DriveException de) {
            throw new FileSystemException(Errno.ENOENT, "Invalid node ID: " + identity);
        }
    }

    /**
     * Version used for reads: the working copy when the asset has one, otherwise the head version.
     */
    private IVersion getCurrentVersion(IAsset asset) {
        return asset.hasWorkingCopy() ? asset.getWorkingCopy()
                                      : asset.getHeadVersion();

    }

    /**
     * Without a working copy, a caller whose lowercased process name contains finder gets null, so
     * the change is skipped; every other caller, including one with no process info, gets EACCES.
     */
    private IVersion getWorkingCopy(IAsset asset) throws FileSystemException {
        if (!asset.hasWorkingCopy()) {
            String procName = getOriginalProcessName();
            if (procName.contains(PROCNAME_FINDER)) {
                return null;
            }
            throw new FileSystemException(Errno.EACCES, "Xattr modification prohibited");
        }
        return asset.getWorkingCopy();
    }

    /**
     * FILE and FILE_LOCAL are the only types treated as files; every other type keeps its
     * attributes on the asset.
     */
    private boolean isFile(IAsset asset) {
        AssetTypeEnum type = asset.getType();
        return (type == AssetTypeEnum.FILE) || (type == AssetTypeEnum.FILE_LOCAL);
    }

    /**
     * Wraps the value in a one-entry map, adds it to the working copy for files or to the asset
     * otherwise, and touches that same object. Nothing is written when getWorkingCopy returns
     * null.
     */
    private void setProperty(IAsset asset, String name, Object value) throws DriveException, FileSystemException {
        Map<String, Object> prop = Collections.singletonMap(name, value);
        if (isFile(asset)) {
            IVersion vCopy = getWorkingCopy(asset);
            if (vCopy != null) {
                metadataManager.addVersionProperty(NULL_PROGRESS,
                                                   vCopy,
                                                   prop,
                                                   null,
                                                   null,
                                                   null);
                vCopy.touch();
            }
        } else {
            metadataManager.addAssetProperty(ProgressMonitorFactory.getNullProgressMonitor(),
                                             asset,
                                             prop,
                                             null,
                                             null,
                                             null);
            asset.touch();
        }
    }

    /**
     * Has three cases. If offset is 0 and the new bytes are at least as long as the old, the new
     * bytes replace the old (old 5, new 8 gives the 8 new bytes). If the new bytes fit inside the
     * old, they overwrite it in place and keep the rest (old 10, offset 0, new 3 keeps old bytes 3
     * to 9). Otherwise a longer array is built (old 4, offset 6, new 2 gives 8 bytes, with indices
     * 4 and 5 zero).
     */
    private byte[] mergeBytes(byte[] oldBytes, int offset, byte[] newBytes) {
        if ((offset == 0) && (newBytes.length >= oldBytes.length)) {
            return newBytes;
        } else if (oldBytes.length >= offset + newBytes.length) {
            System.arraycopy(newBytes, 0, oldBytes, offset, newBytes.length);
            return oldBytes;
        } else {
            byte[] result = new byte[offset + newBytes.length];
            System.arraycopy(oldBytes, 0, result, 0, oldBytes.length);
            System.arraycopy(newBytes, 0, result, offset, newBytes.length);
            return result;
        }
    }

    /**
     * Skips position bytes, then reads requested bytes in one read call. A stream that ends too
     * early, or a single read that returns fewer bytes, raises EOFException, which becomes EIO.
     */
    private byte[] getBytes(Blob blob, int position, int requested) throws FileSystemException {
        InputStream stream = null;
        try {
            stream = blob.getBinaryStream();
            long toSkip = position;
            while (toSkip > 0) {
                long skipped = stream.skip(toSkip);
                // skip can return 0 before the end, so one read either advances a byte or detects
                // end of stream, and the loop cannot spin forever.
                if (skipped <= 0) {
                    if (stream.read() < 0) {
                        throw new EOFException();
                    }
                    skipped = 1;
                }
                toSkip -= skipped;
            }
            byte[] b = new byte[requested];
            int r = stream.read(b);
            if (r != requested) {
                throw new EOFException();
            }
            return b;
        } catch (SQLException e) {
            throw new FileSystemException(Errno.EIO, e);
        } catch (IOException e) {
            throw new FileSystemException(Errno.EIO, e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }

    }

    /**
     * Returns null when Context.hasContext is false.
     */
    private IProcessInfo getProcessInfo(){
        if (Context.hasContext()){
            return Context.currentContext().getProcessInfo();
        }
        return null;
    }

    /**
     * Uses the bundle id first, then the executable file name, then pid followed by the number,
     * and lowercases the result so the finder test ignores case. With no process info it returns
     * an empty string, which does not contain finder.
     */
    public String getOriginalProcessName() {
        IProcessInfo procInfo = getProcessInfo();
        if (procInfo == null) {
            return "";
        }

        String name = null;
        if (procInfo.getBundleId() != null) {
            name = procInfo.getBundleId();
        } else if(procInfo.getExecutablePath() != null) {
            name = procInfo.getExecutablePath().getName();
        } else {
            name = "pid:" + Integer.toString(procInfo.getPid());
        }
        return name.toLowerCase();
    }

}
