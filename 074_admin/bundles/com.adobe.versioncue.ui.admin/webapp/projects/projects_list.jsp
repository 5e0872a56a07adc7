<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,com.adobe.versioncue.ui.admin.data.DataProject,com.adobe.versioncue.ui.admin.forms.FormProject,org.apache.struts.util.ResponseUtils" %>
<html><head><title>Projects</title></head><body>
<%@ include file="/login/errors.jspf" %>
<table>
<tr><th>Project</th></tr>
<% for (Iterator it = ((DataProject) session.getAttribute("dataProject")).getProjectList().iterator(); it.hasNext(); ) {
    FormProject project = (FormProject) it.next(); %>
<tr><td class="project"><%= ResponseUtils.filter(project.getName()) %></td></tr>
<% } %>
</table>
<p><a href="<%= request.getContextPath() %>/home/home.do">Home</a></p>
</body></html>
