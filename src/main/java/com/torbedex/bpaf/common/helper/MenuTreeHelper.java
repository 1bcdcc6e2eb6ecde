/*
 * Builds HTML and JavaScript strings that render a menu tree or an app-type selector in a page,
 * using either the XTree or the loadtree client library. The constructor fixes the library choice
 * and writes its script and stylesheet tags plus openAll/closeAll helpers into one shared buffer.
 * Later calls append to that buffer: createWfTree and createTree emit root and child nodes and
 * then a loop that writes every registered root, and createAppSelector emits a select element and
 * an iframe. createTree caches its finished string per menu argument and login source, so a cache
 * hit leaves the buffer untouched. Text shown in nodes is HTML-escaped and then JavaScript-escaped
 * before it goes into quoted script literals.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.cache.InstantEhCacheManager;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.vo.WFWork;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.work.web.form.WorkGroupForm;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.wfengine.process.model.WfToreadGroup;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * 菜单树形工作类.
 */
public class MenuTreeHelper {
	/**
	 * Emitted before the node code. Clicking a root node calls doClick, which forwards to a
	 * page-level doNothing only when the page defines one.
	 */
	private static final String JavaScript = "\n function doClick(obj){if(window.doNothing)doNothing(obj);}\n" ;
	/**
	 * The single output buffer for this instance. Every public method appends to it and returns
	 * its full contents, so a second call's result also holds everything written by earlier calls.
	 */
	private StringBuffer treeStr = new StringBuffer(""); //定义菜单树构造性
    private HttpServletRequest request;
    /**
     * Set only in the constructor and read by every writer to choose between the XTree API and the
     * loadtree API.
     */
    private boolean isXTree; //是否支持XTree菜单树
    
    //======================树工作流方法========================
    public MenuTreeHelper(HttpServletRequest request,String treeType){
    	this.request = request;
    	// The match ignores case, so "XTree" also selects XTree. Null or any other value leaves
    	// the default loadtree mode.
    	if ((treeType != null) && ("xtree".equals(treeType.toLowerCase()))) {
			isXTree = true;
		}
        // Must run after isXTree is set, because the chosen library decides which script and
        // stylesheet paths are written.
        this.writeJSAndCSS();
        this.writeOpenClose();
    }
    /**
     *  为菜单写入css和js框架文件.
     */
    private void writeJSAndCSS() {
    	String baseURL = request.getContextPath();
    	String js = "";
    	String css = "";
    	if (isXTree) {
    		js = baseURL + "/bpaf/js/xtree/xtree.js";
    		css = baseURL + "/bpaf/js/xtree/css/xtree.css";
		} else {
			js = baseURL + "/bpaf/js/loadtree/loadtree.js";
    		css = baseURL + "/bpaf/js/loadtree/loadtree.css";
		}
    	treeStr.append("\n <script type=\"text/javascript\" src=\"" + js + "\"></script>");
    	treeStr.append("\n <link type=\"text/css\" rel=\"stylesheet\" href=\"" + css + "\" />");
    }
    /**
     * 生成JS树根.
     */
    private void writeRoots(){
    	// Called once for each _createTree or _createWfTree invocation, including recursive ones,
    	// so the window._tree guard keeps loadtree to one shared _tree object registered once in
    	// treeRoots.
    	treeStr.append(JavaScript);
    	if (!isXTree) {
    		treeStr.append("\n if(!window._tree){");
	    	treeStr.append("\n \t\tvar _tree = new loadTree('_tree');");
	    	treeStr.append("\n \t\tif(!window.treeRoots)var treeRoots=[];");
	    	treeStr.append("\n \t\ttreeRoots[treeRoots.length]=_tree;");
	    	treeStr.append("\n }");	    	
		}
    }
    /**
     * 生成JS树.
     */
    private void writeTree(){
    	// Runs after all node code has been written, so every root and its children exist before
    	// they are written into the page.
    	treeStr.append("\n if(window.treeRoots){");
    	treeStr.append("\n \t\tfor(var i=0;i<treeRoots.length;i++){");
    	treeStr.append("\n \t\t\tdocument.write(treeRoots[i]);");
    	treeStr.append("\n \t\t}");
    	treeStr.append("\n }");
    }
    /**
     * 展开和收缩暴露方法.
     */
    private void writeOpenClose(){
    	treeStr.append("\n <script type=\"text/javascript\" language=\"javascript\">");
    	treeStr.append("\n function openAll(){");
    	treeStr.append("\n \tif(window.treeRoots){");
    	treeStr.append("\n \t\tfor(var i=0;i<treeRoots.length;i++){");
    	// The two libraries name their expand and collapse calls differently. XTree's
    	// collapse(true) is given a true argument, while loadtree uses openAll/closeAll.
    	if (isXTree) {
    		treeStr.append("\n \t\t\ttreeRoots[i].expand();");
    	} else {
    		treeStr.append("\n \t\t\ttreeRoots[i].openAll();");
    	}
    	treeStr.append("\n \t\t}");
    	treeStr.append("\n \t}");
    	treeStr.append("\n }");
    	treeStr.append("\n function closeAll(){");
    	treeStr.append("\n \tif(window.treeRoots){");
    	treeStr.append("\n \t\tfor(var i=0;i<treeRoots.length;i++){"); 
    	if (isXTree) {
    		treeStr.append("\n \t\t\ttreeRoots[i].collapse(true);");
    	} else {
    		treeStr.append("\n \t\t\ttreeRoots[i].closeAll();");
    	}   	
    	treeStr.append("\n \t\t}");
    	treeStr.append("\n \t}");
    	treeStr.append("\n }");
    	treeStr.append("\n </script>");
    }  
    /**
     * 获取默认小图标.
     */
    private String getDefaultSmallIcon(){
    	String baseURL = request.getContextPath();
    	if (isXTree) {
    		return baseURL + "/bpaf/js/xtree/css/openfolder.png";
    	} else {
    		return baseURL + "/bpaf/js/loadtree/img/folder.gif";
    	}
    }
    /**
     * 获取默认大图标.
     */
    private String getDefaultBigIcon(){
    	String baseURL = request.getContextPath();
    	if (isXTree) {
    		return baseURL + "/bpaf/js/xtree/css/openfolder.png";
    	} else {
    		return baseURL + "/bpaf/js/loadtree/img/folderopen.gif";
    	}
    }
	/**
	 * 获取配置标题语句.
	 * @param sysName
	 * @return
	 */
    private String getCfgTitle(String sysName) {
    	String title;
    	// Null or empty input returns the fixed placeholder title without consulting the workflow
    	// mode.
    	if ((sysName == null) || (sysName.equals(""))) {
			return "未知系统";
		}
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		// At most one branch applies: the first mode flag that is true picks the configured work
		// entry. If no flag is true, sysName is returned unchanged.
		if(wfWebHelper.isDB()){
			WFWork work = URMSConfig.getWFWork("/pend");
			if (work != null) {
				title = work.getTitle();
				if (title != null) {
					// The "$sysName" placeholder is replaced with the system name. For example, a
					// title "$sysName pending" with sysName "OA" gives "OA pending". If the entry
					// exists but its title is null, the method returns null.
					title = title.replace("$sysName", sysName);
				}
				sysName = title;
			}
		} else if(wfWebHelper.isCS()){
			WFWork work = URMSConfig.getWFWork("/send");
			if(work!=null){
				title = work.getTitle();
				if(title!=null){
					title = title.replace("$sysName", sysName);
				}
				sysName = title;
			}
		} else if(wfWebHelper.isCY()){
			WFWork work = URMSConfig.getWFWork("/read");
			if(work!=null){
				title = work.getTitle();
				if(title!=null){
					title = title.replace("$sysName", sysName);
				}
				sysName = title;
			}
		} else if(wfWebHelper.isYB()){
			WFWork work = URMSConfig.getWFWork("/over");
			if(work!=null){
				title = work.getTitle();
				if(title!=null){
					title = title.replace("$sysName", sysName);
				}
				sysName = title;
			}
		} else if(wfWebHelper.isSQ()){
			WFWork work = URMSConfig.getWFWork("/grant");
			if(work!=null){
				title = work.getTitle();
				if(title!=null){
					title = title.replace("$sysName", sysName);
				}
				sysName = title;
			}
		}
		return sysName;
	}
    /**
     * 创建树内部实现.
     * @param groupList
     */
    private void _createWfTree(List groupList){
    	String baseURL = request.getContextPath();
    	
    	// A null or empty list writes no node code, so only the script wrapper and the writeTree
    	// loop are emitted.
    	if((groupList!=null)&&(groupList.size()>0)){
    		this.writeRoots();    		
    		String appType = "";
    		String appName = "";
    		String sysCode = "";
    		String sysName = "";    		
			String smallIcon = this.getDefaultSmallIcon();
			String bigIcon = this.getDefaultBigIcon();
    		HashMap<String,String> map = new HashMap<String,String>();
    		for(int i=0;i<groupList.size();i++){
    			WorkGroupForm form = (WorkGroupForm)groupList.get(i);
    			appType = form.getAppType();
    			appName = escapeJs(escapeHtml(form.getAppName()));
    			sysCode = form.getSysCode();    			
    			sysName = form.getSysName();
    			// Entries are skipped when their system code is blank, when no system is
    			// configured for the code, or when the system's status is "TY".
    			if(StringHelper.convertStringNull(sysCode).length()==0){
    				continue;
    			}    			
    			UmSystem system = URMSConfig.getUmSystem(sysCode);
    			if(system==null || "TY".equals(system.getStatus())){
    				continue;
    			}		    			
    			// The map records which system codes already have a root node. The first entry
    			// seen for a code creates its root, so later children of that code can reference
    			// variable t+sysCode, which is declared earlier in the script.
    			if(!map.containsKey(sysCode)){    				
    				//添加一级节点
    				map.put(sysCode, sysName);
    				sysName = getCfgTitle(sysName);//取标题语句
    				if (isXTree) {
    					
    					treeStr.append("\n var t"+sysCode+" = new WebFXTree('"+sysName+"','javascript:doClick(\\'"+sysCode+"\\')');");
    					treeStr.append("\n if(window.treeRoots){treeRoots[treeRoots.length]=t"+sysCode+";}");
    			    	treeStr.append("\n else{var treeRoots=[];treeRoots[treeRoots.length]=t"+sysCode+";}");
					} else {
						treeStr.append("\n _tree.add('"+sysCode+"',-1,'<b>"+sysName+"</b>','javascript:doClick(\\'"+sysCode+"\\');');");
					}
    				 		
    			}
    			//添加子节点
    			if (isXTree) {
	    			// Child variables are named from the loop index i rather than from appType, so
	    			// they stay distinct even when two entries share an app type.
	    			treeStr.append("\n var t"+i+" = new WebFXTreeItem('"+appName+"','javascript:doChangeMain(\\'"+sysCode+"\\',\\'"+appType+"\\')',t"+sysCode+",'"+smallIcon+"','"+bigIcon+"');");    			 			
				} else {
					treeStr.append("\n _tree.add('"+appType+"','"+sysCode+"','"+appName+"','javascript:doChangeMain(\\'"+sysCode+"\\',\\'"+appType+"\\')','"+appName+"','','"+smallIcon+"','"+bigIcon+"');");    			 			
				}
    		}    		
    	}
    }
    /**
     * 创建树函数入口方法.
     * @param groupList
     * @return
     */
    public String createWfTree(List groupList){
    	treeStr.append("\n <script type=\"text/javascript\" language=\"javascript\">");
    	this._createWfTree(groupList);
    	this.writeTree();
    	treeStr.append("\n </script>");
    	return treeStr.toString();
    }
    //===========================系统通用方法==============================
    /**
     * 创建树内部实现.
     * @param menu
     */
    private void _createTree(UmMenu menu){
    	String baseURL = request.getContextPath();
    	if((menu!=null)&&(menu.getSize()>0)){
    		String smallIcon = this.getDefaultSmallIcon();
			String bigIcon = this.getDefaultBigIcon();
    		this.writeRoots();    		
    		// Only a menu with a blank parent id gets a root node. A nested menu reached by
    		// recursion reuses the t+parentId variable its own parent emitted.
    		if(StringHelper.convertStringNull(menu.getParentid()).length()==0){
    			if (isXTree) {
	    			//生成根节点
	    			treeStr.append("\n var t"+menu.getMenuid()+" = new WebFXTree('"+escapeJs(escapeHtml(menu.getMenuname()))+"','javascript:doClick(\\'"+menu.getMenuid()+"\\')','"+smallIcon+"','"+bigIcon+"');");
	    			treeStr.append("\n if(window.treeRoots){treeRoots[treeRoots.length]=t"+menu.getMenuid()+";}");
	    	    	treeStr.append("\n else{var treeRoots=[];treeRoots[treeRoots.length]=t"+menu.getMenuid()+";}");
    			} else {
	    			treeStr.append("\n _tree.add('"+menu.getMenuid()+"',-1,'<b>"+escapeJs(escapeHtml(menu.getMenuname()))+"</b>','javascript:doClick(\\'"+menu.getMenuid()+"\\');');");
	    		}
    		}
    		LogonVO logonVO = WebHelper.getLogon(request);
    		//生成子节点
    		Object[] menus = menu.getChildren();
    		for(int i=0;i<menu.getSize();i++){
    			UmMenu temp = (UmMenu)menus[i];
    			String menuId = temp.getMenuid();
    			String menuCode = temp.getMenucode();
    			String menuName = escapeJs(escapeHtml(temp.getMenuname()));
    			String parentId = temp.getParentid();
    			// A configured icon path is prefixed with the context path. A blank icon falls
    			// back to the library default, and the choice is made again for each child.
    			if((temp.getSmallicon()!=null)&&(!("").equals(temp.getSmallicon().trim()))){
    				smallIcon = baseURL+temp.getSmallicon();
    			}else{
    				smallIcon = this.getDefaultSmallIcon();
    			}
    			if((temp.getBigicon()!=null)&&(!("").equals(temp.getBigicon().trim()))){
    				bigIcon = baseURL+temp.getBigicon();
    			}else{
    				bigIcon = this.getDefaultBigIcon();
    			}
    			String syscode = temp.getSyscode();
    			String refUrl = temp.getRefurl();
    			String refcode = temp.getRefsys();
    			String appType = temp.getApptype();
    			String processId = temp.getProcessid();
    			String target = temp.getTarget();
    			String javascript = "";	
    			//配置了引用系统时以引用系统编码为准
    			if((refcode!=null)&&(!(refcode.trim().equals("")))){
    				syscode = refcode;
    			}    			
    			Map paramMap = new HashMap();
    			paramMap.put("menuCode", menuCode);
    			paramMap.put("sysCode", syscode);
    			paramMap.put("appType", appType);
    			paramMap.put("processId", processId);
    			String loginfrom = logonVO.getLoginfrom();
    			// A non-blank URL not starting with "http" counts as in-site. It is prefixed with
    			// the login host configured for this system and login source, or with the context
    			// path if no host is configured, and then gets the menu parameters. Other
    			// non-blank URLs go out unchanged. A blank URL makes the node call doClick with
    			// its id.
    			if((refUrl!=null)&&(!("").equals(refUrl.trim()))&&(!refUrl.trim().startsWith("http"))){
    			    // url 不含http，定义为站内地址
    				String formhost = URMSConfig.getLoginHost(syscode, loginfrom);
    				if((formhost!=null)&&(!("").equals(formhost.trim()))){
    					refUrl = formhost+refUrl;
    				}else{
    					refUrl = baseURL+refUrl;
    				}
    				refUrl=compUrl(refUrl,paramMap);
					javascript = "javascript:"+"doChangeMain(\\'"+refUrl+"\\',\\'"+target+"\\',\\'"+menuId+"\\');";
    			}else if((refUrl!=null)&&(!("").equals(refUrl.trim()))&&(refUrl.indexOf("http")>-1)){
    			   // url 含http，定义为站外地址
    			   javascript = "javascript:"+"doChangeMain(\\'"+refUrl+"\\',\\'"+target+"\\',\\'"+menuId+"\\');";
    			}else{
    			
    				javascript = "javascript:"+"doClick(\\'"+menuId+"\\');";
    			}
    			if (isXTree) {
		    		treeStr.append("\n var t"+menuId+" = new WebFXTreeItem('"+menuName+"','"+javascript+"',t"+parentId+",'"+smallIcon+"','"+bigIcon+"');");    		 
				} else {
					treeStr.append("\n _tree.add('"+menuId+"','"+parentId+"','"+menuName+"','"+javascript+"','"+menuName+"','','"+smallIcon+"','"+bigIcon+"');");
				}
    			// Recursing right after the child is emitted ensures that the child's t+menuId
    			// variable exists before any grandchild references it as parent.
    			this._createTree(temp);
    		}
    	}
    }
    
    /**
     * 创建树函数入口方法.
     * @param menu 菜单对象.
     * @return String 菜单树形构造语句.
     */
    public String createTree(UmMenu menu){
    	// The key combines the menu argument with the login source, so users who logged in from
    	// different sources get separately cached trees.
    	String key = InstantEhCacheManager.getCacheKey(MenuTreeHelper.class, "createTree"
    			, menu) + "#" + getLoginKey();
    	String tree = (String)InstantEhCacheManager.get(key);
    	// On a miss the whole buffer, including the constructor's script and stylesheet tags, is
    	// cached. On a hit that cached string is returned and this instance's buffer is left
    	// unchanged.
    	if(tree==null){
    		treeStr.append("\n <script type=\"text/javascript\" language=\"javascript\">");
        	this._createTree(menu);
        	this.writeTree();
        	treeStr.append("\n </script>");
        	tree = treeStr.toString();
        	InstantEhCacheManager.put(key, tree);
    	}
    	return tree;
    }
    /**
     * 创建树函数入口方法.
     * @param menus 菜单对象数组.
     * @return String 菜单树形构造语句.
     */
    public String createTree(UmMenu[] menus){
    	if(menus==null){
    		// A null array returns only what the buffer already holds, namely the constructor's
    		// tags, and skips the cache.
    		return treeStr.toString();
    	}
    	String key = InstantEhCacheManager.getCacheKey(MenuTreeHelper.class, "createTree"
    			, menus) + "#" + getLoginKey();
    	String tree = (String)InstantEhCacheManager.get(key);
    	if(tree==null){
    		treeStr.append("\n <script type=\"text/javascript\" language=\"javascript\">");
        	// Each array element is processed as a separate root in array order, and all of them
        	// go into one cached string.
        	for(int i=0;i<menus.length;i++){
        		this._createTree(menus[i]);    		
        	}
        	this.writeTree();
        	treeStr.append("\n </script>");
        	tree = treeStr.toString();
        	InstantEhCacheManager.put(key, tree);
    	}
    	return tree;
    }
    
    /**
     * 添加参数数组.
     * @param refUrl
     * @param paramMap
     * @return
     */
	private String compUrl(String refUrl, Map paramMap){
		// Parameters are added in the HashMap's iteration order, and null or blank values are
		// skipped. For example, "/a.do" with menuCode "M1" and appType "X" becomes
		// "/a.do?menuCode=M1&appType=X" or the same two pairs in the other order. Only the first
		// added pair uses "?" when the URL has none.
		if(refUrl!=null && paramMap!=null && paramMap.size()>0){
			Set keySet = paramMap.keySet();
			Iterator iter = keySet.iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				String value = (String)paramMap.get(key);
				if(value==null || value.trim().equals("")) continue;
				if(refUrl.indexOf("?")>-1){
					refUrl += "&"+key+"="+encodeParam(value);
				}else{
					refUrl += "?"+key+"="+encodeParam(value);
				}
			}	    	
		}
		// A null URL comes back as an empty string. The callers in this class pass a URL that is
		// already non-blank.
		if(refUrl==null) refUrl="";
		return refUrl;
	}
    
	
	public String createAppSelector(List groupList,String sendapptype,String openSrc){
		String baseURL = request.getContextPath();
		
		// An empty or null list emits nothing, and the method returns whatever the buffer already
		// holds.
		if((groupList!=null)&&(groupList.size()>0)){
			if(sendapptype==null) sendapptype="";
    		String appType = "";
    		String appName = "";
    		treeStr.append("<table width='100%' border='0' cellspacing='0' cellpadding='0'>");
			treeStr.append("<tr>");
			treeStr.append("<td width='100' class='FormListTableHead'>请选择业务类型</td>");
			treeStr.append("<td align='left'>");
			treeStr.append("<select name='appType' onchange='getConditionByAppType(this)'>");
			treeStr.append("<option value=''>所有</option>");
    		for(int i=0;i<groupList.size();i++){    			
    			Object obj = groupList.get(i);
    			// Elements of any other type reuse the previous element's app type and name, or
    			// empty strings if they come first.
    			if(obj instanceof WfToreadGroup){
    				WfToreadGroup group = (WfToreadGroup)obj;
    				appType = group.getApptype();
    				appName = group.getApptypename();
    			}else if(obj instanceof WfWorkitemGroup){
    				WfWorkitemGroup group = (WfWorkitemGroup)obj;
    				appType = group.getApptype();
    				appName = group.getApptypename();
    			}
    			String selected = "";
    			// The option whose app type equals the requested one is marked selected. A null
    			// request was turned into "", so it matches only an empty app type.
    			if(sendapptype.equals(appType)) selected=" selected";
    			treeStr.append ("<option value='"+escapeHtml(appType)+"' "+selected+">"+escapeHtml(appName)+"</option>");
    		}    		
		    treeStr.append ("</select></td></tr>");
    		treeStr.append("<tr><td colspan='2' height=380>");
    		// Query values are URL-encoded first, and then the whole src attribute is
    		// HTML-escaped. A null openSrc is sent as the text "null".
    		treeStr.append("<iframe src='"+escapeHtml(baseURL+"/loadWfQuery.do?appType="+encodeParam(sendapptype)+"&status="+encodeParam(String.valueOf(openSrc)))+"' width=100% height=100% name='mapFrame' id='mapFrame' scrolling='auto'></iframe>");
    		treeStr.append("</td></tr></table>");
    		
		}
		return treeStr.toString();
	}    

	/**
	 * Escapes the five HTML-special characters and leaves all others as they are, so the result is
	 * safe to use inside both single- and double-quoted attributes. Null becomes "".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String encodeParam(String s) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch should not be
			// reached. The encoder turns a space into "+".
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String escapeJs(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private String getLoginKey() {
		LogonVO logonVO = WebHelper.getLogon(request);
		// With no logon object the suffix is empty. A logon whose source is null gives the text
		// "null" through String.valueOf.
		return (logonVO == null) ? "" : String.valueOf(logonVO.getLoginfrom());
	}
}
