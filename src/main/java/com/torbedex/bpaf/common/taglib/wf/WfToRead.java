/*
 * Writes a form for picking an urgency level and recipient organisations, with three JavaScript
 * functions to fill, clear and submit it. It is written only on DB or new pages. The select
 * function fills a read-only textarea with comma-joined organisation names and a hidden input with
 * their ids. The submit function reads those two fields and the checked urgency radio, then sends
 * a GET to toread.do with the source and workitem id fixed at render time.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class WfToRead extends BodyTagSupport {

	private static final long serialVersionUID = 2019724604021417936L;

	/**
	 * Hides or shows only the wrapper div; the script block is written either way.
	 */
	private boolean visible = true;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */

	public int doEndTag() throws JspException {
		try {

			JspWriter out = this.pageContext.getOut();
			StringBuffer sb = new StringBuffer();
			HttpServletRequest request = (HttpServletRequest) this.pageContext
					.getRequest();
			WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);

			// Besides this early return, any mode other than DB or new also falls through and
			// writes nothing.
			if (wfWebHelper.isOther())
				return EVAL_PAGE;
			if (wfWebHelper.isDB() || wfWebHelper.isNew()) {
				sb.append("<div id='DIV_ToreadsView' align='center' style='width: 100%;display:"
						+ (this.visible ? "block" : "none") + "'>");

				// 传阅单

				sb.append("\n<table id='TABLE_toread' width='100%'  class=\"FormEditTable\"   cellspacing=\"0\" cellpadding=\"0\" border=\"1\" align=\"center\">\n");

				sb.append("\n <tr  >");

				sb
						.append("\n <td align='center' width='10' class='FormEditTableHead'>");
				sb.append("紧急程度");
				sb.append("\n </td>");

				sb
						.append("\n <td  align='left' width='70' nowarp class='FormEditTableBody' >");

				// Values 0, 1 and 2 are what the submit script sends as urgency; the first is
				// checked, so a value is always selected.
				sb
						.append("<input type=\"radio\" name=\"urgency\" value=\"0\" checked=\"checked\">普通&nbsp;<br>");
				sb
						.append("<input type=\"radio\" name=\"urgency\" value=\"1\">紧急&nbsp;<br>");
				sb
						.append("<input type=\"radio\" name=\"urgency\" value=\"2\">特急&nbsp;</td>");

				sb.append("\n </td>");

				sb
						.append("\n <td align='center' width='10' class='FormEditTableHead'>");
				sb.append("传阅接收者");
				sb.append("\n </td>");

				sb
						.append("\n <td  align='left' nowarp class='FormEditTableBody'>");

				// The ids toread_orgNames and toread_orgIds tie this markup to all three script
				// functions, so renaming one means updating the script strings too.
				sb
						.append("<textarea id=\"toread_orgNames\" rows=\"5\" cols=\"50\" readonly=\"readonly\"  style='width: 100%;'></textarea> <input id=\"toread_orgIds\" type=\"hidden\">");

				sb.append("\n </td>");

				sb
						.append("\n <td  width='10' class='FormEditTableHead'>");

				sb
						.append("<input type='button' class=gdcn-form-button-D value='选择' onclick=\"ev_select_toread_org();return true;\"><br><br> ");

				sb
						.append("<input type='button' class=gdcn-form-button-D value='清空' onclick=\"ev_reset_toread_org();return true;\"> ");

				sb.append("\n </td>");

				sb.append("\n </tr></table>");
				sb.append("</div>\n");
				sb.append("\n<script>");

				sb
						.append("function ev_select_toread_org(){ ");

				sb
						.append("var orgArr = getOrgByTree('',['*'],['YG','6'],[],false,true); ");

				// A cancelled or empty selection returns early and leaves any earlier selection in
				// the fields.
				sb
						.append(" if( !orgArr || orgArr.length == 0) return 0; ");

				sb.append("var toread_orgIds = []; ");
				sb.append("var toread_orgNames = []; ");

				sb
						.append("for(var i=0;i<orgArr.length;i++){ ");
						sb
						.append("var org = orgArr[i]; ");
                        sb.append("var orgId = org.getOrgId(); ");
                        sb.append("var orgName = org.getOrgName(); ");
                        sb.append("var orgType = org.getOrgType(); ");

						sb
						.append("toread_orgIds.push(orgId); ");
						sb
						.append("toread_orgNames.push(orgName); ");
					

				sb
						.append("} ");

				// Choosing organisations A (id 1) and B (id 2) gives names "A,B" and ids "1,2".
				sb.append("document.getElementById('toread_orgNames').value=toread_orgNames.join(','); ");

				sb
						.append("document.getElementById('toread_orgIds').value=toread_orgIds.join(',');");

				sb.append("}");


				// No emitted element calls this function, so it runs only when other script on the
				// page invokes it.
				sb
				.append("\n function  ev_toread_submit(){ ");

				sb
				.append("var helper = new WFWebHelper(); ");

				sb
						.append("helper.initQuery(); ");
				sb
						.append("var toread_orgNames = document.getElementById('toread_orgNames').value; ");
				sb
				.append("var toread_orgIds = document.getElementById('toread_orgIds').value; ");
		// With no recipients chosen, submit returns silently without any request or message.
		sb.append("if(!toread_orgIds){return; } ");
		
		sb
				.append("var us = document.getElementsByName('urgency'); ");
		sb
				.append("var urgency = 0; ");
		sb
				.append("for(var i=0;i<us.length;i++){ ");
		sb
				.append("var u = us[i]; ");
		sb 
				.append("if(u.checked){ ");
        sb 
				.append("urgency = u.value; "); 
        sb 
		        .append("} "); 

        sb
		       .append("} ");
		
				// Source and workitem id are fixed when the page renders, while the rest of the
				// query comes from the client helper after initQuery.
				sb
						.append("var toUrl = baseURL + '/toread.do?fromSrc=" + wfWebHelper.getOpenSrc() + "&fromId=" + StringHelper.convertStringNull(wfWebHelper.getWorkitemId()) + "&' + helper.getMappingURL(); ");
				sb
						.append("toUrl += '&org='+toread_orgIds+'&urgency='+urgency; ");
				sb
						.append("var loader = new AjaxLoader('GET',toUrl); ");
				sb
						.append("var xmlObj = loader.getReturnXML(); ");
				// Only a missing XML reply raises the alert; the reply content is not inspected.
				sb
						.append("if(!xmlObj){ alert('传阅失败，请检查！'); return 0; } ");
								sb.append("}");

				sb
						.append("function ev_reset_toread_org(){ ");
				sb
						.append(" document.getElementById('toread_orgNames').value=''; document.getElementById('toread_orgIds').value='';}");

				sb.append("\n</script>");
				out.println(sb.toString());
			}

		} catch (Exception ex) {
			// Errors are printed to standard error and the page still continues.
			ex.printStackTrace();
		}
		return EVAL_PAGE;
	}

}
