/*
 * Sends one HTTP request with HttpURLConnection and keeps the outcome in fields. Callers set the
 * location, method, headers, form body and timeouts through setters and then call submit. submit
 * writes the body if one is set, then records status code, message and, for a 200 response, the
 * body text. These are read back through the getters. On any exception the status code becomes -1.
 */
package com.torbedex.bpaf.common.base;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class HttpConnection {
    /**
     * Connect and read timeouts are in milliseconds, 20 seconds each by default.
     */
    protected int connectTimeout = 20000;

    protected int readTimeout = 20000;

    protected String requestMethod;
    
    protected int statusCode;

    protected String statusMessage;

    protected String formdata;

    /**
     * Header name to value, copied onto the connection by setConnRequestProp before any body is
     * sent.
     */
    protected HashMap propertyMap = new HashMap();

    private String location;

    protected String content;

    public HttpConnection() {
    }

    public HttpConnection(String location) {
        this.location = location;
    }

    public void setRequestProperty(String key, String value) {
        propertyMap.put(key, value);
    }

    private void setConnRequestProp(HttpURLConnection conn) {
        Set set = propertyMap.keySet();
        String key;
        for (Iterator it = set.iterator(); it.hasNext();) {
            key = (String) it.next();
            conn.setRequestProperty(key, (String) propertyMap.get(key));
        }
    }

    public int submit() {
        URL url = null;
        HttpURLConnection conn = null;

        try {
            // These are JVM-wide system properties and stay set after submit returns, besides the
            // per-connection timeouts set below.
            System.setProperty("sun.net.client.defaultConnectTimeout",
                    String.valueOf(connectTimeout));
            System.setProperty("sun.net.client.defaultReadTimeout",
                    String.valueOf(readTimeout));

            // 打开URL
            url = new URL(location);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            if (requestMethod != null) {
                conn.setRequestMethod(requestMethod);
            }
            setConnRequestProp(conn);
            // Any non-null formdata, even an empty string, turns on output and sends a body. It is
            // encoded with the platform's default charset.
            if (formdata != null) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(formdata.getBytes());
                os.close();
            }

            // Reading the response message sends the request and waits for the reply, so all
            // headers and the body must be set before this point.
            statusMessage = conn.getResponseMessage();
            statusCode = conn.getResponseCode();

            // Content is assigned only for status 200; other codes leave content as an earlier
            // submit left it.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                BufferedReader r = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuffer buf = new StringBuffer();
                String text = null;
                while ((text = r.readLine()) != null) {
                    // Lines are rejoined with "\n", so CR LF endings become LF and the text always
                    // ends in a newline when non-empty.
                    buf.append(text).append("\n");
                }
                content = buf.toString();
            }
        } catch (Exception e) {
            // Any failure, including a malformed location or a timeout, leaves statusCode -1 and
            // clears the message and content.
            e.printStackTrace();
            statusCode = -1;
            statusMessage = null;
            content = null;
        } finally {
            if (conn != null) {
                // The connection is disconnected on every path once it has been opened.
                conn.disconnect();
            }
        }
        return statusCode;
    }

    //---------- GETTER & SETTER ----------//

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public String getFormdata() {
        return formdata;
    }

    public void setFormdata(String formdata) {
        this.formdata = formdata;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public static void main(String[] args) {
        String loc = "http://wfc.example:8081/wfcsvc/wfquery?apptype=HTSP&action=wfQueryProcess";
        HttpConnection conn = new HttpConnection(loc);
        try {
            conn.setRequestMethod("POST");
            // An empty, non-null body still makes submit open the output stream and send a POST
            // with zero bytes.
            conn.setFormdata("");
            conn.submit();
            System.out.println("code:" + conn.getStatusCode()
                    + ", response message:" + conn.getStatusMessage());
            System.out.println("content:" + conn.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
