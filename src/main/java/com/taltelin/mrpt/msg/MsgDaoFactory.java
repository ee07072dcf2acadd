/*
 * Each call builds a new MsgDaoMysql and returns it as a MsgDao.
 */
package com.taltelin.mrpt.msg;

public final class MsgDaoFactory {

    public static MsgDao createDao() {
        return new MsgDaoMysql();

    }

}
