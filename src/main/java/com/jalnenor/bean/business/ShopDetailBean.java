/*
 * Pairs a ShopDetailContent under the name shopMap with a ShopComment under the name dianping, and
 * only stores and returns both references.
 */
package com.jalnenor.bean.business;

/**
 * 饭店详情content
 * 
 */
public class ShopDetailBean {
	private ShopDetailContent shopMap;
	private ShopComment dianping;

	public ShopDetailContent getShopMap() {
		return shopMap;
	}

	public void setShopMap(ShopDetailContent shopMap) {
		this.shopMap = shopMap;
	}

	public ShopComment getDianping() {
		return dianping;
	}

	public void setDianping(ShopComment dianping) {
		this.dianping = dianping;
	}
}
