/*
 * Presents document cabinets as a tree whose node ids encode their source in a three-letter prefix
 * followed by a number. Parent "-1" yields the fixed roots, and getChildren and countChildren
 * dispatch on the prefix: "prv" to the user's private containers, "shr" to shared containers and
 * "lnk" to the group's cabinets, each filtered by the parent number. The context id, group id and
 * member id are resolved once in the constructor and drive every service lookup. Group cabinets
 * are kept in cachedItems and reloaded according to the load flag held by ProviderFactory.
 */
package com.taltelin.modules.knowledge;

import com.taltelin.modules.access.KnowledgeService;
import com.taltelin.modules.access.ServiceFactory;
import com.taltelin.modules.kldg.KmCtnObj;
import com.taltelin.modules.kldg.KmCtnPrivateObj;
import com.taltelin.system.SessionHelper;
import com.taltelin.system.SystemLookup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 文档柜的TreeProvider。 为了简化代码，文档柜被看成一个TREE, 这只是为了是界面统一化。
 */
public class DocCabinetTreeProvider extends TreeProvider {
	// 个人ID、团体ID、级别
	protected String contextId;
	protected Integer groupId;
	protected Integer memberId;
	protected int level;
	protected List cachedItems = null;

	protected HttpServletRequest request = null;

	// 一级Node Label
	private String privateCabinetLabel = "private doc cabinet";
	// 二级Node Label
	private String electronicCabinetLabel = "electronic doc cabinet";

	// for 0 level label
	private String labelFirst = "外部共享";
	// for level label
	private String labelSecond = "内部共享";
	
	private String labelThird="个人知识"; 
	private String labelFourth="全体知识"; 

	private String boardLabel = "board";

	public DocCabinetTreeProvider(HttpServletRequest request) {
		this.request = request;
        // Context id is resolved in order: creator id, then session user id (which also switches
        // groupId to getClientIdFromRequest), then the request's user id, and finally "-1" as a
        // string.
        Integer contextId = SystemLookup.getCreatorIdByRequest(request);
        groupId = SystemLookup.getClientIdByRequest(request);
        memberId = SessionHelper.getClientId2(request);
        if(contextId == null){
            contextId = SystemLookup.getSessionUserId(request);
            if(contextId != null){
                groupId = SystemLookup.getClientIdFromRequest(request);
            }
        }
        
        if(contextId == null){
            contextId = SystemLookup.getUserIdByRequest(request);
        }
        
        if(contextId != null){
           this.contextId = contextId.toString();
        }
        else{
           this.contextId = "-1";
        }
        
	}

	/**
	 * 函数功能说明 ： 获取指定parentId下元素的数量
	 */
	public int countChildren(String parentId) {
		int result = 0;
		if (parentId.equals("-1"))
			result = rootNodes().size();
		else {
			if (parentId.startsWith("prv")) {
				result = privateChildren(parentId).size();
			} else if (parentId.startsWith("shr")) {
				result = sharedChildren(parentId).size();
			} else if(parentId.startsWith("lnk")){
				result = linkChildren(parentId).size();
			}
		}
		return result;
	}

	/**
	 * 函数功能说明 ：　指定的parentId对应元素是否为叶子.
	 */
	public boolean isLeaf(String parentId) {
		// Counts by building the full child list, so it costs the same service calls as
		// getChildren.
		return (countChildren(parentId) == 0 ? true : false);
	}

	private List rootNodes() {
		List result = new ArrayList();
		TreeNode node = new TreeNode();
		node.setName(labelFirst);
		node.setNodeId("prv0");
		node.setParentId("-1");
		node.setLast(false);
		node.setLeaf(false);
		result.add(node);
		// The shared root "shr0" is offered only when the session's client id equals the group id;
		// otherwise the tree has the single private root "prv0".
		if(memberId != null && memberId.equals(groupId)){
			TreeNode node2 = new TreeNode();
			node2.setName(labelSecond);
			node2.setNodeId("shr0");
			node2.setParentId("-1");
			node2.setLast(true);
			node2.setLeaf(false);
			result.add(node2);
		}
		return result;
	}

	/**
	 * 函数功能说明 ：　加载链接节点下的文档柜.
	 * @param parentId
	 * @return
	 */
	private List linkChildren(String parentId){
		List ret = new ArrayList();
		try {
			// Strips the three-letter prefix, e.g. "lnk42" lists cabinets whose parent is 42; each
			// becomes a "pub" node, which countChildren counts as 0 and getChildren answers with
			// null.
			int id = Integer.parseInt(parentId.substring(3));
			List ctns = filterByParent(id);
			for (int i = 0; i < ctns.size(); i++) {
				KmCtnObj ctnObj = (KmCtnObj) ctns.get(i);
				TreeNode node = new TreeNode();
				node.setName(ctnObj.getName());
				node.setNodeId("pub" + ctnObj.getCtnId());
				node.setParentId(parentId);
				if (i == ctns.size() - 1) {
					node.setLast(true);
				} else {
					node.setLast(false);
				}
				node.setLeaf(false);
				ret.add(node);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	private List loadCabinets() {
		// Reloads when nothing is cached or ProviderFactory.isLoaded() is true, and calls
		// markUnloaded only after a successful fetch; if the service throws, the old list,
		// possibly null, is returned.
		try {
			// 缓存为空或被标记需要重新加载时才重新读取
			if (cachedItems == null || ProviderFactory.isLoaded()) {
				KnowledgeService service = ServiceFactory.createCacheStore();
				if(9 == 2){
					cachedItems = service.listCabinetsByClient(groupId);
				}
				else{
					cachedItems = service.listCabinets(request,groupId, contextId);
				}
				ProviderFactory.markUnloaded();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cachedItems;
	}

	private List filterByParent(int parentId){
		List ret = new ArrayList();
		// A null result from loadCabinets makes the loop throw, which linkChildren catches,
		// leaving an empty list.
		cachedItems = loadCabinets();
		for (int i = 0; i < cachedItems.size(); i++) {
			KmCtnObj departObj = (KmCtnObj) cachedItems.get(i);
			if (departObj.getParentId().intValue() == parentId)
				ret.add(departObj);
		}
		return ret;
	}

	/**
	 * 函数功能说明 ：　加入所有的私有文档柜. 参数： @param parentId
	 * 返回类型 List
	 */
	private List privateCabinets(String parentId) {
		List result = new ArrayList();
		try {
			if (!parentId.equals("prv0")) {
				return result;
			}
			KnowledgeService sc = ServiceFactory.createCacheStore();
			List names = null;
			names = sc.listPrivateCabinets(contextId);

			for (int i = 0; i < names.size(); i++) {
				TreeNode node = new TreeNode();
				KmCtnPrivateObj model = (KmCtnPrivateObj) names.get(i);
				node.setName(model.getName());
				node.setNodeId("prv" + model.getCtnId());
				node.setParentId(parentId);
				if (i == names.size() - 1)
					node.setLast(true);
				else
					node.setLast(false);
				node.setLeaf(false);
				result.add(node);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 私有柜
	 * @param parentId
	 * @return
	 */
	private List privateChildren(String parentId) {
		List result = new ArrayList();
		try {
			// "prv0" parses to 0, so the top private level is the containers whose parent id is 0;
			// a non-numeric tail is caught and yields an empty list.
			int id = Integer.parseInt(parentId.substring(3));
			KnowledgeService sc = ServiceFactory.createCacheStore();
			List ctns = null;

			ctns = loadCtnsByParent(contextId, id);
			for (int i = 0; i < ctns.size(); i++) {
				TreeNode node = new TreeNode();
				KmCtnPrivateObj ctnObj = (KmCtnPrivateObj) ctns.get(i);
				int status = ctnObj.getStatus();
				node.setName(ctnObj.getName());
				// Status picks the child id: 2 gives "plk" plus its own id, 1 gives "lnk" plus the
				// linked container id from getPctn2ctn so expanding it lists that container's
				// group cabinets, and any other status keeps "prv" plus its own id.
				if(status==2){
					node.setNodeId("plk" + ctnObj.getCtnId());
				}else if(status==1){
					node.setNodeId("lnk" + ctnObj.getPctn2ctn());
				} else{
					node.setNodeId("prv" + ctnObj.getCtnId());
				}
				node.setParentId(parentId);
				if (i == ctns.size() - 1)
					node.setLast(true);
				else
					node.setLast(false);
				node.setLeaf(false);
				result.add(node);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 共享
	 * @param parentId
	 * @return
	 */
	private List sharedChildren(String parentId) {
		List result = new ArrayList();
		try {
			int id = Integer.parseInt(parentId.substring(3));
			KnowledgeService sc = ServiceFactory.createCacheStore();
			List ctns = null;
			ctns = loadSharedByParent(contextId, id);
			for (int i = 0; i < ctns.size(); i++) {
				TreeNode node = new TreeNode();
				KmCtnPrivateObj ctnObj = (KmCtnPrivateObj) ctns.get(i);
				int status = ctnObj.getStatus();
				node.setName(ctnObj.getName());
				// Same status mapping as privateChildren, except plain entries stay in the shared
				// branch with an "shr" prefix.
				if(status==2){
					node.setNodeId("plk" + ctnObj.getCtnId());
				}else if(status==1){
					node.setNodeId("lnk" + ctnObj.getPctn2ctn());
				} else{
					node.setNodeId("shr" + ctnObj.getCtnId());
				}
				node.setParentId(parentId);
				if (i == ctns.size() - 1)
					node.setLast(true);
				else
					node.setLast(false);
				node.setLeaf(false);
				result.add(node);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 按父节点筛选私有柜
	 * @param contextId
	 * @param id
	 * @return
	 */
	private List loadCtnsByParent(String contextId, int id) {
		List ret = new ArrayList();
		try {
			KnowledgeService sc = ServiceFactory.createCacheStore();
			// The user's whole private node list is fetched and filtered here by parent; a failure
			// part way returns the matches gathered so far.
			List datas = sc.listPrivateNodes(contextId);
			for (int i = 0; i < datas.size(); i++) {
				KmCtnPrivateObj cabinetObj = (KmCtnPrivateObj) datas.get(i);
				if (cabinetObj.getParentId().intValue() == id)
					ret.add(cabinetObj);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * 按父节点筛选共享柜
	 * @param contextId
	 * @param id
	 * @return
	 */
	private List loadSharedByParent(String contextId, int id) {
		List ret = new ArrayList();
		try {
			KnowledgeService sc = ServiceFactory.createCacheStore();
			// Shared containers are those listContainersByType returns for type 1, filtered by
			// parent the same way.
			List datas = sc.listContainersByType(contextId,1);
			for (int i = 0; i < datas.size(); i++) {
				KmCtnPrivateObj cabinetObj = (KmCtnPrivateObj) datas.get(i);
				if (cabinetObj.getParentId().intValue() == id)
					ret.add(cabinetObj);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * 函数功能说明 ： 获取指定parentId下的所有孩子, 节点Id以"prv"、"shr"、"lnk"、"plk"、"pub"等为前缀.
	 * 
	 * @param parentId
	 * @return 无法识别的parentId返回null
	 */
	public List getChildren(String parentId) {
		// Only "-1" and the three expandable prefixes are handled; "plk", "pub" or any other id
		// returns null, while countChildren reports 0 for them.
		if (parentId.equals("-1")) {
			return rootNodes();
		} else if (parentId.startsWith("prv")) {
			return privateChildren(parentId);
		} else if (parentId.startsWith("shr")){
			return sharedChildren(parentId);
		}else if (parentId.startsWith("lnk")){
			return linkChildren(parentId);
		}
		else
			return null;
	}
}
