/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review;

import com.adobe.review.comment.Comment;
import com.adobe.review.comment.CommentSet;
import com.adobe.review.exception.InvalidCommentException;
import com.adobe.review.exception.ReviewException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The comments of a review as an XFDF file (XML form data with an "annots" element holding the
 * annotations). Comments of other files may be added, so that one tree holds everyone's comments.
 */
public class ReviewComments {

    private final CommentSet comments;

    public ReviewComments() {
        comments = new CommentSet();
    }

    public ReviewComments(InputStream xfdf) throws ReviewException {
        try {
            comments = new CommentSet(xfdf);
        } catch (Exception e) {
            throw new InvalidCommentException(e);
        }
    }

    /** @return every comment, reply and status note */
    public List getComments() {
        return comments.all();
    }

    /** @return the comments that answer none, each linked to its replies and status notes */
    public List getRootComments() {
        return comments.roots();
    }

    public void addComment(Comment comment) {
        comments.add(comment);
    }

    /** Removes a comment with its replies and status notes. */
    public void deleteComment(Comment comment) {
        comments.remove(comment);
    }

    /** @return the XFDF file of the comments */
    public InputStream getXFDFInputStream() throws IOException {
        return comments.toXFDF();
    }
}
