package com.taltelin.system.cache;

import com.taltelin.system.model.ClientObj;
import com.taltelin.system.model.UserConfigObj;

import java.io.Serializable;
import java.util.List;

/**
 * ClientCache 中一个客户的缓存项: 客户对象、客户所属节点id列表及客户的缺省配置。
 */
public class ClientSnapshot implements Serializable {

	private ClientObj clientObj;
	private List nodeIds;
	private UserConfigObj userConfig;

	public ClientSnapshot(ClientObj clientObj, List nodeIds, UserConfigObj userConfig) {
		this.clientObj = clientObj;
		this.nodeIds = nodeIds;
		this.userConfig = userConfig;
	}

	public ClientObj getClientObj() {
		return clientObj;
	}

	public List getNodeIds() {
		return nodeIds;
	}

	public UserConfigObj getUserConfig() {
		return userConfig;
	}
}
