/*
 * Produces the markup for an attachment list control. It emits a static <attach> element around a
 * JSP scriptlet that, when the page runs, lists the attachments stored for the current application
 * id. Each attachment becomes one <item> carrying its id, extension, size and name.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/***
 * <MAPREG id="UploadBillCode"> WebPage:<br/> 
 * 		<attachif>
 * 			<attach id="BillCode"/>
 * 		</attachif>
 * Handheld:
 * 		<attach>
 * 			<item id="" ext="" size=""><![CDATA[]]></item>
 * 		</attach>
 *
 */
public class MapAttach extends MapServImpl implements Attribute {

	/**
	 * 编译页面-可编辑的附件上传
	 */
	public String composeTag() {
		StringBuffer buf = new StringBuffer(100);

		buf.append(" <attach ").append(layout()).append(">\n");
		// The generated code expects mapformService and _appid to be defined in the page. It
		// writes nothing between the tags when the list is null or empty, and it shows a null size
		// as 0.
		buf.append(" <%\n");
		buf.append(" WfAttachService attachService =mapformService.getAttachService();\n");
		buf.append(" List attachList = attachService.queryAttachByAppId(_appid);\n");
		buf.append(" if (attachList!=null && attachList.size()>0){\n");
		buf.append(" for (int i=0; i<attachList.size(); i++){\n");
		buf.append(" \tWfAttach attach = (WfAttach)attachList.get(i);\n");
		buf.append(" \tString name = attach.getAttachname();\n");
		buf.append(" \tString ext = attach.getExtname();\n");
		buf.append(" \tObject size = attach.getAttachsize();\n");
		buf.append(" \tif (size==null) size = \"0\";\n");
		buf.append(" %>\n");
		buf.append(" <item id=\"<%=attach.getAttachid()%>\" ext=\"<%=ext%>\" size=\"<%=size%>\" ><![CDATA[<%=name%>]]></item>\n");
		buf.append(" <%\t\n");
		buf.append(" }\n");
		buf.append(" }\n");
		buf.append(" %>\n");
		buf.append(" </attach>\n");
		return buf.toString();
	}
}
