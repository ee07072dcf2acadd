<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- The "ready to delete" button of usr_userlist.jsp: marks the checked users as deleted (disabled), as op=forbid does --%>
<jsp:forward page="usr_deleteuserresult.jsp"><jsp:param name="op" value="forbid"/></jsp:forward>
