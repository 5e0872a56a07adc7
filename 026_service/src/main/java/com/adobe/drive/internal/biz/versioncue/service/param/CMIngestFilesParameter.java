/*
 * Collects the input for ingesting local files into one destination container: a comment, custom
 * parameters and an ordered list of per-file entries. Callers append entries with add, and readers
 * walk them with getParameter. The destination, comment and custom parameters are fixed at
 * construction; only the entry list grows. Each entry stores one file's settings exactly as
 * passed, so nulls and repeated files are kept.
 */
package com.adobe.drive.internal.biz.versioncue.service.param;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.manager.param.ICMIngestFilesParameter;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of the import files parameter
 */
public class CMIngestFilesParameter implements ICMIngestFilesParameter {
    
    private final String comment;
    /**
     * Keeps entries in the order add was called; entries for the same file are not merged.
     */
    private final List<IParameter> params;
    private final AssetIdentity<?> destination;
    private final ICustomParameter customParameter;

    public CMIngestFilesParameter(AssetIdentity<?> destination, String comment, ICustomParameter customParameter) {
        this.comment = comment;
        this.destination = destination;
        this.customParameter = customParameter;
        params = new ArrayList<IParameter>();
    }

    /**
     * {@inheritDoc}
     */
    public ICustomParameter getCustomParameter() {
        return customParameter;
    }

    public String getComment() {
        return comment;
    }
    
    public AssetIdentity<?> getDestinationContainer() {
        return destination;
    }
    
    public Iterator<IParameter> getParameter() {
        // Returns an iterator over the live list, not a copy; calling add while such an iterator
        // is still in use makes its next step throw ConcurrentModificationException, because
        // ArrayList iterators are fail-fast.
        return params.iterator();
    }
    
    /**
     * Wraps the arguments into a new entry and appends it without checking them, so a null file or
     * path is stored and only surfaces when a reader uses it.
     */
    public void add(File file, Path relativeDestinationPath, boolean force, boolean replace, String mimetype, XMPParameter xmp) {
        params.add(new Parameter(file, relativeDestinationPath, force, replace, mimetype, xmp));
    }
    
    /**
     * Holds one file's settings; its fields are set only by the constructor and there are no
     * setters, so an entry does not change after add.
     */
    private static class Parameter implements IParameter
    {
        private File file;
        private Path relativeDestinationPath;
        private boolean force;
        private boolean replace;
        private String mimetype;
        private XMPParameter xmp;
        
        public Parameter(File file, Path relativeDestinationPath, boolean force, boolean replace, String mimetype, XMPParameter xmp) {
            this.file = file;
            this.relativeDestinationPath = relativeDestinationPath;
            this.force = force;
            this.replace = replace;
            this.mimetype = mimetype;
            this.xmp = xmp;
        }
        
        public File getFileToImport() {
            return file;
        }

        public Path getRelativeDestinationPath() {
            return relativeDestinationPath;
        }

        public boolean isForce() {
            return force;
        }

        public boolean isReplace() {
            return replace;
        }

        public String getMimeType() {
            return mimetype;
        }

        public XMPParameter getXMPParameter() {
            return xmp;
        }
    }
}
