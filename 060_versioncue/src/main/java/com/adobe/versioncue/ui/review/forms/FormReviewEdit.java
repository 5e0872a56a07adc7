/*
 * Holds the state of a two-page form for starting, editing, stopping or deleting a review on one
 * asset version, and passes that state to the review controller. The constructor loads the
 * comment, deadline, privacy flag and the current user's participation from the version's existing
 * review, and fills the e-mail subject and message templates. getUserList builds the checkbox list
 * of candidate reviewers, caches it under a transaction number, and keeps earlier checkbox states
 * across rebuilds. copySelectedUsers must copy the checked entries before getSelectedUsers,
 * startReview or saveReview read them. reset clears checkbox and flag state before request values
 * are applied, and validate turns the day, month and year fields into the deadline.
 */
package com.adobe.versioncue.ui.review.forms;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.controller.review.ReviewControllerException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.IReviewComment;
import com.adobe.versioncue.model.review.ReviewStateEnum;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.review.ReviewComponent;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.ServerInfo;
import com.adobe.versioncue.ui.utils.SimplePair;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * This class handles the ReviewAdd of the review component.
 */

public class FormReviewEdit extends AbstractValidatorForm implements ReviewConstants
{
    // asset the review is initiated on
    private IAssetVersion m_revision;

    // either review existing or not set (new review)
    private IReview m_review = null;

    /**
     * Cached candidate reviewers as UserDecorator entries, first sorted by display name;
     * getUserList rebuilds it whenever its transaction number is stale.
     */
    private UISortedList userList;
    
    /**
     * Snapshot of the checked entries of userList, made by copySelectedUsers; it stays null until
     * that method first runs.
     */
    private UISortedList selectedUsers;
    
    /**
     * reset sets this to false on any page other than 1, so a checkbox left unticked there, which
     * sends no parameter, reads as false.
     */
    private boolean inviteUsers = true;

    /**
     * Cleared by reset on page 1 unless the action is stop, so an unticked checkbox reads as
     * false.
     */
    private boolean privateMode = false;

    private String comment;

    private String emailSubject;

    private String emailMessage;

    /**
     * When false, validate skips the date check and startReview and saveReview pass a null
     * deadline.
     */
    private boolean deadlineEnabled = false;

    // year, month, day used for combo box selection

    private int year;

    /**
     * Month as 1 to 12, not Calendar's 0-based month; setDeadline adds 1 when filling it and
     * checkDeadline subtracts 1 when reading it.
     */
    private int month;

    /**
     * Day of month as offered by getDaysToSelect (1 to 31); it is not checked against the month
     * until checkDeadline.
     */
    private int day;

    // deadline date
    private Date deadline = new Date();

    // review action, e.g. edit/stop/delete
    private String reviewAction = "edit";
    
    // is the current user a selected user of this review
    private boolean userParticipates = false;

    /**
     * Constructor.
     * 
     * @throws ModelException
     */
    public FormReviewEdit() throws ModelException
    {
        // Delegates with no version, so no review, comment or e-mail templates are loaded and
        // m_review stays null.
        this(null);
    }

    /**
     * @param revision
     * @throws ModelException 
     */
    public FormReviewEdit(IAssetVersion revision) throws ModelException
    {
        // The session's server info supplies the current user, for the participation flag and as
        // the sender name in the e-mail message.
        ServerInfo serverInfo = (ServerInfo) Helper.useAttribute(this
                .getSession(), "serverInfo",ServerInfo.class);
        
        // Every new form starts on page 1, which afterValidation maps to the first edit forward.
        super.setPage(1);

        // init user list - create comparator
        GenericComparator comp = new GenericComparator(IUser.class,
                "displayname");

        // Users are sorted by the displayname property of IUser until a different comparator is
        // set on the list.
        userList = new UISortedList(comp);
        m_revision = revision;

        if (m_revision != null)
        {
            // getReviewForMe may return null, in which case the form describes a review that has
            // not been started.
            m_review = m_revision.getReviewForMe();

            if (m_review != null)
            {
                setComment(m_review.getComment());
                setDeadlineEnabled(m_review.hasDeadline());

                // The day, month and year fields are only filled when the review has a deadline;
                // otherwise they keep 0.
                if (deadlineEnabled)
                    setDeadline(m_review.getDeadline());

                setPrivateMode(m_review.isPrivate());
                
                // set flag if current user participates
                userParticipates = m_review.hasParticipant(
                        serverInfo.getCurrentUserObj());
            }
        }
        
        // Both templates take the version name; the message also takes the current user's display
        // name as its first argument.
        if (m_revision != null)
        {
            // fill in subject and message template
            emailSubject = ReviewComponent.getInstance().getLocMessage(
                    ProcessContextFilter.getLocale(),
                    "start.emailSubject",
                    new String[] { m_revision.getName() });
            
            emailMessage = ReviewComponent
                    .getInstance()
                    .getLocMessage(
                            ProcessContextFilter.getLocale(),
                            "start.emailMessage",
                            new String[] {serverInfo.getCurrentUserObj().getDisplayname(),
                                    m_revision.getName() });
        }
    }

    /**
     * validation only needed for 'next' and 'sort' actions.
     */
    @Override
    protected boolean beforeValidation()
    {
        return ("next".equals(getAction()) || "sort".equals(getAction()));
    }

    /**
     * Struts calls reset before it copies request parameters into the form, so checkboxes that are
     * not sent end up false. A page value of 1 clears privacy, the deadline flag and all user
     * checkboxes, unless the action is stop. Any other page clears only the selected-user copies
     * and inviteUsers. Without a page parameter nothing is cleared, and a page value that is not
     * an integer makes Integer.valueOf throw NumberFormatException.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        if (request.getParameter("page") != null)
        {
            int pg = Integer.valueOf(request.getParameter("page")).intValue();

            if (pg == 1)
            {
                // With action stop, the checked states that getUserList built from the review's
                // participants are left as they are.
                if (!"stop".equals(reviewAction))
                {
                    privateMode = false;
                    deadlineEnabled = false;
    
                    // deselect all selected users, but not for pending reviews
                    final Iterator it = getUserList().iterator();
    
                    while (it.hasNext())
                    {
                        final UserDecorator user = (UserDecorator) it.next();
                        user.setChecked(false);
                    }
                }
            }
            else
            {
                // deselect all previously selected users
                final Iterator it = getSelectedUsers().iterator();

                // deselect all selected users
                while (it.hasNext())
                {
                    final UserDecorator user = (UserDecorator) it.next();
                    user.setChecked(false);
                }

                // Clears the invite flag for the second page, where it is sent only when ticked.
                inviteUsers = false;
            }
        }
    }

    public IReview getReview()
    {
        return m_review;
    }

    public Date getModificationDate() throws ModelException
    {
        return m_revision.getModificationDate();
    }

    public String getOwner() throws ModelException
    {
        return m_revision.getOwner().getDisplayname();
    }

    public IAssetVersion getRevision()
    {
        return m_revision;
    }

    public void setRevision(IAssetVersion revision)
    {
        m_revision = revision;
    }

    public int getRevisionNo() throws ModelException
    {
        return m_revision.getVersion();
    }

    public boolean isHeadRev() throws ModelException
    {
        // Compares this version's number with the head version of the same asset; the head's
        // Integer is unboxed with intValue.
        return (this.getRevisionNo() == this.getRevision().getAsset()
                .getHead().getVersion().intValue());
    }

    public void validate(ActionMapping actionMapping,
            ActionErrors errors,
            HttpServletRequest request)
    {
        // The parent validation runs first. Then, only when a deadline is enabled, the date fields
        // are checked and deadline is replaced by the result, which is null when errors were
        // added.
        super.validate(actionMapping, errors, request);

        if (deadlineEnabled)
        {
            deadline = checkDeadline(errors, day, month, year);
        }
    }

    protected String afterValidation(ActionErrors errors)
    {
        // Page 1 goes to the first edit forward; every other page goes to the second.
        if (getPage() == 1)
            return "review_edit_f";
        else
            return "review_edit2_f";
    }

    /**
     * Returns the cached list while TransactionNumber reports its stamp as current, and otherwise
     * rebuilds it. For any action but stop, it loads the enabled users and keeps those with
     * project access and an admin or system User role, leaving out the review owner. Each user's
     * earlier checkbox state is restored by id. For stop, it lists exactly the review's users, all
     * checked. A BauhausException is stored as a session error, and the list keeps whatever was
     * built so far.
     */
    public synchronized List getUserList()
    {
        if (!TransactionNumber.isUpToDate(userList.getTan()))
        {
            // The owner comes from the review when there is one, and is null if reading it fails;
            // for a new review it comes from the context's IUser attribute.
            IUser owner = null;
            if(getReview() != null)
            {
                try
                {
                    owner = getReview().getOwner();
                }
                catch(ModelException e)
                {
                    owner = null;
                }
            }
            else if(getContext() != null)
            {
                owner = (IUser)getContext().getAttribute(IUser.class);
            }

            
            try
            {
                if (!"stop".equals(reviewAction))
                {
                    // Captures each checkbox state by user id before the list is cleared, so a
                    // rebuild does not lose selections made in the browser.
                    Map selectionMap = new HashMap(); // store selection
                                                        // status for display
                    Iterator it = userList.iterator();
    
                    while (it.hasNext())
                    {
                        UserDecorator userdec = (UserDecorator) it.next();
                        Integer key = ((IUser) userdec.getContent()).getId();
    
                        selectionMap.put(key, userdec.isChecked() ? 
                                Boolean.TRUE : Boolean.FALSE);
                    }
    
                    // update user list
                    IUser[] users = getUserCtl().getEnabledUsers(getContext(),
                            ProgressMonitorFactory.getNullProgressMonitor(),
                            false);

                    userList.clear();

                    // The system User role, looked up by name; a user qualifies with it or with an
                    // admin role.
                    IRole userRole = RoleFactory.findByName("User");
                    
                    for (int i = 0; i < users.length; i++)
                    {
                        Date modDate = null;
    
                        IUser user = users[i];

                        // On a project that needs no authorization every user counts as having
                        // access; otherwise the user needs the project role User or Project
                        // Administrator, matched by name.
                        boolean userHasAccess = !m_revision.getProject().isAuthorizationRequired();
                        
                        if(!userHasAccess)
                        {
                            // For a secure project, this should be the 
                            // "Project Administrator" role
                            // which includes the project "User" role
                            // For a public project, this should be the 
                            // "User" role, which is redundant since all users
                            // have the "User" role
                            IRole[] roles = user.getRoles(m_revision.getProject());
                            
                            for(int j = 0; j < roles.length; j++)
                            {
                                IRole role = roles[j];
                                
                                if("User".equals(role.getName()) || "Project Administrator".equals(role.getName()))
                                {
                                    userHasAccess = true;
                                    break;
                                }
                            }
                        }
                        
                        // Only add users with access to the project who are
                        // admins or have the system "User" role
                        if (userHasAccess && (user.hasAdminRole() || user.hasSystemRole(userRole)))
                        {
                            // The modification date shown for a user is taken from that user's
                            // comment on the existing review; it stays null when there is no
                            // review or no comment.
                            if (getReview() != null)
                            {
                                IReviewComment reviewComment = getReview()
                                        .getCommentsForUser(user);

                                if (reviewComment != null)
                                    modDate = reviewComment.getModificationDate();
                            }
    
                            Boolean checked = (Boolean) selectionMap.get(user
                                    .getId());
    
                            // if the user didn't already exist, select all users
                            // by default.
                            if (checked == null)
                            {
                                // A user seen for the first time is checked by default for a new
                                // review; for an existing review the user is checked only if
                                // already a participant.
                                if (getReview() == null)
                                {
                                    checked = Boolean.TRUE;
                                }
                                else
                                {
                                    checked = getReview().hasParticipant(user) ? 
                                            Boolean.TRUE : Boolean.FALSE;
                                }
                            }
    
                            // do not add the revision owner - they
                            // do not have to approve their own
                            // revision
                            if (user != owner)
                            {
                                userList.add(new UserDecorator(user, checked
                                        .booleanValue(), modDate));
                            }
                        }
                    }
                }
                else
                {
                    userList.clear();

                    // The stop branch reads getReview() without a null check, so it needs an
                    // existing review.
                    IUser[] users = getReview().getUsers();

                    for (int i = 0; i < users.length; i++)
                    {
                        Date modDate = null;
                        IUser user = users[i];

                        if (getReview() != null)
                        {
                            IReviewComment reviewComment = getReview()
                                    .getCommentsForUser(user);

                            if (reviewComment != null)
                                modDate = reviewComment.getModificationDate();
                        }

                        // Every participant is listed as checked, so copySelectedUsers passes all
                        // of them on to saveReview unchanged.
                        userList.add(new UserDecorator(user, true, modDate));
                    }
                }

                // Stamping the current transaction number marks the list as fresh. When an
                // exception skips this step, the next call rebuilds the list.
                userList.setTan(TransactionNumber.getTAN());
            }
            catch (BauhausException e)
            {
                ActionErrors errors = new ActionErrors();
                // The first error message from the exception's status is stored under the Struts
                // error key in the session, because this getter cannot return errors.
                errors.add("userList", new ActionError("forward.sys",
                        StatusVisitors.createFirstErrorMessageFromStatus(e
                                .getStatus())));
                getSession().setAttribute(
                        org.apache.struts.Globals.ERROR_KEY, errors);
            }
        }

        return userList;
    }

    public synchronized UserDecorator getUser(int index)
    {
        // Indexed access for the view; the index follows the sorted order and may trigger a
        // rebuild first.
        return (UserDecorator) getUserList().get(index);
    }

    /**
     * This method has to be called prior to each call to getSelectedUsers to
     * get the freshly edited list.
     */
    public void copySelectedUsers()
    {
        // try to get sort order from userlist
        GenericComparator comparator = (GenericComparator) ((UISortedList) getUserList()).getComparator();

        // set sort order for modification date
        // only for display
        if ("modificationDate".equals(comparator.getCompareField()))
        {
            comparator = new GenericComparator(IUser.class, "displayname");
        }
        
        // A new list is built on every call, so copies from earlier calls, and their checkbox
        // states, are dropped.
        selectedUsers = new UISortedList(comparator);

        final Iterator it = getUserList().iterator();

        // put the selected users into a separate user list
        while (it.hasNext())
        {
            final UserDecorator user = (UserDecorator) it.next();

            if (user.isChecked())
            {
                // Each copy is a new checked decorator around the same IUser, so unchecking a copy
                // does not change the entry in userList.
                selectedUsers.add(new UserDecorator(user.getContent(), true));
            }
        }
    }

    public synchronized List getSelectedUsers()
    {
        // Returns null until copySelectedUsers has run at least once.
        return selectedUsers;
    }

    public synchronized UserDecorator getSelectedUser(int index)
    {
        return(UserDecorator) getSelectedUsers().get(index);
    }

    public String getComment()
    {
        return this.comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public int getDay()
    {
        return day;
    }

    public void setDay(int day)
    {
        this.day = day;
    }

    public boolean isInviteUsers()
    {
        return inviteUsers;
    }

    public void setInviteUsers(boolean inviteUsers)
    {
        this.inviteUsers = inviteUsers;
    }

    public String getMessage()
    {
        return emailMessage;
    }

    public void setMessage(String message)
    {
        this.emailMessage = message;
    }

    public int getMonth()
    {
        return month;
    }

    public void setMonth(int month)
    {
        this.month = month;
    }

    public boolean isPrivateMode()
    {
        return privateMode;
    }

    public void setPrivateMode(boolean privateMode)
    {
        this.privateMode = privateMode;
    }

    public int getYear()
    {
        return year;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

    public boolean isDeadlineEnabled()
    {
        return deadlineEnabled;
    }

    public void setDeadlineEnabled(boolean deadline)
    {
        this.deadlineEnabled = deadline;
    }

    /**
     * Return a list of all days.
     * 
     * @return List of SimplePair objects (label and Integer day)
     */
    public List getDaysToSelect()
    {
        // Offers 1 to 31 for every month; combinations such as 31 for month 2 are rejected later
        // by checkDeadline.
        final List days = new LinkedList();
        final String suffix = UIComponent.getInstance().getLocMessage(
                ProcessContextFilter.getLocale(), "daysuffix.sys");

        for (int i = 1; i <= 31; i++)
        {
            SimplePair pair = new SimplePair((new Integer(i)).toString()
                    + suffix, new Integer(i));
            days.add(pair);
        }
        return days;
    }

    /**
     * Return a list of the current and the next two years.
     * 
     * @return List of SimplePair objects (label and Integer year)
     */
    public List getYearsToSelect()
    {
        // If the current year is Y, the entries are Y, Y+1 and Y+2, each labelled with the
        // localized year suffix.
        final List years = new LinkedList();
        // get current year
        final GregorianCalendar calendar = new GregorianCalendar();
        final int thisYear = calendar.get(Calendar.YEAR);
        final String suffix = UIComponent.getInstance().getLocMessage(
                ProcessContextFilter.getLocale(), "yearsuffix.sys");

        for (int i = 0; i <= 2; i++)
        {
            SimplePair pair = new SimplePair((new Integer(thisYear + i))
                    + suffix, new Integer(thisYear + i));
            years.add(pair);
        }

        return years;
    }

    public ReviewStateEnum getState() throws ModelException
    {
        // Without a review the state is UNINITIATED; otherwise the stored review reports its own
        // state.
        if (m_review == null)
        {
            return ReviewStateEnum.UNINITIATED;
        }
        else
        {
            return m_review.getState();
        }
    }

    /**
     * Start the review.
     */
    public void startReview(ActionErrors errors)
    {
        // Turns the selected decorators into an IUser array and asks the controller to initiate a
        // review on this version, passing a null deadline when the deadline is disabled. On
        // success m_review holds the new review. On a ReviewControllerException one error is added
        // under review and m_review is left as it was. getSelectedUsers is read without a null
        // check, so copySelectedUsers must run first.
        try
        {
            List selectedUsersList = this.getSelectedUsers();
            ArrayList participants = new ArrayList(selectedUsersList.size());
            Iterator it = selectedUsersList.iterator();
            while(it.hasNext())
            {
                UserDecorator userDecorator = (UserDecorator)it.next();
                participants.add(userDecorator.getContent());
            }
            IReview review = getReviewCtl().initiateReview(
                    getContext(),
                    ProgressMonitorFactory.getNullProgressMonitor(),
                    getRevision(), 
                    comment,
                    deadlineEnabled ? deadline : null, 
                    (IUser[]) participants.toArray(new IUser[participants.size()]),
                    privateMode);
            m_review = review;
        }
        catch (ReviewControllerException e)
        {
            errors.add("review", new ActionError("forward.sys", e.getStatus()
                    .getMessage()));
        }

    }

    /**
     * Save the review.
     */
    public void saveReview(ActionErrors errors, ReviewStateEnum newState)
    {
        // Unlike startReview, a null selection is treated as an empty participant list.
        try
        {
            List selectedUsersList = this.getSelectedUsers();
            if(selectedUsersList == null)
            {
                selectedUsersList = new ArrayList();
            }
            ArrayList participants = new ArrayList(selectedUsersList.size());
            Iterator it = selectedUsersList.iterator();
            while(it.hasNext())
            {
                UserDecorator userDecorator = (UserDecorator)it.next();
                participants.add(userDecorator.getContent());
            }

            // The review to save is fetched again through getReviewForMe rather than taken from
            // m_review, and newState gives its target state; the returned review replaces
            // m_review.
            IReview review = getReviewCtl().saveReview(
                    getContext(), 
                    ProgressMonitorFactory.getNullProgressMonitor(),
                    getRevision().getReviewForMe(), 
                    comment, 
                    deadlineEnabled ? deadline : null,
                    (IUser[]) participants.toArray(new IUser[participants.size()]),
                    privateMode, 
                    newState);

            m_review = review;
        }
        catch (BauhausException e)
        {
            errors.add("review", new ActionError("forward.sys", e.getStatus()
                    .getMessage()));
        }
    }

    /**
     * Delete the review.
     */
    public void deleteReview(ActionErrors errors)
    {
        try
        {
            // Only the controller is called; m_review still refers to the deleted review
            // afterwards.
            getReviewCtl().deleteReview(getContext(),
                    ProgressMonitorFactory.getNullProgressMonitor(),
                    getReview());
        }
        catch (BauhausException e)
        {
            errors.add("review", new ActionError("forward.sys", e.getStatus()
                    .getMessage()));
        }

    }

    /**
     * Returns the date; null if any error occured.
     */
    protected Date checkDeadline(ActionErrors errors, int aDay, int aMonth,
            int aYear)
    {
        // Builds the date in a non-lenient calendar. For example, day 31 and month 2 become
        // set(year, 1, 31), which throws IllegalArgumentException when the fields are computed, so
        // wrongDate is added. A valid date before today adds dateInThePast. Both cases return
        // null; otherwise the date is returned.
        Date dline;
        final Calendar cal = new GregorianCalendar();
        cal.setLenient(false); // non-lenient mode means exceptions (as opposed
        // to overflows)
        cal.set(aYear, aMonth - 1, aDay); // -1: 0-based

        try
        {
            // force calendar to compute its fields
            cal.get(Calendar.DATE); 

            // The result keeps the current time of day, because set(year, month, day) leaves the
            // time fields as they were when the calendar was created.
            dline = cal.getTime();

            // Compared with the start of today, so that today itself is accepted.
            final Calendar today = new GregorianCalendar();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            if (dline.compareTo(today.getTime()) < 0)
            {
                errors.add("date", new UIActionError("errors.dateInThePast"));
            }
            else
            {
                return dline;
            }
        }
        catch (IllegalArgumentException e)
        {
            errors.add("date", new UIActionError("errors.wrongDate"));
        }

        return null;
    }

    protected IReviewController getReviewCtl()
    {
        // Looks up the controller on every call. A ComponentException is wrapped in
        // BauhausRuntimeException, which must be unchecked, since the method declares no
        // exceptions.
        try
        {
            final ControllerCore instance = ControllerCore.getInstance();
            return (IReviewController) instance
                    .getController(IReviewController.class);
        }
        catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Same lookup and wrapping as getReviewCtl, for the user controller.
     */
    protected IUserController getUserCtl()
    {
        try
        {
            final ControllerCore instance = ControllerCore.getInstance();
            return (IUserController) instance
                    .getController(IUserController.class);
        }
        catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }

    public String getEmailSubject()
    {
        return emailSubject;
    }

    public void setEmailSubject(String lInvitedMessage)
    {
        this.emailSubject = lInvitedMessage;
    }

    public String getEmailMessage()
    {
        return emailMessage;
    }

    public void setEmailMessage(String lInvitedMessage)
    {
        this.emailMessage = lInvitedMessage;
    }

    /**
     * Fill day, month, year with data from Date
     * 
     * @param deadline
     */
    private void setDeadline(Date deadline)
    {
        // java.util.Date gives the year minus 1900 and a 0-based month, so a deadline in March of
        // year Y sets month 3 and year Y; these getters use the default time zone.
        this.day = deadline.getDate();
        this.month = 1 + deadline.getMonth();
        this.year = 1900 + deadline.getYear();
    }

    public String getReviewAction()
    {
        return reviewAction;
    }
    
    public void setReviewAction(String reviewAction)
    {
        this.reviewAction = reviewAction;
    }
    
    
    /**
     * Check for stopped or deleted reviews to disable input fields in the view
     * @return boolean 
     */
    public boolean getDisabledView()
    {
        // True for the stop and delete actions, so the view can disable input fields for them.
        return "stop".equals(getReviewAction()) 
                || "delete".equals(getReviewAction());
    }

    public String getServerUrl()
    {
        // Reads the server URL from the server info kept in the session.
        ServerInfo dataInfo = (ServerInfo) Helper.useAttribute(getSession(), "serverInfo", ServerInfo.class);
        return dataInfo.getServerUrl();
    }



    public FormComments getFormComments()
    {
        // A new FormComments is created around this form on every call; nothing is cached.
        FormComments formComments = new FormComments(this);
        return formComments;
    }

    public boolean isUserParticipates()
    {
        // Set only in the constructor, from the existing review; it stays false for a new review.
        return userParticipates;
    }
}
