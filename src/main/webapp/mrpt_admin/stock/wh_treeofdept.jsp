<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.knowledge.*" %>
<%-- The treeFrame of wh_updateform.jsp (its "组织" link): the client's departments and their users; the add button
     (treeFrame.addNodes()) posts the choice as dept_id_list or usr_id_list with status=add to grp_listforwh.jsp, like
     priceversion/pv_treeofdept.jsp. --%>
<% String listPage = "grp_listforwh.jsp"; int treeType = 0; %>
<%@ include file="/WEB-INF/mrpt/rights_tree.jspf" %>
