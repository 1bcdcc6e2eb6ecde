/*
 * A JSP tag that, at its end tag, writes the current workflow activity's operating note as a
 * two-cell HTML table. When there is no note, or the note is blank, it writes a deferred script
 * that hides the page element 'webform_wfactivitynote' instead. A WFWebHelper is obtained from the
 * request, and a WFOperator built from that helper supplies the note. If the helper reports
 * isOther or isEnd, the tag writes nothing.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.wfengine.definition.model.WfActivityNote;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 当前环节操作说明面板
 */
public class WfActivityNoteView extends BodyTagSupport {
	private static final long serialVersionUID = 2019724604021417936L;

	public int doEndTag() throws JspException {
		try {
			StringBuffer sb = new StringBuffer();
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
			WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);

			// Returning here skips every kind of output, including the hiding script, and lets the
			// rest of the page render.
			if (wfWebHelper.isOther() || wfWebHelper.isEnd()) {
				return EVAL_PAGE;
			}

			WfActivityNote activityNote = wfOperator.getCurrentActivityNote();
			if (activityNote != null) {
				String aNote = StringHelper.doWithNull(activityNote.getNote());
				// A note of only whitespace counts as empty and falls through to the branch that
				// hides the panel.
				if (!"".equals(aNote.trim())) {
					// Line breaks become HTML breaks so a multi-line note keeps its layout, e.g.
					// "step1\nstep2" becomes "step1<br>step2".
					aNote = aNote.replaceAll("\n", "<br>");
					sb.append("\n<table id='TABLE_activityNote' width='100%' ");
					sb.append("align='center' bordercolorlight='#95A4B2' bordercolordark='#FFFFFF'  border='1' cellspacing='0'>\n");

					sb.append("\n <tr  style='background-color:#F5F8F9'>");
					sb.append("\n <td align='center' width='20%' class='FormEditTableHead' rowspan='2'>");
					sb.append("当前环节<br>操作说明");
					sb.append("\n </td>");

					sb.append("\n <td align='left' width='80%' class='FormEditTableHead' rowspan='2'>");
					sb.append(aNote);
					sb.append("\n </td></tr></table>");

				} else {
					// This is the same hiding script as the missing-note branch below, marked
					// defer.
					sb.append("<script defer> \n");
					sb.append(" document.getElementById('webform_wfactivitynote').style.display='none';\n");
					sb.append("</script> \n");
				}
			} else {
				sb.append("<script defer> \n");
				sb.append(" document.getElementById('webform_wfactivitynote').style.display='none';\n");
				sb.append("</script> \n");
			}
			JspWriter out = pageContext.getOut();
			out.print(sb.toString());
		} catch (Exception ex) {
			// Any failure is printed to standard error rather than rethrown, so the page still
			// renders, possibly without the panel.
			ex.printStackTrace();
		}
		return EVAL_PAGE;
	}
}
