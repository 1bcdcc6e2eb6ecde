/*
 * Reads and saves the SMS and mail text templates for five fixed notification types.
 * getContentConfigs takes the whole configuration map from the ESB adaptor and builds one
 * ContentCfgVo per type, then forwards to the page. upDateContentConfigs parses a JSON array from
 * the request and writes the templates back. Both methods use the same key scheme, the type
 * followed by "_SMSFORMAT" or "_MAILFORMAT", so what one saves the other reads. The esbAdaptor
 * field must be injected through its setter before either action runs.
 */
package com.torbedex.bpaf.esb.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.esb.web.form.ContentCfgVo;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.esb.contencfg.model.ContentCfg;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ContentCfgAction extends BaseStrutsAction {
	private EsbAdaptor esbAdaptor;
	/**
	 * 得到通知内容配置
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getContentConfigs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The five types, in display order. Each one yields a row even when the map holds none of
		// its keys.
		String keys[] = { "TODO", "DONE", "FLOWOVER", "ALARM_HASTEN", "OVER_HASTEN" };

		HashMap<String, ContentCfg> cfgmap = this.esbAdaptor.getAllContentCfg();
		Set set = cfgmap.keySet();

		// 生成显示对象
		List cfgs = new ArrayList();
		for (int i = 0; i < keys.length; i++) {
			ContentCfgVo cfg = new ContentCfgVo();

			cfg.setMsgtype(keys[i]);

			if (keys[i].equals("TODO")) {
				cfg.setMemo("待办通知");
			} else if (keys[i].equals("DONE")) {
				cfg.setMemo("已办通知");
			} else if (keys[i].equals("FLOWOVER")) {
				cfg.setMemo("结束通知");
			} else if (keys[i].equals("ALARM_HASTEN")) {
				cfg.setMemo("预警通知");
			} else if (keys[i].equals("OVER_HASTEN")) {
				cfg.setMemo("超时通知");
			}

			Iterator iterator = set.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();

				if (key.equals(keys[i] + "_SMSFORMAT")) {
					cfg.setSmscfg(cfgmap.get(key).getCfgVal());
				}

				if (key.equals(keys[i] + "_MAILFORMAT")) {
					cfg.setMailcfg(cfgmap.get(key).getCfgVal());
				}
			}
			cfgs.add(cfg);
		}

		request.setAttribute("cfgs", cfgs);
		return mapping.findForward("showContentCfgs");
	}

	/**
	 * 更新配置内容
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward upDateContentConfigs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String cfgs = request.getParameter("cfgs");
		// The parameter arrives URL-encoded and is decoded as UTF-8 before JSON parsing.
		cfgs = URLDecoder.decode(cfgs, "UTF-8");
		List list = new ArrayList();

		// 解析出json对象
		JSONArray jscfgs = JSONArray.fromObject(cfgs.trim());

		// Each element must carry msgtype, mailcfg and smscfg, and yields two entries, so n rows
		// send 2n. For example, msgtype "DONE" gives keys DONE_MAILFORMAT and DONE_SMSFORMAT.
		for (int i = 0; i < jscfgs.size(); i++) {
			JSONObject jsobj = jscfgs.getJSONObject(i);

			String msgtype = jsobj.getString("msgtype");
			String mailcfg = jsobj.getString("mailcfg");
			String smscfg = jsobj.getString("smscfg");

			// 生成ContentCfg
			ContentCfg mailcfgobj = new ContentCfg();
			mailcfgobj.setCfgKey(msgtype + "_" + "MAILFORMAT");
			mailcfgobj.setCfgVal(mailcfg);
			list.add(mailcfgobj);

			ContentCfg smscfgobj = new ContentCfg();
			smscfgobj.setCfgKey(msgtype + "_" + "SMSFORMAT");
			smscfgobj.setCfgVal(smscfg);
			list.add(smscfgobj);
		}
		Object os[] = list.toArray();
		this.esbAdaptor.updateContentCfgs(os);
		// Replies to the asynchronous caller with a fixed body. Returning null means Struts
		// performs no forward.
		response.getWriter().write("{res:'suc'}");

		return null;
	}

	public EsbAdaptor getEsbAdaptor() {
		return esbAdaptor;
	}

	public void setEsbAdaptor(EsbAdaptor esbAdaptor) {
		this.esbAdaptor = esbAdaptor;
	}
}
