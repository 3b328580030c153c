/*
 * Wraps a HashMap of string keys and values whose put returns the wrapper, so calls chain.
 * Instances come only from the static create methods.
 */
package org.normelor.lib.util;

import java.util.HashMap;

/**
 * 键值管理(链式操作)
 */
public class ChainMap {

	private HashMap<String,String> map;

	/**
	 * 构造入口
	 */
	private ChainMap(){
		this.map=new HashMap<String,String>();
	}

	/**
	 * 构造入口
	 */
	private ChainMap(String key,String value){
		this();
		this.map.put(key,value);
	}

	/**
	 * 构造入口
	 */
	public static ChainMap create(){
		return new ChainMap();
	}

	/**
	 * 构造入口
	 */
	public static ChainMap create(String key,String value){
		return new ChainMap(key,value);
	}

	/**
	 * 缓存清除
	 */
	public void clear(){
		this.map.clear();
	}

	/**
	 * 数据获取
	 */
	public Object get(String key){
		// Returns null for an absent key; the value is typed as Object although only strings are
		// stored.
		return this.map.get(key);
	}

	/**
	 * 映射入口
	 */
	public HashMap<String,String> map(){
		// Returns the internal map itself, so changes made through it affect this ChainMap.
		return this.map;
	}

	/**
	 * 数据添加
	 */
	public ChainMap put(String key,String value){
		this.map.put(key,value);
		// Returning this is what allows create(k, v).put(...).put(...) chaining.
		return this;
	}

}
