/*
 * Holds beans by string key in a map; getGlobleBean creates and stores one GlobleBean on first
 * use, and clearAll drops the login bean and resets that GlobleBean.
 */
package com.jalnenor.bean;

import java.util.HashMap;

/**
 * gather all kinds of beans
 */
public class BeansStore extends HashMap<String,Bean> implements IBeanStore{
	 				 
	private static final long serialVersionUID = 5215002396672220343L;

	public void putBean(String key,Bean bean){
		put(key, bean); 
	}
	
	public Bean getBean(Object key){
		return get(key);
	}
	
	public Bean removeBean(Object key){
		return remove(key);
	}
	
	public void clearAll(){
		removeBean(StoreKey.LOGIN_USER_BEAN_KEY); 
		getGlobleBean().init();
	}
	
	public GlobleBean getGlobleBean(){ 
		// Throws ClassCastException if something other than a GlobleBean sits under this key.
		GlobleBean globleBean =(GlobleBean)getBean(StoreKey.GLOBLE_BEAN_KEY);
		
		if(globleBean == null){
			globleBean = new GlobleBean();
			
			putBean(StoreKey.GLOBLE_BEAN_KEY, globleBean);
		}
		return globleBean;
	}
	
}
