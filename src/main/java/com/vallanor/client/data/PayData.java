/*
 * Holds the fields of one payment message as a map from field name to string value, in which names
 * are matched regardless of case. Callers fill it through the typed setters, or XmlConv fills it
 * when a reply document is parsed. Every setter and getter goes through addItem, getItem or
 * removeItem. Those methods upper-case the name before touching the shared table, so "MerchantId"
 * and "MERCHANTID" address the same entry. XmlConv reads the table back through getDatas to emit
 * one XML element per entry. A new instance already carries a Version entry taken from
 * configuration, which removeVersion drops.
 */
package com.vallanor.client.data;

import com.vallanor.client.util.Constants;
import com.vallanor.client.util.PropertiesUtil;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * 报文数据类
 */
public class PayData {
	/**
	 * 存放数据的哈希表
	 */
	private Hashtable datas;
	
	/**
	 * Every new message starts with a Version item read from the EPAY_VERSION property; if that
	 * lookup gives null, addItem stores it as "".
	 */
	public PayData(){
		datas = new Hashtable();
		this.setVersion(PropertiesUtil.getString(Constants.EPAY_VERSION));
	}
	
	/**
	 * 向报文数据类添加一条数据
	 * @param name String 数据域名称
	 * @param value String 数据值
	 * @return void
	 */
	public void addItem(String name, String value){
		// Null becomes "" because Hashtable rejects null values, so the field stays present after
		// setX(null). It is then still written out by XmlConv, and getX() cannot tell it from a
		// field set to "".
		if(value == null) value = "";
		// The key is upper-cased so lookups ignore case: addItem("Amount","100") followed by
		// getItem("amount") returns "100". A null name throws NullPointerException here.
		datas.put(name.toUpperCase(), value);
	}
	
	/**
	 * 移除报文数据类中的一条数据
	 * @param name String 数据域名称
	 * @return void
	 */
	public void removeItem(String name){
		// Removing a name that is not present leaves the table unchanged.
		datas.remove(name.toUpperCase());
	}
	
	/**
	 * 获取报文数据类中的某个数据域的值
	 * @param name 数据域名称
	 * @return String 数据域中的数据值
	 */
	public String getItem(String name){
		// A missing field comes back as "", never null, so callers can compare the result without
		// a null check.
		String ret = (String) datas.get(name.toUpperCase());
		return ret == null ? "" : ret;
	}
	
	/**
	 * Returns the table itself, not a copy. XmlConv iterates it directly, and any entry a caller
	 * puts in it bypasses the upper-casing and null handling in addItem.
	 */
	public Hashtable getDatas(){
		return datas;
	}
		
	/**
	 * Each accessor pair below binds a fixed field name to addItem/getItem. The stored key is the
	 * upper-cased form, e.g. MERCHANTID, and that is also the element name XmlConv writes for it.
	 */
	public String getMerchantId() { return this.getItem("MerchantId"); }
	public void setMerchantId(String merchantId) { this.addItem("MerchantId",merchantId); }
	
	public String getMerchantName() { return this.getItem("MerchantName"); }
	public void setMerchantName(String merchantName) { this.addItem("MerchantName",merchantName); }
	
	public String getInMerchantId() { return this.getItem("InMerchantId"); }
	public void setInMerchantId(String inMerchantId) { this.addItem("InMerchantId",inMerchantId); }

	public String getSequenceNo() { return this.getItem("SequenceNo"); }
	public void setSequenceNo(String sequenceNo) { this.addItem("SequenceNo",sequenceNo); }
	
	public String getOriSequenceNo() { return this.getItem("OriSequenceNo"); }
	public void setOriSequenceNo(String oriSequenceNo) { this.addItem("OriSequenceNo",oriSequenceNo); }
	
	public String getTransDateTime() { return this.getItem("TransDateTime"); }
	public void setTransDateTime(String transDateTime) { this.addItem("TransDateTime",transDateTime); }

	public String getMcTransDateTime() { return this.getItem("McTransDateTime"); }
	public void setMcTransDateTime(String mcTransDateTime) { this.addItem("McTransDateTime",mcTransDateTime); }
	
	public String getOriTransDateTime() { return this.getItem("OriTransDateTime"); }
	public void setOriTransDateTime(String oriTransDateTime) { this.addItem("OriTransDateTime",oriTransDateTime); }
	
	public String getOriTransStatus() { return this.getItem("OriTransStatus"); }
	public void setOriTransStatus(String oriTransStatus) { this.addItem("OriTransStatus",oriTransStatus); }
	
	public void setPayType(String payType) { this.addItem("PayType", payType); }
	public String getPayType() { return this.getItem("PayType"); }
	
	public void setSignature(String signature) { this.addItem("Signature", signature); }
	public String getSignature() { return this.getItem("Signature"); }
	/**
	 * Removes the Signature entry entirely, unlike setSignature(null), which keeps it with the
	 * value "".
	 */
	public void removeSignature() { this.removeItem("Signature"); }
	
	public void setTransType(String transType) { this.addItem("TransType",transType); }
	public String getTransType() { return this.getItem("TransType"); }
	
	public void setPrivateData(String privateData) { this.addItem("PrivateData",privateData); }
	public String getPrivateData() { return this.getItem("PrivateData"); }
	
	public void setInType(String inType) { this.addItem("InType",inType); }
	public String getInType(){ return this.getItem("InType"); }
	
	public void setRouteId(String routeId) { this.addItem("RouteId",routeId); }
	public String getRouteId(){ return this.getItem("RouteId"); }
	
	public void setSignFlag(String signFlag) { this.addItem("SignFlag",signFlag); }
	public String getSignFlag(){ return this.getItem("SignFlag"); }
	
	public void setIsInner(String isInner) { this.addItem("IsInner",isInner); }
	public String getIsInner(){ return this.getItem("IsInner"); }
	
	public void setReturnType(String returnType) { this.addItem("ReturnType",returnType); }
	public String getReturnType(){ return this.getItem("ReturnType"); }
	
	public void setReqIdChk(String reqIdChk) { this.addItem("ReqIdChk",reqIdChk); }
	public String getReqIdChk(){ return this.getItem("ReqIdChk"); }
	
	public void setIdNo(String idNo) { this.addItem("IdNo",idNo); }
	public String getIdNo(){ return this.getItem("IdNo"); }
	
	public void setBankCard(String bankCard) { this.addItem("BankCard",bankCard); }
	public String getBankCard(){ return this.getItem("BankCard"); }
	
	public void setRemark(String remark) { this.addItem("Remark",remark); }
	public String getRemark(){ return this.getItem("Remark"); }
	
	public void setBankCode(String bankCode) { this.addItem("BankCode",bankCode); }
	public String getBankCode(){ return this.getItem("BankCode"); }
	
	public void setRespCode(String respCode) { this.addItem("RespCode",respCode); }
	public String getRespCode(){ return this.getItem("RespCode"); }
	
	public void setMsgExt(String msgExt) { this.addItem("MsgExt",msgExt); }
	public String getMsgExt(){ return this.getItem("MsgExt"); }
	
	public void setOrderNo(String orderNo) { this.addItem("OrderNo",orderNo); }
	public String getOrderNo(){ return this.getItem("OrderNo"); }
	
	public void setAmount(String amount) { this.addItem("Amount",amount); }
	public String getAmount(){ return this.getItem("Amount"); }
	
	public void setCurrency(String currency) { this.addItem("Currency",currency); }
	public String getCurrency(){ return this.getItem("Currency"); }
	
	public void setReturnURL(String returnURL) { this.addItem("ReturnURL",returnURL); }
	public String getReturnURL(){ return this.getItem("ReturnURL"); }
	
	public void setIssueNo(String issueNo) { this.addItem("IssueNo",issueNo); }
	
	public String getClientNo() { return this.getItem("ClientNo");	}
	public void setClientNo(String clientNo) { this.addItem("ClientNo",clientNo); }

	public String getIssueNo() { return this.getItem("IssueNo");  }
	public void setOriTransType(String oriTransType) { this.addItem("OriTransType",oriTransType); }
	public String getOriTransType() { return this.getItem("OriTransType"); }
	
	public void setOriRespCode(String oriRespCode) { this.addItem("OriRespCode",oriRespCode); }
	public String getOriRespCode() { return this.getItem("OriRespCode"); }
	
	public void setSettlementDateTime(String settlementDateTime) { this.addItem("SettlementDateTime",settlementDateTime); }
	public String getSettlementDateTime() { return this.getItem("SettlementDateTime"); }
	
	public void setSettlementAmount(String settlementAmount) { this.addItem("SettlementAmount",settlementAmount); }
	public String getSettlementAmount() { return this.getItem("SettlementAmount"); }
	
	public void setCommissionCharge(String CommissionCharge) { this.addItem("CommissionCharge",CommissionCharge); }
	public String getCommissionCharge() { return this.getItem("CommissionCharge"); }
	
	public void setVersion(String version) { this.addItem("Version",version); }
	public String getVersion() { return this.getItem("Version"); }
	/**
	 * XmlConv calls this on a fresh instance before parsing a reply, so the result holds a Version
	 * only if the document itself contains one.
	 */
	public void removeVersion() { this.removeItem("Version"); }
	
	/**
	 * 将报文数据类转换为一个可阅读的字符串
	 * @return String 
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		// Output order follows Hashtable iteration, not the order fields were added, and names
		// appear upper-cased. Example: after setAmount("100") the text contains the line [AMOUNT]
		// = [100].
		Iterator it = datas.keySet().iterator();
		String name, value;
		sb.append("PayData:\n");

		while(it.hasNext()){
			name = (String) it.next();
			value = (String) datas.get(name);
			
			sb.append("["+ name + "] = " + "[" + value + "]\n");
		}
		return sb.toString();
	}
}
