/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.servlet;

import com.adobe.review.ReviewComments;
import com.adobe.review.ReviewUser;
import com.adobe.review.bridge.DMSCommentsStore;
import com.adobe.review.bridge.DMSConnection;
import com.adobe.review.comment.Comment;
import com.adobe.review.exception.ReviewException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * The comment endpoint of a document version (parameters docId and verNum): a GET answers the
 * XFDF comments of the reviewers the user may see, a POST stores its XFDF body as the user's
 * comments (a body that is no XFDF is refused and not stored), both through the comments store of
 * the host program.
 */
public class Annotate extends BaseServlet {

    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        doGet(req, res);
    }

    public void doAuthenticatedGet(HttpServletRequest req, HttpServletResponse res, DMSConnection ds)
            throws IOException, ServletException {
        try {
            DMSCommentsStore store = getCommentsStore(req, ds);
            if ("POST".equals(req.getMethod())) {
                // only a body that parses as XFDF is stored, as the comments read back must parse
                byte[] body = IOUtils.toByteArray(req.getInputStream());
                new ReviewComments(new ByteArrayInputStream(body));
                store.storeUserComments(ds.getCurrentUser(), new ByteArrayInputStream(body));
            }
            ReviewComments all = new ReviewComments();
            ReviewUser[] reviewers = store.getReview().getVisibleReviewers();
            for (int i = 0; i < reviewers.length; i++)
                for (Iterator it = store.fetchUserComments(reviewers[i]).getComments().iterator(); it.hasNext();)
                    all.addComment((Comment) it.next());
            res.setContentType("application/vnd.adobe.xfdf");
            InputStream in = all.getXFDFInputStream();
            OutputStream out = res.getOutputStream();
            byte[] buffer = new byte[4096];
            for (int r; (r = in.read(buffer)) > 0;)
                out.write(buffer, 0, r);
        } catch (ReviewException e) {
            log("review comments of document " + req.getParameter("docId") + " failed", e);
            res.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
        }
    }
}
