/*
 * Sends HTTP POST requests to one configured URL through Commons HttpClient and keeps the body of
 * the last successful response for later reading. The four process variants differ only in the
 * request body: form parameters from a map, a raw XML stream, a single named value plus
 * IsSync=true, or nothing. Each returns "000000" on HTTP 200, the numeric status as text for other
 * responses, or "999999" when any exception is thrown. Callers read getResultInputByte after a
 * call. A call that does not get 200 leaves the previous body in place, so read it only after
 * "000000".
 */
package com.vallanor.client.http;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

public class HttpClientNOSSL {
    private static Logger logger = Logger.getLogger(HttpClientNOSSL.class);
    private String url; 
    private InputStream resultInputStream;
    public InputStream outputStream;
    /**
     * Set only on HTTP 200; null until the first successful call.
     */
    private byte[] resultInputByte; // 接收返回的XML报文byte[]格式
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public HttpClientNOSSL(String url) {
        this.url = url;
    }
    
    /**
     * 以表单参数方式发送
     * @param inHashMap
     * @return
     */
    public String process(HashMap inHashMap) {
        // A new PostMethod and HttpClient are made for each call, and releaseConnection runs on
        // both the normal and the exception path.
        PostMethod post = new PostMethod(url);
        try {
            String[] params = (String[]) inHashMap.keySet().toArray(new String[0]);

            // Keys are read as Strings and each value is cast to String, so any other type raises
            // ClassCastException, which the catch reports as "999999".
            for (int i = 0; i < inHashMap.keySet().size(); i++) {
                post.addParameter(params[i], (String) inHashMap.get(params[i]));
            }
            
            HttpClient httpclient = new HttpClient();
            int result = httpclient.executeMethod(post);
            // Any status other than 200 keeps its number as text; for example, a 404 reply returns
            // "404" and is logged with its reason phrase.
            String res_code = String.valueOf(result);
            
            if (result == HttpStatus.SC_OK) {
                res_code = "000000";
                // The whole response body is read into memory here, before the connection is
                // released.
                resultInputByte = post.getResponseBody();
                
            } else {
                logger.error(getStatusInfo(result));
            }
            post.releaseConnection();
            return res_code;
            
        } catch (Exception ex) {
            post.releaseConnection();
            return "999999";
        }
    }
    
    /**
     * 发送XML报文方式
     * @param xmlStream
     * @return
     */
    public String process(InputStream xmlStream) {
        PostMethod post = new PostMethod(url);
        try {
            // The declared length comes from available(), so the stream must report its full size
            // up front, as a ByteArrayInputStream does.
            InputStreamRequestEntity requestEntity = new InputStreamRequestEntity(xmlStream, xmlStream.available());
            post.setRequestEntity(requestEntity);
            
            HttpClient httpclient = new HttpClient();
            int result = httpclient.executeMethod(post);
            String res_code = String.valueOf(result);
            
            if (result == HttpStatus.SC_OK) {
                res_code = "000000";
                resultInputByte = post.getResponseBody();
                
            } else {
                logger.error(getStatusInfo(result));
            }
            post.releaseConnection();
            return res_code;
        } catch (Exception ex) {
            post.releaseConnection();
            return "999999";
        }
    }
    
    /**
     * 带参数发送key-Value方式
     * @param txn_name
     * @param txn_value
     * @return
     */
    public String process(String txn_name, byte[] txn_value) {
        PostMethod post = new PostMethod(url);
        try {
            URL hostUrl = new URL(url);
            NameValuePair[] params = new NameValuePair[2];
            // The bytes are decoded with the platform default charset before being sent as a form
            // value.
            NameValuePair payload = new NameValuePair(txn_name, new String(txn_value));
            // IsSync=true is sent as the second parameter on every call of this variant.
            NameValuePair isSync = new NameValuePair("IsSync", "true");
            params[0] = payload;
            params[1] = isSync;
            post.setRequestBody(params);
            
            HttpClient httpclient = new HttpClient();
            // Host, port and protocol are taken from the URL; getPort returns -1 when the URL
            // names no port.
            httpclient.getHostConfiguration().setHost(hostUrl.getHost(), hostUrl.getPort(), hostUrl.getProtocol());
            int result = httpclient.executeMethod(post);
            String res_code = String.valueOf(result);
            
            if (result == HttpStatus.SC_OK) {
                res_code = "000000";
                resultInputByte = post.getResponseBody();
            } else {
                logger.error(getStatusInfo(result));
            }
            post.releaseConnection();
            return res_code;
        } catch (Exception ex) {
            post.releaseConnection();
            return "999999";
        }
    }
    
    /**
     * 不带参数post请求
     * @return
     */
    public String process() {
        PostMethod post = new PostMethod(url);
        try {
            HttpClient httpclient = new HttpClient();
            int result = httpclient.executeMethod(post);
            String res_code = String.valueOf(result);
            
            if (result == HttpStatus.SC_OK) {
                res_code = "000000";
                resultInputByte = post.getResponseBody();
            } else {
                logger.error(getStatusInfo(result));
            }
            post.releaseConnection();
            return res_code;
        } catch (Exception ex) {
            post.releaseConnection();
            return "999999";
        }
    }
    
    public InputStream getResultInputStream() {
        return resultInputStream;
    }
    
    public byte[] getResultInputByte() {
        return resultInputByte;
    }
    
    public void setResultInputStream(InputStream resultInputStream) {
        this.resultInputStream = resultInputStream;
    }
    
    public String getStatusInfo(int key) {
        return HttpStatus.getStatusText(key);
    }
}
