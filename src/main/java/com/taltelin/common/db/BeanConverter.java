/*
 * Moves values between beans, String maps and text encodings by reflection. convertStringFields
 * re-encodes in place the non-null String properties of the columns SqlDataAccess.reflectFields
 * reports, through getPropertyType, invokeGetter and invokeSetter; the list and encode/decode
 * methods all end there. populateFields hands a String map to BeanUtils.populate, giving blank
 * Timestamp properties a placeholder and then nulling them through clearTimestamp. mapToBean
 * camel-cases the keys first, then populates a new instance of the template's class. Errors inside
 * these three paths are logged, not thrown.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Category;

public class BeanConverter{
	private static Category logger = Category
			.getInstance(ResultCodes.code4B);

	/**
	 * 转换对象的字符集,转换对象的 String 型属性,其他的属性不改动
	 * 
	 * @param obj
	 *            要转换字符集的对象
	 * @param strCode
	 *            转换的原字符集名称( 如: "GBK" or "GB2312" or "ISO-8859-1" )
	 * @param strNewCode
	 *            转换的新字符集名称( 如: "GBK" or "GB2312" or "ISO-8859-1" )
	 * @return 总是返回 obj 对象,其 String 属性已就地转码
	 * @throws Exception
	 */
	public Object convertStringFields(Object obj, String strCode,
			String strNewCode) throws Exception {
		Object origin = null;
		try {
			Class newtype = obj.getClass();
			Object newobj = newtype.newInstance();
			SqlDataAccess sda=new SqlDataAccess();
			
			// A column name goes after get as is in invokeGetter but capitalized in
			// getPropertyType and invokeSetter, so it must already start with the getter's
			// capital: "UserName" finds getUserName and setUserName, while "userName" passes the
			// type check and then fails looking for getuserName.
			ColumnInfo[] cis = sda.reflectFields(obj);//从obj类中获取数据库字段的信息  
			// 取 obj 对象的 String 属性
			for (int i = 0; i < cis.length; i++) {
				// Only getters returning exactly java.lang.String qualify; a column without a
				// public getter makes this throw, and the outer catch then ends the whole loop.
				if ("java.lang.String".equals(getPropertyType(obj,cis[i].getMethodJava()))) {
					Object field = invokeGetter("get"+cis[i].getMethodJava(), obj);//取对象 obj 中的 String 属性值
					String newField = "";
					String strField = "";
					if (field != null) {
						strField = field.toString();
						// The value becomes bytes in strCode and those bytes are read back as
						// strNewCode. From GBK to ISO-8859-1, one Chinese character turns into its
						// two GBK bytes shown as two Latin-1 characters; ISO-8859-1 to GBK maps
						// them back to those two bytes and decodes the one character, so
						// decodeObject then encodeObject restores the text. If a charset name is
						// unsupported, newField keeps its empty string and that is what gets set.
						try {
							// 转码为新字符集字符串
							newField = new String(strField.getBytes(strCode), strNewCode);
						} catch (Exception e) {
						}
						invokeSetter(obj, cis[i].getMethodJava(), newField);
					}
				} 
			}
		} catch (Exception e) {
			// Any reflection error stops the loop here, so columns after the failing one keep
			// their old encoding; the caller still receives obj and no exception.
			logger.error("enCode:"+e.getMessage());
		}

		return obj;
	};
	
	public Object decodeObject(Object obj) throws Exception{
		return convertStringFields(obj, "GBK", "ISO-8859-1");
	};
	public Object encodeObject(Object obj) throws Exception{
		return convertStringFields(obj, "ISO-8859-1", "GBK");
	};

	/**
	 * The new list keeps size and order, but its elements are the same objects converted in place,
	 * so the caller's list changes too. A null element stays null: obj.getClass() throws inside
	 * convertStringFields, which logs it and returns null.
	 */
	public List convertList(List list, String strCode,String strNewCode) throws Exception {
		List newlist = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Object temp = list.get(i);
			newlist.add(convertStringFields(temp, strCode, strNewCode));
		}
		return newlist;
	}

	public List decodeList(List list) throws Exception{
		return convertList(list, "GBK", "ISO-8859-1");
	}
	public List encodeList(List list) throws Exception{
		return convertList(list, "ISO-8859-1", "GBK");
	}	
	
	/**
	 * <p>populate 从 Map 型成员中赋值给 obj 的成员变量
	 * @param obj 要赋值的对象
	 * @param map 要赋值的 map
	 * @throws Exception
	 */
	public void populateBean(Object obj, Map map) throws Exception{
		
		populateFields(obj,map, false);
	}
	/**
	 * <p>populate 从 Map 型成员中赋值给 obj 的成员变量
	 * @param obj 要赋值的对象
	 * @param map 要赋值的 map
	 * @param needConvert true表示需要将map中的成员值从GBK转换为ISO-8859-1, false不需要转换
	 * @throws Exception
	 */
	public void populateFields(Object obj, Map map, boolean needConvert) throws Exception{
		// Keys must be Strings and values Strings or null; any other type throws
		// ClassCastException, the outer catch logs it, and the bean is not populated at all.
		Map newMap = new HashMap();
		String value;
		try{
			// 因map对象中的value是String类型，转码为ISO-8859-1
			for (Iterator i = map.keySet().iterator();i.hasNext();) {
				String key = (String) i.next();
				value = (String) map.get(key);
				if(needConvert)
				try {
					// 转码为ISO-8859-1字符串
					value = new String(value.getBytes("GBK"), "ISO-8859-1");
				}catch (Exception e) {
					logger.error("转码失败:"+e.getMessage());
				}
				
				try{
					// Timestamp 型属性值为空时先赋默认值
					if ("java.sql.Timestamp".equals(getPropertyType(obj,key))&&(value==null||value.length()==0||value.equals(""))) {
						value="1900-01-01 00:00:00.0";
					}
				}catch(Exception ex1){
					logger.debug("类型失败((it's ok,just skip..):" + ex1.getMessage());
				}
				
				newMap.put(key, value);
			}
			try {
				BeanUtils.populate(obj, newMap);
				// 再将值为空的 Timestamp 型属性置为 null
				for (Iterator i = map.keySet().iterator();i.hasNext();) {
					String key = (String) i.next();
					value = (String) map.get(key);
					try{
						if ("java.sql.Timestamp".equals(getPropertyType(obj,key))&&(value==null||value.length()==0||value.equals(""))) {

							clearTimestamp( obj,  key);
						}
					}catch(Exception ex1){
						logger.debug("set to null失败(it's ok,just skip..):" + ex1.getMessage());
					}
				}				
			} catch (Exception e) {
				logger.error("类populate失败:"+e.getMessage());
			}
		}catch(Exception e){
			logger.error("populate失败:"+e.getMessage());
		}			
	}
	/**
	 * 调用对象的方法
	 * @param method 方法名
	 * @param obj 对象
	 * @return 方法的返回值
	 */
	public Object invokeGetter(String method, Object obj)throws Exception{
		Object value = null;
		java.lang.reflect.Method getmethod = null;
		String method_name = method;
		try {
			Class[] parameterTypes = new Class[]{};
			Object[] parameters = new Object[]{};
			getmethod = obj.getClass().getMethod(method_name,parameterTypes);
			if (getmethod == null) {
				throw new Exception("There is no method by the name of "	+ method_name);
			}
			value = getmethod.invoke(obj, parameters);
		} catch (NoSuchMethodException e) {
			throw new Exception("Method " + method + " not found.");
		}catch (InvocationTargetException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		}catch (IllegalAccessException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		}
		return value;
	}

	/**
	 * The setter must take exactly one String parameter; one declared with Object or another type
	 * is not found and the call fails.
	 */
	private void invokeSetter(Object obj, String field, Object value)throws Exception{
		Class paramClass[] = { String.class };
		Object[] par = new Object[] { value };
		java.lang.reflect.Method setmethod = null;
		String method_name = "set" + capitalize(field);
		try {
			Class[] parameterTypes = new Class[]{paramClass[0]};
			Object[] parameters = new Object[]{par[0]};
			setmethod = obj.getClass().getMethod(method_name, parameterTypes);
			if (setmethod == null) {
				throw new Exception("There is no method by the name of "+ method_name);
			} else {
				setmethod.invoke(obj, parameters);
			}
		} catch (NoSuchMethodException e) {
			throw new Exception("Method " + method_name + " not found.");
		} catch (InvocationTargetException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		} catch (IllegalAccessException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		}
	}

	
	/**
	 * 返回对象上指定无参方法的返回类型名
	 */
	public String getPropertyTypeName(Object beanclass, String method) throws Exception{
		String method_name = method;
		java.lang.reflect.Method getmethod = null;
		try {
			Class[] parameterTypes = new Class[]{};
			Object[] parameters = new Object[]{};
			getmethod = beanclass.getClass().getMethod(method_name,parameterTypes);
			if (getmethod == null) {
				throw new Exception("There is no method by the name of "+ method_name);
			}
			return getmethod.getReturnType().getName();
		} catch (NoSuchMethodException e) {
			throw new Exception("Method " + method + " not found.");
		} catch (InvocationTargetException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		} catch (IllegalAccessException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		}
	}
 
	/**
	 * 以 null 为参数调用 obj 上名为 field 的 Timestamp 型方法
	 * @param obj
	 * @param field 方法名
	 */
	public void setTimestampNull(Object obj, String field)throws Exception{
		java.lang.reflect.Method setmethod = null;
		String method_name =field;
		try {
			Class[] parameterTypes = new Class[]{Timestamp.class};
			Object[] parameters = new Object[]{null};
			setmethod = obj.getClass().getMethod(method_name, parameterTypes);
			if (setmethod == null) {
				throw new Exception("There is no method by the name of "+ method_name);
			} else {
				setmethod.invoke(obj, parameters);
			}
		} catch (NoSuchMethodException e) {
			throw new Exception("Method " + method_name + " not found.");
		} catch (InvocationTargetException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		} catch (IllegalAccessException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		}
	
	}	
	/**
	 * "createTime" looks up getCreateTime() and yields, for example, "java.sql.Timestamp";
	 * properties read only through an is... getter are not found and this throws.
	 */
	public String getPropertyType(Object beanclass, String method)throws Exception{
		String method_name = "get"+capitalize(method);
		java.lang.reflect.Method getmethod = null;
		try {
			Class[] parameterTypes = new Class[]{};
			Object[] parameters = new Object[]{};
			getmethod = beanclass.getClass().getMethod(method_name,parameterTypes);
			if (getmethod == null) {
				throw new Exception("There is no method by the name of "	+ method_name);
			}
			return getmethod.getReturnType().getName();
		} catch (NoSuchMethodException e) {
			throw new Exception("Method " + method + " not found.");
		} catch (InvocationTargetException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		} catch (IllegalAccessException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		}
	}
	
	
	private void clearTimestamp(Object obj, String field)throws Exception{
		java.lang.reflect.Method setmethod = null;
		String method_name = "set" + capitalize(field);
		try {
			Class[] parameterTypes = new Class[]{Timestamp.class};
			Object[] parameters = new Object[]{null};
			setmethod = obj.getClass().getMethod(method_name, parameterTypes);
			if (setmethod == null) {
				throw new Exception("There is no method by the name of "	+ method_name);
			} else {
				setmethod.invoke(obj, parameters);
			}
		} catch (NoSuchMethodException e) {
			throw new Exception("Method " + method_name + " not found.");
		} catch (InvocationTargetException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		} catch (IllegalAccessException e) {
			throw new Exception("Error calling method " + method_name + ":" + e);
		}
	}	
	/**
	 * 首字母大写
	 * 
	 * @param name
	 *            String
	 * @return String
	 */
	public  String capitalize(String name) {
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}	
	
	public Object mapToBean(Object beanClass, Map dataMap){
		Map newMap = null;
		try {
			// keysToCamelCase throws, and this method returns null, when a value is null
			// (Hashtable rejects null values), a value is not a String, or a key ends in an
			// underscore. If the template's class cannot be instantiated, null is returned as
			// well.
			newMap = keysToCamelCase(dataMap);
		} catch (Exception e1) {
			logger.error("键转换失败:"+e1.getMessage(), e1);
		}
		if(newMap==null) return null;
		
		Map tempMap = new HashMap();
		Object bean = null;
		try {
			bean = beanClass.getClass().newInstance();
		} catch (Exception ee) {
			logger.error("类转换失败:"+ee.getMessage());
		}
		for (Iterator i = newMap.keySet().iterator();i.hasNext();) {
			String key = (String) i.next();
			String value = (String) newMap.get(key);
			tempMap.put(key, value);
		}		
		try {
			BeanConverter bc = new BeanConverter();
			bc.populateBean(bean, tempMap);
		} catch (Exception e) {
			logger.error("类populate失败:"+e.getMessage());
		}
		return bean;
	}
	
	public Map keysToCamelCase(Map map) throws Exception {
		Object value = null;
		// Keys differing only in case collapse into one camel-case key, and the later one in map's
		// iteration order wins: USER_NAME and user_name both become userName.
		Map newMap = new Hashtable();
		for (Iterator i = map.keySet().iterator();i.hasNext();) { 
			String key = (String) i.next();
			value = (String) map.get(key);
			
			String newKey = toCamelCase(key);
			newMap.put(newKey, value);
		}
		return newMap;
	}
	
	public String toCamelCase(String inStr) {
		int start = 0;
		String temp = "";
		Character word = null;
		
		// Lowercasing first means only letters following an underscore end up upper case:
		// "CREATE_TIME" becomes "createTime" and "_id" becomes "Id".
		inStr = inStr.toLowerCase();
		for (int i = start; i < inStr.length(); i++) {
			char c = inStr.charAt(i);
			word = new Character(c);
			if (word.toString().equals("_")) {
				// The character after an underscore is consumed and upper-cased, so "a__b" gives
				// "a_b". A trailing underscore pushes charAt past the end and throws
				// StringIndexOutOfBoundsException.
				i++;	char u = inStr.charAt(i);
					word = new Character(Character.toUpperCase(u));
			}
			temp += word.toString();
		}
		return temp;
   }
}
