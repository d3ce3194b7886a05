/*
 * Static entry points that each get a new IPayTrans from PayTransFactory and delegate to it.
 * PayTrans returns the message text; the other methods return PayData.
 */
package com.vallanor.client.trans;

import com.vallanor.client.data.PayData;
import com.vallanor.client.exception.PayException;

/**
 *  商户集成的主类，商户应该使用该类来进行交易
 */
public class EbsPay {
		
	/**
	* 请求订单接口
	* @param payData 支付时产生的交易订单信息
	* @return 返回的ebs订单信息
	*/
	public static String PayTrans(PayData payData) throws PayException, Exception{
		return PayTransFactory.getInstance().doPayTrans(payData);
	}
	
	public static PayData PayOthTrans(PayData payData) throws PayException, Exception{
		return PayTransFactory.getInstance().doPayOthTrans(payData);
	}
	
	public static PayData QueryTrans(PayData payData) throws PayException, Exception{
		return PayTransFactory.getInstance().doPayOthTrans(payData);
	}
	
	public static PayData convXml2PayData(String payMsg) throws PayException, Exception
	{
		// The sign service calls this to turn a received message into PayData.
		return PayTransFactory.getInstance().convXml2PayData(payMsg);
	}


}
