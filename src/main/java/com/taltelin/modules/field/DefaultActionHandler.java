/*
 * Gives the default write behaviour for a table. Insert sets a new primary key from
 * ValueCache.getIntA for the executor's table, stamps created and isactive when the bean has those
 * properties, and then inserts. Update stamps updated and saves the row. Delete removes the row
 * named by the request's id parameter. Every failure comes back as a ServletException that carries
 * only the original message. createHandler builds a named ActionHandler by reflection.
 */
package com.taltelin.modules.field;

import com.taltelin.common.ValueCache;
import com.taltelin.common.db.SqlExecutor;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultActionHandler implements ActionHandler {

    public void insert(Object obj, SqlExecutor dao, HttpServletRequest req,
	    HttpServletResponse res) throws IOException, ServletException {
	try {

	    // Puts the value from ValueCache.getIntA for this table name into the bean's primary key
	    // property, so the insert that follows carries it.
	    dao.setBeanProperty(dao.getPrimaryKey(), obj,
		    ValueCache.getIntA(dao.getTable()));

	    if (dao.hasBeanProperty("created", obj)) {
		// Formatting to whole seconds and then appending ".00" gives Timestamp.valueOf the
		// yyyy-mm-dd hh:mm:ss.f shape it needs, so the stored time has zero fractional seconds.
		SimpleDateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
		String curDate = df.format(new Date());
		dao.setBeanProperty("created", obj, Timestamp.valueOf(
			curDate + ".00"));
	    }

	    if (dao.hasBeanProperty("isactive", obj)) {
		dao.setBeanProperty("isactive", obj, "Y");
	    }

	    dao.insertReturningId(obj);

	} catch (Exception e) {
	    throw new ServletException(e.getMessage());
	}
    }

    public void update(Object obj, SqlExecutor dao, HttpServletRequest req,
	    HttpServletResponse res) throws IOException, ServletException {
	try {

	    if (dao.hasBeanProperty("updated", obj)) {
		SimpleDateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
		String curDate = df.format(new Date());
		dao.setBeanProperty("updated", obj, Timestamp.valueOf(
			curDate + ".00"));
	    }

	    dao.updateRow(obj);

	} catch (Exception e) {
	    throw new ServletException(e.getMessage());
	}

    }

    public void delete(SqlExecutor dao, HttpServletRequest req,
	    HttpServletResponse res) throws IOException, ServletException {
	try {
	    // A missing or non-numeric id parameter throws NumberFormatException here, and the client
	    // sees it as a ServletException.
	    dao.removeById(new Integer(req.getParameter("id")));

	} catch (Exception e) {
	    throw new ServletException(e.getMessage());
	}
    }

    public static ActionHandler createHandler(String className)
	    throws Exception {
	ActionHandler handler = null;
	try {
	    Class clazz = Class.forName(className);
	    // newInstance needs an accessible no-argument constructor; a class that does not implement
	    // ActionHandler fails the cast with a ClassCastException, which these catch blocks do not
	    // handle.
	    handler = (ActionHandler) clazz.newInstance();
	} catch (ClassNotFoundException e) {
	    throw new Exception("not found:" + className);
	} catch (InstantiationException e) {
	    throw new Exception("it's abstract :" + className);
	} catch (IllegalAccessException e) {
	    throw new Exception("the class or initializer not allowed");
	}
	return handler;
    }
}
