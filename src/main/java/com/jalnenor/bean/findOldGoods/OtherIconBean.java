/*
 * Extends Bean and holds a result code plus a list of OtherIconRspBean entries. The list is
 * returned as the same reference that was set and is null until then.
 */
package com.jalnenor.bean.findOldGoods;

import com.jalnenor.bean.Bean;

import java.util.ArrayList;

/**
 * 二手里的nav
 */
public class OtherIconBean<T> extends Bean{
    private ArrayList<OtherIconRspBean> rescontent;
	private String resCode;
    public ArrayList<OtherIconRspBean> getRescontent() {
        return rescontent;
    }
    public void setRescontent(ArrayList<OtherIconRspBean> rescontent) {
        this.rescontent = rescontent;
    }
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
}
