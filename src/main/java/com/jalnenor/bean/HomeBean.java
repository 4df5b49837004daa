/*
 * Response header holding only resCode, kept as text; extending Bean makes it Serializable.
 */
package com.jalnenor.bean;

/**
 * 应答头：resCode 非空表示服务器无数据。
 */
public class HomeBean extends Bean {
    private String resCode;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }
}
