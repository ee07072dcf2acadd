/*
 * Bundles one SubjectObj with a raw List of articles and a raw Map of paging data, so they travel
 * together as one Serializable value. It only holds the references it is given.
 */
package com.taltelin.modules.vhost;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SubArticlesObj implements Serializable {
	private SubjectObj m_subjectObj = null;
	/**
	 * The List and Map are raw types, so their element types are unchecked. Serializing this
	 * holder succeeds only if the SubjectObj, the list, the map and their contents are themselves
	 * serializable.
	 */
	private List m_articleObjs = null;
	private Map m_pageInfo = null;
		
	public SubArticlesObj(){
	}
	
	public SubArticlesObj(SubjectObj data,List articleObjs,Map pageInfo){
		m_subjectObj=data;
		m_articleObjs=articleObjs;
		m_pageInfo=pageInfo;
	}
	
	public void setSubjectObj(SubjectObj subjectObj){
		m_subjectObj = subjectObj;
	}

	public SubjectObj getSubjectObj(){
		return m_subjectObj; 
	}
	
	public void setArticleObjs(List articleObjs){
		m_articleObjs = articleObjs;
	}

	public List getArticleObjs(){
		return m_articleObjs; 
	}
	
	public void setPageInfo(Map pageInfo){
		m_pageInfo = pageInfo;
	}

	public Map getPageInfo(){
		return m_pageInfo; 
	}
	 
	public String toString(){
		return new StringBuilder().append("m_subjectObj=").append(getSubjectObj()).append(";")
		.append("m_articleObjs=").append(getArticleObjs()).append(";")
		.append("m_pageInfo=").append(getPageInfo()).append(";")
		.toString();
	}
}
