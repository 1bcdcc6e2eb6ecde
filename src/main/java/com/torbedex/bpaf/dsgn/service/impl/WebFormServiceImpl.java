/*
 * Turns form designer content into a JSP page. PageBuilder parses the dj text into a WebPage,
 * generated JSP text and library blocks, and buildWebpage splices these into a template file
 * between paired marker comments. Validation and number-format scripts are added to the JSP text
 * before it goes into the body section, and the cache entry keyed by the form code is then
 * removed. loadWebPage reads the saved .dj file of a registered form code and rebuilds its
 * WebPage.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.cache.FixEhCacheManager;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.dsgn.model.FormTemplate;
import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.dsgn.service.WebFormService;
import com.torbedex.urms.core.model.UmUserForm;

import java.io.File;

public class WebFormServiceImpl extends FormServiceImpl implements WebFormService {
	
	/**
	 * Each BEGIN/END pair marks where generated content is inserted; the END marker is only
	 * checked for lying after its BEGIN marker.
	 */
	public static final String BILL_BODY_BEGIN = "<!-- FORMBODY START -->";
	public static final String BILL_BODY_END = "<!-- FORMBODY END -->";
	
	public static final String JAVALIB_BEGIN = "<!-- JAVALIB START -->";
	public static final String JAVALIB_END = "<!-- JAVALIB END -->";
	public static final String JSLIB_BEGIN = "<!-- JSLIB START -->";
	public static final String JSLIB_END = "<!-- JSLIB END -->";
	public static final String CSSLIB_BEGIN = "<!-- CSSLIB START -->";
	public static final String CSSLIB_END = "<!-- CSSLIB END -->";
	public static final String OTHERLIB_BEGIN = "<!-- OTHERLIB START -->";
	public static final String OTHERLIB_END = "<!-- OTHERLIB END -->";
	
	/**
	 * Placeholder in the template that is replaced by the page's template name.
	 */
	public static final String WEBFORM_TEMPLATE ="#TEMPLATE#";
	
	@Override
	public String buildWebpage(String djcontent) throws WebFormException {
		try {
			StringBuffer djbuf = new StringBuffer(djcontent);
			PageBuilder builder = new PageBuilder(djbuf);
			WebPage epage = builder.buildEpage(false);

			//TODO 根据用户设置的终端类型以及真实的设备的类型，返回用户模板配置
			String templateType = "pc";
			FormTemplate form = BPAFConfig.getFormTemplate(epage.getTemplate(), templateType);
			
			String vmformurl = form.getVmformchild();
			if(vmformurl==null || "".equals(vmformurl)){
				vmformurl = form.getVmform();
			}
			// Whatever the form template lookup returned, the file loaded is always
			// webform_template.jsp under the template path.
			vmformurl="webform_template.jsp";//后面需要改成动态装载模板，暂时如此
			
			String templatefile = getTemplatePath() + vmformurl;
			StringBuffer buf = loadFileContent(templatefile);

			// Each insertion lands one character after its BEGIN marker, past the character that
			// follows it. It happens only when both markers exist with END after BEGIN. Positions
			// are searched again before every insertion because each earlier insertion shifts the
			// text after it.
			int ijavab = buf.indexOf(JAVALIB_BEGIN);
			int ijavae = buf.indexOf(JAVALIB_END);
			if (ijavae > ijavab && ijavab>=0) {
				buf.insert(ijavab + JAVALIB_BEGIN.length() + 1, builder
						.getLib("JAVALIB").toString());
			}
			int ijsb = buf.indexOf(JSLIB_BEGIN);
			int ijse = buf.indexOf(JSLIB_END);
			if (ijse > ijsb && ijsb>=0) {
				buf.insert(ijsb + JSLIB_BEGIN.length() + 1, builder.getLib(
						"JSLIB").toString());
			}
			int icssb = buf.indexOf(CSSLIB_BEGIN);
			int icsse = buf.indexOf(CSSLIB_END);
			if (icsse > icssb && icssb>=0) {
				buf.insert(icssb + CSSLIB_BEGIN.length() + 1, builder.getLib(
						"CSSLIB").toString());
			}
			int iotherb = buf.indexOf(OTHERLIB_BEGIN);
			int iothere = buf.indexOf(OTHERLIB_END);
			if (iothere > iotherb && iotherb>=0) {
				buf.insert(iotherb + OTHERLIB_BEGIN.length() + 1, builder
						.getLib("OTHERLIB").toString());
			}

			// These body positions stay valid at the insertion below, since only the JSP text
			// changes in between, not buf.
			int ib = buf.indexOf(BILL_BODY_BEGIN);
			int ie = buf.indexOf(BILL_BODY_END);
			// Script goes before the last </script> in the generated JSP text, and nothing is
			// added when that tag is missing or at position 0. Flow-bound pages get validation
			// fields and the formatFormDouble function; other pages get a validation script plus
			// formatFormDouble, and only when they have a table.
			if(epage.isBindflow()){
				createValidateFields(epage.getApptype(),epage.getSyscode(),epage);
				String formatScript="\nfunction formatFormDouble(){" +createFormatDouble(epage)+ "}";
				int ix = builder.getJsptext().lastIndexOf("</script>");
				if (ix > 0)
					builder.getJsptext().insert(ix,formatScript);
			}else{
				if (epage.getTable() != null) {
					String script = createValidateScript(epage);
					String formatScript="\nfunction formatFormDouble(){" +createFormatDouble(epage)+ "}";
					script=script+formatScript;
					int ix = builder.getJsptext().lastIndexOf("</script>");
					if (ix > 0)
						builder.getJsptext().insert(ix,script);
				}
			}
			//搜索需要
			String webformSearch = URMSConfig.getCfgdbValue("WEBFORMSEARCH");
			if(webformSearch!=null && webformSearch.length()>0){
				createWebformSearchFields(epage);
			}
			// The body is inserted last, after the scripts and search fields have been added to
			// the JSP text.
			if (ie > ib && ib>=0)
				buf.insert(ib + BILL_BODY_BEGIN.length() + 1, builder
						.getJsptext().toString());

			String key =epage.getFormcode()+ "_WebForm_BillAction";
			FixEhCacheManager.remove(key);
			String returnbuf = buf.toString();
			// replaceAll treats its first argument as a regex and the template name as a
			// replacement string, so a '$' or backslash in the name has special meaning.
			returnbuf = returnbuf.replaceAll(WEBFORM_TEMPLATE, epage.getTemplate());
			return returnbuf;
			
		} catch (Exception e) {
			String errmsg = "buildWebpage error:" + e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
	
	

	/**
	 * 根据表单编码从控件文件装载WEBPAGE
	 */
	@Override
	public WebPage loadWebPage(String formcode)throws WebFormException {
		logger.debug("loadWebPage ...");
		try {
			UmUserForm uform = urmsAdaptor.findUserFormByCode(formcode);
			// The path is the web root's real path, then the form's save path, a separator and
			// <formcode>.dj, so code LEAVE ends the path in LEAVE.dj.
			StringBuffer ctrlfile = new StringBuffer(
					SpringHelper.getServletContext()
							.getRealPath(File.separator)).append(
					uform.getSavepath()).append(File.separator).append(
					uform.getFormcode()).append(".dj");
			StringBuffer dftext = loadFileContent(ctrlfile.toString());
			PageBuilder pb = new PageBuilder(dftext);
			// The URLs, code and control file name are copied from the user form record, not taken
			// from the parsed file.
			WebPage page = pb.buildEpage(true);
			page.setFormurl(uform.getFormurl());
			page.setFormchildurl(uform.getFormchildurl());
			page.setFormcode(uform.getFormcode());
			page.setCtrlfile(uform.getFormcode()+".dj");
			return page;
		} catch (Exception e) {
			String errmsg = "loadWebPage error:" + e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
}
