/*
 * Renders a printable stock movement slip as HTML through Velocity. init builds one engine rooted
 * at the webapp directory. doGet asks buildModel for a map of header fields, formatted line rows,
 * totals and a barcode tag. It then picks a template under /tpl from the tplf parameter, copies
 * the map into a VelocityContext and merges it into the response. buildModel reads the movement
 * named by inout_id and drops it when it belongs to another client. It follows the linked order
 * for payment, prepayment and sales rep data, and formats amounts with two decimals.
 */
package com.taltelin.common.tpl;

import com.taltelin.common.ServerConfig;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.util.TextUtils;
import com.taltelin.mrpt.CacheManager;
import com.taltelin.mrpt.Labels;
import com.taltelin.mrpt.cache.AccschemaCache;
import com.taltelin.mrpt.cache.BarcodeHelper;
import com.taltelin.mrpt.cache2.CacheLoaders;
import com.taltelin.mrpt.cache2.PartnerService;
import com.taltelin.mrpt.cache2.ServiceFactory;
import com.taltelin.mrpt.cache2.UomCache;
import com.taltelin.mrpt.cache3.InoutService;
import com.taltelin.mrpt.cache3.StockCaches;
import com.taltelin.mrpt.finance.AccschemaObj;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.stock.InoutObj;
import com.taltelin.mrpt.stock.LocatorObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class InoutPrintServlet extends HttpServlet {

	/**
	 * Real filesystem path of the webapp root, set in init; both the engine's loader path and the
	 * template existence checks in doGet are built on it.
	 */
	String webRoot="";
	private VelocityEngine velocityEngine = null;

	public void init(ServletConfig servletconfig) throws ServletException {
		super.init(servletconfig);

		webRoot = servletconfig.getServletContext().getRealPath("/");

		try {
			velocityEngine = new VelocityEngine();
			Properties p = new Properties();
			p.setProperty("file.resource.loader.path", webRoot);
			p.setProperty("runtime.log", ServerConfig.getTomcatRoot() + "logs/velocityem.log");
			// On Windows hosts templates are read as GBK; elsewhere the engine's default input
			// encoding applies.
			if (ServerConfig.isWindowsHost()){
				p.setProperty("input.encoding", "GBK");
				velocityEngine.init(p);
			}else{
				velocityEngine.init(p);
			}
		} catch (Exception e) {
			// An init failure is only printed, not rethrown, so the servlet still starts.
			e.printStackTrace();
		}
	}

	/**
	 * GET request responder
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {
		resp.setContentType("text/html;charset=GBK");
		PrintWriter pw = resp.getWriter();

		// The model is built before the template is chosen because the per-schema template name
		// depends on accObj; when requireUserId returns null buildModel returns an empty map and
		// rendering still proceeds with it.
		Map map = buildModel(req, resp);
		try{

			Template template = null;

			String tplf = TextUtils.getRequestParam(req,"tplf","inoutprint");
			String tplName = tplf;

			AccschemaObj accObj = (AccschemaObj)map.get("accObj");

			Integer asId = new Integer(0);

			// The default name resolves to a per-account-schema template when one exists: for asId
			// 3 it tries /tpl/inoutprint3.vm and falls back to /tpl/inoutprint.vm if that file is
			// missing; a null accObj goes straight to the default.
			if(tplf.equals("inoutprint")){
				tplName = "/tpl/" + "inoutprint.vm";
				if(accObj!=null){
					asId = accObj.getAsId();
					tplName = "/tpl/"+ "inoutprint"+ asId +".vm";
					String tplFullName = webRoot+tplName;
					File tplFile = new File(tplFullName);
					if(!tplFile.exists()){
						tplName = "/tpl/" + "inoutprint.vm";
					}
				}

			}else{
				// Any other tplf becomes /tpl/<tplf>.vm, used only if the file exists and its
				// canonical path stays inside the tpl directory; a value such as ../WEB-INF/x
				// resolves outside and falls back to the default template.
				tplName = "/tpl/" + tplf +".vm";
				String tplFullName = webRoot+tplName;
				File tplFile = new File(tplFullName);
				if(!tplFile.exists() || !isInTplDir(tplFile)){
					tplName = "/tpl/" + "inoutprint.vm";
				}
			}

			if (ServerConfig.isWindowsHost()){
				template = velocityEngine.getTemplate(tplName, "GBK");
			}else{
				template = velocityEngine.getTemplate(tplName);
			}


			// Each model entry is exposed to the template under its own key, so template variables
			// such as $inoutObj or $ltreated must match the keys put in buildModel.
			VelocityContext velocityContext = new VelocityContext();
			if (map != null) {
				Iterator iterator = map.entrySet().iterator();
				while (iterator.hasNext()) {
					java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
						velocityContext.put(entry.getKey().toString(), entry.getValue());
				}

			}
			if (template != null) {
				template.merge(velocityContext, pw);
			}
			pw.flush();
			pw.close();
		}catch(Exception ex){
			ex.printStackTrace();
			throw new ServletException(ex);
		}

	} // end doGet()

	/**
	 * Returns true only when the file lies below webRoot/tpl after .. segments and links are
	 * resolved; appending the separator keeps a sibling directory such as tplx from matching the
	 * prefix tpl.
	 */
	private boolean isInTplDir(File f) throws IOException {
		String base = new File(webRoot, "tpl").getCanonicalPath();
		String target = f.getCanonicalPath();
		return target.startsWith(base + File.separator);
	}

	
    
	/**
	 * Builds the name-to-value map the print template reads; missing data becomes an empty string,
	 * &nbsp; or 0.00 rather than null for most keys, and any exception is printed and wrapped in a
	 * ServletException.
	 */
	public Map buildModel(HttpServletRequest request,HttpServletResponse resp) throws IOException, ServletException {
		Map map = new HashMap();
		float prepay=0;
		double payreturn=0;
		try{
			// Without a logged-in user the method stops here and returns the still-empty map.
			if(SessionHelper.requireUserId(request, resp)==null)
				return map;
			Integer clientId = SessionHelper.requireClientId(request, resp);

			UomCache uomC = new UomCache();

			AccschemaObj accObj = (AccschemaObj)new AccschemaCache().getCachedById(SessionHelper.getCurrentAccSchemaId(request,resp));

			// inouttype defaults to 0, which selects fixed labels for inoutName, shipMan and
			// customSig; other values take their labels from Labels.
			int inoutType = TextUtils.getIntParam(request, "inouttype",0);


			InoutService inoutService = com.taltelin.mrpt.cache3.ServiceFactory.createInoutService();

			PartnerService partnerService = ServiceFactory.createPartnerLocationService();
			SqlExecutor inoutCache = StockCaches.inoutCache();
			SqlExecutor orderCache = CacheLoaders.orderCache();

			// With inout_id missing or 0, no lines, movement or order are loaded, so header fields
			// fall back to blanks and totals to 0.00.
			int inoutId= TextUtils.getIntParam(request, "inout_id",0);
			List treatyList=null;
			   
			DecimalFormat df = new DecimalFormat("0.00");
			
			InoutObj inoutObj = null;
			OrderObj orderObj=null;
			int orderId=0;
			if(inoutId!=0){
				treatyList=inoutService.getLinesWithProduct(inoutId,clientId);
				inoutObj =(InoutObj)inoutCache.getById(new Integer(inoutId));	
				// A movement whose client differs from the session client is discarded, so its
				// header fields print blank; the line list is fetched with the session clientId as
				// an argument.
				if(inoutObj!=null && !clientId.equals(inoutObj.getClientId())) inoutObj=null;
				orderId = inoutObj!=null && inoutObj.getOrderId()!=null?inoutObj.getOrderId():0;
				if(orderId!=0){
					orderObj=(OrderObj)orderCache.getById(new Integer(orderId));
					// Prepayment comes only from the linked order and is kept as a float; with no
					// order it stays 0.
					prepay =  orderObj!=null ? orderObj.getPrepay().floatValue():0;
				}
			}
	
			// ifprint defaults to 1, which puts an onload attribute calling parent.print_orders()
			// into the page; ifprint=0 leaves it empty so the page only displays.
			int ifprint= TextUtils.getIntParam(request, "ifprint",1);
			String onloadStr = "onload=\"javascript:parent.print_orders();\"";
			if(ifprint ==0)
				onloadStr = "";

			
			map.put("inoutObj",inoutObj);
			map.put("onloadStr",onloadStr);
			map.put("accName",SessionHelper.getAccSchemaName(request,resp));
			map.put("inoutName",inoutType==0?"送 货 ":Labels.getInOutLabel(inoutType) );
			map.put("inoutOrderName",Labels.getInOutLabel(inoutType));
			map.put("inoutDate",(inoutObj!=null) && inoutObj.getUpdated()!=null?TextUtils.toChineseDate(inoutObj.getUpdated()):"未出库");
			map.put("accObj",accObj);
			map.put("CustomerName",Labels.getPartyTypeName(inoutType));
			map.put("CustomerNameValue",(inoutObj!=null) && inoutObj.getPartnerId()!=null?partnerService.getPartnerName(inoutObj.getPartnerId().intValue()):"");
			// Contact and address lookups run once for the null check and again for the value;
			// each yields an empty string when the movement, its partner or the lookup result is
			// missing.
			map.put("ContactName",(inoutObj!=null) && inoutObj.getPartnerId()!=null &&  partnerService.findPartnerContact(inoutObj.getPartnerId().intValue(),clientId)!=null? partnerService.findPartnerContact(inoutObj.getPartnerId().intValue(),clientId).getName():"");
			map.put("ContactAdress",(inoutObj!=null) && inoutObj.getPartnerId()!=null && partnerService.newPartnerLocation(inoutObj.getPartnerId().intValue(),clientId)!=null ? partnerService.newPartnerLocation(inoutObj.getPartnerId().intValue(),clientId).getName():"");
			map.put("ContactTel",(inoutObj!=null) && inoutObj.getPartnerId()!=null && partnerService.findPartnerContact(inoutObj.getPartnerId().intValue(),clientId)!=null ? partnerService.findPartnerContact(inoutObj.getPartnerId().intValue(),clientId).getPhone():"");
			String salePerson="";
			// A missing or zero sales rep prints as &nbsp; so the cell is not empty.
			if(orderObj!=null && orderObj.getSalesrepId()!=null && !orderObj.getSalesrepId().equals(new Integer(0)))
				salePerson = SystemLookup.getUser(orderObj.getSalesrepId()).getName();
			else
				salePerson="&nbsp;";
			map.put("salePerson",salePerson);

			String payStr = "";
			// Payment rule codes "1" and "2" map to their own labels and any other code to a third
			// label; with no order or rule payStr stays empty.
			if(orderObj!=null && orderObj.getPaymentrule()!=null){
				String str = orderObj.getPaymentrule();
				if(str.equals("1"))
					payStr = "现金";
				else if(str.equals("2"))
					payStr = "支票";
				else
					payStr = "其他";
			}
			map.put("payStr",payStr);
			map.put("invoiceType",(orderObj!=null) && orderObj.getInvoicerule()!=null && orderObj.getInvoicerule().equals("1")?"增值税":"普通");

			String paytermStr="";
			// A null order or term gives -1 and an empty string; 0 and 30 get fixed labels, and
			// any other value prints as the number plus a day suffix, so 45 gives "45天".
			int paytermId=(orderObj!=null) && orderObj.getPaymenttermId()!=null?orderObj.getPaymenttermId().intValue():-1;
			if(paytermId<0){
				paytermStr="";
			}
			else if(paytermId==0){
				paytermStr="现结";
			}
			else if(paytermId==30){
				paytermStr="月结";
			}
			else
				paytermStr = paytermId + "天";


			map.put("paytermStr",paytermStr);
			String warehouse = "";
			int warehouseId = 0;
			// The warehouse name comes only from the first line's locator; a missing or unparsable
			// locator_id is swallowed, leaving warehouseId 0 and the name empty.
			if(treatyList!=null && treatyList.size()>0 ){
				Map inoutItemMap= (Map)treatyList.get(0);
				int locatorId=0;
				try {
					locatorId  = Integer.parseInt(inoutItemMap.get("locator_id").toString());
					LocatorObj lcO = CacheManager.getLocator(new Integer(locatorId));
					if(lcO!=null){
						warehouseId= lcO.getWhId();
					}
				}
				catch (Exception ee) {		}

				if(warehouseId!=0)
					warehouse = CacheManager.getWarehouseName(new Integer(warehouseId));

			}

			map.put("warehouseName",warehouse);
			map.put("remark",orderObj!=null&&orderObj.getDescription()!=null?TextUtils.escapeHtml(orderObj.getDescription()):"");
			map.put("makePerson",inoutObj!=null?SystemLookup.getUserName(inoutObj.getCreatedby()):"");

			String auditPerson="&nbsp;";
			// An auditor is shown only for a posted movement (posted equals "Y") with a non-zero
			// updatedby; the same name fills both auditPerson and inoutPerson.
			if(inoutObj!=null && inoutObj.getUpdatedby()!=null && !inoutObj.getUpdatedby().equals(new Integer(0)) && inoutObj.getPosted()!=null && inoutObj.getPosted().equals("Y"))
				auditPerson = SystemLookup.getUser(inoutObj.getUpdatedby()).getName();

			map.put("auditPerson",auditPerson);
			map.put("inoutPerson",auditPerson);

			List ltreated = new ArrayList();
			Map treated = null;
			int i=0;
			float totalQutanty=0;
			double totalMoney=0;
			float actQty=0;
			if(treatyList!=null){

				Map treatyItemMap=null;
				for(i=0;i<treatyList.size();i++){
					double qty = 0;
					double perprice = 0;
					double eachMoney = 0;
					treatyItemMap= (Map)treatyList.get(i);
					treated = new HashMap();
					int uomId=0;
					int locatorId=0;
					int whId=0;
					int qtydigit=100;
					// Quantities are taken as absolute values, so lines with negative movementqty
					// still add positively; a parse failure skips the rest of the block, leaving
					// unparsed values at 0. Example: movementqty -5 and priceactual 2.5 give qty
					// 5.00 and eachMoney 12.50.
					try {
						qty  = new Double(treatyItemMap.get("movementqty").toString()).doubleValue();
						if(qty<0)
							qty *=-1;
						perprice  = new Double(treatyItemMap.get("priceactual").toString()).doubleValue();
					}
					catch (Exception e) {		}

					eachMoney = perprice* qty;
					totalQutanty += qty;
					totalMoney += eachMoney;
					treated.put("upc",treatyItemMap.get("upc")!=null?TextUtils.escapeHtml(treatyItemMap.get("upc").toString()):null);
					treated.put("name",treatyItemMap.get("name")!=null?TextUtils.escapeHtml(treatyItemMap.get("name").toString()):null);
					// Row numbers are 1-based positions in the line list.
					treated.put("numi",(i+1)+"");
					try {
						// A failure parsing uom_id skips the locator parse too, so both name
						// lookups below run with id 0.
						uomId = Integer.parseInt(treatyItemMap.get("uom_id").toString());
						
						locatorId = Integer.parseInt(treatyItemMap.get("locator_id").toString());
						LocatorObj lcO = CacheManager.getLocator(new Integer(locatorId));
						if(lcO!=null){
							whId= lcO.getWhId();
						}						
					}
					catch (Exception e) {		}


					treated.put("LocatorName",CacheManager.getLocatorName(new Integer(locatorId)));
					treated.put("UomName",CacheManager.getUomName(new Integer(uomId)));
					treated.put("qty",df.format(qty));	
					treated.put("priceactual",df.format(perprice));
					treated.put("eachMoney",df.format(eachMoney));
					// description and value must be present in every line map; a null throws
					// NullPointerException, which the outer catch wraps in a ServletException.
					treated.put("description" , treatyItemMap.get("description").toString());
					treated.put("value" , treatyItemMap.get("value").toString());
					ltreated.add(treated);
				}
			}


			// Balance is prepayment minus the line total: prepay 100 and total 87.50 give 12.50; a
			// negative result means the prepayment falls short.
			payreturn= prepay - totalMoney;

			map.put("ltreated",ltreated);

			String totalQutanty_s = df.format(totalQutanty);
			String totalMoney_s = df.format(totalMoney);
			// The amount in words is derived from the two-decimal string, so it matches the
			// printed totalMoney.
			String totalmoney_chinese = TextUtils.toChineseAmount(df.format(totalMoney));

			map.put("totalQutanty",totalQutanty_s);
			map.put("totalMoney",totalMoney_s);
			map.put("totalMoneyBig",totalmoney_chinese);
			
			String prepay_s = df.format(prepay);
			String payreturn_s = df.format(payreturn);

			map.put("prepay",prepay_s);
			map.put("payreturn",payreturn_s);


			map.put("printDate",TextUtils.timestampToMinute(TextUtils.now()));
			map.put("shipMan",inoutType==0?"承运人：":"");
			map.put("customSig",inoutType==0?"客户签收：":"");        



			//条形码
			Integer accId = SessionHelper.getCurrentAccSchemaId(request,resp);
			
			// The barcode encodes the movement's document number, empty when no movement was
			// loaded; format parts come from BarcodeHelper per account schema.
			String code = inoutObj!=null?inoutObj.getDocumentno():"";
			String f_encoding= BarcodeHelper.formatPart(accId, BarcodeHelper.CODE128);
			String f_height= BarcodeHelper.formatPart(accId, BarcodeHelper.UNIT_8MM_C);
			String f_hrsize= BarcodeHelper.formatPart(accId, BarcodeHelper.UNIT_3PT_C);
			String f_mw= BarcodeHelper.formatPart(accId, BarcodeHelper.UNIT_01MM_C);
			// Builds an img tag pointing at the genbc endpoint under the context path; parameters
			// are joined with &amp; because the URL sits inside an HTML attribute.
			String expr = "<img src=\"" + request.getContextPath() + "/genbc?mw=" + f_mw + "&amp;type=" + f_encoding
	        	+ "&amp;height=" + f_height + "&amp;fmt=png"
	        	+ "&amp;hrsize=" + f_hrsize + "&amp;msg=" + code + "\">";
	    	
	    	map.put("barcode", expr);			
			
		} catch(Exception e){
			e.printStackTrace(System.out);
			throw new ServletException(e);
		}
		return map;
	}
}
