<%@ page pageEncoding="UTF-8" %>
<%-- wm_listforwh.jsp's delete link (status=del, ctn_id, usr_id_list) names this page, copied from the knowledge pages;
     wm_listforwh.jsp does that work, so the request is handed on to it. --%>
<jsp:forward page="wm_listforwh.jsp" />
