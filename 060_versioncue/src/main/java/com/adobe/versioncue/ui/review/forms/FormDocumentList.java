package com.adobe.versioncue.ui.review.forms;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class FormDocumentList extends AbstractValidatorForm implements ReviewConstants {


    private static final int DEFAULT_ITEMSPERPAGE = 10;


    /**
     * //all// is the sentinel for every project the user may see.
     */
    private String projectName = "//all//";
    private int documentIndex;
    private String stateFilter = "MYREVIEWS";  // name of a ReviewStateEnum, //all// or MYREVIEWS
    private String searchDocument = "";  // search text for the document name
    private UIPaginatedList documentList;  // list of FormDocument objects
    private UISortedList projectList = null;
    private boolean userReviewStarter = false;  // cache to check if the user has rights to start a review


    /**
     * Updates the list of form_document objects. This method tests if the
     * cached sortedList is out of date and updates it with current data from
     * the server if necessary.
     */
    private synchronized void updateDocumentList() {
        // The page size is read from the session preference only when the list is created, with a
        // default of 10. Later changes go through setItemsPerPage.
        if (documentList == null) {
            // create the list on first use
            ServerInfo si = (ServerInfo) Helper.useAttribute(getSession(), "serverInfo", ServerInfo.class);
            GenericComparator myComp;
            myComp = new GenericComparator(FormDocument.class, "name", true);
            documentList = new UIPaginatedList(myComp);
            // get the items per page session preference
            this.documentList.setItemsPerPage(si.getSessionPropertyInt(
                    "FormDocumentListItems", DEFAULT_ITEMSPERPAGE));
        }
        // The server is queried only when a transaction has happened since the last rebuild;
        // otherwise the cached list and its page position are kept.
        if (!TransactionNumber.isUpToDate(documentList.getTan())) {
            try {
                // get project
                IProject project = null;
                Set projectsToShow = null;
                ReviewStateEnum state = null;
                // The list is emptied before fetching. If a BauhausException follows, it stays
                // empty and the stale tan makes the next call retry the fetch.
                documentList.clear();
                if (!"//all//".equals(getProjectName())) {
                    project = getProjectCtl().findProjectByName(getContext(), ProgressMonitorFactory.getNullProgressMonitor(),
                            getProjectName());
                }
                else {
                    // This reuses getProjectList, which also refreshes userReviewStarter. It holds
                    // only projects where the user has a role or that need no authorization.
                    projectsToShow = new HashSet(getProjectList());
                }
                // filter
                boolean myReviews = false;
                // MYREVIEWS and //all// are sentinels. Any other filter value is passed to
                // ReviewStateEnum.valueOf as a state name.
                if ("MYREVIEWS".equals(getStateFilter())) {
                    // only show reviews the user takes or took part in
                    myReviews = true;
                }
                else if (!"//all//".equals(getStateFilter())) {
                    // set filter value to selected state
                    state = ReviewStateEnum.valueOf(getStateFilter());
                }
                // get the assets which are under review
                IVersionedAsset[] documents = getReviewCtl().getReviewableAssets(getContext(),
                            ProgressMonitorFactory.getNullProgressMonitor(), project);
                if (documents != null) {
                    // add them to the list
                    String searchDocLC = getSearchDocument().toLowerCase();
                    for (int i = 0; i < documents.length; i++) {
                        IVersionedAsset document = documents[i];
                        // && binds tighter than ||, so an asset passes when a single project was
                        // looked up or when its project is in the user's visible set. If the
                        // named-project lookup yields null, projectsToShow is also null and no
                        // asset is listed.
                        if (project != null || projectsToShow != null && projectsToShow.contains(document.getProject())) {
                            FormDocument formDocument = new FormDocument(document);
                            if (!myReviews || formDocument.isUserParticipates() || formDocument.isUserParticipated()) {
                                if (state == null || formDocument.hasState(state)) {
                                    // match name with search text
                            		if (searchDocLC.length() == 0 || formDocument.getName().toLowerCase().indexOf(searchDocLC) >= 0) {
                            			documentList.add(formDocument);
                            		}
                            	}
                            }
                        }
                    }
                }
                // update the cached transactionNumber
                documentList.setTan(TransactionNumber.getTAN());
            }
            catch (BauhausException e) {
                ActionErrors errors = new ActionErrors();
                // report the error message in human readable form
            	errors.add("documentList", new ActionError("forward.sys", StatusVisitors
                        .createFirstErrorMessageFromStatus(e.getStatus())));
                // The errors go into the session under the Struts global error key so the next
                // page can render them.
                getSession().setAttribute("org.apache.struts.action.ERROR", errors);
            }
        }
    }

    /**
     * Refreshes the list of document objects if necessary and returns the
     * visible portion of it.
     */
    public synchronized List getDocumentList() {
        updateDocumentList();
        // Only the current page is returned; getDocumentListSize gives the full filtered count.
        return this.documentList.getVisibleItems(); // this
                                                          // is the visible portion of the list
    }

    /**
     * Returns the size of the list.
     */
    public int getDocumentListSize() {
        updateDocumentList();
        return this.documentList.size();
    }

    /**
     * @return Returns the projectList.
     */
    public synchronized List getProjectList() {
        if (this.projectList == null) {
            // initialize the list
            this.projectList = new UISortedList(new GenericComparator(IProject.class, "name"));
        }
        // if the cached list is out of date, reload it
        if (!TransactionNumber.isUpToDate(this.projectList.getTan())) {
            try {
                ServerInfo si = (ServerInfo) Helper.useAttribute(getSession(), "serverInfo", ServerInfo.class);
                IUser authenticatedUser = si.getCurrentUserObj();
                // grab the fresh collection into a temporary array
                IProject[] projectArray = getProjectCtl().getProjectsForUser(this.getContext(), ProgressMonitorFactory.getNullProgressMonitor(), authenticatedUser);
                // Clearing happens only after the fetch succeeds, so a failure in
                // getProjectsForUser leaves the previous list in place.
                this.projectList.clear();
                IRole[] roleArray = null;
                // The flag starts from the admin role and is only ever raised below. It is never
                // lowered within one reload.
                userReviewStarter = authenticatedUser.hasAdminRole();
                for (int i = 0; i < projectArray.length; i++) {
                    if (projectArray[i].isAuthorizationRequired()) {
                        // if the user has any role in the project, show it
                        roleArray = authenticatedUser.getRoles(projectArray[i]);
                        // Projects that need authorization are shown only if the user holds at
                        // least one role there.
                        if (roleArray.length > 0)
                            this.projectList.add(projectArray[i]);
                        // if the user is Review Initiator in at least one project, then he can start review
                        // note that he must be a review initiator in the context of a project
                        for (int j = 0; j < roleArray.length; j++) {
                            IRole role = roleArray[j];
                            // The role is matched by its exact name, including case and the space.
                            if ("Review Initiator".equals(role.getName())) {
                                userReviewStarter = true;
                                break;
                            }
                        }
                    }
                    else {
                        // project does not require authorization, so just show it
                        this.projectList.add(projectArray[i]);
                        // user can certainly start a review operation
                        userReviewStarter = true;
                    }
                }
                // update the cached transactionNumber
                this.projectList.setTan(TransactionNumber.getTAN());
            }
            catch (BauhausException e) {
                ActionErrors errors = new ActionErrors();
                // report the error message in human readable form
                errors.add("projectList", new ActionError("forward.sys", StatusVisitors
                        .createFirstErrorMessageFromStatus(e.getStatus())));
                getSession().setAttribute("org.apache.struts.action.ERROR", errors);
            }
        }
        return this.projectList;
    }

    public String getProjectName() {
        return projectName;
    }

    /** @return true implies projectName is //all// */
    public boolean isCompleteProjectList() {
    	return "//all//".equals(projectName);
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getDocumentIndex() {
        return documentIndex;
    }

    public void setDocumentIndex(int docIndex) {
        documentIndex = docIndex;
    }

    public String getStateFilter() {
        return stateFilter;
    }

    public void setStateFilter(String state) {
        stateFilter = state;
    }

    public String getSearchDocument() {
        // The getter trims; the filter reads the text through this getter.
        return searchDocument.trim();
    }

    public void setSearchDocument(String prefix) {
        searchDocument = prefix;
    }

    /**
     * Returns the page size.
     */
    public int getItemsPerPage() {
        this.updateDocumentList();
        return this.documentList.getItemsPerPage();
    }

    public void setItemsPerPage(int pageSize) {
        // This guarantees the list exists before the new size is applied. The size is also stored
        // in the session so a recreated list starts with it.
        this.updateDocumentList();
        // set the session cached value indexed by server preference key
        ServerInfo si = (ServerInfo) Helper.useAttribute(getSession(), "serverInfo", ServerInfo.class);
        si.setSessionPropertyInt("FormDocumentListItems", pageSize);
        // immediately install it in the paged list and update
        this.documentList.setItemsPerPage(pageSize);
    }

    /**
     * Returns the IProjectController object that corresponds to the
     * current session
     */
    protected IProjectController getProjectCtl() {
        try {
            ControllerCore ctlCore = ControllerCore.getInstance();
            return (IProjectController) ctlCore.getController(IProjectController.class);
        }
        catch (ComponentException e) {
            // The checked exception is wrapped so callers need not declare it.
            throw new BauhausRuntimeException(e);
        }
    }
    
    /**
     * Returns the IReviewController object that corresponds to the
     * current session
     */
    protected IReviewController getReviewCtl() {
        try {
            ControllerCore ctlCore = ControllerCore.getInstance();
            return (IReviewController) ctlCore.getController(IReviewController.class);
        }
        catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }


	/* Methods for showing paginated list and related navigation info. */

	/** Moves the view to the first page. */
	public void firstPage() {
		this.updateDocumentList();
		documentList.firstPage();
	}

	/** Return true means we are at the first page. */
	public boolean isFirstPage() {
		this.updateDocumentList();
		return documentList.isFirstPage();
	}

	/** Moves the view to the last page. */
	public void lastPage() {
		this.updateDocumentList();
		documentList.lastPage();
	}

	/** Return true means we are at the last page. */
	public boolean isLastPage() {
		this.updateDocumentList();
		return documentList.isLastPage();
	}

	/** Moves the view to the previous page. */
	public void previousPage() {
		this.updateDocumentList();
		documentList.previousPage();
	}

	/** Return true means we can move to the previous page. */
	public boolean isPreviousPage() {
		this.updateDocumentList();
		return documentList.isPreviousPage();
	}

	/** Moves the view to the next page. */
	public void nextPage() {
		this.updateDocumentList();
		documentList.nextPage();
	}

	/** Return true means we can move to the next page. */
	public boolean isNextPage() {
		this.updateDocumentList();
		return documentList.isNextPage();
	}

	/** Return the raw first index of the current page (0 based). */
	public int getFirstIndex() {
		this.updateDocumentList();
		return documentList.getFirstIndex();
	}

	/** Return the raw last index of the current page (0 based). */
	public int getLastIndex() {
		this.updateDocumentList();
		return documentList.getLastIndex();
	}
	
	/**
	 * This call refreshes the cached flag, which is computed only while the project list reloads.
	 */
	public boolean isUserReviewStarter() {
		getProjectList();
		return this.userReviewStarter;
	}

}
