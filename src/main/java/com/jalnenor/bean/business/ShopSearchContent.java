/*
 * Holds one shop record as eight text fields, each read and written only through its own getter
 * and setter pair, with no validation or conversion, so any value callers need as a number must be
 * parsed by them.
 */
package com.jalnenor.bean.business;

public class ShopSearchContent {

	/**
	 * Under JavaBeans decapitalization the property derived from getRN_ stays "RN_", because its
	 * first two letters are upper case.
	 */
	private String RN_;
	private String ID;
	private String NAME;
	private String IMG;
	private String ADDRESS;
	private String XINGJI;
	private String SHOPTYPE;
	private String IS_HOT;
	public String getRN_() {
		return RN_;
	}
	public void setRN_(String rN_) {
		RN_ = rN_;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getIMG() {
		return IMG;
	}
	public void setIMG(String iMG) {
		IMG = iMG;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getXINGJI() {
		return XINGJI;
	}
	public void setXINGJI(String xINGJI) {
		XINGJI = xINGJI;
	}
	public String getSHOPTYPE() {
		return SHOPTYPE;
	}
	public void setSHOPTYPE(String sHOPTYPE) {
		SHOPTYPE = sHOPTYPE;
	}
	public String getIS_HOT() {
		return IS_HOT;
	}
	public void setIS_HOT(String iS_HOT) {
		IS_HOT = iS_HOT;
	}
}
