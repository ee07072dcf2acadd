/*
 * Builds a knowledge cabinet tree for the session user, whose root "-1" gives a personal node prv0
 * and a whole-knowledge node pub1. A three-letter id prefix selects the source. prv children come
 * from the user's private cabinets, and pub and lnk children come from the shared cabinet list
 * filtered by parent id. The shared list is loaded into cachedCtns once per instance and reloaded
 * whenever ProviderFactory's static loaded flag is set, which loadCtns then clears. Ids with any
 * other prefix, plk included, count zero children and get a null child list.
 */
package com.taltelin.modules.knowledge;

import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.system.SessionHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * tree of private and public knowledge cabinets for the requesting user
 *
 */
public class DocCabinetProvider extends TreeProvider {

    /*
    * user who requests the tree
     */
    protected String userId;

    /*
    * client who requests the tree
     */
    protected Integer cabinetType;

    protected int level;

    /*
    * cached objects from db
     */
    protected List cachedCtns = null;

    /**
     * Kept because loadCtns passes the request to listCtns on each reload.
     */
    protected HttpServletRequest httpRequest = null;

    private String privateCabinetLabel = "private doc cabinet";
    private String electronicCabinetLabel = "electronic doc cabinet";
    /**
     * Only the two knowledge labels here appear as node names, for prv0 and pub1 respectively.
     */
    private String personalKnowledgeLabel = "个人知识";
    private String wholeKnowledgeLabel = "全体知识";
    private String personalKnowledgeAlt = "个人知识";
    private String wholeKnowledgeAlt = "全体知识";

    private String boardLabel = "board";

    public DocCabinetProvider(HttpServletRequest request) {
        this.httpRequest = request;
        Integer user = com.taltelin.system.SessionHelper.getUserId(request);
        // Kept as a String because listCtns and listPrivateCtns are called with it that way; a
        // session with no user id becomes "-1".
        if (user != null) this.userId = user.toString();
        else this.userId = "-1";

        cabinetType = SessionHelper.getClientId2(request);
    }

    /**
     * Each count builds the full child list and returns its size, so it costs as much as
     * getChildren, including a private-cabinet fetch for prv ids.
     */
    @Override
    public int countChildren(String nodeId) {
        int result = 0;
        if (nodeId.equals("-1")) {
            result = boardRootItems().size();
        } else if (nodeId.startsWith("prv")) {
            result = privateItems(nodeId).size();
        } else if (nodeId.startsWith("pub")) {
            result = publicCtnItems(nodeId).size();
        } else if (nodeId.startsWith("lnk")) {
            result = publicCtnItems(nodeId).size();
        }
        return result;
    }

    @Override
    public boolean isLeaf(String id) {
        return countChildren(id) == 0;
    }

    /**
     * pub1 expands to shared cabinets whose parent id is 1, and prv0 to private cabinets whose
     * parent id is 0; only the second node is marked last.
     */
    private List boardRootItems() {
        List items = new ArrayList();

        TreeNode p = new TreeNode();
        p.setName(this.personalKnowledgeLabel);
        p.setNodeId("prv" + 0);
        p.setParentId("-1");
        p.setLast(false);
        p.setLeaf(false);
        items.add(p);

        TreeNode w = new TreeNode();
        w.setName(this.wholeKnowledgeLabel);
        w.setNodeId("pub" + 1);
        w.setParentId("-1");
        w.setLast(true);
        w.setLeaf(false);
        items.add(w);
        return items;
    }

    private List publicCtnItems(String nodeId) {
        List items = new ArrayList();
        try {
            // substring(3) drops the three-letter prefix, so "pub12" or "lnk12" gives 12; a
            // non-numeric rest is caught below and yields an empty list.
            int parentId = Integer.parseInt(nodeId.substring(3));
            List ctns = ctnsByParent(parentId);

            for (int i = 0; i < ctns.size(); i++) {
                KmCtnObj ctn = (KmCtnObj) ctns.get(i);
                TreeNode item = new TreeNode();
                item.setName(ctn.getName());
                // Children are always given pub ids, even under an lnk node, so further expansion
                // stays in the shared list.
                item.setNodeId("pub" + ctn.getCtnId());
                item.setParentId(nodeId);
                if (i == ctns.size() - 1) item.setLast(true);
                else item.setLast(false);
                item.setLeaf(false);
                items.add(item);
            }
            return items;
        } catch (Exception ex) {
            // This also catches the NullPointerException that ctnsByParent throws when the shared
            // list has never loaded, returning an empty list.
            ex.printStackTrace();
            return items;
        }
    }

    /**
     * Reloads when nothing is cached yet or the static flag is set, then clears the flag. Because
     * the flag is static, the first instance to reload clears it for every other instance, and
     * those keep their older lists.
     */
    private List loadCtns() {
        try {
            if (cachedCtns == null || ProviderFactory.isLoaded()) {
                KnowledgeService km = ServiceFactory.createCacheStore();
                // never true: the by-type listing is switched off
                if (9 == 2) cachedCtns = km.listCtnsByType(cabinetType);
                else cachedCtns = km.listCtns(this.httpRequest, this.cabinetType, this.userId);
                ProviderFactory.markUnloaded();
            }
        } catch (Exception ex) {
            // On failure markUnloaded is not reached, so the flag stays set and the next call
            // retries; cachedCtns keeps its previous value, which is null on a first load.
            ex.printStackTrace();
        }
        return cachedCtns;
    }

    /**
     * Scans the cached list in order and keeps cabinets whose parent id equals ctnId; a null
     * parent id throws on intValue.
     */
    private List ctnsByParent(int ctnId) {
        List result = new ArrayList();
        cachedCtns = loadCtns();
        for (int i = 0; i < cachedCtns.size(); i++) {
            KmCtnObj ctn = (KmCtnObj) cachedCtns.get(i);
            if (ctn.getParentId().intValue() == ctnId) result.add(ctn);
        }
        return result;
    }

    private List privateRootItems(String nodeId) {
        List items = new ArrayList();
        try {
            if (!nodeId.equals("prv" + 0)) return items;
            KnowledgeService km = ServiceFactory.createCacheStore();

            Object rootObj = null;

            List privateCtns = km.listPrivateCtns(userId);
            KmCtnPrivateObj p = null;

            for (int i = 0; i < privateCtns.size(); i++) {
                TreeNode item = new TreeNode();
                KmCtnPrivateObj privateCtn = (KmCtnPrivateObj) privateCtns.get(i);

                item.setName(privateCtn.getName());
                item.setNodeId("prv" + privateCtn.getCtnId());
                item.setParentId(nodeId);
                if (i == privateCtns.size() - 1) item.setLast(true);
                else item.setLast(false);
                item.setLeaf(false);
                items.add(item);
            }
            return items;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            return items;
        }
    }

    /**
     * children of a private cabinet node
     */
    private List privateItems(String nodeId) {
        // Each private cabinet gets an id chosen by status: 2 gives plk plus its ctnId, which has
        // no children here; 1 gives lnk plus pctn2ctn; anything else gives prv plus ctnId. For
        // example, status 1 with pctn2ctn 40 becomes lnk40, whose children are shared cabinets
        // with parent id 40. A null status throws, ends the loop and returns the nodes built so
        // far.
        List items = new ArrayList();
        try {
            // The same three-letter prefix parse, so prv0 gives pid 0, the user's top-level
            // private cabinets.
            int pid = Integer.parseInt(nodeId.substring(3));

            KnowledgeService km = ServiceFactory.createCacheStore();
            Object rootObj = null;

            List privateCtns = privateChildren(userId, pid);
            KmCtnPrivateObj p = null;

            for (int i = 0; i < privateCtns.size(); i++) {
                TreeNode item = new TreeNode();
                KmCtnPrivateObj privateCtn = (KmCtnPrivateObj) privateCtns.get(i);
                int status = privateCtn.getStatus().intValue();
                item.setName(privateCtn.getName());
                if (status == 2) {
                    item.setNodeId("plk" + privateCtn.getCtnId());
                } else if (status == 1) {
                    item.setNodeId("lnk" + privateCtn.getPctn2ctn());
                } else {
                    item.setNodeId("prv" + privateCtn.getCtnId());
                }
                item.setParentId(nodeId);
                if (i == privateCtns.size() - 1) item.setLast(true);
                else item.setLast(false);
                item.setLeaf(false);

                items.add(item);
            }
            return items;
        } catch (Exception ex) {
            ex.printStackTrace();
            return items;
        }
    }

    /**
     * Fetches all of the user's private cabinets on each call and keeps those whose parent id is
     * pid. Any exception is logged, ends the scan and returns what was matched so far.
     */
    private List privateChildren(String userId, int pid) {
        List result = new ArrayList();
        try {
            KnowledgeService km = ServiceFactory.createCacheStore();
            Object rootObj = null;
            List privateCtns = km.listPrivateCtns(userId);
            KmCtnPrivateObj p = null;
            for (int i = 0; i < privateCtns.size(); i++) {
                p = (KmCtnPrivateObj) privateCtns.get(i);
                if (p.getParentId().intValue() == pid) result.add(p);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Ids with any other prefix, such as plk, return null rather than an empty list, so callers
     * must handle null; countChildren gives 0 for the same ids.
     */
    @Override
    public List getChildren(String nodeId) {
        if (nodeId.equals("-1")) {
            return this.boardRootItems();
        } else if (nodeId.startsWith("prv")) {
            return privateItems(nodeId);
        } else if (nodeId.startsWith("pub")) {
            return publicCtnItems(nodeId);
        } else if (nodeId.startsWith("lnk")) {
            return publicCtnItems(nodeId);
        }
        return null;
    }

}
