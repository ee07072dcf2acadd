<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.mrpt.cache2.*" %>
<%-- The partners' handler: partner_move.jsp's frm_list (itemlist: partner ids, comma-separated; cat_id: the chosen
     category node, TSn; action_type=move) puts each partner into category n (PartnerDao.movePartnerToGroup, bp_group_id);
     action_type=delete with itemlist puts the partners in the trash (deactivatePartner: isactive N, trash_partner.jsp).
     Ends on the partner list, as pro_treat.jsp ends on pro_list.jsp. --%>
<% Integer userId = SessionHelper.requireUserId(request, response); if (userId == null) return;
   int clientId = SessionHelper.requireClientId(request, response).intValue();
   PartnerService partners = ServiceFactory.createPartnerLocationService();
   String action = TextUtils.getRequestParam(request, "action_type", "");
   List ids = TextUtils.splitComma(TextUtils.getRequestParam(request, "itemlist", ""));
   int catId = TextUtils.digitsToInt(request.getParameter("cat_id"));
   for (int i = 0; i < ids.size(); i++) {
       int id = TextUtils.digitsToInt((String) ids.get(i));
       if (action.equals("move") && catId > 0) partners.movePartnerToGroup(id, catId, clientId);
       else if (action.equals("delete")) partners.deactivatePartner(id, clientId);
   }
   String type = request.getParameter("partnertype");
   response.sendRedirect("partner_list.jsp" + (type == null ? "" : "?partnertype=" + TextUtils.digitsToInt(type))); %>
