package com.adobe.drive.biz.filesystem;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.identity.AssetIdentity;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Nodes are addressed by VNodeId, and failures surface as FileSystemException carrying an Errno.
 */
public interface IFileSystemService {

    /**
     *
     * @param serverName Display name of the server.
     * @param localMountPath Local path in hierarchy where the mount point is registered.
     * @param userName Username or email login
     * @param relativePath path relative to mount point of the server asset
     * @return the VNodeID identifying the destination of the mount
     * @throws FileSystemException
     */
    public VNodeId mount(String serverName, Path localMountPath, String userName, String relativePath)
            throws FileSystemException ;

    /**
     * Takes the root node of the mount, as returned by mount.
     */
    public void umount(VNodeId inode) throws FileSystemException ;

    /**
     * Returns the list of mounts.
     */
    public IMountInfo[] listMounts() throws FileSystemException;

    /*
     * Handled open/readdir/close internally. Cookie and verifier are
     * used internally.
     */
    public boolean dir(VNodeId inode, int offset, int count, List<IStatInfo> result) throws FileSystemException ;

    /**
     * Returns stat information, follows symlinks.
     *
     * @return null if inode is invalid
     */
    public IStatInfo stat(VNodeId inode) throws FileSystemException;

    /**
     * Returns stat information, follows symlink if <code>followSymlink</code>
     * is true.
     *
     * @return null if inode is invalid
     */
    public IStatInfo stat(VNodeId inode, boolean followSymlink)
            throws FileSystemException;

    /**
     * Space figures are reported for the server holding this node.
     */
    public IStatFSInfo statFS(VNodeId inode) throws FileSystemException;

    /**
     * Lookup file or folder by its name.
     *
     * @param parent
     *      Parent inode.
     * @param name
     *      Name of path.
     * @return
     *      Stat Info of the lookup node or <code>null</code>
     * @throws FileSystemException
     */
    public IStatInfo lookup(VNodeId parent, String name)
            throws FileSystemException;

    /**
     * Lookup file or folder by its name.
     *
     * @param parent
     *      Parent inode.
     * @param name
     *      Name of path.
     * @param followSymlink
     *      Resolve symlink
     * @return
     *      Stat Info of the lookup node or <code>null</code>
     * @throws FileSystemException
     */
    public IStatInfo lookup(VNodeId parent, String name, boolean followSymlink)
            throws FileSystemException;

    /**
     * Lookup file or folder by its name.
     *
     * @param root
     *      Root inode.
     * @param path
     *      Relative path of the lookup node relative to the root node.
     *      Separated using '/'. The last element of the path can end with a '/'
     *      Example: /mount-dir/folder-1/folder-2/file-1.pdf'
     *               /mount-dir/folder-1/folder-2/
     * @return
     *      Stat Info of the lookup node or <code>null</code>
     * @throws FileSystemException
     */
    public IStatInfo lookupByPath(VNodeId root, String path)
            throws FileSystemException;

    /**
     * Lookup file or folder by its name.
     *
     * @param root
     *      Root inode.
     * @param path
     *      Relative path of the lookup node relative to the root node.
     *      Separated using '/'. The last element of the path can end with a '/'
     *      Example: /mount-dir/folder-1/folder-2/file-1.pdf'
     *               /mount-dir/folder-1/folder-2/
     * @param followSymlink
     *      Resolve symlinks for each element of the path.
     * @return
     *      Stat Info of the lookup node or <code>null</code>
     * @throws FileSystemException
     */
    public IStatInfo lookupByPath(VNodeId root, String path, boolean followSymlink)
            throws FileSystemException;

    /**
     * Result pairs a node id with a name.
     */
    public IGetParentInfo getParent(VNodeId inode) throws FileSystemException;

    /**
     * flags are IOpenFlags bit values. SUPPORTED_FLAGS covers the access mode, append and
     * truncate.
     */
    public void open(VNodeId inode, int flags) throws FileSystemException;

    /**
     * Read data from the file or symbolic link. It is an error to attempt to
     * read data from any other type node. Implemented only for files.
     *
     * The buffer is ready for writing.
     * Returns null if buffer is not ready.
     */
    public ByteBuffer read(VNodeId inode, long position, int size)
            throws FileSystemException;

    /**
     * Write data into the file. It is an error to attempt to write data into other node types.
     */
    public void write(VNodeId inode, long position, ByteBuffer buffer) throws FileSystemException;

    /**
     * Pairs with open on the same inode.
     */
    public void close(VNodeId inode) throws FileSystemException;

    /**
     * Create a new file.
     */
    public VNodeId create(VNodeId inode, String name, int mode,
                                 boolean exclusive) throws FileSystemException;

    /**
     * Returns false if remove() would fail
     */
    public boolean isDeletable(VNodeId inode) throws FileSystemException;

    /**
     * Call isDeletable first to learn whether this would fail.
     */
    public void remove(VNodeId inode) throws FileSystemException;

    /**
     * Rename / move inode relative to dirInode and name.
     */
    public void rename(VNodeId inode, VNodeId dirInode, String name,
                              boolean move) throws FileSystemException;

    /**
     * Set the mtime of the inode
     */
    public void setModificationTime(VNodeId inode, long mtime) throws FileSystemException;

    /**
     * Truncates the file to desired size; data beyond that size is deleted;
     * file size can be less or equal to the current file size;
     */
    public void truncate(VNodeId inode, long size) throws FileSystemException;

    /**
     * options is a mask of IXAttr.XATTR_CREATE and XATTR_REPLACE. offset is the byte position
     * inside the existing value where bytes land. In XAttrManager a missing or already existing
     * attribute comes back as a failed XAttrResult, not as an exception.
     */
    public XAttrResult setXAttr(VNodeId nodeId, String name, int offset, int options, byte[] bytes) throws FileSystemException;

    /**
     * Takes an AssetIdentity, unlike the other xattr calls. position is the start offset in the
     * value. bytesResult receives at most its remaining bytes, and the result reports the full
     * value size.
     */
    public XAttrResult getXAttr(AssetIdentity identity, String name, int position, ByteBuffer bytesResult) throws FileSystemException;

    /**
     * Names come back without the internal storage prefix.
     */
    public String[] listXAttr(VNodeId nodeId) throws FileSystemException;

    /**
     * A missing attribute is reported in the result as ENOATTR.
     */
    public XAttrResult removeXAttr(VNodeId nodeId, String name) throws FileSystemException;

}
