/*
 * Reads and writes a per-user address book for mail: contacts, contact groups, and group
 * membership rows that link a group either to a contact (entry_type 1) or to a department
 * (entry_type 0). The list methods build SQL text by branching on whether a group id and a search
 * field are blank. They then append an optional letter-range filter and an order clause, bind
 * positional parameters from a map keyed 1, 2, 3, and fetch one page through QueryHelper and
 * PageInfo. Rows become MailItem objects whose index carries a kind flag: 0 for groups, 1 for
 * departments, 2 for contacts. Writes go through SqlExecutor descriptors from MailDescriptors or
 * through DbFactory statements, and most report failure as 0, -1, false, null or an empty list
 * instead of throwing.
 */
package com.taltelin.modules.mail;

import com.taltelin.common.ResultCodes;
import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.PageInfo;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableNames;
import com.taltelin.modules.mail.model.MailContactObj;
import com.taltelin.modules.mail.model.MailGroupObj;
import com.taltelin.system.cache.UserCache;
import com.taltelin.system.dao.ModelQueries;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Instances hold no state of their own, and every operation is scoped by a user id parsed as an
 * Integer. Whether a non-numeric id throws or becomes the method's failure value depends on
 * whether that parse sits inside the method's try block.
 */
public class ContactDao implements MailDao {
    /**
     * Set once in the static initializer at the end of the class and used only on failure paths
     * that log instead of throwing.
     */
    private static Category logger;

    public ContactDao() {
    }

    /**
     * Both queries receive the same pageIndex and pageSize and are paged independently, so the
     * combined list can hold one page of groups plus one page of contacts.
     */
    @Override
    public List queryList(String userId, String groupId, String field, String keyword, String orderByField, int sortType, int letter, int pageIndex, int pageSize) throws SQLException {
        List dataList = new ArrayList();
        // Contacts are fetched first; if that throws, queryGroups never runs and no partial list
        // is returned.
        List result2 = queryContacts(userId, groupId, field, keyword, orderByField, sortType, letter, pageIndex, pageSize);
        List result = queryGroups(userId, groupId, field, keyword, orderByField, sortType, letter, pageIndex, pageSize);
        // Groups are placed before contacts. queryGroups returns an empty list unless both groupId
        // and field are blank, so a filtered or group view holds contacts only.
        dataList.addAll(result);
        dataList.addAll(result2);
        return dataList;
    }

    // letter_index condition for an alphabet button, keyed by the code of the range's first letter
    public String letterFilter(int letter) throws SQLException {
        String letterFilterStr = "";
        // Each non-blank result starts with " and", so it can be appended directly after an
        // existing where clause. -1 and any unlisted code give a single space, which adds no
        // condition. Example: 75 gives K to O, while 66 matches no case, falls to the default and
        // filters nothing.
        switch(letter) {
        case -1:
            letterFilterStr = " ";
            break;
        case 0:
            // Code 0 selects contacts that have no index letter at all.
            letterFilterStr = " and (letter_index is null )";
            break;
        case 65:
            letterFilterStr = " and (letter_index ='A' or letter_index ='B' or letter_index ='C' or letter_index ='D' or letter_index ='E')";
            break;
        case 70:
            letterFilterStr = " and (letter_index ='F' or letter_index ='G' or letter_index ='H' or letter_index ='I' or letter_index ='J')";
            break;
        case 75:
            letterFilterStr = " and (letter_index ='K' or letter_index ='L' or letter_index ='M' or letter_index ='N' or letter_index ='O')";
            break;
        case 80:
            letterFilterStr = " and (letter_index ='P' or letter_index ='Q' or letter_index ='R' or letter_index ='S' or letter_index ='T')";
            break;
        case 85:
            // The last range spans six letters, U to Z, so the five ranges together cover A to Z.
            letterFilterStr = " and (letter_index ='U' or letter_index ='V' or letter_index ='W' or letter_index ='X' or letter_index ='Y' or letter_index ='Z')";
            break;
        default:
            letterFilterStr = " ";
        }

        return letterFilterStr;
    }

    // Same as letterFilter, for queries where the contact table is aliased as "a"
    public String letterFilterAliased(int letter) throws SQLException {
        String letterFilterStr = "";
        // Must stay in step with letterFilter case by case; only the a. prefix differs, for
        // statements where the contact table is joined under alias a.
        switch(letter) {
        case -1:
            letterFilterStr = " ";
            break;
        case 0:
            letterFilterStr = " and (a.letter_index is null )";
            break;
        case 65:
            letterFilterStr = " and (a.letter_index ='A' or a.letter_index ='B' or a.letter_index ='C' or a.letter_index ='D' or a.letter_index ='E')";
            break;
        case 70:
            letterFilterStr = " and (a.letter_index ='F' or a.letter_index ='G' or a.letter_index ='H' or a.letter_index ='I' or a.letter_index ='J')";
            break;
        case 75:
            letterFilterStr = " and (a.letter_index ='K' or a.letter_index ='L' or a.letter_index ='M' or a.letter_index ='N' or a.letter_index ='O')";
            break;
        case 80:
            letterFilterStr = " and (a.letter_index ='P' or a.letter_index ='Q' or a.letter_index ='R' or a.letter_index ='S' or a.letter_index ='T')";
            break;
        case 85:
            letterFilterStr = " and (a.letter_index ='U' or a.letter_index ='V' or a.letter_index ='W' or a.letter_index ='X' or a.letter_index ='Y' or a.letter_index ='Z')";
            break;
        default:
            letterFilterStr = " ";
        }

        return letterFilterStr;
    }

    /**
     * Returns one page of the user's contacts as MailItem rows with flag 2. item_id is a group id
     * that restricts the list to contacts entered in that group. search_field and search_value add
     * a substring LIKE match on that column, and Alphabet_Btn adds a letter-range filter.
     */
    public List queryContacts(String user_id, String item_id, String search_field, String search_value, String sort_field, int sort_direction, int Alphabet_Btn, int skipObject, int perfetchObject) throws SQLException {
        List resultList = new ArrayList();
        // Blank or whitespace-only ids and fields are treated as absent, so later branches need
        // only null checks.
        if (item_id == null || item_id.trim().length() < 1) {
            item_id = null;
        }

        if (search_field == null || search_field.trim().length() < 1) {
            search_field = null;
        }

        try {
            String sqlStr = "";
            // type records which query shape was built (1 plain, 2 search, 3 group only) and later
            // decides which placeholders receive values.
            int type = 0;
            // Parameters are keyed by their 1-based placeholder position and flattened in key
            // order further down. The keys must run contiguously from 1; a gap would shrink the
            // array and leave a null where a value is expected.
            Map sqlParams = new HashMap();
            if (item_id != null || search_field != null) {
                // A search takes precedence over a group-only listing; a group id given together
                // with a search adds the membership join to the search.
                if (search_field != null) {
                    type = 2;
                    if (item_id != null) {
                        sqlStr = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " a ," + TableNames.groupMemberTable + " c";
                        sqlStr = sqlStr + " where a.user_id = ?  and a." + search_field.trim() + " like ? ";
                        // The join keeps only membership rows of entry_type 1, the contact
                        // entries, whose entry_id equals the contact's con_id.
                        sqlStr = sqlStr + " and c.entry_type = 1 and c.group_id = ?  and c.entry_id=a.con_id ";
                    } else {
                        sqlStr = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " ";
                        sqlStr = sqlStr + " where user_id = ? and " + search_field + " like ? ";
                    }

                    // -1 means no letter filter; callers in this class only call letterFilter for
                    // values above -1.
                    if (Alphabet_Btn > -1) {
                        sqlStr = sqlStr + this.letterFilter(Alphabet_Btn);
                    }
                } else {
                    type = 3;
                    sqlStr = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " a," + TableNames.groupMemberTable + " c";
                    sqlStr = sqlStr + " where a.user_id = ? and c.entry_type = 1 and c.group_id = ?  and c.entry_id=a.con_id ";
                    if (Alphabet_Btn > -1) {
                        sqlStr = sqlStr + this.letterFilterAliased(Alphabet_Btn);
                    }
                }
            } else {
                type = 1;
                sqlStr = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " where user_id = ?  ";
                if (Alphabet_Btn > -1) {
                    sqlStr = sqlStr + this.letterFilter(Alphabet_Btn);
                }
            }

            // Without a sort field, the list is ordered by km_user.
            if (sort_field == null || sort_field.trim().length() < 1) {
                sort_field = "km_user";
            }

            sqlStr = sqlStr + " order by " + sort_field + " ";

            // 0 appends asc and 1 appends desc. Any other value appends nothing and leaves the
            // first key in SQL's default ascending order.
            if (sort_direction == 0) {
                sqlStr = sqlStr + "asc";
            } else if (sort_direction == 1) {
                sqlStr = sqlStr + "desc";
            }

            // group_id descending is added as a second key to break ties. It takes the a. prefix
            // whenever item_id is set, because the contact table is then aliased. Example:
            // sort_field name, direction 1, no filters gives "order by name desc,group_id desc".
            if (item_id == null && search_field == null) {
                sqlStr += ",group_id desc";
            } else if (item_id != null) {
                sqlStr += " ,a.group_id desc";
            } else {
                sqlStr += " ,group_id desc";
            }

            // Placeholder 1 is always the user id, parsed to Integer. A non-numeric id throws here
            // and leaves the method as SQLException.
            sqlParams.put(new Integer(1), new Integer(user_id));
            // Example: type 2 with a group gives {1: user id, 2: "%value%", 3: item_id}, matching
            // the placeholders for a.user_id, the LIKE and c.group_id in that order. Type 3 gives
            // {1: user id, 2: item_id}.
            if (type == 2) {
                sqlParams.put(new Integer(2), "%" + search_value + "%");
                if (item_id != null) {
                    sqlParams.put(new Integer(3), item_id);
                }
            } else if (type == 3) {
                sqlParams.put(new Integer(2), item_id);
            }

            int paramLength = sqlParams.size();
            Object[] params = new Object[paramLength];

            // Example: {1: 42, 2: "%abc%"} becomes the array [42, "%abc%"].
            for(int i = 0; i < paramLength; ++i) {
                params[i] = sqlParams.get(new Integer(i + 1));
            }

            PageInfo pageInfo = QueryHelper.queryPageInfo(sqlStr, params, perfetchObject, true);

            List pageDataList;
            // A negative skipObject, as passed through the seven-argument queryList, selects page
            // 1. Zero and positive values go to gotoPage unchanged.
            if (skipObject >= 0) {
                pageDataList = pageInfo.gotoPage(skipObject);
            } else {
                pageDataList = pageInfo.gotoPage(1);
            }

            // The code expects every column value as a String, so flag is parsed from text; a
            // value of another type fails the cast and surfaces as SQLException. The columns
            // travel in MailItem fields: flag in index, id in subject, name in sender, description
            // in recipient, email in date, km_user in folder, mobile in uid and com_tel in flags.
            // Readers of these items must use that mapping.
            for(int i = 0; i < pageDataList.size(); ++i) {
                Map dataItem = (Map)pageDataList.get(i);
                int flag = Integer.parseInt((String)dataItem.get("flag"));
                String name = (String)dataItem.get("name");
                MailItem mailItem = new MailItem();
                mailItem.setIndex(flag);
                mailItem.setSubject((String)dataItem.get("id"));
                mailItem.setSender(name);
                mailItem.setRecipient((String)dataItem.get("description"));
                mailItem.setDate((String)dataItem.get("email"));
                mailItem.setFolder((String)dataItem.get("km_user"));
                mailItem.setUid((String)dataItem.get("mobile"));
                mailItem.setFlags((String)dataItem.get("com_tel"));
                resultList.add(mailItem);
            }

            return resultList;
        } catch (Exception e) {
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * Returns the user's contact groups as MailItem rows with flag 0 and null contact columns, but
     * only in the unfiltered view. Sorting, paging and row mapping work as in queryContacts, with
     * name as the default sort key.
     */
    public List queryGroups(String user_id, String group_id, String search_field, String search_value, String sort_field, int sort_direction, int Alphabet_Btn, int skipObject, int perfetchObject) throws SQLException {
        List resultList = new ArrayList();
        if (group_id == null || group_id.trim().length() < 1) {
            group_id = null;
        }

        if (search_field == null || search_field.trim().length() < 1) {
            search_field = null;
        }

        try {
            String sqlStr = new String("");
            int type = 0;
            if (group_id == null && search_field == null) {
                type = 1;
                String sqlStr2 = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " where user_id = ? ";
                sqlStr = "select 0 as flag, group_id id, name, description, null email, null km_user, null mobile, null com_tel from " + TableNames.groupTable + " where user_id = ? ";
            } else {
                // Any group id or search field ends here with an empty list and no database
                // access, leaving that view to queryContacts.
                return resultList;
            }

            if (sort_field == null || sort_field.trim().length() < 1) {
                sort_field = "name";
            }

            sqlStr = sqlStr + " order by " + sort_field + " ";

            if (sort_direction == 0) {
                sqlStr = sqlStr + "asc";
            } else if (sort_direction == 1) {
                sqlStr = sqlStr + "desc";
            }

            Map sqlParams = new HashMap();
            // Only the user id is bound, matching the single placeholder of the group query.
            sqlParams.put(new Integer(1), new Integer(user_id));
            if (type == 2) {
                sqlParams.put(new Integer(2), "%" + search_value + "%");
            } else if (type == 3) {
                sqlParams.put(new Integer(2), group_id);
            }

            int paramLength = sqlParams.size();
            Object[] params = new Object[paramLength];

            for(int i = 0; i < paramLength; ++i) {
                params[i] = sqlParams.get(new Integer(i + 1));
            }

            PageInfo pageInfo = QueryHelper.queryPageInfo(sqlStr, params, perfetchObject, true);

            List pageDataList;
            // Same paging rule as queryContacts: a negative skipObject selects page 1.
            if (skipObject >= 0) {
                pageDataList = pageInfo.gotoPage(skipObject);
            } else {
                pageDataList = pageInfo.gotoPage(1);
            }

            // The mapping matches queryContacts, so callers can tell groups from contacts by the
            // index field alone.
            for(int i = 0; i < pageDataList.size(); ++i) {
                Map dataItem = (Map)pageDataList.get(i);
                int flag = Integer.parseInt((String)dataItem.get("flag"));
                String name = (String)dataItem.get("name");
                MailItem mailItem = new MailItem();
                mailItem.setIndex(flag);
                mailItem.setSubject((String)dataItem.get("id"));
                mailItem.setSender(name);
                mailItem.setRecipient((String)dataItem.get("description"));
                mailItem.setDate((String)dataItem.get("email"));
                mailItem.setFolder((String)dataItem.get("km_user"));
                mailItem.setUid((String)dataItem.get("mobile"));
                mailItem.setFlags((String)dataItem.get("com_tel"));
                resultList.add(mailItem);
            }

            return resultList;
        } catch (Exception e) {
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * Like queryContacts, but kinds are mixed in a single statement. The unfiltered view is the
     * union of contacts (flag 2) and groups (flag 0), and the group view is the union of the
     * group's contacts and its departments (flag 1), so one paging call covers both kinds. The
     * search view returns contacts only, built as in queryContacts.
     */
    public List queryContactsAndDepts(String user_id, String group_id, String search_field, String search_value, String sort_field, int sort_direction, int Alphabet_Btn, int skipObject, int perfetchObject) throws SQLException {
        List resultList = new ArrayList();
        if (group_id == null || group_id.trim().length() < 1) {
            group_id = null;
        }

        if (search_field == null || search_field.trim().length() < 1) {
            search_field = null;
        }

        try {
            new String("");
            String sqlStr = "";
            int type = 0;
            if (group_id == null && search_field == null) {
                type = 1;
                String sqlStr2 = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " where user_id = ? ";
                String sqlStr3 = "select 0 as flag, group_id id, name, description, null email, null km_user, null mobile, null com_tel from " + TableNames.groupTable + " where user_id = ? ";
                // The same letter range is applied to both halves of the union, each through its
                // own letter_index column.
                if (Alphabet_Btn > -1) {
                    sqlStr2 = sqlStr2 + this.letterFilter(Alphabet_Btn);
                    sqlStr3 = sqlStr3 + this.letterFilter(Alphabet_Btn);
                }

                // UNION drops duplicate rows. The order clause appended later sorts the combined
                // result, not just the second select.
                sqlStr = sqlStr2 + " union " + sqlStr3;
            } else if (search_field != null) {
                type = 2;
                if (group_id != null) {
                    sqlStr = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " a ," + TableNames.groupMemberTable + " c";
                    sqlStr = sqlStr + " where a.user_id = ?  and a." + search_field.trim() + " like ? ";
                    sqlStr = sqlStr + " and c.entry_type = 1 and c.group_id = ?  and c.entry_id=a.con_id ";
                } else {
                    sqlStr = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " ";
                    sqlStr = sqlStr + " where user_id = ? and " + search_field + " like ? ";
                }

                if (Alphabet_Btn > -1) {
                    sqlStr = sqlStr + this.letterFilter(Alphabet_Btn);
                }
            } else {
                type = 3;
                // contacts of the group, followed by the departments of the group
                sqlStr = "select 2 flag, con_id id, name, null description, email, km_user, mobile, com_tel from " + TableNames.contactTable + " a," + TableNames.groupMemberTable + " c";
                sqlStr = sqlStr + " where a.user_id = ? and c.entry_type = 1 and c.group_id = ?  and c.entry_id=a.con_id ";
                if (Alphabet_Btn > -1) {
                    sqlStr = sqlStr + this.letterFilterAliased(Alphabet_Btn);
                }

                sqlStr = sqlStr + " union ";
                // Departments come from membership rows with entry_type 0, with the user check on
                // the membership row. The letter filter applies only to the contact half.
                sqlStr = sqlStr + "select 1 flag, dept_id id, name,  description, null email, null km_user, null mobile, null com_tel ";
                sqlStr = sqlStr + "from " + TableNames.deptTable + " d, " + TableNames.groupMemberTable + " c where c.user_id = ? and c.group_id = ? ";
                sqlStr = sqlStr + "and c.entry_type = 0 and c.entry_id = d.dept_id ";
            }

            // The default key sorts by flag first, so groups (0) come before departments (1),
            // which come before contacts (2). The direction suffix attaches only to the last key:
            // direction 1 gives "order by flag,name desc", which keeps kinds in ascending flag
            // order and reverses names within each kind.
            if (sort_field == null || sort_field.trim().length() < 1) {
                sort_field = "flag,name";
            }

            sqlStr = sqlStr + " order by " + sort_field + " ";

            if (sort_direction == 0) {
                sqlStr = sqlStr + "asc";
            } else if (sort_direction == 1) {
                sqlStr = sqlStr + "desc";
            }

            Map sqlParams = new HashMap();
            sqlParams.put(new Integer(1), new Integer(user_id));
            // Each shape binds its placeholders in textual order. Type 1 binds the user id for
            // both selects. Type 3 binds user and group for the contact select, then again for the
            // department select, giving four values.
            if (type == 1) {
                sqlParams.put(new Integer(2), user_id);
            } else if (type == 2) {
                sqlParams.put(new Integer(2), "%" + search_value + "%");
                if (group_id != null) {
                    sqlParams.put(new Integer(3), group_id);
                }
            } else if (type == 3) {
                sqlParams.put(new Integer(2), group_id);
                sqlParams.put(new Integer(3), user_id);
                sqlParams.put(new Integer(4), group_id);
            }

            int paramLength = sqlParams.size();
            Object[] params = new Object[paramLength];

            for(int i = 0; i < paramLength; ++i) {
                params[i] = sqlParams.get(new Integer(i + 1));
            }

            // One paging call runs over the whole union, so a page can mix groups, departments and
            // contacts in the order set by the order clause.
            PageInfo pageInfo = QueryHelper.queryPageInfo(sqlStr, params, perfetchObject, true);

            List pageDataList;
            if (skipObject >= 0) {
                pageDataList = pageInfo.gotoPage(skipObject);
            } else {
                pageDataList = pageInfo.gotoPage(1);
            }

            for(int i = 0; i < pageDataList.size(); ++i) {
                Map dataItem = (Map)pageDataList.get(i);
                int flag = Integer.parseInt((String)dataItem.get("flag"));
                String name = (String)dataItem.get("name");
                MailItem mailItem = new MailItem();
                mailItem.setIndex(flag);
                mailItem.setSubject((String)dataItem.get("id"));
                mailItem.setSender(name);
                mailItem.setRecipient((String)dataItem.get("description"));
                mailItem.setDate((String)dataItem.get("email"));
                mailItem.setFolder((String)dataItem.get("km_user"));
                mailItem.setUid((String)dataItem.get("mobile"));
                mailItem.setFlags((String)dataItem.get("com_tel"));
                resultList.add(mailItem);
            }

            return resultList;
        } catch (Exception e) {
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * Unpaged convenience form that passes -1 for both page index and size. A negative index
     * selects page 1 in the query methods; what a size of -1 means is up to
     * QueryHelper.queryPageInfo.
     */
    @Override
    public List queryList(String user_id, String group_id, String search_field, String search_value, String sort_field, int sort_direction, int Alphabet_Btn) throws SQLException {
        List result2 = new ArrayList();
        return this.queryList(user_id, group_id, search_field, search_value, sort_field, sort_direction, Alphabet_Btn, -1, -1);
    }

    /**
     * Counts contacts using the same three shapes as the list methods: unfiltered, search
     * (optionally within a group) and group only, each with the optional letter filter. Any
     * exception, including a non-numeric user or group id, yields 0, so 0 means either no match or
     * a failure.
     */
    @Override
    public int countContacts(String user_id, String group_id, String search_field, String search_value, int Alphabet_Btn) throws SQLException {
        if (group_id == null || group_id.trim().length() < 1) {
            group_id = null;
        }

        if (search_field == null || search_field.trim().length() < 1) {
            search_field = null;
        }

        try {
            String sqlStr = "";
            String sqlStr2 = "";
            String sqlStr3 = "";
            String searchStr = "";
            int type = 0;
            if (group_id == null && search_field == null) {
                type = 1;
                sqlStr = "select count(*) num from " + TableNames.contactTable + " where user_id = ? ";
                sqlStr2 = "select count(*) num from " + TableNames.groupTable + " where user_id = ? ";
                if (Alphabet_Btn > -1) {
                    sqlStr += this.letterFilter(Alphabet_Btn);
                    sqlStr2 += this.letterFilter(Alphabet_Btn);
                }

                // Both statements take the same single user id parameter, and the method returns
                // the contact count.
                Object[] queryParamArray = new Object[]{new Integer(user_id)};
                int allContactCount = QueryHelper.queryInt(sqlStr, queryParamArray, "num");
                QueryHelper.queryInt(sqlStr2, queryParamArray, "num");
                return allContactCount;
            } else if (search_field != null) {
                type = 2;
                Object[] queryParamArray;
                if (group_id != null) {
                    sqlStr = "select count(*) num from " + TableNames.contactTable + " a, " + TableNames.groupMemberTable + " c ";
                    // The join also requires a.user_id = c.user_id, so a membership row counts
                    // only when the contact and the membership belong to the same user. group_id
                    // is bound as an Integer.
                    sqlStr = sqlStr + "where c.user_id = ? and c.entry_type=1 and a.con_id = c.entry_id and a.user_id = c.user_id and a." + search_field.trim() + " like ? ";
                    sqlStr = sqlStr + "and c.group_id = ?";
                    queryParamArray = new Object[]{new Integer(user_id), "%" + search_value + "%", new Integer(group_id)};
                } else {
                    sqlStr = "select count(*) num from km_addr_contact ";
                    sqlStr = sqlStr + "where user_id = ? and " + search_field + " like ? ";
                    queryParamArray = new Object[]{new Integer(user_id), "%" + search_value + "%"};
                }

                if (Alphabet_Btn > -1) {
                    sqlStr = sqlStr + this.letterFilter(Alphabet_Btn);
                }

                return QueryHelper.queryInt(sqlStr, queryParamArray, "num");
            } else {
                type = 3;
                sqlStr = "select count(*) num from " + TableNames.contactTable + " a, " + TableNames.groupMemberTable + " c ";
                // The group-only count uses the same join conditions as the group search count,
                // without the LIKE term.
                sqlStr = sqlStr + "where c.user_id = ? and c.entry_type = 1 and c.group_id = ? and a.con_id = c.entry_id and a.user_id = c.user_id ";
                if (Alphabet_Btn > -1) {
                    sqlStr = sqlStr + this.letterFilterAliased(Alphabet_Btn);
                }

                Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(group_id)};
                return QueryHelper.queryInt(sqlStr, queryParamArray, "num");
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Adds a contact unless one with the same user, name and email already exists. Returns the new
     * con_id, or 0 when data is incomplete, the contact already exists, or the insert fails.
     */
    @Override
    public int addContactIfAbsent(String displayName, String email, Integer userId) throws SQLException {
        int result = 0;
        // Nulls become empty strings so the checks below need no null tests. userId itself must be
        // non-null, because toString is called on it.
        if (displayName == null) {
            displayName = "";
        }

        if (email == null) {
            email = "";
        }

        // without a display name, use the local part of the address
        if (displayName.equals("")) {
            // Example: for an address whose '@' is at index 4, the first four characters become
            // the display name. An address without '@' leaves the name empty, and the contact is
            // then skipped.
            int i = email.indexOf("@");
            if (i != -1) {
                displayName = email.substring(0, i);
            }
        }

        // Both a name and an email are required; if either is empty, the method returns 0 without
        // any database access.
        if (!email.equals("") && !displayName.equals("")) {
            // The duplicate test matches name and email exactly, so the same address under another
            // name is added as a new contact. If the check itself fails, it reports false and the
            // insert is attempted.
            if (this.existsContact(userId.toString(), displayName, email)) {
                return 0;
            } else {
                SqlExecutor dbOperator = MailDescriptors.contactCriteria();
                // The id is drawn from the contact descriptor before the insert and set on the
                // object; that id, not the insert's own return value, is what the method returns.
                Integer objId = dbOperator.getNextId();
                MailContactObj mailContactObj = new MailContactObj();
                mailContactObj.setConId(objId);
                mailContactObj.setUserId(userId);
                mailContactObj.setName(displayName);
                mailContactObj.setEmail(email);
                // New contacts always get group id 0.
                mailContactObj.setGroupId(new Integer(0));

                try {
                    dbOperator.insertReturningId(mailContactObj);
                    return objId;
                } catch (Exception e) {
                    logger.error("addContactObj:" + e);
                    return result;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Splits a full address string into display name and email through MailUtils, then applies
     * addContactIfAbsent's rules. Any exception, from parsing or from insertion, gives 0.
     */
    @Override
    public int addContactByAddress(String addr, Integer userId) throws SQLException {
        try {
            String displayName = MailUtils.extractDisplayName(addr);
            String email = MailUtils.extractEmail(addr);
            return this.addContactIfAbsent(displayName, email, userId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Overwrites the caller's con_id with a fresh id and its group id with 0 before inserting, so
     * the passed object is changed even when the insert fails. Returns the new id, or 0 after
     * logging a failure.
     */
    @Override
    public int addContact(MailContactObj mailContactObj) throws SQLException {
        int result = 0;
        SqlExecutor dbOperator = MailDescriptors.contactCriteria();
        Integer objId = dbOperator.getNextId();
        mailContactObj.setConId(objId);
        mailContactObj.setGroupId(new Integer(0));

        try {
            dbOperator.insertReturningId(mailContactObj);
            return objId;
        } catch (Exception e) {
            logger.error("addContactObj:" + e);
            return result;
        }
    }

    /**
     * Updates the contact row matching the object through the contact descriptor. Returns
     * updateRecord's result, or 0 after logging any failure.
     */
    @Override
    public int updateContact(MailContactObj mailContactObj) throws SQLException {
        int result = 0;
        SqlExecutor dbOperator = MailDescriptors.contactCriteria();

        try {
            result = dbOperator.updateRecord(mailContactObj);
        } catch (Exception e) {
            logger.error("updateContactObj:" + e);
        }

        return result;
    }

    /**
     * Deletes one contact of the user and returns the affected row count. Database errors give 0
     * silently, while a non-numeric id throws NumberFormatException because parsing happens before
     * the try. The contact's membership rows are removed separately by removeContactFromGroups.
     */
    @Override
    public int deleteContact(String user_id, String con_id) throws SQLException {
        int result = 0;
        String sqlStr = "delete from " + TableNames.contactTable + " where user_id = ? and con_id=?";
        Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(con_id)};

        try {
            result = DbFactory.updateWithParams(sqlStr, queryParamArray);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Counts rows with exactly this user, name and email and returns true only for a positive
     * count. A failing query returns false, while a non-numeric userId throws before the query
     * runs.
     */
    @Override
    public boolean existsContact(String userId, String name, String email) throws SQLException {
        int countNum = 0;
        String sqlStr = "select count(con_id) num from " + TableNames.contactTable + " where user_id = ? and name=? and email=?";
        Object[] queryParamArray = new Object[]{new Integer(userId), name, email};

        try {
            countNum = QueryHelper.queryInt(sqlStr, queryParamArray, "num");
            if (countNum <= 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Removes the contact from all of the user's groups at once by matching membership rows with
     * entry_type 1. Returns the number of rows deleted, or 0 on a database error.
     */
    @Override
    public int removeContactFromGroups(String user_id, String con_id) throws SQLException {
        int result = 0;
        String sqlStr = "delete from " + TableNames.groupMemberTable + " where user_id = ? and entry_type = 1 and entry_id = ?";
        Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(con_id)};

        try {
            result = DbFactory.updateWithParams(sqlStr, queryParamArray);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Same as removeContactFromGroups, for a department, whose membership rows have entry_type 0.
     */
    @Override
    public int removeDeptFromGroups(String user_id, String dept_id) throws SQLException {
        int result = 0;
        String sqlStr = "delete from " + TableNames.groupMemberTable + " where user_id = ? and entry_type = 0 and entry_id = ?";
        Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(dept_id)};

        try {
            result = DbFactory.updateWithParams(sqlStr, queryParamArray);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Empties one group by deleting all of its membership rows, contacts and departments alike;
     * the group row itself is removed by deleteContactGroup.
     */
    @Override
    public int deleteGroupMembers(String user_id, String group_id) throws SQLException {
        int result = 0;
        String sqlStr = "delete from " + TableNames.groupMemberTable + " where user_id = ?" + " and group_id = ?";
        Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(group_id)};

        try {
            result = DbFactory.updateWithParams(sqlStr, queryParamArray);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Deletes the single membership matching group, kind (0 department, 1 contact) and entry id.
     * Returns the row count, or 0 on a database error.
     */
    @Override
    public int deleteGroupMember(String user_id, String group_id, int entry_type, String entry_id) throws SQLException {
        int result = 0;
        String sqlStr = "delete from " + TableNames.groupMemberTable + " where user_id = ? and group_id = ?" + " and entry_type = ? and entry_id = ?";
        Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(group_id), new Integer(entry_type), new Integer(entry_id)};

        try {
            result = DbFactory.updateWithParams(sqlStr, queryParamArray);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns true when at least one matching membership row exists. Any failure, including a
     * non-numeric id, gives false, because all parsing sits inside the try.
     */
    @Override
    public boolean isGroupMember(String user_id, String group_id, int entry_type, String entry_id) throws SQLException {
        boolean result = false;

        try {
            String sqlStr = "select count(*) num from " + TableNames.groupMemberTable + " where user_id=? and group_id=? and entry_type=? and entry_id=?";
            Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(group_id), new Integer(entry_type), new Integer(entry_id)};
            int count = QueryHelper.queryInt(sqlStr, queryParamArray, "num");
            if (count > 0) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Inserts a membership row without checking for an existing one, so duplicates are avoided
     * only when the caller tests isGroupMember first. Returns the insert's row count, or -1 when
     * it throws. A non-numeric id throws NumberFormatException, since parsing happens before the
     * try.
     */
    @Override
    public int addGroupMember(String user_id, String group_id, int entry_type, String entry_id) throws SQLException {
        int result = 0;
        String sqlStr = "insert into " + TableNames.groupMemberTable + "(user_id, group_id, entry_type, entry_id) values(?,?,?,?)";
        Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(group_id), new Integer(entry_type), new Integer(entry_id)};

        try {
            result = DbFactory.updateWithParams(sqlStr, queryParamArray);
        } catch (Exception e) {
            result = -1;
        }

        return result;
    }

    // Group members as ids prefixed with "D" (department) or "C" (contact)
    @Override
    public List listGroupMembers(String user_id, String group_id) throws SQLException {
        List result = new ArrayList();

        try {
            // The join with the group table keeps only members of a group row that exists; the
            // user filter applies to the membership row.
            List SQLresult = DbFactory.queryWithParams("select entry_type, entry_id from " + TableNames.groupMemberTable + " con," + TableNames.groupTable + " grp where con.group_id=grp.group_id and con.user_id=? and grp.group_id=?", new Object[]{new Integer(user_id), new Integer(group_id)});

            for(int i = 0; i < SQLresult.size(); ++i) {
                Map recordMap = (Map)SQLresult.get(i);
                int idtype = Integer.parseInt((String)recordMap.get("entry_type"));
                String id = (String)recordMap.get("entry_id");
                // Example: entry_type 0 with entry_id 17 becomes "D17", and entry_type 1 with
                // entry_id 5 becomes "C5"; rows of any other type are left out.
                if (idtype == 0) {
                    result.add("D" + id);
                } else if (idtype == 1) {
                    result.add("C" + id);
                }
            }
        } catch (Exception e) {
        }

        // A failure part way through the loop returns the items collected so far; an earlier
        // failure returns an empty list.
        return result;
    }

    /**
     * Lists the user's groups as objects built by the group descriptor. On failure, it logs and
     * returns an empty list.
     */
    @Override
    public List listContactGroups(String userId) throws SQLException {
        List resultList = null;
        SqlExecutor dbOperator = MailDescriptors.groupCriteria();

        try {
            // The descriptor's select column list is extended with a user filter, so only this
            // user's groups come back.
            resultList = (List)dbOperator.listWithArgs(dbOperator.selectColumnsSql() + " where user_id=? ", new Object[]{new Integer(userId)});
        } catch (Exception e) {
            logger.error("getGroupList:" + e);
            resultList = new ArrayList();
        }

        return resultList;
    }

    /**
     * Returns maps of group_id and name for the user's groups that hold the contact as an
     * entry_type 1 member. Any error gives an empty list.
     */
    @Override
    public List listGroupsOfContact(String user_id, String con_id) throws SQLException {
        List resultList = null;

        try {
            String sqlStr = "select g.group_id,g.name from " + TableNames.groupTable + " g ," + TableNames.groupMemberTable + " c";
            sqlStr = sqlStr + " where g.user_id = ? and c.entry_type = 1 and c.entry_id = ? and g.group_id=c.group_id ";
            Object[] queryParamArray = new Object[]{new Integer(user_id), new Integer(con_id)};
            resultList = DbFactory.queryWithParams(sqlStr, queryParamArray);
        } catch (Exception e) {
            resultList = new ArrayList();
        }

        return resultList;
    }

    /**
     * Creates a group under a fresh id from the group descriptor and returns that id, or 0 after
     * logging a failure. The id is taken before the try, so a failure there propagates to the
     * caller.
     */
    @Override
    public int addContactGroup(String userId, String name, String description) throws SQLException {
        int result = 0;
        SqlExecutor dbOperator = MailDescriptors.groupCriteria();
        MailGroupObj mailGroupObj = new MailGroupObj();
        Integer objId = dbOperator.getNextId();

        try {
            mailGroupObj.setGroupId(objId);
            mailGroupObj.setUserId(new Integer(userId));
            mailGroupObj.setName(name);
            mailGroupObj.setDescription(description);
            dbOperator.insertReturningId(mailGroupObj);
            result = objId;
        } catch (Exception e) {
            logger.error("addGroupObj:" + e);
        }

        return result;
    }

    /**
     * Rewrites the name and description of the group identified by groupId and userId. Returns
     * updateRecord's result, or 0 after logging a failure.
     */
    @Override
    public int updateContactGroup(String userId, String groupId, String name, String description) throws SQLException {
        int result = 0;
        SqlExecutor dbOperator = MailDescriptors.groupCriteria();
        MailGroupObj mailGroupObj = new MailGroupObj();
        dbOperator.getNextId();

        try {
            mailGroupObj.setGroupId(new Integer(groupId));
            mailGroupObj.setUserId(new Integer(userId));
            mailGroupObj.setName(name);
            mailGroupObj.setDescription(description);
            dbOperator.updateRecord(mailGroupObj);
            result = dbOperator.updateRecord(mailGroupObj);
        } catch (Exception e) {
            logger.error("updateGroupObj:" + e);
        }

        return result;
    }

    /**
     * Deletes only the group row; membership rows are removed through deleteGroupMembers. Database
     * errors give 0, while a non-numeric id throws before the try.
     */
    @Override
    public int deleteContactGroup(String userId, String groupId) throws SQLException {
        int result = 0;
        String sqlStr = "delete from " + TableNames.groupTable + " where user_id = ? and group_id = ?";
        Object[] queryParamArray = new Object[]{new Integer(userId), new Integer(groupId)};

        try {
            result = DbFactory.updateWithParams(sqlStr, queryParamArray);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns the first group matching user and group id, or null when none matches or the query
     * fails, with the failure logged.
     */
    @Override
    public Object loadContactGroup(String userId, String groupId) throws SQLException {
        Object result = null;
        SqlExecutor dbOperator = MailDescriptors.groupCriteria();

        try {
            List list = (List)dbOperator.listWithArgs(dbOperator.selectColumnsSql() + " where user_id=? and group_id=?", new Object[]{new Integer(userId), new Integer(groupId)});
            if (list.size() > 0) {
                result = list.get(0);
            }
        } catch (Exception e) {
            logger.error("getGroupObj:" + e);
        }

        return result;
    }

    /**
     * Looks the user up through a new UserCache with the id parsed as Integer; a non-numeric id
     * throws NumberFormatException.
     */
    @Override
    public Object loadUser(String userId) throws SQLException {
        return new UserCache().getOrLoadById(new Integer(userId));
    }

    /**
     * Pages through users using the user query's column list, with the user table aliased as usr.
     * When grdCode is null or empty, the filter is active users whose name contains name, bound as
     * one LIKE parameter. Rows of the chosen page are copied into objects of the query's entity
     * type. Any failure yields the empty list created at the start.
     */
    @Override
    public List listUsers(String grdCode, String name, int perfetchObject, int skipObject) throws SQLException {
        String where = "";
        List resultList = new ArrayList();
        SqlExecutor dbOperator = ModelQueries.userService();
        String objValue = "";

        try {
            String sqlStr = dbOperator.selectColumnsSql();
            Object[] params = new Object[]{null};
            if (grdCode == null || grdCode.equals("")) {
                where = "where usr.isactive='Y' and usr.name like ?";
                sqlStr = sqlStr + " usr " + where;
                // Wrapping name in % makes the match a substring test; string concatenation turns
                // a null name into the text "null".
                params = new Object[]{"%" + name + "%"};
            } else if (name.equals("")) {
                where = "where usr.isactive='Y' and usr.grd_code = '" + grdCode + "' and grd.grd_code = usr.grd_code order by grd.order_num , usr.employee_no";
            } else {
                where = "where usr.usr_status != 3 and usr.usr_class != 2 and usr.grd_code= '" + grdCode + "'  and usr.usr_name like '%" + name + "%' and grd.grd_code = usr.grd_code order by grd.order_num , usr.employee_no";
            }

            PageInfo pageInfo = QueryHelper.queryPageInfo(sqlStr, params, perfetchObject, true);

            List pageDataList;
            // Same paging rule as the contact queries: a negative skipObject selects page 1.
            if (skipObject >= 0) {
                pageDataList = pageInfo.gotoPage(skipObject);
            } else {
                pageDataList = pageInfo.gotoPage(1);
            }

            resultList = pageInfo.copyToBeans(dbOperator.getEntity(), pageDataList);
        } catch (Exception e) {
        }

        return resultList;
    }

    /**
     * When departmentId is null or empty, pages through active users whose name contains conName.
     * It returns raw row maps with the user's name, mail and department name as deptname. Failures
     * give an empty list.
     */
    @Override
    public List listUserMails(String departmentId, String conName, int perfetchObject, int skipObject) throws SQLException {
        String where = "";
        List resultList = new ArrayList();
        ModelQueries.userService();
        String sqlStr = "";

        try {
            Object[] params = new Object[]{null};
            if (departmentId == null || departmentId.equals("")) {
                where = "select usr.name,usr.mail,dept.name deptname from " + TableNames.userTable + " usr," + TableNames.deptTable + " dept ";
                // The department join pairs each user with the department row whose dept_id
                // matches the user's own.
                sqlStr = where + "where usr.isactive='Y' and usr.dept_id=dept.dept_id and usr.name like ?";
                params = new Object[]{"%" + conName + "%"};
            } else if (conName.equals("")) {
                where = "where usr.isactive='Y' and usr.grd_code = '" + departmentId + "' and grd.grd_code = usr.grd_code order by grd.order_num , usr.employee_no";
            } else {
                where = "where usr.usr_status != 3 and usr.usr_class != 2 and usr.grd_code= '" + departmentId + "'  and usr.usr_name like '%" + conName + "%' and grd.grd_code = usr.grd_code order by grd.order_num , usr.employee_no";
            }

            PageInfo pageInfo = QueryHelper.queryPageInfo(sqlStr, params, perfetchObject, true);
            if (skipObject >= 0) {
                resultList = pageInfo.gotoPage(skipObject);
            } else {
                resultList = pageInfo.gotoPage(1);
            }
        } catch (Exception e) {
        }

        return resultList;
    }

    @Override
    public Object loadContact(String userId, String conId) throws SQLException {
        Object result = null;
        String objValue = "";
        SqlExecutor dbOperator = MailDescriptors.contactCriteria();

        try {
            // Both ids are parsed inside the try, so a non-numeric id is logged and gives null
            // instead of throwing.
            List list = (List)dbOperator.listWithArgs(dbOperator.selectColumnsSql() + " where  user_id=? and con_id=?", new Object[]{new Integer(userId), new Integer(conId)});
            if (list.size() > 0) {
                result = list.get(0);
            }
        } catch (Exception e) {
            logger.error("getContactObj:" + e);
        }

        return result;
    }

    static {
        // Runs at class load, so logger is set before any method can reach a logging failure path.
        logger = Category.getInstance(ResultCodes.logCategory);
    }
}
