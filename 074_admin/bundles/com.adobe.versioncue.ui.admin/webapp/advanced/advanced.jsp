<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<%@ include file="/WEB-INF/design.jspf" %>
<html><head><title>Advanced</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% if (session.getAttribute("dataInfo") != null) { %>
<p class="status"><%= text(pageContext, "${sessionScope.dataInfo.generalStatusMessage}") %></p>
<% } %>
<p><a href="<%= request.getContextPath() %>/prefs/prefs_edit.do">Preferences</a></p>
<p><a href="<%= request.getContextPath() %>/reports/report_list.do?action=show&amp;reportType=report_system_list&amp;report=report_system_list">System log</a></p>
<p><a href="<%= request.getContextPath() %>/reports/report_list.do?action=show&amp;reportType=report_system_info&amp;report=report_system_info">Server information</a></p>
<p><a href="<%= request.getContextPath() %>/reports/report_list.do?action=show&amp;reportType=report_import">Reports</a></p>
<p><a href="<%= request.getContextPath() %>/mainten/mainten_restore_list.do?action=list">Server backups</a></p>
<p><a href="<%= request.getContextPath() %>/mainten/mainten_reset_f.do">Reset locks</a></p>
<p><a href="<%= request.getContextPath() %>/mainten/mainten_cleanup_f.do">Clean up revisions</a></p>
<p><a href="<%= request.getContextPath() %>/migration/migration.do">Migrate from an older server</a></p>
<p><a href="<%= request.getContextPath() %>/home/home.do">Home</a></p>
</body></html>
