/*
 * Resolves the forward for a bookmark request. The gotomark parameter is looked up in the session
 * map dataBookmarks to get a forward name. If that gives nothing, the pageid parameter is used
 * directly as the forward name. With neither, null is returned and no forward is chosen.
 */
package com.adobe.versioncue.ui.actions;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action evaluates a bookmark and forwards to the mapped destination.
 */
public class ActionBookmark extends AbstractAction
{
    public ActionForward execute(ActionMapping mapping, 
                                 ActionForm form,
                                 ActionErrors errors, 
                                 HttpServletRequest request,
                                 HttpServletResponse response)
    throws Exception
    {
        String bookmark = request.getParameter("gotomark");
        String pageid = request.getParameter("pageid");
        
        if (bookmark != null)
        {
            // the bookmark must exist inside the session bookmark map
            Map bookmarks = (Map)request.getSession().getAttribute("dataBookmarks");
            if (bookmarks != null)
            {
                // A bookmark missing from the map, or a missing map, falls through to the pageid
                // fallback instead of failing.
                String forward = (String)bookmarks.get(bookmark);
                if (forward != null)
                    return mapping.findForward(forward);
            }
        }
        if (pageid != null)
            return mapping.findForward(pageid);
        return(null);
    }
}
