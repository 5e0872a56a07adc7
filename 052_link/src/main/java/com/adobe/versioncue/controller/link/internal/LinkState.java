package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.IURILink;

import java.util.Date;

/**
 * This class is used to keep track of the state of a link, its source and destination status while looking for these elements.
 * 
 */
class LinkState implements IURILink {

    /**
     * A transient IURILink used only while a link is being resolved. Only type, source,
     * destination, link text, both URI forms, relative and dirty are kept.
     */
    private final int type;
    private final IAsset sourceAsset;
    private final IAsset destinationAsset;
    private final boolean relative;
    private String uriInFile;
    private byte[] realUriInFile;
    private final String linkText;
    private boolean dirty;

    /**
     * Builds a new status encapsulation for the given parameters.
     * 
     * @param theType
     *            the type of the link
     * @param theSource
     *            the source Asset
     * @param theDestination
     *            the destination Asset
     * @param theLinkText
     *            a text associated to the link (=label)
     * @param theUriInFile
     *            the snapshot URI in file
     * @param theRealUriInFile
     *            the snapshot uri rawdata
     * @param isRelative
     *            whether or not the link is relative
     * @param isDirty
     *            whether or not the link is dirty.
     */
    public LinkState(final int theType, final IAsset theSource, final IAsset theDestination, final String theLinkText, final String theUriInFile,
            final byte[] theRealUriInFile, final boolean isRelative, final boolean isDirty) {
        this.type = theType;
        this.sourceAsset = theSource;
        this.destinationAsset = theDestination;
        this.linkText = theLinkText;
        // Starts as the parsed URI string; dirty internal links have it replaced with a
        // recalculated value.
        this.uriInFile = theUriInFile;
        // The array is stored as given, so later changes to it by the caller show through.
        this.realUriInFile = theRealUriInFile;
        this.relative = isRelative;
        this.dirty = isDirty;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.IURILink#getDestination()
     */
    public IAsset getDestination() {
        return this.destinationAsset;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#getSource()
     */
    public IAsset getSource() {
        return this.sourceAsset;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#getType()
     */
    public int getType() {
        return this.type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#getSubType()
     */
    public Integer getSubType() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#setSubType(java.lang.Integer)
     */
    public void setSubType(Integer theSubType) {
        // Unsupported operations throw UnsupportedOperationException, so a state must not be
        // passed to code that expects a persisted link.
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.IURILink#getLinkText()
     */
    public String getLinkText() {
        return this.linkText;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.IURILink#setLinkText(java.lang.String)
     */
    public void setLinkText(String theLinkText) {
        // The link text is fixed at construction. smartRegisterLink sets it on the existing link,
        // never on the state.
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.IURILink#getUriInFile()
     */
    public String getUriInFile() {
        return uriInFile;
    }

    /**
     * @see com.adobe.versioncue.model.link.IURILink#getRealUriInFile()
     */
    public byte[] getRealUriInFile() {
        return realUriInFile;
    }

    /**
     * @see com.adobe.versioncue.model.link.IURILink#isRelative()
     */
    public boolean isRelative() {
        return relative;
    }

    /**
     * @param theUriInFile
     *            the uriInFile to set
     */
    public void setUriInFile(final String theUriInFile) {
        this.uriInFile = theUriInFile;
    }

    /**
     * Defines a new byte array for the Real Uri in File
     * 
     * @param newUriInFile
     *            the uri as a bytes array.
     */
    public void setRealUriInFile(final byte[] newUriInFile) {
        this.realUriInFile = newUriInFile;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.IURILink#getDestinationId()
     */
    public Integer getDestinationId() throws ModelException {
        // Requires a destination; a state without one throws NullPointerException here.
        return this.getDestination().getId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#getModificationDate()
     */
    public Date getModificationDate() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#getSourceId()
     */
    public Integer getSourceId() throws ModelException {
        return this.getSource().getId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#isDirty()
     */
    public boolean isDirty() {
        return this.dirty;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#isAdopted()
     */
    public boolean isAdopted() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#isBroken()
     */
    public boolean isBroken() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#setDestination(com.adobe.versioncue.model.asset.IAsset)
     */
    public void setDestination(IAsset newDestination) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#setId(java.lang.Integer)
     */
    public void setId(Integer id) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#setModificationDate(java.util.Date)
     */
    public void setModificationDate(Date modificationDate) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.IURILink#setRelative(boolean)
     */
    public void setRelative(boolean isRelative) {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.model.link.ILink#getGlobalID()
     */
    public String getGlobalID() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.core.IIdentifiable#getId()
     */
    public Integer getId() {
        // A state has no id of its own; ids belong to the links created from it.
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.core.IIdentifiable#isInternal()
     */
    public boolean isInternal() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.core.ICloneable#isModifiable()
     */
    public boolean isModifiable() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.core.ICloneable#setModifiable(boolean)
     */
    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }

    /**
     * @param dirty
     *            the dirty to set
     */
    public void setDirty(boolean dirty) {
        // Dirty stays mutable, unlike the relative flag and the link text.
        this.dirty = dirty;
    }

    /**
     * @param adopted
     *            the adopted to set
     */
    public void setAdopted(boolean adopted) {
        throw new UnsupportedOperationException();
    }

}
