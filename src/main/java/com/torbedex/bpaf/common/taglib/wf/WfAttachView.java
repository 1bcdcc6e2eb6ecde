/*
 * Renders a JSP tag that writes an attachment table for one business record, with an upload
 * button, one download/delete row per stored attachment, and a hidden frame that receives
 * downloads. The record id comes from the request, and the tag attributes are normalised to
 * defaults. The upload target folder is derived from savetype and the current date. Attachments
 * are fetched through a Spring-managed WfAttachService looked up once and kept in a static field.
 * All HTML is built in one buffer at the end tag and printed in a single write; the tag body is
 * passed through untouched at the start tag.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.components.attach.model.WfAttach;
import com.torbedex.components.attach.service.WfAttachService;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 平台附件自定义标签：输出附件列表，带有附件上传、删除和下载功能。<br>
 * 附件关联的源ID通过请求参数 "resourceId" 指定（参数为空时从request属性 "resourceId" 取）。
 */

public class WfAttachView extends BodyTagSupport {
    private static final long serialVersionUID = 9030607076149706661L;

    private static final Logger logger = Logger.getLogger(WfAttachView.class);

    /**
     * Shared by every instance of the tag, filled lazily on the first render, so the Spring
     * context must be ready before the first page using the tag runs.
     */
    private static WfAttachService attachService = null;

    // 日期格式
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 定义表格的总宽度
    private String width = "100%";

    // 需要传到后台Attach数据库表里面的属性：用以区分附件是属于哪个业务的。
    private String attachcode;

    // 需要传到后台Attach数据库里面AttachType属性：用以区分附件是属于哪种类型的。
    private String attachtype;

    /**
     * 上传方式：<br/>
     * batch： 批量上传<br/>
     * 其他或为空： 上传单一文件（为空时默认为onlyone）
     */
    private String uploadtype;

    /**
     * 附件存储的子目录：<br/>
     * def或为空：不加目录 <br/>
     * year：/当前年份/ <br/>
     * month：/当前年份/当前月份/ <br/>
     * date：/当前年份/当前月份/当前日期/ <br/>
     * 其他：/savetype/
     */
    private String savetype;

    public int doEndTag() throws JspException {
	String savepath = "";
	HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
	// The record id is read from the request parameter first; the request attribute is only a
	// fallback when the parameter is missing or empty.
	String appId = request.getParameter("resourceId");
	String appType = request.getParameter("appType");
	if (appId == null || "".equals(appId)) {
	    // 如果第一个找不到，试图从HttpRequest的内部缓存找
	    appId = (String) request.getAttribute("resourceId");
	}
	// A missing id is only logged; rendering continues and the id is still passed to the query and
	// the upload script.
	if (appId == null) {
	    logger.error("取附件错误，表单ID为空。");
	}
	// The literal text "null" is treated the same as a missing value, so an attribute filled from
	// an unset expression renders as empty rather than the word null.
	if (appType == null || "null".equals(appType)) {
	    appType = "";
	}
	// These defaults are written back into the tag's own fields, so the getters report the
	// normalised values after the end tag.
	if (uploadtype == null || "".equals(uploadtype)) {
	    uploadtype = "onlyone";
	}
	if (attachtype == null || "null".equals(attachtype)) {
	    attachtype = "";
	}
	if (attachcode == null || "null".equals(attachcode)) {
	    attachcode = "";
	}
	if (savetype == null || "null".equals(savetype)) {
	    savetype = "def";
	}
	// savetype is matched case-insensitively; for example "month" gives "/<year>/3/" in March,
	// because the month is an int with no zero padding, and an unknown value such as "contracts"
	// gives "/contracts/".
	if ("def".equalsIgnoreCase(savetype)) {
	    savepath = "";
	} else if ("year".equalsIgnoreCase(savetype)) { // 当前年份
	    int year = DateHelper.getCurrentYear();
	    savepath = "/" + year + "/";
	} else if ("month".equalsIgnoreCase(savetype)) {// 当前年、月
	    int year = DateHelper.getCurrentYear();
	    int month = DateHelper.getCurrentMonth();
	    savepath = "/" + year + "/" + month + "/";
	} else if ("date".equalsIgnoreCase(savetype)) {// 当前年、月、日
	    int year = DateHelper.getCurrentYear();
	    int month = DateHelper.getCurrentMonth();
	    String date = DateHelper.getCurrentDay();
	    savepath = "/" + year + "/" + month + "/" + date + "/";
	} else {// 其他
	    savepath = "/" + savetype + "/";
	}
	if (attachService == null) {
	    attachService = (WfAttachService) SpringHelper.getBean("wfAttachService");
	}

	// 取出附件表对应的附件数据
	List attachList = attachService.queryAttachs(appId, attachcode);

	// 请求参数写入onclick脚本前需转义
	String jsAppId = escapeJsAttr(appId);
	String jsAppType = escapeJsAttr(appType);

	StringBuffer html = new StringBuffer();
	html.append("<table  class='gdcn-table-bgcolor-D' style='table-layout:auto' width='" + width + "' ");
	html.append("align='center' bordercolorlight='#95A4B2' bordercolordark='#FFFFFF' ");
	html.append("border='1' cellspacing='0' id='fileupLoadTable_" + attachcode + "' >\n");
	html.append("<tr >\n");
	html.append("\t<td align='left' width='25%' height='26px' colspan='6' class='gridtitle'>\n");
	html.append("\t\t<input type=\"hidden\" name=\"delFileIds\" value=\"\"/>\n");
	html.append("<span>");
	html.append("\t\t<font color='#000000'>附件:</font> <input type=\"hidden\" name=\"attachtypepath\" value=\"\"/>");
	html.append("\t\t\t<input type='button' id='attach_" + attachcode + "' name='attach_" + attachcode
		+ "' class='gdcn-form-button-D' value='上传附件' ");
	// Both branches pass the same five arguments and differ only in the client function called;
	// any uploadtype other than batch, including the default onlyone, uses the single-file
	// uploader.
	if ("batch".equalsIgnoreCase(uploadtype)) {
	    html.append(" onclick=\"batchUploadFiles('" + jsAppId + "','" + jsAppType + "','" + attachcode + "','"
		    + attachtype + "' ,'" + savepath + "');\"");
	} else {
	    html.append("" + " onclick=\"uploadFileByExt('" + jsAppId + "','" + jsAppType + "','" + attachcode + "','"
		    + attachtype + "','" + savepath + "');\"");
	}

	html.append("/></span>\n");
	html.append("\t</td>\n");
	html.append("</tr>\n");

	html.append("<tr >\n");
	html.append("\t<td width='4%' align='center' nowrap class='gridtitle'> 序号</td>\n");
	html.append("\t<td width='40%' align='center' class='gridtitle'>附件名称</td>\n");
	html.append("\t<td width='10%' align='center' class='gridtitle'>大小</td>\n");
	html.append("\t<td width='20%' align='center' class='gridtitle'>上传时间</td>\n");
	html.append("\t<td width='16%' align='center' nowrap class='gridtitle'>上传人</td>\n");
	html.append("\t<td width='10%' align='center' class='gridtitle'>操作</td>\n");
	html.append("</tr>");

	// With no attachments, only the button row and the column-header row are written.
	if (attachList != null && attachList.size() > 0) {
	    // The visible sequence number counts from 1, independent of the zero-based loop index.
	    int row = 1;
	    int size = attachList.size();
	    WfAttach attach = null;
	    for (int i = 0; i < size; i++) {
		attach = (WfAttach) attachList.get(i);
		html.append("<tr>\n");
		html.append(
			"\t<td align='center' id='indexRow'  class='gridbody' style='padding:0px;font-family: tahoma;white-space: normal;'>")
			.append(row).append("</td>\n");
		// Download links target the hidden frame named iframe_downLoad written after the table, so
		// the file response does not replace the page.
		html.append(
			"\t<td align='left'  class='gridbody'  style='padding:0px;font-family: tahoma;white-space: normal;'><a style='COLOR: blue;' name=\"attachLink_")
			.append(attachcode).append("\" ").append("id=\"" + attach.getAttachid() + "\" ")
			.append("href=\"" + request.getContextPath())
			.append("/downAttach.do?attachid=" + attach.getAttachid() + "\" target=\"iframe_downLoad\">")
			.append(escapeHtml(attach.getAttachname())).append("</a></td>\n");
		// The readable size is formatted in the browser by Ext's fileSize helper, while the hidden
		// input keeps the raw byte count and the escaped name for client scripts.
		html.append(
			"\t<td align='center'  class='gridbody'  style='padding:0px;font-family: tahoma;white-space: normal;'><script> document.write(Ext.util.Format.fileSize(")
			.append(attach.getAttachsize()).append("))</script>")
			// 此隐藏域提供附件大小和attachname
			.append("<input type='hidden' id='filesize_" + attachcode + "' name='filesize_" + attachcode
				+ "'" + " value='" + attach.getAttachsize() + "' ")
			.append(" attachname='" + escapeHtml(attach.getAttachname()) + "'/></td>\n");
		if (attach.getCreatedate() == null) {
		    html.append("\t<td align='center'  class='gridbody'>&nbsp;</td>\n");
		} else {
		    // A fresh formatter is built from the shared pattern for each row, because
		    // SimpleDateFormat keeps mutable state and must not be shared across concurrent
		    // requests.
		    html.append(
			    "\t<td align='center'  class='gridbody'  style='padding:0px;font-family: tahoma;white-space: normal;'>")
			    .append(new SimpleDateFormat(dateFormat.toPattern()).format(attach.getCreatedate())).append("</td>\n");
		}
		html.append(
			"\t<td align='center'  class='gridbody'  style='padding:0px;font-family: tahoma;white-space: normal;'>")
			.append(escapeHtml(attach.getUsername())).append("</td>\n");
		html.append(
			"\t<td align=\"center\"  class='gridbody'><a style='COLOR: blue;' href=\"#\" name=\"attachDel_")
			.append(attachcode).append("\"")
			.append(" id=\"" + attach.getAttachid() + "\"").append("   onclick=\"")
			.append("fileUploadClass.delFile(this,'" + attach.getAttachcode() + "');\">删除</a></td>\n");
		html.append("</tr>\n");
		row++;
	    }

	}
	html.append("</table>");
	// Every table's frame has the same name, so all download links on the page share one target;
	// only the id is made unique with attachcode.
	html.append(
		"<iframe id=\"iframe_downLoad_Id_" + attachcode + "\" name=\"iframe_downLoad\" style=\"display:none;\" src=\"\"></iframe>");
	try {
	    JspWriter out = pageContext.getOut();
	    out.print(html);
	} catch (Exception e) {
	    logger.error(this.getClass(), e);
	}

	return EVAL_PAGE;
    }

    // 转义写入HTML属性内JS单引号字符串的值，null原样返回
    private static String escapeJsAttr(String value) {
	if (value == null) {
	    return null;
	}
	return value.replace("&", "&amp;").replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;")
		.replace("<", "&lt;").replace(">", "&gt;");
    }

    // 转义写入HTML文本或属性的值，null原样返回
    private static String escapeHtml(String value) {
	if (value == null) {
	    return null;
	}
	return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
		.replace("'", "&#39;");
    }

    /**
     * The body is passed through as is; all of the tag's own output comes after it, from doEndTag.
     */
    public int doStartTag() throws JspException {
	return EVAL_BODY_INCLUDE;
    }

    public String getWidth() {
	return width;
    }

    public void setWidth(String width) {
	this.width = width;
    }

    public String getAttachtype() {
	return attachtype;
    }

    public void setAttachtype(String attachtype) {
	this.attachtype = attachtype;
    }

    public String getAttachcode() {
	return attachcode;
    }

    public void setAttachcode(String attachcode) {
	this.attachcode = attachcode;
    }

    public String getUploadtype() {
	return uploadtype;
    }

    public void setUploadtype(String uploadtype) {
	this.uploadtype = uploadtype;
    }

    public String getSavetype() {
	return savetype;
    }

    public void setSavetype(String savetype) {
	this.savetype = savetype;
    }
}
