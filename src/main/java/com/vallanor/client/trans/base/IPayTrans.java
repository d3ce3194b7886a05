/*
 * Declares the payment operations: build a signed outgoing message string, send a message and get
 * the reply, or verify a received message.
 */
package com.vallanor.client.trans.base;

import com.vallanor.client.data.PayData;
import com.vallanor.client.exception.PayException;

public interface IPayTrans {

	public String doPayTrans(PayData pd) throws PayException, Exception;
	
	public PayData doPayOthTrans(PayData rd) throws PayException, Exception;
	
	public PayData convXml2PayData(String paymsg) throws PayException, Exception;
}
