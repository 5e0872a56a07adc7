package com.adobe.versioncue.ui.review;

import com.adobe.review.ReviewUser;
import com.adobe.review.bridge.DMSCommentsStore;
import com.adobe.review.bridge.DMSConnection;
import com.adobe.review.bridge.DMSDocument;
import com.adobe.review.bridge.DMSReview;
import com.adobe.review.exception.ReviewException;
import com.adobe.review.util.Base64;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.ui.internal.review.VCDocument;
import com.adobe.versioncue.ui.internal.review.VCReviewUser;
import com.adobe.versioncue.webapp.WebappComponent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class VCConnection implements DMSConnection {

    /**
     * The http request object that came in to the container.
     * Used to extract the server, port, user authentication.
     */
    private HttpServletRequest request;

    /**
     * The authentication string.
     */
    private String authenticationString;
    
    /**
     * The current user.
     */
    private VCReviewUser currentUser;

    /**
     * The mapping from all known documents to comments stores
     * (one per document).  Lazy load the comments stores to
     * avoid the overhead of creating them until needed.
     * The Map will be indexed by document ID
     * (as a String) so we don't have to have equals
     * and hashCode methods. In our usage it's always
     * a straight {@link java.lang.String#equals(Object)}.
     */
    private Map stores = new HashMap(1);

    /**
     * Get the authentication string parameters.
     * @return null.
     */
    public String getHttpStateParameters() {
        return null;
    }

    /**
     * Get the server URL.
     * @param request needed to get the scheme, server and port
     * @return the review URL of this server
     */

    public String getServerURL(final HttpServletRequest request)
        throws ReviewException {

        final StringBuffer url = new StringBuffer();
        url.append(request.getScheme()).append("://")
        .append(request.getServerName()).append(':')
        .append(request.getServerPort()).append("/review");
        return url.toString();
    }

    /**
     * Get the HTTP servlet request object.
     * @return HttpServletRequest
     */
    public HttpServletRequest getHttpServletRequest() {
        return this.request;
    }

    /**
     * Get whether a user is logged in.
     * @return true if a user is logged in. False otherwise.
     */
    public boolean isLoggedIn() throws ReviewException {
        return getAuthenticationString() != null;
    }

    /**
     * Get document ID by name.
     * @param docId the docID
     * @param docVerNum the docVerNum
     * @return the document
     * @throws ReviewException if internal mapping error
     */
    public DMSDocument getDocument(final String docId, final String docVerNum)
            throws ReviewException {
        try {
            final IAssetVersion[] ver = AssetFactory.findVersionsByIds(
                    null, new Integer[] { Integer.valueOf(docId) });
            if (ver == null || ver.length == 0) {
                throw new ReviewException(
                        "No asset version found for document id " + docId);
            }
            assert ver.length == 1;
            return new VCDocument(this, ver[ 0 ]);                
        } catch (ModelException e) {
            throw new ReviewException(e);
        }
    }

    /**
     * Get the current user.
     * @return the user ID
     * @throws ReviewException if internal mapping error
     */
    public ReviewUser getCurrentUser() throws ReviewException {
        if (this.currentUser == null) {
            final String authString = Base64.decode(
                    getAuthenticationString());
            if (authString == null) {
                final String msg =
                        "Unable to determine current user: Null " +
                        "authentication string.";
                throw new ReviewException(msg);
            }
            final StringTokenizer st =
                    new StringTokenizer(authString, ":");
            String userName = st.hasMoreTokens()
                              ? st.nextToken() : "";
            String password = st.hasMoreTokens()
                              ? st.nextToken() : "";
            final HttpSession session = this.request.getSession();
            if (session != null) {
                this.currentUser =
                    (VCReviewUser) session.getAttribute(
                        "CURRENT_USER");
            }
            if (this.currentUser == null) {
                try {
                    final IUserController userController =
                            getUserController();
                    final IUser u = userController.getUser(
                            null, userName);
                    if (u != null && u.verifyPassword(password)) {
                        this.currentUser = new VCReviewUser(u);
                    } else {
                        throw new ReviewException();
                    }
                } catch (Exception e) {
                    final String msg =
                            "Unable to determine current user.";
                    throw new ReviewException(msg, e);
                }
            }
            if (this.currentUser != null && session != null) {
                session.setAttribute("CURRENT_USER", 
                        this.currentUser);
            }
        }
        if (this.currentUser == null) {
            final String msg = "Unable to determine current user.";
            throw new ReviewException(msg);
        }
        return this.currentUser;
    }

    /**
     * @return the user associated with the given uid
     */
    public ReviewUser getUser(final String uid) throws ReviewException {
        try {
            final IUserController uc = getUserController();
            return new VCReviewUser(uc.getUser(
                    null, uid));
        } catch (BauhausException e) {
            throw new ReviewException(e);
        }
    }

    /**
     * Get the Comments Store for this conection by given document ID
     * @param docId the docId
     * @param docVerNum the docVerNum
     * @return the comments store
     * @throws ReviewException if internal mapping error
     */
    public DMSCommentsStore getCommentsStore(
            final String docId, final String docVerNum)
            throws ReviewException {
        DMSCommentsStore result = (DMSCommentsStore) this.stores.get(docId);
        if (result == null) {
            result = new VCCommentsStore(docId, docVerNum, this);
            this.stores.put(docId, result);
        }
        return result;
    }

    /**
     * Free up any resources.
     * @throws ReviewException if internal mapping error
     */
    public void close() throws ReviewException {
        final Iterator iter = this.stores.values().iterator();
        while (iter.hasNext()) {
            final DMSCommentsStore store = (DMSCommentsStore) iter.next();
            store.close();
        }
    }

    /**
     * Get authentication string
     * @return the authentication string
     */
    public String getAuthenticationString() throws ReviewException {
        return this.authenticationString;
    }

    /**
     * Sets the authentication string.
     * @param authenticationString The authentication string to set.
     */
    public void setAuthenticationString(final String authenticationString) {
        this.authenticationString = authenticationString;
    }

    /**
     * Set the HTTPServletRequest.
     * @param request extract from container.
     */
    public void setRequest(final HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Get a list of all of the reviews in the users 'inbox'.
     * @return an array of the reviews.
     */
    public DMSReview[] getInboxReviews() throws ReviewException {
        final VCReviewUser vcUser = (VCReviewUser) getCurrentUser();
        final IUser user = vcUser.getUser();
        assert user != null : "user != null";
        final Locale locale = getLocale();
        final IProcessContext context =
                ContextFactory.create(user, locale);
        try {
            try {
                final IReviewController reviewController =
                        getReviewController();
                final IAssetVersion[] versions =
                        reviewController.getReviewableVersions(
                                context, ProgressMonitorFactory.getNullProgressMonitor());
                final DMSReview[] result = new DMSReview[ versions.length ];
                for (int i = 0; i < versions.length; i++) {
                    final IAssetVersion version = versions[ i ];
                    final VCCommentsStore store = (VCCommentsStore)
                            getCommentsStore(
                                String.valueOf(version.getVersionId()),
                                String.valueOf(version.getVersion()));
                    result [ i ] = store.getReview();
                }
                return result;
            } catch (BauhausException e) {
                throw new ReviewException(e);
            }
        } finally {
            EventTransaction.deregister(context);
        }
    }

    /**
     * @return property map controlling the RSS feeds.
     */
    public Map getRSSProperties() {
        final ReviewComponent reviewComponent = ReviewComponent.getInstance();        
        final Locale locale = getLocale();
        final Properties result = new Properties();
        // time-to-live values of the feeds
		result.setProperty("participantReview.ttl", "60");
		result.setProperty("server.ttl", "30");
        // feed description
		result.setProperty("description",
				reviewComponent.getLocMessage(locale, "vcconnection.welcome"));
        // the review properties that the collaborate participant
        // reviewer list should be sorted by.
		result.setProperty("sortParticipantReviewers", "Title");
        // the review properties that the collaborate server list
        // should be sorted by.
		result.setProperty("sortServerItems", "Title");
        // subscribe to review mechanism
		result.setProperty("subscribeOnReview", "true");
		result.setProperty("reviewDocumentIcon",
				"local://C_BrowserBasedReview_Lg_N.png");
		result.setProperty("reviewDeadlinePassedIcon",
				"local://C_PDF_Md_N.png");
		result.setProperty("reviewerIcon",
				"../../web/images/icons/C_PersonComm_Md_N.png");
		result.setProperty("reviewInitiatorIcon",
				"../../web/images/icons/C_ManagePDF_Lg_N.png");
		result.setProperty("inboxDocumentIcon",
				"../../web/images/icons/C_PDFdocClock_Md_N.png");
		result.setProperty("inboxDeadlinePassedIcon",
				"../../web/images/icons/C_DeadlinePassed_Md_N.png");
		result.setProperty("documentIcon",
				"../../web/images/icons/C_PDF_Md_N.png");
        return result;
    }

    /**
     * @return the watched reviews; always an empty array
     */
    public DMSReview[] getWatchedReviews() throws ReviewException {
        return new DMSReview[0];
    }

    /**
     * @return the locale of the current request
     */
    public Locale getLocale() {
        return WebappComponent.getLocale(this.request);
    }

    /**
     * @return the VC review controller
     */
    private IReviewController getReviewController()
            throws ReviewException {
        try {
            final ControllerCore core = ControllerCore.getInstance();
            return (IReviewController) core.getController(
                    reviewControllerClass == null ? (reviewControllerClass = classForName("com.adobe.versioncue.controller.review.IReviewController")) : reviewControllerClass);
        } catch (ComponentException e) {
            throw new ReviewException(e);
        }
    }

    /**
     * @return the VC user controller
     */
    private IUserController getUserController() throws ReviewException {
        try {
            final ControllerCore core = ControllerCore.getInstance();
            return (IUserController) core.getController(
                    userControllerClass == null ? (userControllerClass = classForName("com.adobe.versioncue.controller.accesscontrol.IUserController")) : userControllerClass);
        } catch (ComponentException e) {
            throw new ReviewException(e);
        }
    }
    static Class reviewControllerClass;
    static Class userControllerClass;

	static Class classForName(String s) {
		try {
			try {
				return Class.forName(s);
			}
			catch (ClassNotFoundException e) {
				NoClassDefFoundError error = new NoClassDefFoundError();
				if (error.getClass().getMethod("initCause", new Class[]{Throwable.class})!= null) {
					error.initCause(e);
				}
				throw error;
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static<T extends Throwable>RuntimeException rethrow(Throwable t) throws T {
		throw (T)t;
	}
}
