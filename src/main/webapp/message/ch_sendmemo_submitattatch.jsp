<%-- The queue form (ch_sendmemo_win.jsp) posts here with its attachment: ch_sendmemo_result.jsp reads the same multipart fields, saves the file and sends --%>
<jsp:forward page="ch_sendmemo_result.jsp" />
