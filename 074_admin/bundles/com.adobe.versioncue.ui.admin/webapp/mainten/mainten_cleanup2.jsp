<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/text.jspf" %>
<html><head><title>Clean up revisions</title></head><body>
<%@ include file="/WEB-INF/errors.jspf" %>
<% if (session.getAttribute("cleanupResult") != null) { %>
<p class="result"><%= text(pageContext, "${sessionScope.cleanupResult.removedAssetVersionsCount}") %> revisions removed.</p>
<% } %>
<p><a href="<%= request.getContextPath() %>/advanced/advanced_f.do">Advanced</a></p>
</body></html>
