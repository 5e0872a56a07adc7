package com.adobe.versioncue.controller.backup.internal.restore.dataobjects;

import com.adobe.versioncue.model.review.ReviewStateEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describes the review information to a user readable format.
 *
 */
public class ReviewInfo
{
    private String comment;
    private ReviewStateEnum state;
    /**
     * These raw lists hold ReviewCommentInfo and ReviewUserInfo entries, as added below.
     */
    private List reviewCommentInfoList;
    private List reviewUserList;

    private int reviewDocumentId;
    private int reviewDocumentVersion;
    private int reviewedDocumentId;
    private int reviewedDocumentVersion;

    private Date deadLine;
    private String owner;
    private boolean privateMode;

    /**
     * default constructor for ReviewInfo
     */
    public ReviewInfo()
    {
        super();
        this.reviewCommentInfoList = new ArrayList();
        this.reviewUserList = new ArrayList();
        // owner starts as an empty string, not null. The other fields stay null, 0 or false until
        // their setters run.
        this.owner = "";
    }

    /**
     * add a ReviewCommentInfo to the list
     * @param reviewCommentInfo
     */
    public void addReviewCommentInfo(ReviewCommentInfo reviewCommentInfo)
    {
        this.reviewCommentInfoList.add(reviewCommentInfo);
    }

    /**
     * returns review comment information
     * @return review comment information
     */
    public String getComment()
    {
        return this.comment;
    }

    /**
     * sets review comment information
     * @param comment review comment information
     */
    public void setComment(String comment)
    {
        this.comment = comment;
    }

    /**
     * returns review state
     * @return the review state
     */
    public ReviewStateEnum getState()
    {
        return this.state;
    }

    /**
     * sets the review state
     * @param state the state in XML readable format
     * @see ReviewStateEnum
     */
    public void setState(String state)
    {
        this.state = ReviewStateEnum.valueOf(state);
    }

    /**
     * return the list of ReviewCommentInfo
     * @return a list of ReviewCommentInfo
     */
    public List getReviewCommentInfo()
    {
        // This returns the live list, so changes made by a caller alter this object.
        return this.reviewCommentInfoList;
    }

    /**
     * returns a list of review users
     * @return a list of review users
     */
    public List getReviewUsers()
    {
        return this.reviewUserList;
    }

    /**
     * adds a reviewUser to the review user list
     * @param reviewUser
     */
    public void addReviewUser(ReviewUserInfo reviewUser)
    {
        this.reviewUserList.add(reviewUser);
    }

    /**
     * sets the review document ids. This string should look like: doc_id:doc_version
     * @param reviewDocumentId
     */
    public void setReviewDocumentIds(String reviewDocumentId)
    {
        assert reviewDocumentId != null : "reviewDocumentId == null";
        assert reviewDocumentId.indexOf(':') != (-1) : "reviewDocumentId.indexOf(':') != (-1)";
        // The string is split at the first colon, so "12:3" gives id 12 and version 3. With
        // asserts off, a missing colon makes pos -1, and substring throws
        // StringIndexOutOfBoundsException. Non-numeric parts, such as "12:3:4", throw
        // NumberFormatException.
        int pos = reviewDocumentId.indexOf(':');

        this.reviewDocumentId = Integer.parseInt(reviewDocumentId.substring(0, pos));
        this.reviewDocumentVersion = Integer.parseInt(reviewDocumentId.substring(pos+1));
    }

    /**
     * sets the reviewed document ids. This string should look like: doc_id:doc_version
     * @param reviewedDocumentId
     */
    public void setReviewedDocumentIds(String reviewedDocumentId)
    {
        assert reviewedDocumentId != null : "reviewDocumentId == null";
        assert reviewedDocumentId.indexOf(':') != (-1) : "reviewedDocumentId.indexOf(':') != (-1)";

        // Same "id:version" rule and failures as setReviewDocumentIds.
        int pos = reviewedDocumentId.indexOf(':');
        this.reviewedDocumentId = Integer.parseInt(reviewedDocumentId.substring(0, pos));
        this.reviewedDocumentVersion = Integer.parseInt(reviewedDocumentId.substring(pos+1));
    }

    /**
     * returns the id of the review document
     * @return the id of the review document
     */
    public int getReviewDocumentId()
    {
        return this.reviewDocumentId;
    }

    /**
     * returns the version of the review document
     * @return the version of the review document
     */
    public int getReviewDocumentVersion()
    {
        return this.reviewDocumentVersion;
    }

    /**
     * returns the id of the reviewed document
     * @return the id of the reviewed document
     */
    public int getReviewedDocumentId()
    {
        return this.reviewedDocumentId;
    }

    /**
     * returns the version of the reviewed document
     * @return the version of the reviewed document
     */
    public int getReviewedDocumentVersion()
    {
        return this.reviewedDocumentVersion;
    }

    /**
     * returns the deadline
     * @return the deadline
     */
    public java.util.Date getDeadLine()
    {
        return this.deadLine;
    }

    /**
     * sets the deadline
     * @param deadLine the deadline in milliseconds
     */
    public void setDeadLine(String deadLine)
    {
        // The text is epoch milliseconds, for example "1000" is one second after the epoch.
        // Non-numeric text throws NumberFormatException.
        this.deadLine = new java.util.Date();
        this.deadLine.setTime(Long.parseLong(deadLine));
    }

    /**
     * returns the owner of the review
     * @return the owner of the review
     */
    public String getOwner()
    {
        return this.owner;
    }

    /**
     * sets the owner of the review
     * @param owner the owner of the review
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * returns whether this was a private or public review.
     * @return whether this was a private or public review
     */
    public boolean isPrivate()
    {
        return this.privateMode;
    }

    /**
     * sets whether this review was private or public
     * @param isPrivate true if this was private
     */
    public void setPrivate(String isPrivate)
    {
        // Only "true", in any case, gives true. null or any other text gives false.
        this.privateMode = Boolean.parseBoolean(isPrivate);
    }
}
