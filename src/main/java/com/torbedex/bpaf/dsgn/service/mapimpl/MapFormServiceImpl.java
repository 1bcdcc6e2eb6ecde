package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.cache.FixEhCacheManager;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.dsgn.model.MapPage;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.MapFormService;
import com.torbedex.bpaf.dsgn.service.impl.FormServiceImpl;
import com.torbedex.components.attach.service.WfAttachService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.model.UmUserForm;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;
import com.torbedex.wfengine.process.model.WfWorkitemn;
import com.torbedex.wfengine.process.model.WfWorkitemo;
import com.torbedex.wfengine.process.service.WfeException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class MapFormServiceImpl extends FormServiceImpl implements MapFormService{
	/**
	 * The constructor registers the aliases, so obj2xml writes each listed class under its simple
	 * name.
	 */
	protected XStream xstream = new XStream(new DomDriver());

	/**
	 * This array is static and public, so every instance registers the same aliases.
	 */
	public static Class[] clslist=new Class[]{
		Pagelet.class,
		com.torbedex.bpaf.common.helper.Pagelet.class,
		UmSystem.class,
		UmApptype.class,
		UmOrg.class,UmUser.class,
		WfWorkitemGroup.class,
		WfProcessInstance.class,
		WfActivityInstance.class,
		WfWorkitemn.class,
		WfWorkitemo.class,

	};
	
	/**
	 * Runs once per instance, before any obj2xml call can use the aliases.
	 */
	public MapFormServiceImpl(){
		for(Class c:clslist){
			xstream.alias(c.getSimpleName(), c);
		}
	}	
	
	/**
	 * Logs the reply at error level before returning it. For example, encodeError(1007,"x") yields
	 * ...<Result>1007</Result><ErrorDescription>x</ErrorDescription>... inside the fixed envelope,
	 * with errmsg inserted as given.
	 */
	public String encodeError(int errcode, String errmsg){
		StringBuffer buf=new StringBuffer(100);
		buf.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
				.append("<string xmlns=\"http://cndatacom.com/\">")
				.append("<ResultMessage>")
				.append("<Result>")
				.append(errcode)
				.append("</Result>")
				.append("<ErrorDescription>")
				.append(errmsg)
				.append("</ErrorDescription>")
				.append("</ResultMessage>")
				.append("</string>");
		logger.error(buf.toString());
		return buf.toString();
	}	
	
	/**
	 * Cache-aside lookup. For example, formcode "F01" uses the key "F01_MapForm_BillAction", and a
	 * null formcode gives "null_MapForm_BillAction". On a miss the page is loaded from its .dm
	 * file and stored before being returned.
	 */
	public MapPage getMapPage(String formcode){
		logger.debug(new StringBuilder("getMapPage ...").append(formcode).toString());
		String key=new StringBuilder(String.valueOf(formcode)).append("_MapForm_BillAction").toString();
		MapPage obj=(MapPage)FixEhCacheManager.get(key);
		if(obj==null){
			obj=loadMapPage(formcode);
			if(obj==null)
				return null;
			FixEhCacheManager.put(key, obj);
		}
		// Callers get a clone, not the cached instance itself.
		return (MapPage)obj.clone();
	}
	
	/**
	 * Parses the definition text with buildEpage(false), whereas loadMapPage uses true. It then
	 * fills mapform_template.jsp from the template path and appends the page markup.
	 */
	public String buildMapPage(String dmcontent) throws WebFormException{
		try{
			StringBuffer dmbuf=new StringBuffer(dmcontent);
			MapBuilder builder=new MapBuilder(dmbuf,this);
			MapPage epage=builder.buildEpage(false);
			String vmformurl="mapform_template.jsp";
			String templatefile=new StringBuilder(String.valueOf(getTemplatePath())).append(vmformurl).toString();
			StringBuffer buf=loadFileContent(templatefile,"UTF-8");
			int ix=buf.indexOf("<!-- JAVA LIB AREA -->");
			// Replaces the marker plus the one character after it. For example, the 22-character
			// marker found at 10 replaces positions 10 to 32. A marker at position 0 fails the
			// ix>0 test and is left as is.
			if(ix>0)
				buf.replace(ix, ix+"<!-- JAVA LIB AREA -->".length()+1, builder.getJavalib());
			ix=buf.indexOf("/***USER DEFINE AREA***/");
			if(ix>0)
				buf.replace(ix,ix+"/***USER DEFINE AREA***/".length()+1, builder.getInitext().toString());
			
			// The hidden field values are JSP expressions such as <%=_todo%>, so they are filled
			// in only when the generated JSP runs.
			buf.append("<browser version=\"1.0\" type=\"response\"  cache=\"0\" title=\"")
					.append(epage.getTitle())
					.append("\">")
					.append("<head>")
					.append(builder.getHeadtext())
					.append("</head>")
					.append("<body>")
					.append("<hidden name=\"formcode\" value=\"")
					.append(epage.getFormcode())
					.append("\" /> ")
					.append("<hidden name=\"todo\" value=\"<%=_todo%>\" />")
					.append("<hidden name=\"apptype\" value=\"<%=_apptype%>\" />")
					.append("<hidden name=\"processId\" value=\"<%=_processid%>\" />")
					.append("<hidden name=\"resourceId\" value=\"<%=_appid%>\" />")
					.append("<hidden name=\"workitemId\" value=\"<%=_workitemid%>\" />")
					.append("<hidden name=\"processInstanceId\" value=\"<%=_processinstanceid%>\" />")
					.append(builder.getBodytext())
					.append("</body>")
					.append("<foot>")
					.append(builder.getFoottext())
					.append("</foot>")
					.append(builder.getMenutext())
					.append("</browser>");
			// Evicts the cached page for this form code, so getMapPage rebuilds it from the .dm
			// file next time.
			String key=new StringBuilder(String.valueOf(epage.getFormcode())).append("_MapForm_BillAction").toString();
			FixEhCacheManager.remove(key);
			return buf.toString();
		}catch(Exception e){
			String errmsg=new StringBuilder("buildWebpage error:").append(e.getMessage()).toString();
			logger.error(errmsg,e);					
			throw new WebFormException(errmsg);
		}		
		
	}
	protected MapPage loadMapPage(String formcode) throws WebFormException{
		logger.debug(new StringBuilder("loadMapPage ...").append(formcode).toString());
		try{
			// Builds the path webroot + savepath + separator + formcode + ".dm". For example,
			// savepath "forms" and code "F01" give <webroot>forms/F01.dm. An unknown code that
			// yields null fails here and ends in the catch below.
			UmUserForm uform=urmsAdaptor.findUserFormByCode(formcode);
			StringBuffer ctrlfile=new StringBuffer(SpringHelper.getServletContext().getRealPath(File.separator))
				.append(uform.getSavepath()).append(File.separator).append(uform.getFormcode()).append(".dm");

			StringBuffer dftext=loadFileContent(ctrlfile.toString());
			MapBuilder builder=new MapBuilder(dftext,this);
			MapPage page=builder.buildEpage(true);
			page.setFormurl(uform.getFormurl());
			page.setFormchildurl(uform.getFormchildurl());
			page.setFormcode(uform.getFormcode());
			page.setCtrlfile(new StringBuilder(String.valueOf(uform.getFormcode())).append(".dm").toString());
			return page;
		}catch(Exception e){
			String errmsg=new StringBuilder("loadMapPage error:").append(e.getMessage()).toString();
			logger.error(errmsg,e);		
			throw new WebFormException(errmsg);
		}

	}

	/**
	 * A null table is ignored. Data is cleared before validation, so a rejected request still
	 * leaves the table empty. Page size and page start must both be at least 1, otherwise error
	 * 1007 is thrown.
	 */
	public void fetchPage(Table tb) throws WebFormException{
		logger.debug("fetchPage ...");
		if(tb==null)
			return;
		tb.clearData();
		if(tb.getPagesize()<1||tb.getPagestart()<1)
			throw new WebFormException(1007);		
		try{
			flexDAO.queryPage(tb);
		}catch(Exception e){
			String errmsg=new StringBuilder("fetchTable error:").append(e.getMessage()).toString();
			logger.error(errmsg,e);	
			throw new WebFormException(errmsg);
		}
	}
	/**
	 * Loads a single row by its id into the table through flexDAO.findRowById, after clearing the
	 * old data.
	 */
	public void fetchRow(Table tb) throws WebFormException{
		logger.debug("fetchRow ...");
		if(tb==null)
			return;
		tb.clearData();	
		try{
			flexDAO.findRowById(tb);
		}catch(Exception e){
			String errmsg=new StringBuilder("fetchRow error:").append(e.getMessage()).toString();
			logger.error(errmsg,e);	
			throw new WebFormException(errmsg);
		}
		
	}
	/**
	 * Runs the full query with no page checks, unlike fetchPage.
	 */
	public void fetchTable(Table tb) throws WebFormException{
		logger.debug("fetchTable ...");
		if(tb==null)
			return;
		tb.clearData();
		try{
			flexDAO.doQuery(tb);
		}catch(Exception e){
			String errmsg=new StringBuilder("fetchTable error:").append(e.getMessage()).toString();
			logger.error(errmsg,e);	
			throw new WebFormException(errmsg);
		}
	}
	
    /**
     * Emits one <route> element. multi stays "true" unless the route does not point to the end and
     * its target activity's operate mode is XOR. For example, ispointtoend "N" with mode "XOR"
     * gives multi="false". With "Y" the target activity is not looked up at all.
     */
    protected String buildRoute(String ownerId,WfRoute route) throws WfeException, RemoteException{
		if(route==null)
			return "";
		String multi="true";
		if(!"Y".equals(route.getIspointtoend())){ //不是直接结束
	    	WfActivity activity=wfeAdaptor.findWfActivityById(route.getToactivityid());
	    	if("XOR".equals(activity.getOperatemode())) //XOR 模式不可多选
	    		multi="false";
		}
		StringBuffer buf=new StringBuffer(100);
		buf.append("<route id=\"")
		.append(route.getRouteid())
		.append("\" name=\"routes\" caption=\"")
		.append(route.getRoutename())
		.append("\"  action=\"\" href=\"\"")
		.append(" multi=\"")
		.append(multi)
		.append("\" pointtoend=\"")
		.append(route.getIspointtoend())
		.append("\" target=\"_blank\">");

		// A non-empty XOR route id becomes a single mutex entry; otherwise an empty mutexList is
		// written.
		if(route.getXorRoute()!=null&&route.getXorRoute().length()!=0){
			buf.append("<mutexList> <mutex id=\"")
			.append(route.getXorRoute())
			.append("\"/></mutexList>");
		}else{
			buf.append("<mutexList />");
		}
		Object[] latelyActors=route.getLatelyActors();
		// When the route carries no actors, the engine is asked for the target activity's
		// participants with _LATELYUSE set to the owner, and their owner orgs are used instead.
		if(latelyActors==null||latelyActors.length==0){
			//取最近使用部门及人员
			HashMap map=new HashMap();
			map.put("_LATELYUSE", ownerId);
			WfActorProperty actor=wfeAdaptor.getActivityParticipants(route.getToactivityid(),map);
			if(actor!=null)
				latelyActors=actor.getOwnerOrgs();
		}
		// Each entry is cast to Org and null entries are skipped. The participant element is
		// omitted when there are no actors.
		if(latelyActors!=null&&latelyActors.length>0){
			buf.append("<participant>");
			for(int i=0;i<latelyActors.length;i++){
				Org org=(Org)latelyActors[i];
				if(org!=null)
					buf.append("<org orgid=\"")
					.append(org.getOrgid())
					.append("\" orgname=\"")
					.append(org.getOrgname())
					.append("\" parentnames=\"")
					.append(org.getParentnames())
					.append("\" type=\"")
					.append(org.getOrgtype())
					.append("\"/>");
			}
			buf.append("</participant>");
		}
		buf.append("</route>\n");
		return buf.toString();
    }    
    
    /**
     * Returns "" for a null or empty id. single="true" when the activity's split mode is XOR. Any
     * failure is logged and reported as error 1006.
     */
    public String buildRoutes(String workitemId, String ownerId) throws WebFormException{
    	StringBuffer buf=new StringBuffer(100);
		logger.debug(new StringBuilder("buildRoutes...").append(workitemId).toString());
		try{
			if(workitemId==null||workitemId.length()==0)
				return "";
			String processInstanceId="";
			WfWorkitem workitem=wfeAdaptor.findWfWorkitemById(workitemId);
			String activityId;
			// If no work item has this id, the id itself is used as the activity id and
			// processInstanceId stays empty.
			if(workitem==null)
				activityId=workitemId;
			else{
				processInstanceId=workitem.getProcessinstanceid();
				activityId=workitem.getActivityid();
			}
			buf.append("<routelist nl=\"1\" cl=\"5\" single=\"");
		    WfActivity activity=wfeAdaptor.findWfActivityById(activityId);
	    	if("XOR".equals(activity.getSplitmode())) //只可选择一个
	    		buf.append("true");
	    	else
	    		buf.append("false");
	    	buf.append("\" processInstanceId=\"")
	    	.append(processInstanceId);
	    	buf.append("\">");		

	    	// The route list is always fetched with the original workitemId, even when it served
	    	// as an activity id above.
	    	Object[] routes=wfeAdaptor.getRouteList(workitemId).getPageList();
			for(int i=0;i<routes.length;i++){
				WfRoute route=(WfRoute)routes[i];
				buf.append(buildRoute(ownerId,route));
			}
			buf.append("</routelist>");		
		}catch(Exception e){
			logger.error("buildRoutes error.",e);
			throw new WebFormException(1006);
		}
		return buf.toString();
    }
    
    
    
 
    /**
     * Disables external general and parameter entities and external DTD loading before parsing.
     * Any parse failure becomes a WebFormException without the cause.
     */
    public Document buildDocument(String xmlstr) throws WebFormException{
    	SAXBuilder saxBuilder = new SAXBuilder();
    	try {
    	    // 禁止加载外部实体
    	    saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	    saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	    saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	    return saxBuilder.build(new StringReader(xmlstr));
    	   
    	  } catch (Exception ex) {
    		  throw new WebFormException();
    	  }
    }
    
    /**
     * Returns null for a null document or a path shorter than 2 characters. getChild takes the
     * first child of each name, so a path without '/' such as "form" returns
     * root.getChild("form").
     */
    public Element getElement(Document xmldoc,String path){
    	if(path==null||path.length()<2||xmldoc==null)
    		return null;
    	Element elt=xmldoc.getRootElement();
    	int ix=path.indexOf('/');
    	// Everything through the first '/' is dropped, so "/form/item" and "root/form/item" both
    	// walk root → form → item. A missing step gives null.
    	if(ix>=0)
    		path=path.substring(ix+1);
    	String[] strs=path.split("\\/");
    	for(int i=0;i<strs.length&&elt!=null;i++)
    		elt=elt.getChild(strs[i]);
    	return elt;
    }
	/**
	 * Walks every step but the last, then picks among all children with the last name. For
	 * example, with three <item> matches, index 5 gives the third and -1 gives the first. Null is
	 * returned when there is no match.
	 */
	public Element getElement(Document xmldoc,String path,int index){
    	if(path==null||path.length()<2||xmldoc==null)
    		return null;
    	Element elt=xmldoc.getRootElement();
    	int ix=path.indexOf('/');
    	if(ix>=0)
    		path=path.substring(ix+1);
    	String[] strs=path.split("\\/");
    	for(int i=0;i<strs.length-1&&elt!=null;i++)
    		elt=elt.getChild(strs[i]);
    	if(elt==null||elt.getChildren(strs[strs.length-1]).isEmpty())
    		return null;
    	List list=elt.getChildren(strs[strs.length-1]);
    	// The index is clamped to the first or last match.
    	if(index<0)
    		index=0;
    	if(index>list.size()-1)
    		index=list.size()-1;
    	elt=(Element)list.get(index); 
    	return elt;
    }	
    
    public String getNodeValue(Document xmldoc,String path,String attrname){
    	Element elt=getElement(xmldoc,path);
      	return getNodeValue(elt, attrname);
    }  
    
    /**
     * A null element or a missing attribute both give "", never null.
     */
    public String getNodeValue(Element elt,String attrname){
   	
		if(elt==null)
			return "";
    	String result=elt.getAttributeValue(attrname);
    	if(result==null)
    		result="";
		return result;
    }
    
    /**
     * path must not be null. For example, "form/item@name" returns the name attribute of
     * form/item. An '@' at position 0 is not split off. Without '@', the element's untrimmed text
     * is returned. A missing attribute returns null here, unlike getNodeValue.
     */
    public String getContent(Document xmldoc,String path){
    	int idx=path.indexOf('@');
    	String pathname=path;
    	String attname=null;
    	if(idx>0){
    		pathname=path.substring(0, idx);
    		attname=path.substring(idx+1);
    	}
    	Element elt=getElement(xmldoc,pathname);
		if(elt==null)
			return "";
		if(attname==null)
			return elt.getText();
		return elt.getAttributeValue(attname);
    }    
    
    /**
     * Returns the element's trimmed text, or "" when the path finds nothing.
     */
    public String getText(Document xmldoc,String path){
    	Element elt=getElement(xmldoc,path);
		if(elt==null)
			return "";
		return elt.getTextTrim();
    }
        
    /**
     * Strips only a leading '/', unlike getElement, then walks every step but the last and returns
     * all children of that element, whatever their names. For example, "/form/items" returns
     * root.getChild("form").getChildren(). The document and each walked step must exist.
     */
    public List getChildList(Document xmldoc,String path){
    	if(path==null||path.length()<2)
    		return null;   	
    	Element elt=xmldoc.getRootElement();
    	if(path.startsWith("/"))
    		path=path.substring(1);
    	String[] strs=path.split("\\/");
    	for(int i=0;i<strs.length-1;i++)
    		elt=elt.getChild(strs[i]);
    	return elt.getChildren();
    }      
       
	public XStream getXstream() {
		return xstream;
	}
	/**
	 * Uses the shared XStream, so the aliased classes appear under their simple names.
	 */
	public String obj2xml(Object obj) throws WebFormException{
		return xstream.toXML(obj);
	}
	
	/**
	 * A null or empty apptype is logged and gives null. Any exception, including a null mobile
	 * URL, prints a stack trace and returns null.
	 */
	public String getMobileFormURL(String apptype) throws WebFormException {
		if (apptype == null || apptype.length() == 0) {
			logger.error("（getMobileFormURL）业务代码为空，无法获取表单URL。");
			return null;
		}

		try {
			UmApptype umApptype = URMSConfig.getUmApptype(apptype);
			String mobileUrl=umApptype.getMobileurl();
			if(mobileUrl.startsWith("formcode://"))
				mobileUrl=formCode2URL(mobileUrl);
			return mobileUrl;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}	
	public String formCode2URL(String formCodeURL){
		String formcode=formCodeURL;
		if(formCodeURL.startsWith("formcode://"))
			formcode=formCodeURL.substring("formcode://".length());
		int ix=formcode.indexOf("?");
		String query=null;
		if(ix!=-1){
			query=formcode.substring(ix);
			formcode=formcode.substring(0, ix);
		}
		MapPage epage=getMapPage(formcode);
		formCodeURL=epage.getFormurl();
		if(ix!=-1)
			formCodeURL=new StringBuilder(String.valueOf(formCodeURL)).
				append(query).toString();
		return formCodeURL;
	}
	
	/**
	 * Looks up the "wfAttachService" bean only on first use and keeps it in the field.
	 */
	public WfAttachService getAttachService(){
		if(attachService==null)
			attachService=(WfAttachService)SpringHelper.getBean("wfAttachService");
		return attachService;
	}
	public String parseAction(String event) {
		if(event==null||event.length()==0)
			return "";
		PatternCompiler compiler = new Perl5Compiler();
		Pattern pattern =null;
		PatternMatcher matcher = new Perl5Matcher();
		try {
			pattern = compiler.compile("[^(^)^,^']+");
		} catch (MalformedPatternException e) {
			e.printStackTrace();
			return "";
		}
		PatternMatcherInput input=new PatternMatcherInput(event);
		StringBuffer buf=new StringBuffer();
		String result;
		int i=0;
		while(matcher.contains(input, pattern)){
			result=matcher.getMatch().toString();
			if(result.startsWith("formcode://"))
				result=formCode2URL(result);
			// The first token opens both attributes. A single token such as "save" therefore still
			// yields href="".
			if(i==0)
				buf.append("action=\"")
				.append(result)
				.append("\" href=\"");
			else if(i==1)
				buf.append(result);
			else
				buf.append(",").append(result);
			i++;
		}
		buf.append("\" ");
		return buf.toString();
	}
	
	public static void main(String[] args){
		
	}
}
