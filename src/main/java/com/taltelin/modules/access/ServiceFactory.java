/*
 * Hands out new instances on every call: KnowledgeServiceImpl as the KnowledgeService and
 * QnaDaoImpl as the KldgDataService.
 */
package com.taltelin.modules.access;

/**
 * 服务工厂：提供知识服务实现和数据服务实现的实例化方法。
 */
public final class ServiceFactory {

	/**
	 * 创建知识缓存对象
	 * 
	 * @return KnowledgeService
	 */
	public static KnowledgeService createCacheStore() {
		return new KnowledgeServiceImpl();
	}

	/**
	 * 创建数据操作对象
	 * 
	 * @return KldgDataService
	 */
	public static KldgDataService createDataService() {
		return new QnaDaoImpl();
	}

}
