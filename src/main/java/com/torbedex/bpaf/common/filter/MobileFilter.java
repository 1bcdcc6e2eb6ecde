/*
 * Intercepts requests whose Device header reads Mobile and, unless the servlet path contains one
 * of the configured noFilterURI fragments, answers them by replaying the request to the same
 * server as a new POST instead of passing it down the chain. The body is an XML envelope whose
 * encrypted_body holds Base64 UTF-8 XML. getRequestXml unwraps it, parseParameter turns its
 * parameters and files into two maps, and fillParams turns those maps into form fields or a
 * multipart body. executeHttp sends the POST with the caller's session cookie, and wrapPage either
 * passes the login reply through as plain text or wraps other replies, Base64-encoded, in the same
 * XML envelope.
 */
package com.torbedex.bpaf.common.filter;

import com.torbedex.bpaf.common.helper.Base64Helper;
import com.torbedex.bpaf.dsgn.model.UploadFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 处理手机页面生成
 */
public class MobileFilter implements Filter {
    
    /**
     * Used by executeHttp to log failures of the replayed request.
     */
    Logger logger = Logger.getLogger(MobileFilter.class);
    
    /**
     * Raw comma-separated init parameter; it is static, so every instance of the filter shares
     * whatever the last init call stored.
     */
    private static String noFilterURI = null;
    /**
     * Fragments of noFilterURI after splitting on commas, matched as substrings of the servlet
     * path rather than as prefixes or exact paths.
     */
    private static String[] directs;
    
    public MobileFilter() {
    }
    
    
    public void init(FilterConfig filterConfig) throws ServletException {
        // The parameter must be configured, since split is called on it directly.
        noFilterURI = filterConfig.getInitParameter("noFilterURI");
        directs = noFilterURI.split(",");
    }
    
    
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest)servletRequest;
        HttpServletResponse response = (HttpServletResponse)servletResponse;
        
        // The comparison is case-sensitive; a missing header or any other value lets the request
        // pass on unchanged.
        String device = request.getHeader("Device");        
        if(!"Mobile".equals(device)) {
            //非手机一类的设备，直接放行
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        
        // The length check stops an empty parameter, which splits into one empty fragment, from
        // matching every path through indexOf.
        if(noFilterURI!=null&&noFilterURI.length()>0) {
            String path = request.getServletPath();
            for(int i=0;i<directs.length; i++) {
                // Example: with noFilterURI "/static,.jsp", the path "/page/a.jsp" contains
                // ".jsp", so the request goes straight to the chain.
                if(path.indexOf(directs[i])>=0) {
                    filterChain.doFilter(servletRequest, servletResponse);
                    return;
                }
            }
        }
        // Mobile requests that reach here never call the chain. The request is replayed as a new
        // POST and its output is written back. Exceptions are printed and, if the response is not
        // yet committed, answered with an error status.
        try {
            wrapPage(request, response);
        } catch(Exception ex) {
            ex.printStackTrace();
            if(!response.isCommitted()) {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }
    
    private void wrapPage(HttpServletRequest request, HttpServletResponse response) 
    throws Exception {
        // Parameter names map to String values and field names map to UploadFile objects; both
        // stay empty when the body holds no XML.
        HashMap datamap = new HashMap();
        HashMap filemap = new HashMap();
        //解析参数
        parseParameter(request , datamap, filemap);
        // The client targets the host, port and scheme this request came in on. The replay carries
        // no Device header, so when it reaches this filter again it goes straight to the chain.
        HttpClient client = createHttpClient(
                request.getServerName(), 
                request.getServerPort(), 
                request.getScheme());
        
        // getRequestURI keeps the context path but not the query string, so the replay carries
        // only the values parsed from the XML body.
        PostMethod method= createMethod(request.getRequestURI());
        //给该提交方式加上参数
        fillParams(method, datamap, filemap);
        
        StringBuffer buf = new StringBuffer(500);
        // Login always gets a fresh session. Any old session is dropped, and the new id is sent as
        // the JSESSIONID cookie so the replayed login binds to it. The login makes a session of its
        // own: the answer drops the cookie of this one and hands on the login's.
        if("/waplogin.do".equals(request.getServletPath())) {
            HttpSession session = request.getSession(false);
            if(session != null) {
                session.invalidate();
            }
            session = request.getSession();
            String jid = session.getId();
            String content = executeHttp(client, method , jid);
            response.reset();
            // getResponseHeaders gives an array that is empty when the reply set no cookie, and
            // the loop then copies nothing.
            Header[] cookies = method.getResponseHeaders("Set-Cookie");
            for(int i=0; i<cookies.length; i++) {
                response.addHeader("Set-Cookie", cookies[i].getValue());
            }
            //将返回的内容原样输出
            response.setContentType("text/plain;charset=UTF-8");
            buf.append(content);
            
        }
        else {
            HttpSession current = request.getSession(false);
            // Without a session no cookie is sent, and the replayed request runs without a
            // session.
            String content = executeHttp(client, method , current != null ? current.getId() : null);
            response.setContentType("text/xml;charset=UTF-8");

            //加上xml头
            buf.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
            .append("<gdcn_map_client version=\"1.0\" >\n")
            .append("<head>\n")
            .append("<encrypt></encrypt>\n")
            .append("<compress></compress>\n")
            .append("<module></module>\n")
            .append("</head>\n")
            .append("<encrypted_body>");
            // An empty content, as returned after a failed replay, still yields a full envelope
            // with an empty body.
            buf.append(Base64Helper.encode(content.getBytes("UTF-8")));
            buf.append("</encrypted_body>")
            .append("</gdcn_map_client>");
        }
        
        // The replay's go header, if present, is passed on in both branches.
        Header go = method.getResponseHeader("go");
        if(go != null) {
            response.setHeader("go", go.getValue());
        }
        //返回页面
        PrintWriter writer = response.getWriter();
        writer.write(buf.toString());
        writer.flush();
        writer.close();
    }
    
    /**
     * Only a 200 reply fills the result, decoded in the charset of its content type. Errors are only
     * logged and yield an empty string.
     */
    private String executeHttp(HttpClient client, PostMethod method , String jid) {
        StringBuffer content = new StringBuffer();
        try {
            // The session id is sent as a raw Cookie header; a null id sends no cookie at all.
            if(jid != null) {
                method.setRequestHeader("Cookie", "JSESSIONID=" + jid);
            }
            int result = client.executeMethod(method);
            // The form parameters are read here so that a 307 redirect can resend them, as a query
            // string, to the new location.
            NameValuePair[] nvp = method.getParameters();
            
            if(HttpStatus.SC_OK==result) {
                InputStream is = method.getResponseBodyAsStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads byte by byte until end of stream, holding the whole reply in memory before
                // it is decoded.
                for(int c=is.read(); c!=-1; c=is.read()) {
                    baos.write(c);
                }
                byte[] data = baos.toByteArray();
                content.append(new String(data, method.getResponseCharSet()));
            }
            else if(HttpStatus.SC_TEMPORARY_REDIRECT==result) {
                Header header = method.getResponseHeader("location");
                if(header!=null) {
                    String redirectURL = header.getValue();
                    URL url = new URL(redirectURL);
                    client.getHostConfiguration().setHost(
                            url.getHost(), 
                            url.getPort(),
                            url.getProtocol());
                    PostMethod redirect = createMethod(url.getPath());
                    redirect.setQueryString(nvp);
                    content.append(executeHttp(client, redirect, jid));
                }
            }
        }
        catch(Exception e) {
            logger.error(e.toString());
        }
        finally {
            // Runs on every outcome; in the redirect path the inner call releases its own method.
            method.releaseConnection();
        }
        return content.toString();
    }
    
    
    /**
     * Only the target host is set here; cookies are not tracked by the client but read back from
     * the method's response headers by wrapPage.
     */
    private HttpClient createHttpClient(String host, int port, String protocol) {
        HttpClient httpClient = new HttpClient();
        //设置路径
        httpClient.getHostConfiguration().setHost(
                host, port, protocol);
        return httpClient;
    }
    
    /**
     * Every replay uses this setup: UTF-8 for encoded form content and browser-compatible cookie
     * handling.
     */
    private PostMethod createMethod(String uri) {
        PostMethod method = new PostMethod(uri);
        method.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=GB2312");
        method.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
        return method;
    }
    
    private void fillParams(PostMethod method, HashMap datamap, HashMap filemap) 
    throws IllegalArgumentException, UnsupportedEncodingException{
        // Takes one of two encodings. With no files every value becomes a form parameter; with any
        // file, all values become UTF-8 string parts and the files become file parts of one
        // multipart body.
        List parts = new ArrayList();
        Iterator it = datamap.keySet().iterator();
        while(it.hasNext()) {
            String key = (String)it.next();
            String value = (String)datamap.get(key);
            if(filemap.isEmpty()) {
                method.setParameter(key, value);
            } else {
                parts.add(new StringPart(key, value, "UTF-8"));
            }
        }
        if(filemap.isEmpty()) {
            return;
        }
        //带文件的请求以multipart提交，文件内容为base64
        it = filemap.keySet().iterator();
        while(it.hasNext()) {
            String key = (String)it.next();
            UploadFile file = (UploadFile)filemap.get(key);
            // Each file's Base64 text is decoded to bytes held in memory, keeping the filename the
            // client sent.
            parts.add(new FilePart(key, new ByteArrayPartSource(file.getFilename(), Base64Helper.decode(file.getValue()))) {
                //文件名按UTF-8写出，FilePart只写ASCII，中文名会成?
                protected void sendDispositionHeader(OutputStream out) throws IOException {
                    out.write(("Content-Disposition: form-data; name=\"" + getName() + "\"; filename=\""
                            + getSource().getFileName() + "\"").getBytes("UTF-8"));
                }
            });
        }
        // The fixed form Content-Type is removed so that the multipart entity supplies its own
        // type, boundary included.
        method.removeRequestHeader("Content-Type");
        method.setRequestEntity(new MultipartRequestEntity((Part[])parts.toArray(new Part[parts.size()]), method.getParams()));
    }
    
    /**
     * Expects a root element with optional parameters and files children. A duplicate name keeps
     * its last value because the maps overwrite. An exception is printed, and the maps keep only
     * what was added before it.
     */
    private void parseParameter(HttpServletRequest request, HashMap datamap, HashMap filemap) {
        //读取request中的xml数据
        String xmlstr = getRequestXml(request);
        if(xmlstr==null||xmlstr.length()==0) {
            return;
        }
        SAXBuilder saxBuilder = new SAXBuilder();
        //不解析外部实体
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        try {
            // Every occurrence of xmlns in the text is renamed before parsing, so that a default
            // namespace declaration does not put elements into a namespace, which the
            // namespace-less getChild calls would then miss.
            xmlstr = xmlstr.replaceAll("xmlns", "xmln");
            Document xmlConfigDoc = saxBuilder.build(new StringReader(xmlstr));
            Element doc = xmlConfigDoc.getRootElement();
            Element parameters = doc.getChild("parameters");
            if(parameters!=null) {
                List parameterList = parameters.getChildren("parameter");
                for(int i=0;i<parameterList.size();i++) {
                    Element parameter = (Element)parameterList.get(i);
                    String name = parameter.getAttributeValue("name");
                    // getTextTrim strips surrounding whitespace, so a value with leading or
                    // trailing spaces loses them.
                    String value = parameter.getTextTrim();
                    datamap.put(name, value);
                }
            }
            Element files = doc.getChild("files");
            if(files!=null) {
                List fileList = files.getChildren("file");
                for(int i=0;i<fileList.size(); i++) {
                    UploadFile uploadFile = new UploadFile();
                    Element file = (Element)fileList.get(i);
                    String name = file.getAttributeValue("name");
                    String filename = file.getAttributeValue("filename");
                    String value = file.getTextTrim();
                    uploadFile.setFilename(filename);
                    uploadFile.setValue(value);
                    // The map is keyed by the name attribute, so two files with the same name
                    // leave only the later one.
                    filemap.put(name, uploadFile);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 读取request中的xml信息
     */
    private String getRequestXml(ServletRequest request) {
        String xmlstr = null;
        try {
            // A servlet input stream can be read only once, so this is the only read of the body.
            InputStream is = request.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for(int c=is.read(); c!=-1; c=is.read()) {
                baos.write(c);
            }
            byte[] data = baos.toByteArray();
            // The outer envelope is decoded with the platform default charset; the inner body is
            // decoded as UTF-8 below.
            xmlstr = new String(data);
            //加密过的数据
            if(xmlstr==null||xmlstr.length()==0) {
                return "";
            }
            SAXBuilder saxBuilder = new SAXBuilder();
            //不解析外部实体
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document xmlConfigDoc = saxBuilder.build(new StringReader(xmlstr));
            Element doc = xmlConfigDoc.getRootElement();
            // If the root has no encrypted_body, the exception is printed and xmlstr still holds
            // the raw envelope, which parseParameter then parses as is.
            String body = doc.getChild("encrypted_body").getText();
            body = new String(Base64Helper.decode(body), "UTF-8");
            xmlstr = body;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return xmlstr;
    }

    /**
     * Nothing to release; the static settings stay as init left them.
     */
    public void destroy() {}
}
