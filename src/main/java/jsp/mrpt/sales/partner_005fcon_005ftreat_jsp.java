/*
 * Handles the form for the contacts of a business partner: insert or popupinsert creates a contact
 * from the request fields, update rewrites the text fields of one contact, and delete removes the
 * listed contacts. Update and delete only touch contacts whose client id equals the session's
 * client id. Afterwards the browser is redirected, with the partner, location and type ids in the
 * query, to the contact list, or to the edit page when action_type matched nothing.
 */
package jsp.mrpt.sales;

import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.DateHelper;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.PartnerCacheLoader;
import com.taltelin.mrpt.sales.PartnerContactObj;
import com.taltelin.system.SessionHelper;

import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class partner_005fcon_005ftreat_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static java.util.List _jspx_dependants;
    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.AnnotationProcessor _jsp_annotationprocessor;

    public Object getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_annotationprocessor = (org.apache.AnnotationProcessor) getServletConfig().getServletContext().getAttribute(org.apache.AnnotationProcessor.class.getName());
    }

    public void _jspDestroy() {
    }

    /**
     * Same page-context handling as the other pages; the only output is a redirect, or a page
     * exception on failure.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {

        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            response.setContentType("text/html;charset=gb2312");
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n");
/***********************************************************************************************
**               授权
************************************************************************************************/

Integer authuser_id = SessionHelper.requireUserId(request, response);
// Returning here sends no redirect.
if (authuser_id == null) return;
Integer authClientId = SessionHelper.requireClientId(request, response);



PartnerCacheLoader cacheLoaderP = new PartnerCacheLoader();

String authuser_id_str = authuser_id.toString();
int ifexpire = 0;

String action_type = TextUtils.getRequestParam(request, "action_type", "");


// Each id defaults to 0 when absent and is carried into the redirect address below.
int partner_id  = TextUtils.getIntParam(request, "partner_id", 0);
int partnertype = TextUtils.getIntParam(request, "partnertype", 0);
int partner_location_id = TextUtils.getIntParam(request, "partner_location_id", 0);
int partner_con_id = TextUtils.getIntParam(request, "partner_con_id", 0);

int newallow = 0;


if (authuser_id_str != null
		&& authuser_id_str.trim().length() > 0) {
	try {
		String partnerId = TextUtils.getRequestParamGbk(request, "partnerId", "");
		int expire_year = TextUtils.getIntParam(request, "expire_year", 0);
		int expire_month = TextUtils.getIntParam(request, "expire_month", 0);
		int expire_day = TextUtils.getIntParam(request, "expire_day", 0);
		DateHelper dateHelper = new DateHelper();
		// Both insert actions store the contact under the partner and location from the request,
		// with the client, creator and creation time taken from the session and the clock.
		if (action_type.equals("insert") || action_type.equals("popupinsert")) {
			PartnerContactObj objPartnerCon = new PartnerContactObj();
			SqlExecutor cacheW = CacheLoaders.partnerContactCache();
			objPartnerCon.setPartnerContactId(cacheW.getNextId());
			objPartnerCon.setClientId(authClientId);
			// Text fields are read through the GBK-decoding helper, and an absent field becomes an
			// empty string.
			objPartnerCon.setName(TextUtils.getRequestParamGbk(request, "name", ""));
			objPartnerCon.setTitle(TextUtils.getRequestParamGbk(request, "title", ""));
			objPartnerCon.setEmail(TextUtils.getRequestParamGbk(request, "email", ""));
			objPartnerCon.setPhone(TextUtils.getRequestParamGbk(request, "phone", ""));
			objPartnerCon.setFax(TextUtils.getRequestParamGbk(request, "fax", ""));
			objPartnerCon.setPhone2(TextUtils.getRequestParamGbk(request, "phone2", ""));
			objPartnerCon.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
			objPartnerCon.setComments(TextUtils.getRequestParamGbk(request, "comments", ""));
			objPartnerCon.setIsactive("Y");
			objPartnerCon.setCreatedby(authuser_id);
			objPartnerCon.setCreated(TextUtils.now());
			objPartnerCon.setPartnerId(new Integer(partner_id));
			objPartnerCon.setPartnerLocationId(new Integer(partner_location_id));
			partner_con_id = (int) cacheW.insertReturningId(objPartnerCon);
			
			newallow = 1;
		} else if (action_type.equals("update") ) {
			PartnerContactObj objPartnerCon = null;
			SqlExecutor cacheW = CacheLoaders.partnerContactCache();
			objPartnerCon = (PartnerContactObj) cacheW.getById(new Integer(partner_con_id));
			// The client check keeps one client from editing another client's contact; a missing
			// or foreign contact is left untouched, yet newallow is still set to 1 below.
			if (objPartnerCon != null && authClientId != null && authClientId.equals(objPartnerCon.getClientId())) {
				objPartnerCon.setName(TextUtils.getRequestParamGbk(request, "name", ""));
				objPartnerCon.setTitle(TextUtils.getRequestParamGbk(request, "title", ""));
				objPartnerCon.setEmail(TextUtils.getRequestParamGbk(request, "email", ""));
				objPartnerCon.setPhone(TextUtils.getRequestParamGbk(request, "phone", ""));
				objPartnerCon.setFax(TextUtils.getRequestParamGbk(request, "fax", ""));
				objPartnerCon.setPhone2(TextUtils.getRequestParamGbk(request, "phone2", ""));
				objPartnerCon.setDescription(TextUtils.getRequestParamGbk(request, "description", ""));
				objPartnerCon.setComments(TextUtils.getRequestParamGbk(request, "comments", ""));
				cacheW.updateRecord(objPartnerCon);
			}
			newallow = 1;
		} else if (action_type.equals("delete") ) {
			String tmpstring, tmp_id;
			SqlExecutor cacheW = CacheLoaders.partnerContactCache();
			// itemlist holds contact ids; an entry that is not a number throws and becomes a
			// ServletException, while contacts already removed stay removed.
			Vector cart_items = TextUtils.splitCommaVector(TextUtils.getRequestParam(request, "itemlist", ""));
			for (int tmpi = 0; tmpi < cart_items.size(); tmpi++) {
				tmpstring = (String) cart_items.elementAt(tmpi);
				tmp_id = tmpstring;
				int tmpid = Integer.parseInt(tmp_id);
				PartnerContactObj objPartnerCon = (PartnerContactObj) cacheW.getById(new Integer(tmpid));
				// Each contact is loaded first so its client id can be compared before removeById
				// is called.
				if (objPartnerCon != null && authClientId != null && authClientId.equals(objPartnerCon.getClientId())) {
					cacheW.removeById(new Integer(tmpid));
				}
			}
			newallow = 1;
		}
		String ref = request.getContextPath() + "/mrpt/sales/partner_con_list.jsp?partner_id="+partner_id+"&partner_location_id="+partner_location_id+"&partnertype="+partnertype;
		// newallow stays 0 only when action_type was none of the handled values, e.g. empty; the
		// edit page then opens with the current partner_con_id.
		if(newallow==0){
			ref = request.getContextPath() + "/mrpt/sales/partner_con_edit.jsp?partner_id="+partner_id+"&partnertype="
			+ partnertype
			+ "&partner_location_id="+partner_location_id+"&partner_con_id="
			+ partner_con_id;
		}

		// The redirect is the whole reply; nothing else is written to the body.
		response.sendRedirect(ref);
	} catch (Exception err) {
		err.printStackTrace(System.out);
		throw new ServletException(err);
	}
}

        } catch (Throwable t) {
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try { out.clearBuffer(); } catch (java.io.IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
