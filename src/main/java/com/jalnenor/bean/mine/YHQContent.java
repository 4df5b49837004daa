/*
 * Holds one record as text fields, like CZQContent plus RECORD_NO and USE_CHANNEL; each field has
 * a bare getter and setter and stays null until set.
 */
package com.jalnenor.bean.mine;

public class YHQContent {

	/**
	 * All codes, including STATE, CHANNEL and USE_CHANNEL, are Strings. By the note on
	 * USE_CHANNEL, null falls in the same case as 9, so code that reads it must treat null as an
	 * ordinary value, not an error.
	 */
	private String LOG_ID,// 主键
			STAGE_NUM,// 记录流水
			USER_PHONE,// 用户手机号码
			ADDVALUE_NUMBER,// 充值券码
			RECORD_NO,//消费记录NO
			ADDVALUE_VALUE,// 充值面值
			OBSH_CHARGE_ID,// 充值记录流水ID
			CREATE_TIME,// 记录生成日期
			UPDATE_TIME,// 记录更新日期
			STATE,// 状态0表示失败，1表示成功，2表示初始化
			CHANNEL,// 0短信导入，1app导入
			USE_CHANNEL,//消费渠道 0=商户2=贷款 8=手机 9/null=无
			F_TYPE;

	public String getLOG_ID() {
		return LOG_ID;
	}

	/**
	 * Parameter and field differ only in letter case, which lets the unqualified assignment reach
	 * the field.
	 */
	public void setLOG_ID(String lOG_ID) {
		LOG_ID = lOG_ID;
	}

	public String getSTAGE_NUM() {
		return STAGE_NUM;
	}

	public void setSTAGE_NUM(String sTAGE_NUM) {
		STAGE_NUM = sTAGE_NUM;
	}

	public String getUSER_PHONE() {
		return USER_PHONE;
	}

	public void setUSER_PHONE(String uSER_PHONE) {
		USER_PHONE = uSER_PHONE;
	}

	public String getADDVALUE_NUMBER() {
		return ADDVALUE_NUMBER;
	}

	public void setADDVALUE_NUMBER(String aDDVALUE_NUMBER) {
		ADDVALUE_NUMBER = aDDVALUE_NUMBER;
	}

	public String getRECORD_NO() {
		return RECORD_NO;
	}

	/**
	 * The short parameter name s does not shadow the field, so this assignment also reaches
	 * RECORD_NO without a this. prefix.
	 */
	public void setRECORD_NO(String s) {
		RECORD_NO = s;
	}
	
	public String getADDVALUE_VALUE() {
		return ADDVALUE_VALUE;
	}

	public void setADDVALUE_VALUE(String aDDVALUE_VALUE) {
		ADDVALUE_VALUE = aDDVALUE_VALUE;
	}

	public String getOBSH_CHARGE_ID() {
		return OBSH_CHARGE_ID;
	}

	public void setOBSH_CHARGE_ID(String oBSH_CHARGE_ID) {
		OBSH_CHARGE_ID = oBSH_CHARGE_ID;
	}

	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(String cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}

	public String getUPDATE_TIME() {
		return UPDATE_TIME;
	}

	public void setUPDATE_TIME(String uPDATE_TIME) {
		UPDATE_TIME = uPDATE_TIME;
	}

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}

	public String getCHANNEL() {
		return CHANNEL;
	}

	public void setCHANNEL(String cHANNEL) {
		CHANNEL = cHANNEL;
	}

	public String getF_TYPE() {
		return F_TYPE;
	}

	public void setF_TYPE(String f_TYPE) {
		F_TYPE = f_TYPE;
	}

	public String getUSE_CHANNEL() {
		return USE_CHANNEL;
	}

	public void setUSE_CHANNEL(String uSE_CHANNEL) {
		USE_CHANNEL = uSE_CHANNEL;
	}
	
}
