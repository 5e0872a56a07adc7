package com.adobe.versioncue.ui.review.forms;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.ReviewStateEnum;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ServerInfo;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UIPaginatedList;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Stores the information necessary to launch an 
 * acrobat review of a specific version of an asset        
 */
public class FormDocument extends AbstractValidatorForm implements ReviewConstants {
    /**
     * Default items for each document
     */
    private static final int DEFAULT_ITEMSPERPAGE = 10;

    /** The document which is to be opened by the link */
    private IVersionedAsset reviewedDocument;
    /** The version which is the active review */
    private IAssetVersion activeRevision = null;
    private UIPaginatedList revisionList;
    private int selected = 0;                       
    private int inactiveReviews = 0;
    private String inactiveReviewsHR = "";
    private int documentIndex;
    
    private boolean userParticipates = false;
    private boolean userParticipated = false;

    /**
     * Constructor
     */
    public FormDocument() {
    }

    /**
     * Constructor
     *
     * @param aDocument The document which is to be opened by the link
     */
    public FormDocument(final IVersionedAsset aDocument) {
        reviewedDocument = aDocument;
    }

    /**
     * @return the document name
     *
     * @throws ModelException in case of an error
     */
    public String getName() throws ModelException {
        return reviewedDocument.getName();
    }

    /**
     * @return the project name
     *
     * @throws ModelException in case of an error
     */
    public String getProjectName() throws ModelException {
        return reviewedDocument.getProject().getName();
    }

    /**
     * @return the modification date of the document
     *
     * @throws ModelException in case of an error
     */
    public Date getModificationDate() throws ModelException {
        return reviewedDocument.getModificationDate();
    }

    /**
     * @return the owner
     *
     * @throws ModelException in case of an error
     */
    public String getOwnerName() throws ModelException {
        return reviewedDocument.getOwner().getDisplayname();
    }

    /**
     * @return the amount of versions which this document has
     *
     * @throws ModelException in case of an error
     */
    public int getRevisionCount() throws ModelException {
        return reviewedDocument.getVersionCount();
    }

    /**
     * @return the document
     */
    public IVersionedAsset getReviewedDocument() {
        return reviewedDocument;
    }

    /**
     * @return the revisions
     */
    public synchronized UISortedList getRevisionList() {
        // Only the items of the current page are returned.
        updateRevisionList();
        return revisionList.getVisibleItems();
    }

    /** 
     * this method update the list
     */
    private synchronized void updateRevisionList() {
        // Created lazily and sorted by revisionNo. Items per page come from the session property
        // "FormDocumentItems", which defaults to 10.
        if (revisionList == null) {
            final GenericComparator gc =
                new GenericComparator(FormReviewEdit.class, "revisionNo", true);
            revisionList = new UIPaginatedList(gc);
            // items per page are kept in the session's server info
            final ServerInfo serverInfo = (ServerInfo) Helper.useAttribute(getSession(), "serverInfo", ServerInfo.class);
            revisionList.setItemsPerPage(serverInfo.getSessionPropertyInt("FormDocumentItems", DEFAULT_ITEMSPERPAGE));
        }
        // Rebuilt whenever its stored transaction number is out of date. Every getter below calls
        // this first, so activeRevision, the counters and the participation flags match the list
        // contents.
        if (!TransactionNumber.isUpToDate(revisionList.getTan())) {
            try {
                revisionList.clear();
                activeRevision = null;
                inactiveReviews = 0;
                userParticipates = false;
                userParticipated = false;
                final StringBuffer inactiveStr = new StringBuffer();
                final IAssetVersion[] revisions = reviewedDocument.versions();
                for (int i = 0; i < revisions.length; i++) {
                    final IAssetVersion rev = revisions[i];
                    final FormReviewEdit formReview = new FormReviewEdit(rev);
                    revisionList.add(formReview);
                    final IReview fr = rev.getReviewForMe();
                    if (fr != null) {
                        // If more than one version has an active review, the last one in
                        // versions() order sets activeRevision, selected and userParticipates.
                        if (fr.getState().equals(ReviewStateEnum.ACTIVE)) {
                            activeRevision = rev;
                            // selected is the position of this form in the list right after it is
                            // added.
                            setSelected(revisionList.indexOf(formReview));
                            userParticipates = formReview.isUserParticipates();
                        } else {
                            inactiveReviews++;
                            inactiveStr.append(rev.getVersion().toString());
                            inactiveStr.append(", ");                      
                            // Once true, userParticipated stays true; it is an OR over all
                            // inactive reviews.
                            userParticipated = userParticipated || formReview.isUserParticipates();
                        }
                    }
                }
                
                // With no inactive reviews the text is an en dash. Otherwise the trailing ", " is
                // cut, so versions 2 and 5 give "2, 5".
                if (inactiveStr.length() == 0) {
                    inactiveStr.append('\u2013');
                } else {
                    inactiveStr.delete(inactiveStr.length() - 2, inactiveStr.length());
                }
                inactiveReviewsHR = inactiveStr.toString();
                // The transaction number is stamped only after a full rebuild. On a ModelException
                // it stays stale, so the next call rebuilds again, and the fields may hold the
                // partly rebuilt state until then.
                revisionList.setTan(TransactionNumber.getTAN());                       
            } catch (ModelException me) {
                // store the error in the session so the page can show it
                final ActionErrors errors = new ActionErrors();
                // The page reads the error from the session under the Struts error key, listed
                // under "revisionList".
                errors.add("revisionList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(me.getStatus())));
                getSession().setAttribute(org.apache.struts.Globals.ERROR_KEY, errors);
            }
        }
    }

    /**
     * @param index index of the formrevision
     * @return the form revision
     */
    public FormReviewEdit getFormRevision(final int index) {
        return (FormReviewEdit) getRevisionList().get(index);
    }

    /**
     * @return the reference to the active asset version
     */
    public synchronized IAssetVersion getActiveRevision() {
        updateRevisionList();
        return activeRevision;
    }

    /**
     * @return Returns the activeRevisionNo.
     * @throws ModelException in case of an error
     */
    public synchronized Integer getActiveRevisionNo() throws ModelException {
        updateRevisionList();
        // Returns 0 when no review is active, whereas getActiveRevisionNoHR returns an en dash.
        return activeRevision != null ? activeRevision.getVersion() : new Integer(0);
    }
    
    /**
     * @return weather the current user participates in the active review or not
     */
    public synchronized boolean isUserParticipates() {
        updateRevisionList();
        return userParticipates;
    }

    /**
     * 
     * @return weather the current user participated in any of the reviews
     */
    public synchronized boolean isUserParticipated() {
        updateRevisionList();
        return userParticipated;
    }
    
    /**
     * @return Returns the activeRevisionNo.
     * @throws ModelException in case of an error
     */
    public synchronized String getActiveRevisionNoHR() throws ModelException {
        updateRevisionList();
        return getActiveRevision() != null ? getActiveRevision().getVersion().toString() : "\u2013";
    }

    /**
     * @return Returns the inactiveReviews.
     */
    public synchronized int getInactiveReviews() {
        updateRevisionList();
        return inactiveReviews;
    }
    
    /**
     * @return Returns the inactiveReviewsHR.
     */
    public synchronized String getInactiveReviewsHR() {
        updateRevisionList();
        return inactiveReviewsHR;
    }
    
    /**
     * @return Returns true if this document has a current review of the 
     * given state.
     * @param reviewState the requested review state 
     */
    public synchronized boolean hasState(final ReviewStateEnum reviewState) {
        updateRevisionList();
        // Any state other than ACTIVE or INACTIVE asks whether the document has no review at all.
        if (ReviewStateEnum.ACTIVE.equals(reviewState)) {
            return activeRevision != null;
        }
        if (ReviewStateEnum.INACTIVE.equals(reviewState)) {
            return inactiveReviews > 0;
        }
        return activeRevision == null && inactiveReviews == 0;
    }

    /**
     * @return the amount of entries given to the user for each page
     */
    public int getItemsPerPage() {
        updateRevisionList();
        return revisionList.getItemsPerPage();
    }

    /**
     * Sets the amount of entries given to the user for each page
     * This will override the values given within the properties
     *
     * @param newItemsPerPage requested items per page
     */
    public void setItemsPerPage(final int newItemsPerPage) {
        // The value is also saved in the session's server info, so a list created later in the
        // same session starts with it.
        updateRevisionList();
        final ServerInfo serverInfo = (ServerInfo) Helper.useAttribute(getSession(), "serverInfo", ServerInfo.class);
        serverInfo.setSessionPropertyInt("FormDocumentItems", newItemsPerPage);
        revisionList.setItemsPerPage(newItemsPerPage);
    }

    /**
     * Returns the selected ("active" review)
     *
     * @return Returns the selected.
     */
    public int getSelected() {
        return selected;
    }

   /**
    * Sets the selected ("active" review)
    *
    * @param aSelected The selected to set.
    */
    public void setSelected(final int aSelected) {
        selected = aSelected;
    }

    /**
     * Returns the reference to the specified revision, either view only (read) or
     * editable (modify)
     * 
     * @param response reference to the current response (for cookie support)     
     * @param anAssetVersion asset version
     * @param userParticipates wheather the user participates in this review
     * @param commentUUID comment UUID (can be null); can be used to automatically 
     * open an acrobat window at the comment which has this UUID.
     * @param docPage The page within the document to which the linke points
     * @return acrobat url
     * @throws ModelException in case of an error
     */
    public static String getAcrobatForward(final HttpServletResponse response, final IAssetVersion anAssetVersion, final String commentUUID, 
                                           final int docPage, final boolean userParticipates) throws ModelException {
        final String sDocId = anAssetVersion.getVersionId().toString();
        final String sVerNum = String.valueOf(anAssetVersion.getVersion().intValue());
        String commentAppendix = "";
        // The comment anchor is added only with a non-empty UUID and a page of 1 or more. Page 3
        // gives "&acrobat=comment%3D<uuid>%7Cpage%3D3", which decodes to comment=<uuid>|page=3.
        // Only the participant link below carries it.
        if (commentUUID != null && commentUUID.length() > 0 && docPage > 0) {
            commentAppendix = "&acrobat=comment%3D" + commentUUID + "%7Cpage%3D" + docPage;
        }
        String forward;
        // Participants get the annotation FDF link. Everyone else gets a plain PDF fetch with the
        // encoded file name in the path.
        if (userParticipates) {
            forward = "/acrobat/Annotate.fdf?docId=" + sDocId + "&verNum=" + sVerNum + commentAppendix;
        } else {
            final String sFilename = encode(anAssetVersion.getName());
            forward = "/acrobat/misc/FetchPDF/" + sFilename + "?docId=" + sDocId + "&verNum=" + sVerNum;
        }
        // encodeURL may append the session id for clients without cookies. With a null response
        // the URL is returned unchanged.
        if (response != null) {
            forward = response.encodeURL(forward);
        }
        return forward;
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#firstPage()
     */
    public void firstPage() {
        updateRevisionList();
        revisionList.firstPage();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#isFirstPage()
     */
    public boolean isFirstPage() {
        updateRevisionList();
        return revisionList.isFirstPage();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#lastPage()
     */
    public void lastPage() {
        updateRevisionList();
        revisionList.lastPage();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#isLastPage()
     */
    public boolean isLastPage() {
        updateRevisionList();
        return revisionList.isLastPage();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#previousPage()
     */
    public void previousPage() {
        updateRevisionList();
        revisionList.previousPage();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#isPreviousPage()
     */
    public boolean isPreviousPage() {
        updateRevisionList();
        return revisionList.isPreviousPage();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#nextPage()
     */
    public void nextPage() {
        updateRevisionList();
        revisionList.nextPage();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#isNextPage()
     */
    public boolean isNextPage() {
        updateRevisionList();
        return revisionList.isNextPage();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#getFirstIndex()
     */
    public int getFirstIndex() {
        updateRevisionList();
        return revisionList.getFirstIndex();
    }

    /**
     * @see com.adobe.versioncue.ui.utils.UIPaginatedList#getLastIndex()
     */
    public int getLastIndex() {
        updateRevisionList();
        return revisionList.getLastIndex();
    }

    /**
     * @return Returns the index.
     */
    public int getDocumentIndex() {
        return documentIndex;
    }

    /**
     * @param index The index to set.
     */
    public void setDocumentIndex(final int index) {
        documentIndex = index;
    }
    
    /**
     * encodes a filename
     * @param filename the filename
     * @return the encoded filename
     */
    private static String encode(final String filename) {
        try {
            // Every Java platform supports UTF-8, so the catch branch is not reached in practice.
            // Spaces in the name become '+'.
            return URLEncoder.encode(filename, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(filename);
        }
    }

}
