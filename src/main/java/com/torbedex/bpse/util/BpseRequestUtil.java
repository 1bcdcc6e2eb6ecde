/*
 * Builds Solr select queries over HTTP and parses the XML replies into BsCommonVO lists plus
 * paging totals. It also renders the paging links and rewrites search keywords. getAuthXmlDocument
 * sends the keyword query with a permission filter from getAuthUrl. That filter ORs the person id,
 * org, role and app-type ids (read through the auth service and URMS) with isSecret:false.
 * getXmlDocument and getBsCommonVOById send no filter. All three POST their URL and hand the body
 * to getBsCommonVOList, which fills each VO, overlays highlighted text and prefixes its url from
 * URMS menu and system records.
 */
package com.torbedex.bpse.util;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpse.auth.model.UMSearchAuth;
import com.torbedex.bpse.auth.service.IAuthService;
import com.torbedex.bpse.common.Globals;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUserRole;
import com.torbedex.urms.core.service.UrmsException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.dom4j.Document;
import org.dom4j.Element;

public class BpseRequestUtil {
    
    /**
     * Both adaptors are fetched from Spring once, when the class is initialized, and every static
     * method shares them.
     */
    private static UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
    private static IAuthService authService = (IAuthService) SpringHelper.getBean("AuthService");
    
    /**
     * 获取当前登录用户的权限控制语句
     * 
     * @param personId
     * @return
     */
    private static String getAuthUrl(String personId) {
        UMSearchAuth auth = null;
        // The clause is built already URL-encoded, with %20 for spaces, and it opens with " AND ("
        // so it can be matched and stripped by getAuthXmlDocument.
        StringBuffer returnUrl = new StringBuffer("%20AND%20(");// solr 搜索语句
        
        try {
            
            auth = authService.findUMSearchAuthByPsersonId(personId);
            
            // The person id is always the first alternative, so any result for a user at least
            // admits documents whose personIds holds that id.
            returnUrl.append(getAuthIdUrl("personIds", personId));
            
            // With no auth record the clause becomes "%20AND%20(personIds:u1" followed by
            // "%20OR%20isSecret:false)". The trailing "%20OR%20" from getAuthIdUrl is removed
            // before the isSecret tail is added.
            if (auth == null) {
                return remoteLastStr(returnUrl.toString()) + addIsSecretEnd();
            }
            
            String orgurl = "";
            String roleurl = "";
            String apptypeurl = "";
            
            // The org part is tried when either orgIds or orgType is set, because with orgType "1"
            // or "2" the org ids come from elsewhere than orgIds.
            if (!StringHelper.convertStringNull(auth.getOrgIds()).equals("")
                    || !StringHelper.convertStringNull(auth.getOrgType()).equals("")) {
                orgurl = getRoleOrOrgIdUrl("orgIds", auth);
            }
            
            if (!StringHelper.convertStringNull(auth.getRoleIds()).equals("")) {
                roleurl = getRoleOrOrgIdUrl("roleIds", auth.getRoleIds());
            }
            
            if (!StringHelper.convertStringNull(auth.getAppTypes()).equals("")) {
                apptypeurl = getRoleOrOrgIdUrl("appType", auth.getAppTypes());
            }
            
            // Each part ends in "%20OR%20", so joining them and removing one trailing separator
            // gives a clean OR chain. An empty join stays empty.
            String url = remoteLastStr(orgurl + roleurl + apptypeurl);
            
            if (url.equals("")) {
                return remoteLastStr(returnUrl.toString()) + addIsSecretEnd();
            }
            
            // With role ids "r1,r2" this gives
            // "%20AND%20(personIds:u1%20OR%20roleIds:r1%20OR%20roleIds:r2%20OR%20isSecret:false)".
            // The personIds separator that was kept links it to the role part.
            returnUrl.append(url).append(addIsSecretEnd());
            
            return returnUrl.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure yields "", which does not start with "%20AND%20", so getAuthXmlDocument
            // then sends the query without any fq filter.
            return "";
        }
        
    }
    
    private static String addIsSecretEnd() {
        return "%20OR%20isSecret:false)";
    }
    
    /**
     * 删除末尾的"%20OR%20"
     * 
     * @param url
     * @return
     */
    private static String remoteLastStr(String url) {
        // "%20OR%20" is exactly 8 characters. The last 8 are dropped without checking what they
        // are, so callers pass only strings that end in that separator.
        if (url.length() > 8) {
            return url.substring(0, url.length() - 8);
        }
        else {
            return url;
        }
    }
    
    /**
     * orgType picks where the org ids come from: "1" means the URMS user role, "2" the auth
     * record's own org, and "3" its orgIds list. Any other value adds no org clause.
     */
    private static String getRoleOrOrgIdUrl(String authcolumn, UMSearchAuth auth) {
        if (auth.getOrgType().equals("1")) {
            String temp = StringHelper.convertStringNull(getOrgIdbyUserId(auth.getPersonId()));
            if (!"".equals(temp)) {
                return getRoleOrOrgIdUrl(authcolumn, temp);
            }
            else {
                return "";
            }
        }
        else if (auth.getOrgType().equals("2")) {
            String temp = StringHelper.convertStringNull(auth.getMyselfOrgId());
            if (!"".equals(temp)) {
                return getRoleOrOrgIdUrl(authcolumn, temp);
            }
            else {
                return "";
            }
        }
        else if (auth.getOrgType().equals("3")) {
            String temp = StringHelper.convertStringNull(auth.getOrgIds());
            if (!"".equals(temp)) {
                return getRoleOrOrgIdUrl(authcolumn, temp);
            }
            else {
                return "";
            }
        }
        else {
            return "";
        }
    }
    
    /**
     * A non-empty includeorg on the user role wins over orgrange.
     */
    public static String getOrgIdbyUserId(String userId) {
        String authOrgid = "";
        try {
            UmUserRole role = urmsAdaptor.findUserRoleById(userId);
            if (role != null) {
                String orgrange = StringHelper.convertStringNull(role.getOrgrange());
                String includeorg = StringHelper.convertStringNull(role.getIncludeorg());
                if ("".equals(includeorg)) {
                    authOrgid = orgrange;
                }
                else {
                    authOrgid = includeorg;
                }
            }
            
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
        catch (UrmsException e) {
            e.printStackTrace();
        }
        
        // Returns "" when no role is found or the URMS call fails, and callers then add no org
        // clause.
        return authOrgid;
    }
    
    private static String getRoleOrOrgIdUrl(String authcolumn, String idss) {
        // Splits a comma list into one clause per id, for example "r1,r2" with roleIds gives
        // "roleIds:r1%20OR%20roleIds:r2%20OR%20".
        String[] ids = StringHelper.convertStringNull(idss).split(",");
        StringBuffer returnUrl = new StringBuffer("");
        if (ids != null && ids.length > 0) {
            for (String id : ids) {
                returnUrl.append(getAuthIdUrl(authcolumn, id));
            }
        }
        return returnUrl.toString();
    }
    
    private static String getAuthIdUrl(String authcolumn, String personId) {
        // Every clause carries a trailing separator, so callers must strip the last one with
        // remoteLastStr.
        return authcolumn + ":" + personId + "%20OR%20";
    }
    
    /**
     * 按权限查询索引，返回结果列表和分页信息
     * 
     * @param intPageIndex 起始页
     * @param pageSize 页大小
     * 
     * @return
     */
    public static List getAuthXmlDocument(int intPageIndex, int pageSize, String searchKeyword, String personId) {
        // The returned list always has two entries: first the List of BsCommonVO, then the paging
        // map with totalCount and pageCount. Both stay empty when the request or the parse fails.
        List returnList = new ArrayList();
        List<BsCommonVO> list = new ArrayList<BsCommonVO>();
        Map<String, Integer> splitPageMap = new HashMap<String, Integer>();
        // 取得配置文件中的solr地址
        String bpseAddr = BPAFConfig.getBpseAddr();
        
        // 当前起始条目数
        int startItem = intPageIndex * pageSize;
        
        //获取权限搜索区域
        String authurl = getAuthUrl(personId);
        // 展现搜索条件
        StringBuffer searchUrl = new StringBuffer(bpseAddr);
        searchUrl.append("/select/?");
        String andPrefix = "%20AND%20";
        // The permission clause is sent as a Solr fq after its leading " AND " is removed, for
        // example "fq=(personIds:u1%20OR%20isSecret:false)&".
        if (authurl.startsWith(andPrefix)) {
            // 权限条件作为独立的过滤查询，不与搜索关键字拼接
            searchUrl.append("fq=").append(authurl.substring(andPrefix.length())).append("&");
        }
        // start is pageIndex times pageSize, so page 2 of 10 asks from row 20. The keyword is
        // appended as-is, so it must already be in query-string form, as filterKeywork produces.
        searchUrl.append("q=").append(searchKeyword).append("&version=2.2").append("&start=")
                .append(startItem).append("&rows=").append(pageSize)
                .append("&indent=on&hl=true&hl.fl=shortExplain,indexTitle&sort=timestamp%20desc");
        
        HttpClient client = new HttpClient();
        System.out.println(searchUrl.toString());
        PostMethod post = new PostMethod(searchUrl.toString());
        try {
            int statusCode = client.executeMethod(post);
            // A non-200 status is only logged. The body is still read and parsed.
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println("Method failed: " + post.getStatusLine());
            }
            String results = post.getResponseBodyAsString();
            list = getBsCommonVOList(results, splitPageMap, pageSize);
            
        }
        catch (Exception e) {
            System.err.println("Fatal protocol violation: " + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // Frees the HttpClient connection whether or not the call succeeded.
            post.releaseConnection();
        }
        
        returnList.add(list);
        returnList.add(splitPageMap);
        return returnList;
    }
    
    /**
     * 查询索引，返回结果列表和分页信息
     * 
     * @param intPageIndex 起始页
     * @param pageSize 页大小
     * 
     * @return
     */
    public static List getXmlDocument(int intPageIndex, int pageSize, String searchKeyword) {
        List returnList = new ArrayList();
        List<BsCommonVO> list = new ArrayList<BsCommonVO>();
        Map<String, Integer> splitPageMap = new HashMap<String, Integer>();
        // 取得配置文件中的solr地址
        String bpseAddr = BPAFConfig.getBpseAddr();
        
        // 当前起始条目数
        int startItem = intPageIndex * pageSize;
        // 展现搜索条件
        StringBuffer searchUrl = new StringBuffer(bpseAddr);
        // Same request as getAuthXmlDocument but with no permission filter. Page 0 with size 10
        // sends start=0&rows=10, newest timestamp first.
        searchUrl.append("/select/?q=").append(searchKeyword).append("&version=2.2").append("&start=")
                .append(startItem).append("&rows=").append(pageSize)
                .append("&indent=on&hl=true&hl.fl=shortExplain,indexTitle&sort=timestamp%20desc");
        
        HttpClient client = new HttpClient();
        System.out.println(searchUrl.toString());
        PostMethod post = new PostMethod(searchUrl.toString());
        try {
            int statusCode = client.executeMethod(post);
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println("Method failed: " + post.getStatusLine());
            }
            String results = post.getResponseBodyAsString();
            list = getBsCommonVOList(results, splitPageMap, pageSize);
            
        }
        catch (Exception e) {
            System.err.println("Fatal protocol violation: " + e.getMessage());
            e.printStackTrace();
        }
        finally {
            post.releaseConnection();
        }
        
        returnList.add(list);
        returnList.add(splitPageMap);
        return returnList;
    }
    
    public static BsCommonVO getBsCommonVOById(String resourceid) {
        BsCommonVO vo = new BsCommonVO();
        
        // 取得配置文件中的solr地址
        String bpseAddr = BPAFConfig.getBpseAddr();
        
        // 当前起始条目数
        int startItem = 0;
        // 展现搜索条件
        StringBuffer searchUrl = new StringBuffer(bpseAddr);
        // Matches on the resourceid field, asks for up to 10 rows and sets no sort order.
        searchUrl.append("/select/?q=").append("resourceid:" + resourceid).append("&version=2.2").append("&start=")
                .append(startItem).append("&rows=")
                .append(10)
                .append("&indent=on&hl=true&hl.fl=shortExplain,indexTitle");
        
        HttpClient client = new HttpClient();
        System.out.println(searchUrl.toString());
        PostMethod post = new PostMethod(searchUrl.toString());
        try {
            int statusCode = client.executeMethod(post);
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println("Method failed: " + post.getStatusLine());
            }
            String results = post.getResponseBodyAsString();
            // The page size here only feeds the paging map, which is thrown away.
            List<BsCommonVO> list = getBsCommonVOList(results, new HashMap<String, Integer>(),
                    BPAFConfig.getBpsePageSize());
            if (list != null && list.size() > 0) {
                vo = list.get(0);
            }
        }
        catch (Exception e) {
            System.err.println("Fatal protocol violation: " + e.getMessage());
            e.printStackTrace();
        }
        finally {
            post.releaseConnection();
        }
        
        // When nothing matches or the request fails, a new empty BsCommonVO is returned rather
        // than null.
        return vo;
        
    }
    
    /**
     * xml字符串转换成BsCommonVO对象List
     * 
     * @param xml
     * @return
     * @throws Exception
     */
    private static List<BsCommonVO> getBsCommonVOList(String xml, Map<String, Integer> splitPageMap, int pageSize)
            throws Exception {
        // Expects the Solr XML layout: a result element holding doc elements of named fields, and
        // a lst named highlighting holding one lst per resourceid.
        List<BsCommonVO> returnList = new ArrayList<BsCommonVO>();
        // vo 中的resourceid为key将对象保持到map里，得到高亮的对象后，从map里获取vo对象，减少循环次数
        Map<String, BsCommonVO> tempMap = new HashMap<String, BsCommonVO>();
        
        System.out.println(xml);
        
        Document document = Dom4jHelper.loadXML(xml);
        Element root = document.getRootElement();
        Iterator<Element> iter = root.elementIterator();
        String totalFound = "";
        while (iter.hasNext()) {
            Element element = iter.next();
            // 返回元素名
            String rootname = element.getName();
            // 返回 name 属性
            String attr = element.attributeValue("name");
            // 设置统计信息
            if (rootname.equals("result")) {
                
                // A missing numFound counts as 0.
                totalFound = StringHelper.convertStringNull(element.attributeValue("numFound"));
                // 符合条件的总个数
                int intTotalFound = Integer.valueOf(totalFound.equals("") ? "0" : totalFound);
                // 取得总页数
                int pageCount = intTotalFound % pageSize == 0 ? intTotalFound / pageSize
                        : intTotalFound / pageSize + 1;
                
                // pageCount rounds up: 23 hits at page size 10 give 2 full pages plus a remainder,
                // so 3 pages. A page size of 0 throws ArithmeticException, which the callers
                // catch.
                splitPageMap.put("totalCount", intTotalFound);
                splitPageMap.put("pageCount", pageCount);
                
                // 将vo对象放入list
                Iterator<Element> docIter = element.elementIterator();
                while (docIter.hasNext()) {
                    Element subelement = docIter.next();
                    
                    // 返回 Doc 字节点
                    Iterator<Element> valueIter = subelement.elementIterator();
                    
                    BsCommonVO vo = new BsCommonVO();
                    while (valueIter.hasNext()) {
                        Element valueelement = valueIter.next();
                        String value = valueelement.getText();
                        
                        String fname = valueelement.attributeValue("name");
                        // Fields whose name occurs inside "all", such as "all" itself, are not
                        // copied. Every other field is passed to the VO setter with that field
                        // name.
                        if ("all".indexOf(fname) == -1) {
                            BeanUtil.invokeSetMethod(vo, fname, value);
                        }
                    }
                    
                    // 将vo放入map
                    tempMap.put(vo.getResourceid(), vo);
                    
                    // 处理时间格式
                    if (!StringHelper.convertStringNull(vo.getTimestamp()).equals("")) {
                        // replace keeps the length, so cutting at the original length minus 5
                        // drops the last five characters. For example "abcTdefghij" becomes "abc
                        // de".
                        vo.setTimestamp(vo.getTimestamp().replace("T", " ").substring(0, vo.getTimestamp().length() - 5));
                    }
                    
                    // 补齐url路径
                    if (!StringHelper.convertStringNull(vo.getSyscode()).equals("")) {
                        // The check is on syscode, but the menu is looked up by menucode. A menu
                        // with a non-blank refsys supplies the system code, otherwise syscode is
                        // used.
                        UmMenu menu = urmsAdaptor.findMenusByMenucode(vo.getMenucode());
                        if (menu != null && !StringHelper.convertStringNull(menu.getRefsys()).trim().equals("")) {
                            System.out.println("menu.getRefsys()->" + menu.getRefsys());
                            vo.setUrl(getHeadUrl(menu.getRefsys(), vo.getUrl()));
                        }
                        else {
                            vo.setUrl(getHeadUrl(vo.getSyscode(), vo.getUrl()));
                        }
                        
                    }
                    
                    // VOs are added in result order. The highlighting pass later changes these
                    // same objects through tempMap.
                    returnList.add(vo);
                }
            }
            
            // 匹配vo高亮区域字段
            if (rootname.equals("lst") && "highlighting".equals(attr)) {
                // 返回 lst字节点
                Iterator<Element> hlRootElement = element.elementIterator();
                while (hlRootElement.hasNext()) {
                    Element subelement = hlRootElement.next();
                    String resourceid = subelement.attributeValue("name");
                    // 返回 lst字节点下面的 lst字节点
                    Iterator<Element> hlElementIt = subelement.elementIterator();
                    // The VO is found by the lst name attribute. It must therefore match a
                    // resourceid seen in the result block that came before it.
                    BsCommonVO vo = tempMap.get(resourceid);
                    // Throws NullPointerException when no VO matched. That ends the parse, and the
                    // caller's catch logs it.
                    vo.getClass();
                    while (hlElementIt.hasNext()) {
                        Element hlelement = hlElementIt.next();
                        String fieldName = hlelement.attributeValue("name");
                        
                        // 返回 arr字节点下面的 str字节点
                        String text = "";
                        Iterator<Element> hlContentElementIt = hlelement.elementIterator();
                        if (hlContentElementIt.hasNext()) {
                            Element hlContentElement = hlContentElementIt.next();
                            // Only the first highlight snippet of a field is used. A field with
                            // none is set to "".
                            text = hlContentElement.getText();
                        }
                        
                        // 将values设置到vo里
                        BeanUtil.invokeSetMethod(vo, fieldName, text);
                    }
                }
            }
        }
        tempMap.clear();
        
        return returnList;
    }
    
    /**
     * 补齐url路径
     * 
     * @param syscode
     * @param url
     * @return
     * @throws Exception
     */
    private static String getHeadUrl(String syscode, String url) throws Exception {
        
        // Without a system record the url just gets the prefix "root".
        UmSystem system = urmsAdaptor.findSystemsBySyscode(syscode);
        
        if (system == null) {
            return "root" + url;
        }
        // For host "h1,h2", context "/app" and url "/x.do" this builds "h1/app/x.do".
        String urlHead = new StringBuffer(StringHelper.convertStringNull(getFirstSystem(system.getHost())).trim())
                .append(StringHelper.convertStringNull(system.getContext())).toString();
        
        // "root" is used when both host and context give nothing.
        urlHead = urlHead.equals("") ? "root" : urlHead;
        
        return urlHead + url;
    }
    
    /**
     * 提取系统第一个IP,或域名
     * <p>
     * 规则为：为通配符0则为不可用IP
     * </p>
     * @param host
     * @return 系统第一个IP
     */
    private static String getFirstSystem(String host) {
        // Pads the host list to 5 entries with "0" and returns the first one trimmed. "h1,h2"
        // becomes "h1,h2,0,0,0" and gives "h1". A first entry of "0" gives "".
        String[] hosts = host.split(",");
        
        // sysIPs是固定可容纳5个IP，对ip进行不足补充
        int length = hosts.length;
        for (int j = length; j < 5; j++) {
            host += ",0"; // 0表示不可用IP
        }
        hosts = host.split(",");
        
        String address1 = hosts[0];
        address1 = address1.equals("0") ? "" : address1.trim();
        
        return address1;
    }
    
    /**
     * 分页字符串
     * 
     * @param pageIndex 第几页，0开始
     * @param totalCount 总条数
     * @param pageCount 总页数
     * @param searchKeyword 搜索关键词
     * @return
     */
    public static String splitePageStr(int pageIndex, int totalCount, int pageCount, String searchKeyword) {
        // pageIndex starts at 0. With pageIndex 2, pageCount 5 and 47 records, the output has
        // first and previous links to 0 and 1, next and last links to 3 and 4, the page input box,
        // and "第3页/共5页".
        StringBuffer spliteStr = new StringBuffer("共有").append(totalCount).append("条记录&nbsp;&nbsp;&nbsp;");
        String prePage = "";
        String nextPage = "";
        String endPage = "";
        String firstPage = "";
        // 有左箭头条件
        if (pageIndex > 0) {
            // 第一页
            firstPage = "0";
            // 上一页
            int iPrePage = pageIndex <= 0 ? 0 : pageIndex - 1;
            prePage = String.valueOf(iPrePage);
            // 有左箭头条件
            spliteStr.append("<a href='#' onclick=javascript:gotoUrl('").append(firstPage).append("')>首页</a>&nbsp;");
            spliteStr.append("<a href='#' onclick=javascript:gotoUrl('").append(prePage).append("')>上页</a>&nbsp;");
        }
        // 有右箭头条件
        if ((pageCount - 1 > pageIndex) && (pageIndex != (pageCount - 1))) {
            // 下一页
            nextPage = String.valueOf(pageIndex + 1);
            // 最后一页
            endPage = String.valueOf(pageCount - 1);
            // Next and last links appear only before the final page, and each calls the page's
            // gotoUrl with a zero-based index.
            spliteStr.append("<a href='#' onclick=javascript:gotoUrl('").append(nextPage).append("')>下页</a>&nbsp;");
            spliteStr.append("<a href='#' onclick=javascript:gotoUrl('").append(endPage).append("')>尾页</a>&nbsp;");
        }
        // The page-number input is shown only when there is more than one page.
        if ((pageCount - 1) > 0) {
            spliteStr
                    .append("&nbsp;输入页码:<input size='5' id='pa' onkeydown=javascript:gotoPage()>&nbsp;&nbsp;");
        }
        // The "page x of n" text is left out when there are no pages.
        if (pageCount > 0) {
            spliteStr.append("第").append(pageIndex + 1).append("页/共").append(pageCount).append("页");
        }
        
        return spliteStr.toString();
    }
    
    /**
     * 过滤关键字
     * 
     * @param keyword
     * @return
     */
    public static String filterKeywork(String keyword, String or_and) {
        try {
            // Filter words become "+" in OR mode. In AND mode they become a "#" marker that is
            // later turned into %20AND%20.
            String flag = "+";
            if (or_and.equals("and")) {
                flag = "#";
            }
            // replaceAll reads each filter word as a regular expression, while the indexOf test
            // before it matches the word literally.
            for (String word : Globals.filterWords) {
                if (keyword.indexOf(word) != -1) {
                    keyword = keyword.replaceAll(word, flag);
                }
            }
            
            if (or_and.equals("and")) {
                // In AND mode any '#' already typed is also treated as a separator, and any '@' is
                // deleted below.
                char[] ch = keyword.toCharArray();// 将字符串转换为字符数组
                int f = 0;// 连续“#”的计数器
                for (int i = 0; i < ch.length; i++) { // 遍历字符数组
                    // f counts the current run of '#'. For "a##b" the second '#' has f=2 and
                    // becomes '@', so the word ends up as "a%20AND%20b".
                    f = ch[i] != '#' ? 0 : f + 1;
                    if (i != 0 && ch[i] == '#' && f > 1) {
                        ch[i] = '@'; // 连续出现的“#”只保留第一个，其余标记为待删除
                    }
                }
                String tempWord = String.valueOf(ch);
                tempWord = tempWord.replaceAll("@", "");
                tempWord = tempWord.replaceAll("#", "%20AND%20");
                keyword = tempWord;
            }
            
            System.out.println(keyword);
            
            return keyword;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A null or_and fails before any change and returns the keyword unchanged. A later failure
        // returns the partly rewritten keyword.
        return keyword;
        
    }
}
