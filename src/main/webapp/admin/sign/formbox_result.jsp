<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.*,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.system.model.TreeNodeObj,com.taltelin.modules.docflow.*" %>
<%-- formbox_list.jsp's form_submit: action=Add makes a template folder named box_name (GwDocService.saveTreeNode, tree 8);
     doDelete removes the client's folders checked (itemlist; deleteTreeNode); back to formbox_list.jsp --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   Integer clientId = SessionHelper.requireClientId(request, response); if (clientId == null) return;
   GwDocService svc = DocServiceFactory.createService();
   String action = TextUtils.nullDefault(request.getParameter("action"), "");
   if (action.equals("Add")) {
       TreeNodeObj box = new TreeNodeObj();
       box.setName(TextUtils.getRequestParamGbk(request, "box_name", "").trim());
       box.setParentId(new Integer(0));
       box.setClientId(clientId);
       box.setCreatedby(userId);
       if (box.getName().length() > 0) svc.saveTreeNode(box);
   } else if (action.equals("doDelete")) {
       List ids = TextUtils.splitComma(TextUtils.blankToEmpty(request.getParameter("itemlist")));
       for (int i = 0; i < ids.size(); i++) {
           TreeNodeObj box = svc.getTreeNode(TextUtils.digitsToInt((String) ids.get(i)));
           if (box != null && clientId.equals(box.getClientId())) svc.deleteTreeNode(box.getNodeId().intValue());
       }
   }
   response.sendRedirect("formbox_list.jsp"); %>
