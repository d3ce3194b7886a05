/*
 * A checked exception carrying an error code plus optional custom and detail text. getMessage
 * returns the error code, so code that builds it from another exception's message, as XmlConv
 * does, gets that text back as the code.
 */
package com.vallanor.client.exception;

/**
 * 接口调用异常类
 */
public class PayException extends Exception {
	
	private static final long serialVersionUID = 7007990931343618706L;

	/**错误码*/
	private String errCode = "";

	/**自定义信息*/
	private String customInfo = "";

	/**详细信息*/
	private String detailInfo = "";

	public PayException(){
	}

	public PayException(String errCode){
		this.errCode = errCode;
	}

	public PayException(String errCode, String customInfo){
		this.errCode = errCode;
		this.customInfo= customInfo;
	}
	
	public PayException(String errCode, String customInfo, String detailInfo){
		this.errCode = errCode;
		this.customInfo= customInfo;
		this.detailInfo = detailInfo;
	}
	
	public String getMessage(){
		return this.errCode;
	}

	/**
	 * 获取自定义信息
	 */
	public String getCustomInfo(){
		return this.customInfo;
	}
	
	/**
	 * 获取详细信息
	 */
	public String getDetailInfo(){
		return this.detailInfo;
	}
}
