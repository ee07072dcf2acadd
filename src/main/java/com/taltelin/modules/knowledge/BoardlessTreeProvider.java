/*
 * Catalog-only tree: reuses KnowledgeTreeProvider's node loading but overrides getBoards with an
 * empty list, so no board leaves appear.
 */
package com.taltelin.modules.knowledge;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 不加载面板的数据提供者，用于实现目录加载树
 */
public class BoardlessTreeProvider extends KnowledgeTreeProvider {
	public BoardlessTreeProvider(HttpServletRequest request, int treeId) {
		super(request, treeId);
	}

	protected List getBoards(String parentId) {
		return new ArrayList();
	}
}
