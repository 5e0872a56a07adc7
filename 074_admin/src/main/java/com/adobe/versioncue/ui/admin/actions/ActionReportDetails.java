package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataReport;
import com.adobe.versioncue.ui.admin.forms.FormReport;
import com.adobe.versioncue.ui.admin.forms.FormReportSystemList;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** 
 * This class implements the struts action for the report-detail-view.
 */
public class ActionReportDetails extends AbstractAction implements AdminConstants {
 
    /** 
     * Returns the forward for the report_details_view.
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
        
        // The DataReport must already be in the session; it supplies the report type used in every
        // forward name.
        DataReport dataReport = (DataReport)request.getSession().getAttribute("dataReport");
        FormReport formReport = (FormReport)form;
        String forwardStr = null;
        
        // Without a form, the request goes to the "advanced_f" page.
        if (formReport != null) {
            // A single report is wrapped in a one-element list, so the delete dialog reads the
            // same "deleteList" session attribute as a group delete.
            List deleteList = new ArrayList(1);
            deleteList.add(formReport);
            // The list page is the default for any action that none of the branches below handles.
            forwardStr = dataReport.getReportType() + "_list_f";
            if(formReport.getAction().equals("delete") ){
                request.getSession().setAttribute("deleteList",deleteList);
                forwardStr = dataReport.getReportType() + "_delete_f" ; 
            } else if (formReport.getAction().equals("save") ){
                // The report type must start with "report_"; for example, type "report_xyz" and
                // report name "a" give the file name "xyz_a.html".
                String rType = dataReport.getReportType().substring("report_".length());
                // An attachment Content-Disposition makes the browser save the report as a file
                // instead of displaying it.
                response.addHeader("Content-Disposition","attachment; filename=" + 
                rType + "_" + formReport.getName() + ".html");
               
                forwardStr = dataReport.getReportType() + "_download";
            } else if (formReport.getAction().equals("fold")) {
                Helper.actionFold(request, formReport, errors);
                forwardStr = getForwardStr(dataReport,formReport);
            } else if(formReport.getAction().equals("filter") || formReport.getAction().equals("rownumber") || formReport.getAction().equals("reset")) {
                // The system list is paged through a log reader and goes back to the first page;
                // other reports simply reset their details.
                if(formReport instanceof FormReportSystemList) {
                    formReport.resetLogReader();
                    formReport.firstDetails();
                } else {
                    formReport.resetDetails();
                }
                forwardStr = getForwardStr(dataReport,formReport);
            } else if (formReport.getAction().equals("previous")) {
                formReport.previousDetails();
                forwardStr = getForwardStr(dataReport,formReport);
            } else if (formReport.getAction().equals("continue")){
                formReport.nextDetails();
                forwardStr = getForwardStr(dataReport,formReport);
            } else if (formReport.getAction().equals("end")){
                formReport.lastDetails();
                forwardStr = getForwardStr(dataReport,formReport);
            }
        } else {
            forwardStr ="advanced_f";
        }
        
        ActionForward forward = mapping.findForward(forwardStr);
        return forward;
    }

    /**
     * Method that returns the current report-detailview.
     *
     * @param dataReport 
     * The dataReport which contains the reports
     * @param formReport
     * The formReport which contains the report-details.
     * @return
     * The correct report-detailview-type as string
     */
    public static String getForwardStr(DataReport dataReport, FormReport formReport) {
        String forwardStr = null;
        
        // The system list always uses its own page, whatever its summary and details flags are.
        if(formReport instanceof FormReportSystemList) {
            forwardStr = "report_system_list_f";
        }
        else if(formReport.isShowSummary() && formReport.isShowDetails()) {
            forwardStr = dataReport.getReportType() + "_details_f";
        } else if(!formReport.isShowSummary() && formReport.isShowDetails()) {
            forwardStr = dataReport.getReportType() + "_details2_f";
        } else if(formReport.isShowSummary() && !formReport.isShowDetails()) {
            forwardStr = dataReport.getReportType() + "_details3_f";
        } else if(!formReport.isShowSummary() && !formReport.isShowDetails()) {
            forwardStr = dataReport.getReportType() + "_details4_f";  
        }
        return forwardStr;
    }
}
