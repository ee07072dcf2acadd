<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.knowledge.*" %>
<%-- The treeFrame of pv_updateform.jsp when its "群组" link is followed: the client's groups; the add button
     (treeFrame.addNodes()) posts the chosen group as grp_id_list with status=add to grp_listforpv.jsp, as pv_treeofdept.jsp
     does for departments and users. --%>
<% String listPage = "grp_listforpv.jsp"; int treeType = 2; %>
<%@ include file="/WEB-INF/mrpt/rights_tree.jspf" %>
