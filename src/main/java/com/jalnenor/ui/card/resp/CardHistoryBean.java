/*
 * Holds one transaction record as plain String fields with matching getters and setters.
 * CardHistoryResp.getCardHistory builds lists of it from a reply's JSON text. No field is
 * validated or converted, and each stays null until a setter or the binding fills it.
 */
package com.jalnenor.ui.card.resp;

/**
 * 此类描述的是历史交易记录的详细信息
 */
public class CardHistoryBean {
    /**
     * Amounts such as accAmt, tranAmt and cardBalance are text, so callers must parse them before
     * summing or comparing and must handle null or malformed values themselves.
     */
    private String accAmt;
    private String accTypeName;
    private String account;
    private String cardBalance;
    private String consumeType;
    /**
     * Dates and times, here and in jnDateTime and logicDate, stay in whatever text format the
     * reply carries; nothing here parses them.
     */
    private String effectDate;
    private String fromJnNumber;
    /**
     * No code links the fields in and out, and nothing here keeps either one empty when the other
     * is set.
     */
    private String in;
    private String jnDateTime;
    private String logicDate;
    /**
     * Merchant account and name are independent strings; nothing requires a record to carry both.
     */
    private String mercAccount;
    private String mercName;
    private String out;
    private String posCode;
    private String sysCode;
    private String sysName;
    private String tranAmt;
    private String tranName;


    /**
     * Every accessor below is a plain read or write with no trimming, conversion or null checks.
     */
    public String getAccAmt() {
        return accAmt;
    }

    public void setAccAmt(String accAmt) {
        this.accAmt = accAmt;
    }

    public String getAccTypeName() {
        return accTypeName;
    }

    public void setAccTypeName(String accTypeName) {
        this.accTypeName = accTypeName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getFromJnNumber() {
        return fromJnNumber;
    }

    public void setFromJnNumber(String fromJnNumber) {
        this.fromJnNumber = fromJnNumber;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getJnDateTime() {
        return jnDateTime;
    }

    public void setJnDateTime(String jnDateTime) {
        this.jnDateTime = jnDateTime;
    }

    public String getLogicDate() {
        return logicDate;
    }

    public void setLogicDate(String logicDate) {
        this.logicDate = logicDate;
    }

    public String getMercAccount() {
        return mercAccount;
    }

    public void setMercAccount(String mercAccount) {
        this.mercAccount = mercAccount;
    }

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getTranName() {
        return tranName;
    }

    public void setTranName(String tranName) {
        this.tranName = tranName;
    }
}
