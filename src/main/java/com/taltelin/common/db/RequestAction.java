package com.taltelin.common.db;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * 数据库对象动态请求接口
 */
public interface RequestAction {
    /**
     * 处理http请求
     * @param conn 数据库连接
     * @param request http请求
     * @throws SQLException
     */
    public void handle(Connection conn, HttpServletRequest request) throws SQLException;
}
