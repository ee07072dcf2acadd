package com.taltelin.modules.mail;

import com.taltelin.modules.mail.model.MailContactObj;

import java.sql.SQLException;
import java.util.List;

public interface MailDao {

    int STATE_NONE = 0;

    int STATE_ACTIVE = 1;

    List queryList(String name, String letter, String str1, String str2, String field, int page, int size, int startNo,int endNo) throws SQLException;

    List queryList(String name, String letter, String str1, String str2, String field, int page, int size) throws SQLException;

    int saveItem(String name, String para1, String para2, String para3, int type) throws SQLException;

    Object loadRecord(String name, String para1) throws SQLException;

    int addContact(MailContactObj contact) throws SQLException;

    int deleteItem(String name, Integer id) throws SQLException;

    int updateItem(String name, String para1, Integer id) throws SQLException;

    int updateContact(MailContactObj contact) throws SQLException;

    int removeEntry(String name, String para1) throws SQLException;

    boolean existsItem(String name, String para1, String para2) throws SQLException;

    int countEntries(String name, String para1) throws SQLException;

    int countUnreadEntries(String name, String para1) throws SQLException;

    int countNewEntries(String name, String para1) throws SQLException;

    int setOwnedValue(String name, String para1, int id, String para3) throws SQLException;

    boolean hasOwnedValue(String name, String para1, int id, String para3) throws SQLException;

    int clearOwnedValue(String name, String para1, int id, String para3) throws SQLException;

    List listEntries(String name, String order) throws SQLException;

    List listByUser(String userId) throws SQLException;

    List listByUserFolder(String userId, String folder) throws SQLException;

    int moveItem(String name, String para1, String folder) throws SQLException;

    int copyItem(String name, String para1, String id, String para3) throws SQLException;

    int deleteItems(String name, String para1) throws SQLException;

    Object loadItem(String name, String para1) throws SQLException;

    Object loadItemById(String id) throws SQLException;

    List listPage(String name, String order, int page, int size) throws SQLException;

    List listPagedItems(String name, String order, int page, int size) throws SQLException;

}
