/*
 * Applies a form's sheet-level attributes to the page being built instead of emitting a control.
 * It copies them into the WebPage and the page builder and cleans the library lists. It then
 * injects three JavaScript hook functions into the builder's JSP text and returns only an opening
 * DIV.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

public class HtmSheet extends HtmServImpl implements HtmlService,Attribute{

	public String composeTag() {
		WebPage epage=pb.getEpage();
		// Some keys feed differently named settings: toolbar sets the template, dj_sn the form
		// code, caption the title and formid the resource id.
		epage.setTemplate(map.get("toolbar"));
		epage.setPagetype(map.get("pagetype"));
		epage.setMenucode(map.get("menucode"));		
		epage.setSyscode(map.get("syscode"));
		epage.setApptype(map.get("apptype"));		
		epage.setFormcode(map.get("dj_sn"));
		epage.setFieldvalidate(map.get("fieldvalidate"));
		epage.setUseesigns(map.get("useesign"));
		epage.setFormtype(map.get("formtype"));
		
		epage.setTitle(map.get("caption"));
		epage.setResourceid(map.get("formid"));
		
		String javalib=map.get("javalib");
		if(javalib!=null) {		
			// Encoded carriage returns and line feeds are removed so a multi-line list becomes one
			// line; a null list leaves the builder setting untouched.
			javalib=javalib.replaceAll("&#13;", "");
			javalib=javalib.replaceAll("&#10;", "");		
			pb.setJavalib(javalib);
		}
		String jslib=map.get("jslib");	
		if(jslib!=null) {
			jslib=jslib.replaceAll("&#13;", "");
			jslib=jslib.replaceAll("&#10;", "");		
			pb.setJslib(jslib);
		}
		
		String csslib=map.get("csslib");
		if(csslib!=null) {
			csslib=csslib.replaceAll("&#13;", "");
			csslib=csslib.replaceAll("&#10;", "");		
			pb.setCsslib(csslib);
		}
		String otherlib=map.get("otherlib");
		if(otherlib!=null) {
			otherlib=otherlib.replaceAll("&#13;", "");
			otherlib=otherlib.replaceAll("&#10;", "");		
			pb.setOtherlib(otherlib);

		}
		pb.setSavepath(map.get("savepath"));//jsp存放的路径
		
		StringBuffer jsp=pb.getJsptext();
		// With no JSP text, the page settings above are still applied, but no hooks are added and
		// nothing is emitted.
		if(jsp==null) {
			return "";
		}
		int ix=jsp.lastIndexOf("</script>");
		StringBuffer buf=new StringBuffer(100);
		
		// Each built-in call runs only if that global function exists; the BLONopen text follows
		// them in the same body.
		buf.append("\n function  _afterBodyLoad(){");
		buf.append("\nif(window._releaseMenu){_releaseMenu();}\n" );
		buf.append("\nif(window.loadValidator){loadValidator();}\n");
		buf.append("if(window._onload_verify){_onload_verify();}\n" );
		buf.append("if(window._buildAppauth){_buildAppauth();}\n" );
		buf.append("if(window.formatFormDouble){formatFormDouble();}\n" );
		String ev=map.get("BLONopen");//bodyonloadafter
		if(ev!=null && ev.length()>0) buf.append(ev);
		buf.append(";}\n");
		
		ev=map.get("validateBefore");
		buf.append("\n function _validateBefore(src){"); //validateBefore
		// With validateBefore set to check(src) this gives function
		// _validateBefore(src){check(src); }, while an empty attribute leaves an empty body.
		if(ev!=null && ev.length()>0) buf.append(ev).append(";");
		buf.append(" }\n\n");
		
		ev=map.get("validateAfter");
		buf.append("\n function _validateAfter(src){"); //validateAfter
		if(ev!=null && ev.length()>0) buf.append(ev).append(";");
		buf.append(" }\n\n");
		
		// The hooks go before the last </script>; a page without one yet (the bill script comes
		// last) gets them in a script of their own, since the page script calls _afterBodyLoad.
		if(ix>0) jsp.insert(ix, buf);
		else jsp.append("<script language=\"javascript\">").append(buf).append("</script>\n");
		return "<DIV> \n";
	}
	
}
