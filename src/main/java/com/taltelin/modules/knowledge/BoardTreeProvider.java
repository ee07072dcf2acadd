/*
 * Supplies a board tree to the generic tree view by answering child and leaf queries for string
 * node ids. The root id "-1" yields one fixed node TS0. Any other id has its two-letter prefix
 * stripped and the rest parsed as a number, and ids beginning BS have no children. Children of
 * other nodes come from a SQL query on the tree node table, filtered by this instance's treeId and
 * clientId, and are held in a static map shared by every instance until clearCache replaces it.
 * extraItems is an overridable hook that adds nothing here.
 */
package com.taltelin.modules.knowledge;

import com.taltelin.common.db.DbFactory;
import com.taltelin.common.db.TableNames;
import com.taltelin.mrpt.cache3.TreeNodeCache;
import com.taltelin.system.model.TreeNodeObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * tree of board nodes
 *
 */
public class BoardTreeProvider extends TreeProvider {

    /*
    * client who requests the tree
     */
    private Integer clientId = null;

    /*
    * user who requests the tree
     */
    private Integer userId = null;

    /*
    * parent nodeId->List<TreeNode>
     */
    private static Map nodeCache = new ConcurrentHashMap();
    /**
     * Selects which tree's rows queryNodes reads; holds -1 only until the constructor assigns the
     * passed value.
     */
    private int treeId = -1;
    /**
     * Built and initialised once when the class loads; any exception from init is ignored.
     */
    private static TreeNodeCache treeService = new TreeNodeCache();

    static {
        try {
            treeService.init();
        } catch (Exception ex) {
        }
    }

    public BoardTreeProvider(HttpServletRequest request, int treeId) {
        // Because the null check tests a freshly built Integer, clientId always ends up 0, and
        // queryNodes therefore filters on client_id=0.
        Integer client = new Integer(0);
        if (client == null) client = new Integer(-1);
        clientId = client;

        Integer user = com.taltelin.system.SessionHelper.getUserId(request);
        if (user == null) user = new Integer(-1);
        this.treeId = treeId;
    }

    /**
     * "-1" counts the one fixed root child; any other id counts queried plus extra children, which
     * runs the database query on a cache miss, so isLeaf can reach the database too.
     */
    @Override
    public int countChildren(String nodeId) {
        int result = 0;
        // nodeId must not be null; a null id throws NullPointerException here.
        if (nodeId.equals("-1")) {
            result = boardItems().size();
        } else {
            result = countCachedNodes(nodeId) + countExtraItems(nodeId);
        }
        return result;
    }

    public static void clearCache() {
        // The map is replaced rather than emptied. Until this runs, every provider serves the
        // children read earlier.
        nodeCache = new ConcurrentHashMap();
    }

    @Override
    public boolean isLeaf(String id) {
        // A node is a leaf when it has no children; for non-root ids this shares the cache used by
        // getChildren.
        return countChildren(id) <= 0;
    }

    @Override
    public List getChildren(String nodeId) {
        List result = new ArrayList();
        if (nodeId.equals("-1")) {
            result = boardItems();
        } else {
            result = cachedNodes(nodeId);
            // cachedNodes hands back the list stored in the cache map, so addAll appends into that
            // cached entry; with extraItems empty the entry is unchanged.
            result.addAll(extraItems(nodeId));
        }
        return result;
    }

    /**
     * Builds a new list holding the single node TS0, named board_msg, under root "-1" and marked
     * non-leaf; expanding it lists the rows whose parent_id is 0.
     */
    private List boardItems() {
        List items = new ArrayList();
        TreeNode item = new TreeNode();
        item.setName("board_msg");
        item.setNodeId("TS" + 0);
        item.setParentId("-1");
        item.setLast(false);
        item.setLeaf(false);
        items.add(item);
        return items;
    }

    private int countCachedNodes(String nodeId) {
        List list = cachedNodes(nodeId);
        return list.size();
    }

    private int countExtraItems(String nodeId) {
        List extra = extraItems(nodeId);
        return extra.size();
    }

    protected List cachedNodes(String nodeId) {
        // substring(2) assumes a two-character prefix, so "TS17" gives 17. The parse runs before
        // the BS check and outside the try, so an id shorter than two characters or with a
        // non-numeric rest throws to the caller.
        int id = Integer.parseInt(nodeId.substring(2));
        List nodes = null;

        String prefix = nodeId.substring(0, 2);
        if (prefix.equals("BS")) return new ArrayList();

        try {
            // The cache is keyed by numeric id alone and shared by all instances, whatever their
            // treeId. A failed query throws, so its result is not cached.
            nodes = (List) nodeCache.get(new Integer(id));
            if (nodes == null) {
                nodes = queryNodes(nodeId);
                nodeCache.put(new Integer(id), nodes);
            }
        } catch (Exception ex) {
            // Any failure, including a query error rethrown by queryNodes, yields an empty list
            // that is not stored, so the next call for that id retries the query.
            nodes = new ArrayList();
        }
        return nodes;
    }

    /**
     * get children nodes of current node
     * return the list of children contained in TreeNode objects
     */
    protected List treeNodes(String nodeId) {
        int id = Integer.parseInt(nodeId.substring(2));
        List items = new ArrayList();

        String prefix = nodeId.substring(0, 2);
        if (prefix.equals("BS")) return items;

        try {
            List nodes = treeService.childrenOf(id);
            for (int i = 0; i < nodes.size(); i++) {
                TreeNode item = new TreeNode();
                TreeNodeObj tn = (TreeNodeObj) nodes.get(i);
                item.setName(tn.getName());
                item.setNodeId("TS" + tn.getNodeId());
                item.setParentId(nodeId);
                item.setLeaf(false);
                if (i == nodes.size() - 1) item.setLast(true);
                else item.setLast(false);
                items.add(item);
            }
        }
        catch (Exception ex) {
        }
        return items;
    }

    /**
     * get children nodes of the node
     */
    protected List queryNodes(String nodeId) {
        int id = Integer.parseInt(nodeId.substring(2));

        List items = new ArrayList();

        String prefix = nodeId.substring(0, 2);
        if (prefix.equals("BS")) return items;

        try {
            // treeId, clientId and the parsed id are all ints concatenated into the text; for
            // treeId 30, clientId 0 and node TS17 the filter reads tree_id=30 and client_id=0 and
            // parent_id = 17 order by seq_no.
            String s = "select node_id , name from " + TableNames.treeNodeTable + " where tree_id=" +
                    this.treeId +
                    " and client_id=" + this.clientId + " and parent_id = " + id + " order by seq_no";
            List nodes = DbFactory.query(s);

            for (int i = 0; i < nodes.size(); i++) {
                TreeNode item = new TreeNode();
                Map tn = (Map) nodes.get(i);
                item.setName((String) (tn.get("name")));
                // The cast requires the row's node_id value to be a String; any other type throws
                // ClassCastException, which the catch below rethrows.
                item.setNodeId("TS" + (String) (tn.get("node_id")));
                item.setParentId(nodeId);
                item.setLeaf(false);
                // Rows keep the seq_no order from the query, and only the final row is marked
                // last.
                if (i == nodes.size() - 1) item.setLast(true);
                else item.setLast(false);
                items.add(item);
            }
        }
        catch (Exception ex) {
            // Rethrown unchecked so that cachedNodes sees the failure and does not cache a partial
            // result.
            throw new RuntimeException(ex);
        }
        return items;
    }

    /**
     * Returns a new empty list on every call, so callers may add to it.
     */
    protected List extraItems(String nodeId) {
        return new ArrayList();
    }
}
