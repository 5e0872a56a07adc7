package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataReport;
import com.adobe.versioncue.ui.admin.forms.FormReport;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** 
 * This class implements the struts action for the dialogue where it can be 
 * decided if reports should be deleted.
 */
public class ActionReportDelete extends AbstractAction implements AdminConstants {
    
    /** 
     * Deletes reports.
     * 
     * @param mapping
     *          The ActionMapping used to select this instance
     * @param form
     *          The ActionForm bean for this request (may be null)
     * @param errors
     *          Any validation errors have been stored here
     * @param request
     *          The HTTP request we are processing
     * @param response
     *          The HTTP response we are creating
     * @return An ActionForward instance describing where and how control
     *         should be forwarded, or null if the response has already been
     *         completed
     * @throws Exception
     *           if an input/output error or servlet exception occurs
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            ActionErrors errors, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // Without a delete or sortBy parameter, the request goes to the page bookmarked as
        // "reportsDelete".
        String forwardStr = this.getBookmark("reportsDelete");
        DataReport dataReport = (DataReport) request.getSession().getAttribute("dataReport");
        String paramSort = request.getParameter("sortBy");

        if (request.getParameter("delete") != null ) {
            
            // The delete list was put in the session by the report list or the report detail
            // action before this dialog opened.
            List deleteList = (List) request.getSession().getAttribute("deleteList");
            
            Iterator it = deleteList.iterator();
            
            // Deletion stops at the first error; reports deleted before it remain deleted.
            while ( it.hasNext()) {
                dataReport.deleteReport((FormReport)it.next(),errors);  
                if (errors.size() > 0 ) {
                    break;
                }
            }
            if (errors.size() == 0) {
                // After a full success the list page for the current report type is shown, for
                // example "report_xyz_list_f" for the type "report_xyz".
                forwardStr = dataReport.getReportType() + "_list_f";
            } else {
                // Any error sends the user back to the confirmation dialog with the errors.
                forwardStr = this.getBookmark("reportsDeleteConfirm");  
            }
        } else if (paramSort!= null && paramSort.length() > 0 ) {
            // Sort - > back to intial page
            Helper.actionSort(request, form, errors);
            // Sorting returns to the group delete page for the same report type.
            forwardStr =  dataReport.getReportType() + "_group_delete_f";
        }
        
        ActionForward forward = mapping.findForward(forwardStr);
        return forward;
    }
}
