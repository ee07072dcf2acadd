package com.taltelin.modules.knowledge;

import java.util.List;

/**
 * 数据结点的数据提供者。
 */
public abstract class TreeProvider {

	/**
	* 显示文本
	*/
	protected String label;

	/**
	* 主键
	*/
	protected String key;

	/**
	* 数据携带的叶子信息.此信息决定了叶子是否代表某个数据,值是否合法为叶子的数据项的格式决定
	*/
	protected String extra;

	/**
	 * Each constant's value equals the number in its name, so TYPE_n compares equal to the plain
	 * int n.
	 */
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;

	
	/**
	 * 获取指定parentId下元素的数量
	 * 
	 * @param parentId
	 * @return
	 */
	public abstract int countChildren(String parentId);

	/**
	 * 指定的parentId对应元素是否为叶子
	 * 
	 * @param parentId
	 * @return
	 */
	public abstract boolean isLeaf(String parentId);

	/**
	 * 获取指定parentId下的所有孩子
	 * 
	 * @param parentId
	 * @return 
	 */
	public abstract List getChildren(String parentId);

	//　设置基本属性.
	/**
	 * 函数功能说明 ：　设置基本属性.
	 * 
	 * @param label
	 *            显示的文本.
	 * @param key
	 *            主键
	 * @param extra
	 *            扩展信息
	 */
	public void setFields(final String label, final String key, String extra) {
		// Values are stored exactly as passed, including null; nothing here checks or trims them,
		// so callers must supply the values they expect to read back.
		this.label = label;
		this.key = key;
		this.extra = extra;
	}
}
