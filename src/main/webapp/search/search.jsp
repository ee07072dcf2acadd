<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- /search/index.jsp's target: the search starts at its condition form --%>
<jsp:forward page="search_condition.jsp" />
