/*
 * Declares the contact, contact-group and user operations of the mail module. Every method can
 * throw SQLException, and lists and single objects come back untyped, so callers cast them to
 * whatever model types the implementation returns.
 */
package com.taltelin.modules.mail;

import com.taltelin.modules.mail.model.MailContactObj;

import java.sql.SQLException;
import java.util.List;

public interface MailDao {

    int STATE_NONE = 0;

    int STATE_ACTIVE = 1;

    /**
     * Paged form of the contact search: it takes the same filter and sort arguments as the
     * overload below, plus pageIndex and pageSize.
     */
    List queryList(String userId, String groupId, String field, String keyword, String orderByField, int sortType, int letter, int pageIndex,int pageSize) throws SQLException;

    List queryList(String user_id, String group_id, String search_field, String search_value, String sort_field, int sort_direction, int Alphabet_Btn) throws SQLException;

    /**
     * Takes the unpaged queryList's filter arguments without the two sort arguments, so a count
     * and a list can be asked for with the same filters.
     */
    int countContacts(String user_id, String group_id, String search_field, String search_value, int Alphabet_Btn) throws SQLException;

    Object loadContact(String userId, String conId) throws SQLException;

    int addContact(MailContactObj contact) throws SQLException;

    int addContactByAddress(String addr, Integer userId) throws SQLException;

    int addContactIfAbsent(String displayName, String email, Integer userId) throws SQLException;

    int updateContact(MailContactObj contact) throws SQLException;

    int deleteContact(String user_id, String con_id) throws SQLException;

    boolean existsContact(String userId, String name, String email) throws SQLException;

    int removeContactFromGroups(String user_id, String con_id) throws SQLException;

    int removeDeptFromGroups(String user_id, String dept_id) throws SQLException;

    int deleteGroupMembers(String user_id, String group_id) throws SQLException;

    /**
     * entry_type says what kind of member entry_id names, and deleteGroupMember, isGroupMember and
     * addGroupMember all take this same pair, so they must be called with matching values.
     */
    int deleteGroupMember(String user_id, String group_id, int entry_type, String entry_id) throws SQLException;

    boolean isGroupMember(String user_id, String group_id, int entry_type, String entry_id) throws SQLException;

    int addGroupMember(String user_id, String group_id, int entry_type, String entry_id) throws SQLException;

    List listGroupMembers(String user_id, String group_id) throws SQLException;

    List listContactGroups(String userId) throws SQLException;

    List listGroupsOfContact(String user_id, String con_id) throws SQLException;

    int addContactGroup(String userId, String name, String description) throws SQLException;

    int updateContactGroup(String userId, String groupId, String name, String description) throws SQLException;

    int deleteContactGroup(String userId, String groupId) throws SQLException;

    Object loadContactGroup(String userId, String groupId) throws SQLException;

    Object loadUser(String userId) throws SQLException;

    List listUsers(String grdCode, String name, int perfetchObject, int skipObject) throws SQLException;

    List listUserMails(String departmentId, String conName, int perfetchObject, int skipObject) throws SQLException;

}
