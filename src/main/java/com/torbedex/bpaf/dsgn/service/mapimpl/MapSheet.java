/*
 * Applies the sheet element: copies page settings from the attribute map onto the builder's
 * MapPage, sets the heading, and gathers page imports and bean declarations for the generated JSP;
 * no markup is returned. Once a heading exists, later calls return at once, so only the first
 * sheet takes effect.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.dsgn.model.MapPage;
import com.torbedex.bpaf.dsgn.service.Attribute;

public class MapSheet extends MapServImpl implements Attribute {
	@Override
	public String composeTag() {
				
		if(mb.getHeadtext().length()>0) 
			return "";
		//sheet
		MapPage epage = mb.getEpage();
		epage.setTemplate(map.get("toolbar"));
		epage.setPagetype(map.get("pagetype"));
		epage.setMenucode(map.get("menucode"));
		epage.setSyscode(map.get("syscode"));
		epage.setApptype(map.get("apptype"));
		epage.setFormcode(map.get("dj_sn"));
		epage.setFieldvalidate(map.get("fieldvalidate"));
		epage.setUseesigns(map.get("useesign"));
		epage.setFormtype(map.get("formtype"));
		String title = nvl(map.get("caption"));
		epage.setTitle(title);
		epage.setResourceid(map.get("formid"));
		StringBuffer head = new StringBuffer("<font>").append(title).append("</font>");
		mb.setHeadtext(head);
		//build java header
		StringBuffer libbuf = new StringBuffer();
		String appsvc = map.get("appinterface");
		if(appsvc!=null){
			// Each comma-separated name is resolved to a Spring bean now, so its runtime class can
			// be imported and used in a typed declaration. For example, userSvc backed by
			// a.b.UserImpl adds a.b.UserImpl userSvc =
			// (a.b.UserImpl)SpringHelper.getBean("userSvc"); to the init text.
			String[] ss = appsvc.split(",");
			StringBuffer buf = mb.getInitext();
			for(int i=0; i<ss.length; i++){
				Object obj = SpringHelper.getBean(ss[i]);
				String name = obj.getClass().getName();
				libbuf.append(name).append(";");
				buf.append("\n ").append(name).append(" ")
				   .append(ss[i]).append(" = (").append(name)
				   .append(")SpringHelper.getBean(\"").append(ss[i])
				   .append("\");");
			}
		}
		String javalib = map.get("javalib");
		if(javalib != null) libbuf.append(javalib);
		mb.setJavalib(buildLib(libbuf.toString()));
		return "";
	}
	/**
	 * Removes &#13; entities, splits on ';' and writes one page import directive per entry;
	 * entries shorter than three characters after trimming, such as blanks left by a trailing ';',
	 * are skipped.
	 */
	private String buildLib(String src){
		StringBuffer buf = new StringBuffer();
		src = src.replaceAll("&#13;","");
		String[] arr = src.split(";");
		for (int i=0; i<arr.length; i++){
			String lib = arr[i];
			if(lib == null || lib.trim().length()<3) continue;
			buf.append("\n<%@page import=");
			buf.append('"').append(lib).append('"');
			buf.append(" %>");
		}
		return buf.toString();
	}
}
