<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Preferences</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/prefs/prefs_save.do">
<table>
<tr><td>Server name</td><td><input name="servername" value="<%= text(pageContext, "${sessionScope.formPrefs.servername}") %>"></td></tr>
<tr><td>Make projects visible to others</td><td><input type="checkbox" name="remoteVisible" value="true"<%= "true".equals(text(pageContext, "${sessionScope.formPrefs.remoteVisible}")) ? " checked" : "" %>></td></tr>
<tr><td>Authorized access only</td><td><input type="checkbox" name="authorizedAccessOnly" value="true"<%= "true".equals(text(pageContext, "${sessionScope.formPrefs.authorizedAccessOnly}")) ? " checked" : "" %>></td></tr>
<tr><td>Log level</td><td><select name="loglevel">
<% String level = text(pageContext, "${sessionScope.formPrefs.loglevel}");
List levels = (List) pageContext.getExpressionEvaluator().evaluate("${sessionScope.formPrefs.loglevelList}",
        List.class, pageContext.getVariableResolver(), null);
for (int i = 0; i < levels.size(); i++) {
    pageContext.setAttribute("level", levels.get(i)); %>
<option value="<%= text(pageContext, "${level.value}") %>"<%= level.equals(text(pageContext, "${level.value}")) ? " selected" : "" %>><%= text(pageContext, "${level.key}") %></option>
<% } %></select></td></tr>
<tr><td>Log file size (KB)</td><td><input name="logfilesize" value="<%= text(pageContext, "${sessionScope.formPrefs.logfilesize}") %>"></td></tr>
<tr><td>Compress logs</td><td><input type="checkbox" name="logfilecompress" value="true"<%= "true".equals(text(pageContext, "${sessionScope.formPrefs.logfilecompress}")) ? " checked" : "" %>></td></tr>
<tr><td>FTP proxy</td><td><input name="ftpproxy" value="<%= text(pageContext, "${sessionScope.formPrefs.ftpproxy}") %>">
<input name="ftpproxyport" value="<%= text(pageContext, "${sessionScope.formPrefs.ftpproxyport}") %>"></td></tr>
<tr><td>HTTP proxy</td><td><input name="httpproxy" value="<%= text(pageContext, "${sessionScope.formPrefs.httpproxy}") %>">
<input name="httpproxyport" value="<%= text(pageContext, "${sessionScope.formPrefs.httpproxyport}") %>"></td></tr>
</table>
<input type="hidden" name="appearance" value="<%= text(pageContext, "${sessionScope.formPrefs.appearance}") %>">
<input type="submit" name="action" value="save"> <input type="submit" name="action" value="reset">
</form>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
</body></html>
