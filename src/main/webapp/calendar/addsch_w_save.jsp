<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.taltelin.common.util.TextUtils,com.taltelin.system.SessionHelper,com.taltelin.modules.bookmark.ServiceFactory,com.taltelin.modules.bookmark.WorkplaceService,com.taltelin.modules.workplace.BusinessObj" %>
<%-- Saves the calendar entry (task) of addsch_w.jsp (send_save): a new one from sdate to edate, or the name and text of wo_num if the user created it --%>
<% Integer userId = SessionHelper.requireUserId(request, response);
   if (userId == null) return;
   BusinessObj b = new BusinessObj();
   b.setClientId(SessionHelper.getClientId(request));
   b.setProId(new Integer(0));
   b.setCreatedby(userId);
   b.setBizName(TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("subject"))));
   b.setBizDesc(TextUtils.isoToGbk(TextUtils.blankToEmpty(request.getParameter("content"))));
   WorkplaceService ws = ServiceFactory.createWorkplaceService();
   int woNum = TextUtils.digitsToInt(request.getParameter("wo_num"));
   if (woNum == 0) {
       b.setSdate(TextUtils.parseDashDate(TextUtils.blankToEmpty(request.getParameter("sdate")).replace('/', '-')));
       b.setEdate(TextUtils.parseDashDate(TextUtils.blankToEmpty(request.getParameter("edate")).replace('/', '-')));
       ws.addBusiness(b);
   } else {
       BusinessObj stored = ws.getBusiness(woNum);
       if (stored != null && !userId.equals(stored.getCreatedby())) return;
       b.setBizId(new Integer(woNum));
       ws.updateBusiness(b);
   } %>
<script language="javascript">window.close();</script>
