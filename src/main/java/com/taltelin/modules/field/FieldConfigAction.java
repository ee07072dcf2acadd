/*
 * Serves list, search, add, edit, insert, update and delete requests on records of a table chosen
 * by the "table_id" parameter, and builds and saves the per-field display settings of that table.
 * Each handler resolves the table definition from TableCache, builds a TableRelation around a
 * reflectively created bean and an SqlExecutor for it, and puts these on the request. The page
 * handlers call prepareFieldPage to load field settings, then forward to the table's own list or
 * detail template when one is set, otherwise to a Struts mapping. Insert, update and delete hand
 * off to an ActionHandler when the table names a processor, then rerun list. generateFields and
 * saveFields rewrite field, translation and action rows and reset the field cache for client 0 and
 * language "zh_CN".
 */
package com.taltelin.modules.field;

import com.taltelin.common.action.BaseDispatchAction;
import com.taltelin.common.ValueCache;
import com.taltelin.common.db.ColumnInfo;
import com.taltelin.common.db.NameUtil;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.common.db.TableRelation;
import com.taltelin.modules.window.ActionObj;
import com.taltelin.modules.window.FieldObj;
import com.taltelin.modules.window.FieldTrlObj;
import com.taltelin.modules.window.TableObj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FieldConfigAction extends BaseDispatchAction  {

	@Override
	protected String defaultMethodName() {
		return "doList";
	}

	/**
	 * Resolves the table again rather than reusing a caller's relation, so each handler that calls
	 * both this and resolveTable gets two TableRelation objects, each with its own new bean
	 * instance.
	 */
	private SqlExecutor createDao(HttpServletRequest httpServletRequest, HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		TableRelation tb = null;
		tb = resolveTable(getServlet().getServletContext(), httpServletRequest, httpservletresponse);
		return QueryHelper.newDAOService(tb);
	}

	/**
	 * Turns "table_id" into a TableRelation: a blank id throws ServletException, and any failure
	 * while looking up the cached TableObj, including a non-numeric id, becomes "TABLE DEFINITION
	 * NOT FOUND!".
	 */
	private TableRelation resolveTable(
			ServletContext servletcontext,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpservletresponse) throws IOException,
			ServletException {
		TableRelation tb = null;
		String s = null;
		String s1 = null;
		String s2 = null;
		String s3 = null;
		String s4 = null;
		Object obj = null;
		// s starts null, so this branch runs on every call and the table always comes from the
		// request.
		if (s == null || s.equals("")) {
			String tablePK = httpServletRequest.getParameter("table_id");
			if (tablePK == null || tablePK.equals(""))
				throw new ServletException("NO TABLE DEFINDE!");
			TableRelation tabletb = new TableRelation(TableNames.tableName4d,
					"tableId", null, new TableObj());
			obj = new TableObj();
			SqlExecutor dao = QueryHelper.newDAOService(tabletb);
			try {
				TableObj theTable = TableCache.getTable(servletcontext,new Integer(tablePK));
				s = theTable.getTableName();
				s1 = theTable.getPrimaryKey();
				s2 = theTable.getForeignKey();
				s3 = theTable.getDbObj();
				s4 = theTable.getDbProcessor();
			} catch (Exception nullresult) {
				throw new ServletException("TABLE DEFINITION NOT FOUND!");
			}
		}
		try {
			// The table's dbObj must name a concrete class with an accessible no-argument
			// constructor; each reflective failure becomes a ServletException.
			obj = Class.forName(s3).newInstance();
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new ServletException("not found:" + s3);
		} catch (InstantiationException instantiationexception) {
			throw new ServletException("it's abstract :" + s3);
		} catch (IllegalAccessException illegalaccessexception) {
			throw new ServletException("the class or initializer not allowed");
		}
		tb = new TableRelation(s, s1, s2, obj);
		// The alias holds the table's dbProcessor value; insert, update and delete route through
		// an ActionHandler created from it when it is non-empty.
		tb.setAlias(s4);
		return tb;
	}

	/**
	 * Callers in this class always pass client 0 and "zh_CN", so only that configuration is
	 * consulted.
	 */
	private boolean hasFieldConfig(int tableId, int clientId, String adLanguage)
			throws IOException, ServletException {
		boolean ret;
		ret = TableCache.hasFieldConfigure(getServlet().getServletContext(),
				tableId, clientId, adLanguage);
		return ret;
	}
	private List loadFields(int tableId, int clientId, String adLanguage)
			throws IOException, ServletException {
		List fields = null;
		fields = TableCache.getFields(getServlet().getServletContext(), tableId,
				clientId, adLanguage);
		return fields;
	}

	/**
	 * Must run after any write to field rows so later loadFields calls return the new data.
	 */
	private void refreshFieldCache(int tableId, int clientId, String adLanguage)
			throws IOException, ServletException {
		TableCache.resetFieldCache(getServlet()
				.getServletContext(), tableId, clientId, adLanguage);
	}

	private HashMap getFieldgrpMap() throws IOException, ServletException {
		return TableCache.getFieldgrpMap(getServlet()
				.getServletContext());
	}

	private HashMap getFieldgrpTrlMap(int clientId, String language) throws IOException,
			ServletException {
		
		return TableCache.getFieldgrpTrlMap(getServlet()
				.getServletContext(), clientId, language);
	}
	
	/**
	 * Sets "ifHasConfigure"; only when it is true are "theFields" and "theTable" also set, and
	 * search relies on "theFields" being present after this call.
	 */
	private void prepareFieldPage(HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		List fields = null;
		// A missing "table_id" makes new Integer(null) throw NumberFormatException, which is
		// rethrown here wrapped in a ServletException.
		try {
			String tableId = httpservletrequest.getParameter("table_id");
			if (!hasFieldConfig(new Integer(tableId).intValue(), 0, "zh_CN"))
			{
				httpservletrequest.setAttribute("ifHasConfigure",
						new Boolean(false));
			} else {
				fields = loadFields(new Integer(tableId).intValue(), 0,
						"zh_CN");
				TableBundle theTable = TableCache.loadTableBundle(
						getServlet().getServletContext(), new Integer(tableId));
				httpservletrequest.setAttribute("ifHasConfigure",
						new Boolean(true));
				httpservletrequest.setAttribute("theFields", fields);
				httpservletrequest.setAttribute("theTable", theTable);
			}
		} catch (Exception e) {
			System.out.println("error:" + e.getMessage());
			throw new ServletException(e);
		}
	}

	/**
	 * Each getter below builds a new executor on every call from the relation DbQueries supplies.
	 */
	private TableRelation getFieldDef() throws IOException, ServletException {
		return DbQueries.fieldDef();
	}

	private SqlExecutor getFieldDao() throws IOException, ServletException {
		return QueryHelper.newDAOService(getFieldDef());
	}

	private TableRelation getFieldTrlDef() throws IOException, ServletException {
		return DbQueries.fieldTrlDef();
	}

	private SqlExecutor getFieldTrlDao() throws IOException, ServletException {
		return QueryHelper.newDAOService(getFieldTrlDef());
	}

	private TableRelation getFieldgrpDef() throws IOException, ServletException {
		return DbQueries.fieldgrpDef();
	}

	private SqlExecutor getFieldgrpDao() throws IOException, ServletException {
		return QueryHelper.newDAOService(getFieldgrpDef());
	}

	private TableRelation getFieldgrpTrlDef() throws IOException,
			ServletException {
		return DbQueries.fieldgrpTrlDef();
	}

	private SqlExecutor getFieldgrpTrlDao() throws IOException, ServletException {
		return QueryHelper.newDAOService(getFieldgrpTrlDef());
	}

	public FieldConfigAction() {
	}

	/**
	 * Loads one page of rows of the resolved table, optionally restricted to children of the
	 * parent id in "fid", and exposes rows, bean, paging, executor and relation as request
	 * attributes for the view.
	 */
	public ActionForward list(ActionMapping actionMapping, ActionForm actionform,
			HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		SqlExecutor dao = createDao(httpservletrequest, httpservletresponse);
		TableRelation tb = resolveTable(getServlet().getServletContext(),
				httpservletrequest, httpservletresponse);
		Object theObj = tb.getDbObj();
		dao.getColumnsExcept(theObj, tb.getPrimaryKey());
		HashMap hashmap = null;
		List templates = null;
		String s = httpservletrequest.getParameter("fid");
		// The foreign key is turned into a column name with NameUtil before it is used in a query
		// filter.
		String codeType = dao.getForeignKey();
		if (codeType != null)
			codeType = NameUtil.toUnderscoreName(codeType);
		try {
			PageInfo pageInfo = null;
			// The parent filter applies only when both "fid" is non-empty and the table has a
			// foreign key; otherwise every row is queried.
			if (s != null && !s.equals("") && codeType != null) {
				pageInfo = dao.queryFor(codeType, new Integer(s));
			} else {
				pageInfo = dao.newQuery();
			}
			List al = dao.queryListWithTemplate(theObj, pageInfo
					.loadFromRequest(httpservletrequest));
			httpservletrequest.setAttribute("theObjs", al);
			httpservletrequest.setAttribute("theObj", theObj);
			httpservletrequest.setAttribute("pageInfo", pageInfo);
			httpservletrequest.setAttribute("dao", dao);
			httpservletrequest.setAttribute("tb", tb);
			// Runs inside the try, so a failure here or a missing "table_id" ends in the "error"
			// forward rather than an exception.
			prepareFieldPage(httpservletrequest, httpservletresponse);
		
			String table_id=httpservletrequest.getParameter("table_id");
			// With field configuration and a non-empty list template path, the request is
			// forwarded to that path and null is returned so Struts performs no second forward;
			// otherwise the "list" mapping is used.
			if(hasFieldConfig(new Integer(table_id).intValue(), 0,"zh_CN"))
			{ 
				ServletContext servletcontext = getServlet().getServletContext();
				TableObj theTable = TableCache.getTable(servletcontext,new Integer(table_id));
				if(theTable!=null) {
				   String templateList=theTable.getTemplateList();
				   String templateDetail=theTable.getTemplateDetail();
				   if(templateList!=null&&!templateList.equals("")) {
					   servletcontext.getRequestDispatcher(templateList).
	  				   forward(httpservletrequest,httpservletresponse);
				       return null;
				   } 
				}
			}
		} catch (Exception exception) {
			System.out.println("error:" + exception.getMessage());
			return actionMapping.findForward("error");
		}
		return actionMapping.findForward("list");
	}

	/**
	 * Like list, but writes the query text itself so it can add a LIKE condition for each
	 * searchable field that has a value in the request.
	 */
	public ActionForward search(ActionMapping actionMapping, ActionForm actionform,
			HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		SqlExecutor dao = createDao(httpservletrequest, httpservletresponse);
		TableRelation tb = resolveTable(getServlet().getServletContext(),
				httpservletrequest, httpservletresponse);
		Object theObj = tb.getDbObj();
		dao.getColumnsExcept(theObj, tb.getPrimaryKey());
		HashMap hashmap = null;
		List templates = null;
		String s = httpservletrequest.getParameter("fid");
		String codeType = dao.getForeignKey();
		if (codeType != null)
			codeType = NameUtil.toUnderscoreName(codeType);
		try {
			PageInfo pageInfo = null;
			// Runs before the SQL is built because the loop below reads the "theFields" attribute
			// it sets.
			prepareFieldPage(httpservletrequest, httpservletresponse);
			StringBuffer ss = new StringBuffer();
			ss.append("select ");
			ss.append(dao.getColumnList());
			ss.append(" from ");
			ss.append(dao.getTable());
			// The constant true condition lets every optional filter be appended uniformly with "
			// and".
			ss.append(" where 1=1 ");
			if (s != null && !s.equals("") && codeType != null) {
				ss.append(" and");
				ss.append(" ");
				ss.append(codeType);
				ss.append("=");
				// the foreign key value is numeric; parsing keeps raw request text out of the SQL
				ss.append(new Integer(s));
			}
			List theFields=(List)httpservletrequest.getAttribute("theFields");
			String query_key, query_db_name = null;
			// Without field configuration "theFields" is absent and an empty list is used, leaving
			// only the parent filter.
			for (Iterator iter = (theFields == null ? new ArrayList() : theFields).iterator(); iter.hasNext();) {
				FieldEntry theField = (FieldEntry) iter.next();
				FieldObj field = theField.getField();
				// Only fields whose isquery is "Y" take part; the value comes from the parameter
				// named field name plus "_key", and a blank value adds nothing, e.g. a non-blank
				// "title_key" of ab adds " and <column> like '%ab%'".
				if (field.getIsquery() != null) {
					if (field.getIsquery().equals("Y")) {
						query_db_name = NameUtil.toUnderscoreName(field.getName());
						query_key = httpservletrequest.getParameter(field.getName()+"_key");
						if (query_key != null&&!query_key.trim().equals("")) {	  											
							ss.append(" and ");
							ss.append(query_db_name);
							ss.append(" like '%");
							// quotes are doubled so the key stays inside the string literal
							ss.append(query_key.replace("'", "''"));
							ss.append("%'");
						}
					}
				}
			} 
			System.out.println("querySql:"+ss.toString());
			// The built SQL text replaces the usual query, and the same loadFromRequest step then
			// applies paging from the request.
			pageInfo=dao.queryByText(ss.toString());
			List al = dao.queryListWithTemplate(theObj, pageInfo
					.loadFromRequest(httpservletrequest));
			httpservletrequest.setAttribute("theObjs", al);
			httpservletrequest.setAttribute("theObj", theObj);
			httpservletrequest.setAttribute("pageInfo", pageInfo);
			httpservletrequest.setAttribute("dao", dao);
			httpservletrequest.setAttribute("tb", tb);
			String table_id=httpservletrequest.getParameter("table_id");
			if(hasFieldConfig(new Integer(table_id).intValue(), 0,"zh_CN"))
			{ 
				ServletContext servletcontext = getServlet().getServletContext();
				TableObj theTable = TableCache.getTable(servletcontext,new Integer(table_id));
				if(theTable!=null) {
				   String templateList=theTable.getTemplateList();
				   String templateDetail=theTable.getTemplateDetail();
				   if(templateList!=null&&!templateList.equals("")) {
					   servletcontext.getRequestDispatcher(templateList).
	  				   forward(httpservletrequest,httpservletresponse);
				       return null;
				   } 
				}
			}
		} catch (Exception exception) {
			System.out.println("error:" + exception.getMessage());
			return actionMapping.findForward("error");
		}
		return actionMapping.findForward("list");
	}
	/**
	 * Prepares an empty bean for the detail form with "opStr" set to "add" and shows the table's
	 * detail template if one is configured, else the "detail" mapping.
	 */
	public ActionForward add(ActionMapping actionmapping, ActionForm actionform,
			HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		SqlExecutor dao = createDao(httpservletrequest, httpservletresponse);
		TableRelation tb = resolveTable(getServlet().getServletContext(),
				httpservletrequest, httpservletresponse);
		Object dbObj = tb.getDbObj();
		httpservletrequest.setAttribute("dao", dao);
		httpservletrequest.setAttribute("tb", tb);
		httpservletrequest.setAttribute("theObj", dbObj);
		httpservletrequest.setAttribute("opStr", "add");
		prepareFieldPage(httpservletrequest, httpservletresponse);
		String s = httpservletrequest.getParameter("fid");
		if (s != null && !s.equals(""))
			httpservletrequest.setAttribute("fid", s);
		String fid=httpservletrequest.getParameter("table_id");
		// This check is outside any try, so a missing or non-numeric "table_id" propagates as an
		// exception instead of reaching the "error" forward.
		if(hasFieldConfig(new Integer(fid).intValue(), 0,"zh_CN"))
		{ 
			ServletContext servletcontext = getServlet().getServletContext();
			TableObj theTable = TableCache.getTable(servletcontext,new Integer(fid));
			if(theTable!=null) {
			   String templateList=theTable.getTemplateList();
			   String templateDetail=theTable.getTemplateDetail();
			   if(templateDetail!=null&&!templateDetail.equals("")) {
				   servletcontext.getRequestDispatcher(templateDetail).
  				   forward(httpservletrequest,httpservletresponse);
			       return null;
			   } 
			}
		}
		return actionmapping.findForward("detail");
	}
	
	/**
	 * Builds a bean from the request parameters and stores it, then answers with the list page of
	 * the same table.
	 */
	public ActionForward insert(ActionMapping actionmapping,
			ActionForm actionform, HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		Object obj = null;
		try {
			TableRelation tb = resolveTable(getServlet().getServletContext(),
					httpservletrequest, httpservletresponse);
			SqlExecutor dao = createDao(httpservletrequest,
					httpservletresponse);
			Object theObj = tb.getDbObj();
			obj = dao.readRequest(httpservletrequest);
			// With a processor alias the handler does the whole insert; only the direct path
			// assigns the primary key.
			if (tb.getAlias() != null && !tb.getAlias().equals("")) {
				ActionHandler eventhandler = DefaultActionHandler
						.createHandler(tb.getAlias());
				eventhandler.insert(obj, dao, httpservletrequest,
						httpservletresponse);
			} else {
				// The new key comes from ValueCache for the table name and is written into the
				// primary key property before the insert.
				dao.setBeanProperty(tb.getPrimaryKey(), obj, ValueCache
						.getIntA(tb.getTableName()));
				dao.insertReturningId(obj);
			}
			// list re-reads "table_id" and "fid" from this same request, so the user returns to
			// the filtered list that contains the new row.
			return list(actionmapping, actionform, httpservletrequest,
					httpservletresponse);
		} catch (Exception exception) {
			log.debug((new StringBuilder()).append("插入到数据库动作:").append(
					exception.getMessage()).toString());
			return actionmapping.findForward("error");
		}
	}

	/**
	 * Loads the row named by the numeric "id" parameter and shows it in the detail form with
	 * "opStr" set to "update"; a missing or bad id ends in the "error" forward.
	 */
	public ActionForward edit(ActionMapping actionmapping, ActionForm actionform,
			HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		try {
			TableRelation tb = resolveTable(getServlet().getServletContext(),
					httpservletrequest, httpservletresponse);
			SqlExecutor dao = createDao(httpservletrequest,
					httpservletresponse);
			Object dbObj = null;
			dbObj = dao.getById(new Integer(httpservletrequest
					.getParameter("id")));
			httpservletrequest.setAttribute("dao", dao);
			httpservletrequest.setAttribute("tb", tb);
			httpservletrequest.setAttribute("theObj", dbObj);
			httpservletrequest.setAttribute("opStr", "update");
			prepareFieldPage(httpservletrequest, httpservletresponse);
		} catch (Exception exception) {
			log.debug((new StringBuilder()).append("显示更改窗口动作:").append(
					exception.getMessage()).toString());
			return actionmapping.findForward("error");
		}
		// Runs after the try; the template choice matches add and uses the detail template only.
		String fid=httpservletrequest.getParameter("table_id");
		if(hasFieldConfig(new Integer(fid).intValue(), 0,"zh_CN"))
		{ 
			ServletContext servletcontext = getServlet().getServletContext();
			TableObj theTable = TableCache.getTable(servletcontext,new Integer(fid));
			if(theTable!=null) {
			   String templateList=theTable.getTemplateList();
			   String templateDetail=theTable.getTemplateDetail();
			   if(templateDetail!=null&&!templateDetail.equals("")) {
				   servletcontext.getRequestDispatcher(templateDetail).
  				   forward(httpservletrequest,httpservletresponse);
			       return null;
			   } 
			}
		}
		return actionmapping.findForward("detail");
	}
	public ActionForward update(ActionMapping actionmapping, ActionForm actionform,
			HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		// The bean read from the request must carry its own primary key, as no key is assigned
		// here before updateRecord.
		try {
			SqlExecutor dao = createDao(httpservletrequest,
					httpservletresponse);
			TableRelation tb = resolveTable(getServlet().getServletContext(),
					httpservletrequest, httpservletresponse);
			Object obj = null;
			obj = dao.readRequest(httpservletrequest);
			if (tb.getAlias() != null && !tb.getAlias().equals("")) {
				ActionHandler eventhandler = DefaultActionHandler
						.createHandler(tb.getAlias());
				eventhandler.update(obj, dao, httpservletrequest,
						httpservletresponse);
			} else {
				dao.updateRecord(obj);
			}
			return list(actionmapping, actionform, httpservletrequest,
					httpservletresponse);
		} catch (Exception exception) {
			log.debug((new StringBuilder()).append("更改到数据库动作:").append(
					exception.getMessage()).toString());
			return actionmapping.findForward("error");
		}
	}

	/**
	 * Removes one row by the "id" parameter and returns to the list.
	 */
	public ActionForward delete(ActionMapping actionmapping, ActionForm actionform,
			HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		try {
			TableRelation tb = resolveTable(getServlet().getServletContext(),
					httpservletrequest, httpservletresponse);
			SqlExecutor dao = createDao(httpservletrequest,
					httpservletresponse);
			// The id is parsed before the branch, so a non-numeric id fails even when a handler is
			// used, though the handler itself receives only the executor and the request.
			Integer theId = new Integer(httpservletrequest.getParameter("id"));
			if (tb.getAlias() != null && !tb.getAlias().equals("")) {
				ActionHandler eventhandler = DefaultActionHandler
						.createHandler(tb.getAlias());
				eventhandler.delete(dao, httpservletrequest,
						httpservletresponse);
			} else {
				dao.removeById(theId);
			}
			return list(actionmapping, actionform, httpservletrequest,
					httpservletresponse);
		} catch (Exception exception) {
			log.debug((new StringBuilder()).append("删除数据库动作:").append(
					exception.getMessage()).toString());
			return actionmapping.findForward("error");
		}
	}

	public ActionForward deleteSelected(ActionMapping actionmapping,
			ActionForm actionform, HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		// Every value of "ids" goes to deleteByIdArray directly; no ActionHandler is consulted
		// here even when the table names a processor.
		try {
			TableRelation tb = resolveTable(getServlet().getServletContext(),
					httpservletrequest, httpservletresponse);
			SqlExecutor dao = createDao(httpservletrequest,
					httpservletresponse);
			String ids[] = httpservletrequest.getParameterValues("ids");
			dao.deleteByIdArray(ids);
			return list(actionmapping, actionform, httpservletrequest,
					httpservletresponse);
		} catch (Exception exception) {
			log.debug((new StringBuilder()).append("删除数据库动作:").append(
					exception.getMessage()).toString());
			return actionmapping.findForward("error");
		}
	}
	
	/*----------------------------处理子表动作--------------------------------------*/
	public ActionForward generateFields(ActionMapping actionmapping,
			ActionForm actionform, HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		// Replaces the table's field configuration with one field and one "zh_CN" translation per
		// column of the bean, then shows the field list.
		try {
			TableRelation tb = resolveTable(getServlet().getServletContext(),
					httpservletrequest, httpservletresponse);
			SqlExecutor dao = createDao(httpservletrequest,
					httpservletresponse);
			ColumnInfo columns[]=dao.getColumns(tb.getDbObj());
			String tableId=httpservletrequest.getParameter("table_id");
			if (tableId == null || tableId.equals(""))
				throw new ServletException("NO TABLE DEFINDE!");
			
			TableRelation fieldTB=new TableRelation("ad_field", "fieldId", "tableId", new FieldObj());
			SqlExecutor fieldDao=QueryHelper.newDAOService(fieldTB);
			// Both arrays are sized to the column count so index i pairs each column with its
			// field and its translation.
			Object fieldArray[]=new Object[columns.length];
			
			TableRelation fieldTrlTB=new TableRelation("ad_field_trl", "fieldtrlId", "fieldId", new FieldTrlObj());
			SqlExecutor fieldTrlDao=QueryHelper.newDAOService(fieldTrlTB);
			Object fieldTrlArray[]=new Object[columns.length];
			
			// Each field gets a new id from ValueCache, client and org 0, the column's Java name,
			// and its column index as seqno, e.g. the third column gets seqno 2; its translation
			// shares that field id and starts with the same name.
			for (int i = 0; i < columns.length; i++) {
				FieldObj field=new FieldObj();
				Integer id=ValueCache.getIntA(fieldTB.getTableName()); 
				field.setFieldId(id);
				field.setClientId(new Integer(0));
				field.setOrgId(new Integer(0));
				field.setName(columns[i].getMethodJavaLower());
				field.setTableId(new Integer(tableId));
				field.setSeqno(new Integer(i));
				fieldArray[i]=field;
				
				FieldTrlObj fieldTrl=new FieldTrlObj();
				fieldTrl.setFieldtrlId(ValueCache.getIntA(fieldTrlTB.getTableName()));
				fieldTrl.setFieldId(id);
				fieldTrl.setAdLanguage("zh_CN");
				fieldTrl.setClientId(new Integer(0));
				fieldTrl.setOrgId(new Integer(0));
				fieldTrl.setName(columns[i].getMethodJavaLower());
				fieldTrlArray[i]=fieldTrl;
			}
			
			// the table id is numeric; parsing keeps raw request text out of the SQL
			List fields=QueryHelper.queryList("SELECT field_id FROM ad_field"+
					" where table_id="+new Integer(tableId), 1000);
			String fieldIds="";
			StringBuffer buffer=new StringBuffer();
			for (int i = 0; i < fields.size(); i++) {
				Map map=(Map)fields.get(i);
				// Each row map must hold "field_id" as a String; the ids are joined with commas,
				// e.g. 4, 7 and 9 give "4,7,9".
				buffer.append((String)map.get("field_id"));
				if(i!=fields.size()-1)buffer.append(",");
			}
			fieldIds=buffer.toString();
			StringBuffer deleteBuffer=new StringBuffer();
			deleteBuffer.append("delete FROM ad_field_trl");
			deleteBuffer.append(" where field_id");
			deleteBuffer.append(" in(");
			deleteBuffer.append(fieldIds);
			deleteBuffer.append(")");
			String deleteSql=deleteBuffer.toString();
			// Skipped when the table has no fields yet, because the IN list would be empty.
			if(fieldIds!=null&&!fieldIds.equals(""))
			     fieldTrlDao.executeUpdateArgs(deleteSql,null);
			
			// Old fields are deleted by their table id only after their translations, and new rows
			// are inserted only after both deletes.
			fieldDao.deleteByForeignKey(new Integer(tableId));
			fieldDao.executeBatch(fieldArray);
			fieldTrlDao.executeBatch(fieldTrlArray);
			// The cache is reset before showFieldList so the page reads the rows just written.
			refreshFieldCache(new Integer(tableId).intValue(), 0,"zh_CN");
			return showFieldList(actionmapping, actionform, httpservletrequest,
					httpservletresponse);
		} catch (Exception exception) {
			log.debug((new StringBuilder()).append("生成字段动作:").append(
					exception.getMessage()).toString());
			return actionmapping.findForward("error");
		}
	}
	
	/**
	 * Loads the field settings for "table_id" and shows the "listfield" view; no database write
	 * happens here.
	 */
	public ActionForward showFieldList(ActionMapping actionmapping,
			ActionForm actionform, HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		prepareFieldPage(httpservletrequest, httpservletresponse);
		return actionmapping.findForward("listfield");
	}
	public ActionForward saveFields(ActionMapping actionmapping,
			ActionForm actionform, HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse)
			throws IOException, ServletException {
		// Row i of the form is spread over parallel parameter arrays; len comes from "ch_name",
		// and any other array with fewer entries raises an index error that ends in the "error"
		// forward.
		try {
			TableRelation tb=null;
			String tableId=httpservletrequest.getParameter("table_id");
			String ch_names[]=httpservletrequest.getParameterValues("ch_name");
			String field_names[]=httpservletrequest.getParameterValues("field_name");
			String field_ids[]=httpservletrequest.getParameterValues("field_id");
			String seqNos[]=httpservletrequest.getParameterValues("seqNo");
			String fieldtrl_ids[]=httpservletrequest.getParameterValues("fieldtrl_id");
			int len=ch_names.length ;
			String ifshow[]=new String[len]; ;
			String iflistShow[]=new String[len]; ;
			String ifquery[]=new String[len]; ;
			String ifsameline[]=new String[len]; ;
			String displayType[]=httpservletrequest.getParameterValues("displayType");
			String referenceId[]=httpservletrequest.getParameterValues("referenceId");
			String grpId[]=httpservletrequest.getParameterValues("grpId");
			String actEvent[]=	httpservletrequest.getParameterValues("ActEvent");
			String actBehavior[]=httpservletrequest.getParameterValues("ActBehavior");
			String ismandatory[]=new String[len];
			for(int i=0;i<len;i++) {
				// Each label is re-encoded as ISO-8859-1 bytes and decoded as GBK, recovering
				// Chinese text that the container decoded as Latin-1.
				ch_names[i]=new String(ch_names[i].getBytes("ISO-8859-1"),"GBK");
			}
			String enableChar="";
			// Checkbox values use per-row names such as "ifShow0" and "ifShow1"; an unchecked box
			// sends nothing and yields null.
			for(int i=0;i<len;i++) {
				String ifshows=httpservletrequest.getParameter("ifShow"+new Integer(i).toString());
				ifshow[i]=ifshows;
			}

			for(int i=0;i<len;i++) {
				String ifshows=httpservletrequest.getParameter("ifListShow"+new Integer(i).toString());
				iflistShow[i]=ifshows;
			}
			for(int i=0;i<len;i++) {
				String ifshows=httpservletrequest.getParameter("ifquery"+new Integer(i).toString());
				ifquery[i]=ifshows;
			}
			for(int i=0;i<len;i++) {
				String ifshows=httpservletrequest.getParameter("ifSameline"+new Integer(i).toString());
				ifsameline[i]=ifshows;
			}
			for(int i=0;i<len;i++) {
				String ifshows=httpservletrequest.getParameter("Ismandatory"+new Integer(i).toString());
				ismandatory[i]=ifshows;
			}
			
			/*****************************************Fields***********************/
			FieldObj fieldObj=new FieldObj();
			List notesList = new ArrayList();
			for(int i=0;i<len;i++) {
				FieldObj note=new FieldObj();
				note.setFieldId(new Integer(field_ids[i]));
				note.setName(field_names[i]);
				note.setTableId(new Integer(tableId));
				// Missing display, list display and query flags are stored as "N", while the
				// same-line flag is stored as received, even when null.
				if(ifshow[i]!=null&&!ifshow[i].equals("")) {
					note.setIsdisplayed(ifshow[i]);
				} else {
					note.setIsdisplayed("N");
				}
				
				
				if(iflistShow[i]!=null&&!iflistShow[i].equals("")) {
					note.setIslistdisplayed(iflistShow[i]);
				} else {
					note.setIslistdisplayed("N");
				}
				
				
				if(ifquery[i]!=null&&!ifquery[i].equals("")) {
					note.setIsquery(ifquery[i]);
				} else {
					note.setIsquery("N");
				}
				
				
				
				note.setIssameline(ifsameline[i]);
				note.setDisplayType(new Integer(displayType[i]));
				note.setReferenceId(new Integer(referenceId[i]));
				note.setSeqno(new Integer(seqNos[i]));
				
				// Group and mandatory values are set only when present, so a blank entry leaves
				// the property unset on the bean.
				if(grpId[i]!=null&&!grpId[i].equals("")) {
				    note.setFieldgrpId(new Integer(grpId[i]));
				}
				if(ismandatory[i]!=null&&!ismandatory[i].equals("")) {
				    note.setIsmandatory(ismandatory[i]);
				}
				notesList.add(note);
			}
			SqlExecutor executor =getFieldDao();
			// Only existing fields are updated here; every field_id must already exist, as no new
			// ids are created.
			executor.executeBatchUpdate(notesList);
			/*******************************************FieldTs*****************************************/
			FieldTrlObj fieldTrlObj=new FieldTrlObj();
			List trlList = new ArrayList();
			for(int i=0;i<len;i++) {
				FieldTrlObj trl=new FieldTrlObj();
				// Each translation row is updated by its existing fieldtrl id with the re-encoded
				// label and language "zh_CN".
				trl.setFieldtrlId(new Integer(fieldtrl_ids[i])); 
				trl.setFieldId(new Integer(field_ids[i]));
				trl.setAdLanguage("zh_CN");
				trl.setName(ch_names[i]);
				trlList.add(trl);
			}
			executor =getFieldTrlDao();
			executor.executeBatchUpdate(trlList);
			
			
			ActionObj actionObject=new ActionObj();
			List actionList = new ArrayList();
			for(int i=0;i<len;i++) {
				// Only rows with a non-blank event get an action; each gets a new id from
				// ValueCache, type "F", active "Y" and the field name plus "_act" as its name.
				if(actEvent[i]!=null&&!actEvent[i].trim().equals("")) {
					ActionObj act=new ActionObj();
					act.setFieldId(new Integer(field_ids[i]));
					act.setClientId(0);
					act.setActId(ValueCache.getIntA(DbQueries.actionDef().getTableName()));
					act.setActEvent(actEvent[i]);
					act.setActBehavior(actBehavior[i]);
					act.setActType("F");
					act.setName(field_names[i]+"_act");
					act.setIsactive("Y");
					actionList.add(act);
				}
			}
			// The relation's key column is fieldId, and the list passed to deleteByIds is built
			// from field ids, e.g. actions on fields 7 and 9 give "7,9", before the new actions
			// are inserted.
			tb=new TableRelation(TableNames.tableName9b,"fieldId",null,new ActionObj());
			executor = QueryHelper.newDAOService(tb);
			StringBuffer buffer=new StringBuffer();
			for (int i = 0; i < actionList.size(); i++) {
				ActionObj act=(ActionObj)actionList.get(i);
				buffer.append(act.getFieldId());
				if(i!=actionList.size()-1)buffer.append(",");
			}
			// With no action rows, neither the delete nor the insert runs, so existing actions
			// stay as they were.
			if(actionList.size()>0) {
				executor.deleteByIds(buffer.toString());
				executor.executeBatchList(actionList);
			}
			
			refreshFieldCache(new Integer(tableId).intValue(), 0,"zh_CN");
			return list(actionmapping,actionform,httpservletrequest,httpservletresponse);
		} catch (Exception exception) {
			System.out.println("Error:"+exception.getMessage());
			return actionmapping.findForward("error");
		}
	}
}
