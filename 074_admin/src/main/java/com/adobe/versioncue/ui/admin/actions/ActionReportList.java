package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataReport;
import com.adobe.versioncue.ui.admin.forms.FormReport;
import com.adobe.versioncue.ui.admin.forms.FormReportSystemList;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** 
 * This class implements the struts action of the report-list-panel.
 */
public class ActionReportList extends AbstractAction implements AdminConstants {
    
    /** 
     * Method that returns the action-forward for the report-list-panel.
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
        
        ActionForward forward;
        // The form bound to this action is the DataReport itself, not a FormReport.
        DataReport dataReport = (DataReport) form;
        // The report's current forward is the result whenever a branch below does not replace it.
        forward = dataReport.getCurrentForward(mapping);

        if(dataReport.getAction().equals("show") || dataReport.getAction().equals("filter")) {
            String report = request.getParameter("report");
            if (report != null) {
                // Only "report_system_list" gets the system list; any other non-null report value
                // opens the system info page.
                if(report.equals("report_system_list")) {
                    // Any formReport left over from an earlier detail view is dropped before
                    // useAttribute is called for the system list.
                    request.getSession().removeAttribute("formReport");
                    Helper.useAttribute(request, "formReport", FormReportSystemList.class);
                    forward = mapping.findForward("report_system_list_f");
                } else {
                	forward = mapping.findForward("report_system_info_f");
                }
            }
        }
        // Sort
		else if (dataReport.getAction().equals("sort")) {
            Helper.actionSort(request, form, errors);
            // Sorting keeps the current page.
            return forward;
        } 
        else {
            List reportList = dataReport.getReportList();
            // The checked list reuses the report list's comparator, so the delete pages show
            // reports in the same order.
            List checkedReportList = reportList == null ? (List) new ArrayList()
                    : new UISortedList(((UISortedList)reportList).getComparator());
            if (reportList != null) {
                Iterator it = reportList.iterator();
                while (it.hasNext()) {
                    FormReport formReport = (FormReport) it.next();
                    if (formReport.isChecked()) {
                        checkedReportList.add(formReport);
                    }
                }
            }

            if (dataReport.getAction().equals("detail")) {
                // The detail index points into the full report list, not into the checked reports.
                FormReport formReport = (FormReport)dataReport.getReportList().get(dataReport.getDetailIndex());
                request.getSession().setAttribute("formReport",formReport);
                String forwardStr;
                forwardStr = ActionReportDetails.getForwardStr(dataReport,formReport);  
                forward = mapping.findForward(forwardStr);
            } else if (dataReport.getAction().equals("delete")) {
                // A single checked report also becomes the session's formReport, which the
                // single-delete page uses.
                if (checkedReportList.size() == 1) {
                    request.getSession().setAttribute("formReport", checkedReportList.get(0));
                    request.getSession().setAttribute("deleteList",checkedReportList);
                    forward = mapping.findForward(dataReport.getReportType() + "_delete_f");
                } else if (checkedReportList.size() > 1 ) {
                    request.getSession().setAttribute("deleteList",checkedReportList);
                    forward = mapping.findForward(dataReport.getReportType() + "_group_delete_f");  
                } else {
                   // With nothing checked an error is added and the current page stays.
                   errors.add("reportList", new UIActionError("dataReport.delete.error")); 
                }
            } 
        }
        return forward;
    }
}
