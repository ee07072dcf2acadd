/*
 * Declares the three write operations a table's handler performs for one request: insert and
 * update receive the bean to store, while delete gets only the executor and the request.
 */
package com.taltelin.modules.field;

import com.taltelin.common.db.SqlExecutor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ActionHandler {
    public void insert(Object obj, SqlExecutor dao, HttpServletRequest req,
	    HttpServletResponse res) throws IOException, ServletException;

    public void update(Object obj, SqlExecutor dao, HttpServletRequest req,
	    HttpServletResponse res) throws IOException, ServletException;

    public void delete(SqlExecutor dao, HttpServletRequest req,
	    HttpServletResponse res) throws IOException, ServletException;
}
