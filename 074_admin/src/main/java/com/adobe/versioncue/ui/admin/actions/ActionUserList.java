/*
 * Dispatches the buttons of the users list page, whose form is a DataUser holding the full user
 * list. Each request first collects the ticked users into a selection that uses the list's
 * comparator. The chosen action then works on that selection. Later pages get their data from
 * session attributes: formUser for the edit page, deleteList for delete confirmation, exportList
 * for the export wizard. If no other page is chosen, as after an error or a multi-user duplicate,
 * the list page is shown again.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataUser;
import com.adobe.versioncue.ui.admin.forms.FormUser;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ServerInfo;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Users list action.
 * 
 */
public class ActionUserList extends AbstractAction implements AdminConstants
{
	public ActionForward execute(final ActionMapping mapping,
	                             final ActionForm     formBase,
	                             final ActionErrors   errors,
	                             final HttpServletRequest request,
	                             final HttpServletResponse response) throws Exception
	{
		ActionForward forward;
		forward = mapping.findForward("users_list_f");
		DataUser dataUser = (DataUser) formBase;
		List selectedList = new UISortedList(((UISortedList) dataUser.getUserList()).getComparator());
		Iterator e = dataUser.getUserList().iterator();
		while (e.hasNext())
		{
			FormUser fu = (FormUser) e.next();
			if (fu.isChecked())
				selectedList.add(fu);
		}
	    // Enter into the editing mode for the current user.
	    if (request.getParameter("edit") != null)
	    {
	    	// A row's edit link wins over the action field. The row index is parsed as an int and
	    	// looked up in the full list, not the selection.
	    	int item = Integer.parseInt(request.getParameter("edit"));
	    	FormUser formUser = (FormUser) ((FormUser) dataUser.getUserList().get(item)).clone();
			dataUser.prepareForEdit(mapping, request, formUser);
	    	forward = mapping.findForward("users_edit_f");
	    }
	    else if (selectedList.size() > 0 && dataUser.getAction().equals("edit"))
	    {
	    	// With several users ticked, the edit action opens only the first in sort order.
	    	FormUser formUser = (FormUser) ((FormUser) selectedList.get(0)).clone();
			dataUser.prepareForEdit(mapping, request, formUser);
			forward = mapping.findForward("users_edit_f");
	    }
	    else if (dataUser.getAction().equals("new"))
	    {
	    	// Enter into the editing of new user mode.
	    	FormUser formUser = new FormUser();
			request.getSession().setAttribute("formUser", formUser);
			forward = mapping.findForward("users_edit_f");
	    }
	    else if (dataUser.getAction().equals("duplicate"))
	    {
	    	// One ticked user opens the edit page with a duplicate of that user. Several are
	    	// duplicated at once through duplicateUser and the list is shown again. None adds an
	    	// error.
	    	if (selectedList.size() == 1)
	    	{
	    		// Enter into the editing of user duplicate mode.
	            FormUser existingUser = (FormUser) selectedList.get(0);
	            FormUser newFormUser = dataUser.createUserDuplicate(existingUser);
	            request.getSession().setAttribute("formUser", newFormUser);
	            forward = mapping.findForward("users_edit_f");	  	    		
	    	}
	    	else if (selectedList.size() > 1)
	    	{
	    		// Duplicate users.
	    		dataUser.duplicateUser(selectedList);
	    	}
	    	else
	    	{
	    		errors.add("userList", new UIActionError("dataUser.duplicate.error"));
	    	}
	    }
	    else if (dataUser.getAction().equals("delete"))
	    {
	    	if (selectedList.size() == 1)
	    	{
	    		// If the only ticked user is the signed-in user, removeCurrentUser drops that user
	    		// and returns true. An error is then shown instead of the confirmation page.
	    		if (!removeCurrentUser(request, selectedList))
	    		{
		    		request.getSession().setAttribute("formUser", selectedList.get(0));
		    		request.getSession().setAttribute("deleteList", selectedList);
				    forward = mapping.findForward("users_delete_f");		
	    		}
	    		else
	    			errors.add("userList", new UIActionError("dataUser.delete.error2"));
	    	}
	    	else if (selectedList.size() > 1)
	    	{
	    		// Here the signed-in user is dropped without an error and the rest go to the group
	    		// delete page. For example, ticking yourself and two others leaves two users in
	    		// deleteList.
	    		removeCurrentUser(request, selectedList);
	    		request.getSession().setAttribute("deleteList", selectedList);
		    	forward = mapping.findForward("users_group_delete_f");	    		
	    	}
	    	else
	    		errors.add("userList", new UIActionError("dataUser.delete.error"));
	    }
	    else if (dataUser.getAction().equals("export"))
	    {
	    	if (selectedList.size() > 0)
	    	{
	    		// The export wizard reads this selection back from the session under the same
	    		// name.
	    		request.getSession().setAttribute("exportList", selectedList);
	    		forward = mapping.findForward("users_export_f");
	    	}
	    	else
	    	errors.add("userList", new UIActionError("dataUser.export.error"));
	    }
	    else if (dataUser.getAction().equals("sort"))
	    {
	    	Helper.actionSort(request, formBase, errors);
	    }

		return forward;
	}
	
	
	/**
	 * Removes the user who has Id equal to user who performs an action.
	 * if the user is equal to the current user, removes him from the list, returns TRUE; FALSE otherwise.
	 * 
	 * @param request The http request
	 * @param list The list of selected users
	 * @return Boolean
	 */
	private boolean removeCurrentUser(HttpServletRequest request, List list)
	{
		try
		{
			// The current user's id is compared with each entry's id. A ModelException raised in
			// the lookup or the loop makes the method return false.
			ServerInfo serverInfo = (ServerInfo) Helper.useAttribute(request, "serverInfo", ServerInfo.class);
			int userId = serverInfo.getCurrentUserObj().getId();
			Iterator it = list.iterator();
			while (it.hasNext())
			{
				FormUser fUser = (FormUser) it.next();
				if (fUser.getId() == userId)
				{
					// Removing through the iterator keeps the loop valid. Returning at once means
					// only the first entry with that id is removed.
					it.remove();
					return true;
				}
			}
		}
		catch (ModelException e)
		{
			return false;
		}
		return false;
	}
}
