/*
 * Contract for a keyed bean store that also supplies a GlobleBean and a clear operation.
 */
package com.jalnenor.bean;

public interface IBeanStore {
	public void putBean(String key,Bean bean);
	public Bean getBean(Object key);
	public Bean removeBean(Object key);
	public GlobleBean getGlobleBean();
	public void clearAll();
}
