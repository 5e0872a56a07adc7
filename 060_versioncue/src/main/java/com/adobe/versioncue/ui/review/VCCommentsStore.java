package com.adobe.versioncue.ui.review;

import com.adobe.review.ReviewComments;
import com.adobe.review.ReviewUser;
import com.adobe.review.bridge.DMSCommentsStore;
import com.adobe.review.bridge.DMSConnection;
import com.adobe.review.bridge.DMSDocument;
import com.adobe.review.bridge.DMSReview;
import com.adobe.review.exception.InvalidCommentException;
import com.adobe.review.exception.ReviewException;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.controller.review.ReviewControllerException;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.persistence.IPersistenceRunnable;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceRunnableAdapter;
import com.adobe.versioncue.ui.internal.review.VCDocument;
import com.adobe.versioncue.ui.internal.review.VCReviewUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;

public class VCCommentsStore extends DMSCommentsStore {

    /**
     * The asset version this object provides access to.
     */
    private IAssetVersion version;

    /**
     * The review related to an asset version.
     */
    private VCReview review;

    /**
     * @see DMSCommentsStore#DMSCommentsStore(String, String, DMSConnection)
     */
    VCCommentsStore(final String docId, final String docVerNum,
            final DMSConnection connection) throws ReviewException
    {
        super(docId, docVerNum, connection);
        try {
            final IAssetVersion[] ver =
                    AssetFactory.findVersionsByIds(
                            null, 
                            new Integer[] { Integer.valueOf(docId) });
            if (ver.length != 1) {
                final ReviewComponent review = ReviewComponent.getInstance();
                final Locale locale = getLocale();
                final String msg = review.getLocMessage(locale,
                        "vccommentstore.unableToFindVersion");
                throw new ReviewException(msg);
            }
            this.version = ver[0];
            checkUserAccess();
            this.review = new VCReview(this);
        } catch (Exception e) {
            throw new ReviewException(e);
        }
    }

    /**
     * Get the document under review.
     * @return the document for the asset version of this store
     * @throws ReviewException if internal mapping error
     */
    public DMSDocument getReviewDocument() throws ReviewException {
        return new VCDocument(getConnection(), this.version);
    }

    /**
     * Store user comments.
     * @param reviewUser the reviewer of the comments
     * @param comments the input stream to store the comments from
     * @see com.adobe.review.bridge.DMSCommentsStore#
     * storeUserComments(
     *      ReviewUser, InputStream)
     */
    public void storeUserComments(
            final ReviewUser reviewUser, final InputStream comments)
            throws ReviewException {
        final Locale locale = getLocale();
        IUser callingUser = getCurrentUser();
        final IProcessContext context =
                ContextFactory.create(callingUser, locale);
        try {
            final IUser user = ((VCReviewUser) reviewUser).getUser();
            assert user != null : "user != null";
            final byte[] commentsBytes = inputStreamToByteArray(comments);
            assert commentsBytes != null : "commentsBytes != null";
            final IReviewController controller = getReviewController();
            controller.storeComments(context, 
                    ProgressMonitorFactory.getNullProgressMonitor(), this.version, user,
                    commentsBytes);
        } catch (ReviewControllerException e) {
            throw new ReviewException(e);
        } catch (IOException e) {
            throw new ReviewException(e);
        } finally {
            EventTransaction.deregister(context);
        }
    }

    /**
     * Retrieve user comments.
     * @param reviewUser the reviewer of the comments
     * @return the comments
     * @throws InvalidCommentException if error accessing/
     * deserializing the comments.
     * @see com.adobe.review.bridge.DMSCommentsStore#
     * fetchUserComments(com.adobe.review.ReviewUser)
     */
    public ReviewComments fetchUserComments(final ReviewUser reviewUser)
            throws InvalidCommentException {
        IUser callingUser = null;
        try {
            callingUser = getCurrentUser();
        } catch (ReviewException e) {
            throw new InvalidCommentException(e);
        }
        final Locale locale = getLocale();
        final IProcessContext context =
                ContextFactory.create(callingUser, locale);
        try {
            final IUser user = ((VCReviewUser) reviewUser).getUser();
            assert user != null : "user != null";
            final IReviewController controller = getReviewController();
            final byte[] commentData = controller.retrieveComments(
                    context, ProgressMonitorFactory.getNullProgressMonitor(), this.version, user);
            if (commentData.length == 0) {
                return new ReviewComments();
            }
            return new ReviewComments(new ByteArrayInputStream(commentData));
        } catch (ReviewException e) {
            throw new InvalidCommentException(e);
        } catch (ReviewControllerException e) {
            throw new InvalidCommentException(e);
        } finally {
            EventTransaction.deregister(context);
        }
    }

    /**
     * Check if comments for a user exist.
     * @param reviewUser The user to check for
     * @throws ReviewException if internal mapping error
     * @return true if comments exist, false otherwise
     * @see com.adobe.review.bridge.DMSCommentsStore#
     * userCommentsExist(com.adobe.review.ReviewUser)
     */
    public boolean userCommentsExist(final ReviewUser reviewUser)
            throws ReviewException {
        final boolean[] result = new boolean[] { false };
        IPersistenceRunnable sync = new PersistenceRunnableAdapter() {
            @Override
            public void run(final IProcessContext c, final IProgressMonitor pm)
                    throws InvocationTargetException {
                try {
                    IReviewController controller = getReviewController();
                    result [ 0 ] = controller.hasComments(
                            c, ProgressMonitorFactory.getNullProgressMonitor(), 
                            version, ((VCReviewUser) reviewUser).getUser());
                } catch (ReviewException e) {
                    throw new InvocationTargetException(e);
                } catch (ReviewControllerException e) {
                    throw new InvocationTargetException(e);
                }
            }
        };            
        final Locale locale = getLocale();
        IUser callingUser = getCurrentUser();
        final IProcessContext context =
                ContextFactory.create(callingUser, locale);
        try {
            PersistenceComponent.run(sync, context, ProgressMonitorFactory.getNullProgressMonitor());
        } catch (OperationCanceledException e) {
            throw new ReviewException(e);
        } catch (InvocationTargetException e) {
            throw new ReviewException(e);
        } finally {
            EventTransaction.deregister(context);
        }
        return result[ 0 ];
    }

    /**
     * Get when comments for a user were last modified.
     * @param reviewUser The user to check for
     * @throws ReviewException if internal mapping error
     * @return the Date when comments where last modified
     * @see com.adobe.review.bridge.DMSCommentsStore#
     * getUserCommentsLastModified(com.adobe.review.ReviewUser)
     */
    public Date getUserCommentsLastModified(final ReviewUser reviewUser)
            throws ReviewException {
        IUser callingUser = getCurrentUser();
        final IProcessContext context =
                ContextFactory.create(callingUser, getLocale());
        try {
            final IUser user = ((VCReviewUser) reviewUser).getUser();
            final IReviewController controller = getReviewController();
            return controller.getCommentsModificationDate(
                    context, ProgressMonitorFactory.getNullProgressMonitor(), this.version, user);
        } catch (ReviewControllerException e) {
            throw new ReviewException(e);
        } finally {
            EventTransaction.deregister(context);
        }
    }

    /**
     * Deleting user comments is not supported.
     * @param reviewUser User to delete user comments for
     * @throws UnsupportedOperationException always
     * @see com.adobe.review.bridge.DMSCommentsStore#
     * deleteUserComments(com.adobe.review.ReviewUser)
     */
    public void deleteUserComments(final ReviewUser reviewUser)
            throws ReviewException {
        throw new UnsupportedOperationException();
    }

    /**
     * Event logging is not supported; does nothing.
     * @param event the event to log
     * @throws ReviewException
     */
    public void logEvent(final String event) throws ReviewException {}

    /**
     * Deleting this comments store is not supported.
     * @throws UnsupportedOperationException always
     */
    public boolean delete()
            throws ReviewException {
        throw new UnsupportedOperationException();
    }

    /**
     * Get review associated with this comments store.
     * @return handle to this comments store
     * @throws ReviewException if internal mapping error
     */
    public DMSReview getReview() throws ReviewException {
        return this.review;
    }

    /**
     * Get Asset associated with the CommentStore.
     * @return IAssetVersion associated with CommentStore.
     */
    IAssetVersion getAssetVersion() {
        return this.version;
    }

    /**
     * @return the handle to the VC review controller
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
     * convert from an input stream to a byte array.
     * @throws IOException if unable to read the input stream
     * @param inputStream the input stream to convert
     * @return a byte array containing the contents of
     *  the input stream
     */
    private byte[] inputStreamToByteArray(final InputStream inputStream)
            throws IOException {
        assert inputStream != null : "inputStream != null";
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[ 4096 ];
            int bytesRead;
            while ( (bytesRead = inputStream.read(buf)) != -1 ) {
                bytes.write(buf, 0, bytesRead);
            }
        } finally {
            bytes.close();
        }
        return bytes.toByteArray();
    }

    /**
     * @return current VC user as an IUser object
     * @throws ReviewException if unable to get the current user
     */
    private IUser getCurrentUser() throws ReviewException {
        final VCConnection vcConn = (VCConnection) getConnection();
        final VCReviewUser vcUser =
            (VCReviewUser) vcConn.getCurrentUser();
        assert vcUser != null : "user != null";
        final IUser user = vcUser.getUser();
        return user;
    }

    /**
     * @return locale for this connection
     */
    private Locale getLocale() {
        final VCConnection vcConn = (VCConnection) getConnection();
        return vcConn.getLocale();
    }

    /**
     * Perform check whether the current user has any role in
     * the project to which this asset is associated.
     * @throws ReviewException if access is denied.
     */
    private void checkUserAccess()
            throws ModelException, ReviewException {
        final IUser user = getCurrentUser();
        if (user.getRoles(this.version.getAsset().getProject()).length == 0) {
            throw new ReviewException("Access denied.");
        }
    }
    static Class reviewControllerClass;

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
