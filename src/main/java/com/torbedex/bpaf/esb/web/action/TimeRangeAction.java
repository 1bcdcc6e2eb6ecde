/*
 * Keeps an ESB send-time window as dictionary items MIN_HOUR, MIN_MIN, MAX_HOUR and MAX_MIN under
 * the URMS dictionary code "esbtimerange". getTimeRange reads the items into a map and serialises
 * it to JSON. It then forwards to "showTimeRangeCfg" with that JSON in the "timerangecfg" request
 * attribute. setTimeRange parses the same four keys from the "cfgs" parameter, creates the
 * dictionary and items on first use, and otherwise updates the stored items in place. Both methods
 * work through the injected UrmsAdaptor, while the EsbAdaptor is only held and exposed.
 */
package com.torbedex.bpaf.esb.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDict;
import com.torbedex.urms.core.model.UmDictitem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TimeRangeAction extends BaseStrutsAction {
	private EsbAdaptor esbAdaptor;
	private UrmsAdaptor urmsAdaptor;

	/**
	 * These names serve both as JSON keys exchanged with the page and as item codes stored in the
	 * dictionary, so changing one breaks the match with data already saved.
	 */
	public static String MIN_HOUR = "MIN_HOUR";
	public static String MIN_MIN = "MIN_MIN";
	public static String MAX_HOUR = "MAX_HOUR";
	public static String MAX_MIN = "MAX_MIN";

	public ActionForward getTimeRange(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.debug("getTimeRange...");
		UmDict dicts = this.urmsAdaptor.findDictsByDictcode("esbtimerange");// 设置的字典表代码
		Map map = new HashMap();

		// A missing dictionary and an empty item list both produce the four keys with empty
		// values, so the page always gets the same shape.
		if (dicts == null) {
			map.put(MIN_HOUR, "");
			map.put(MIN_MIN, "");
			map.put(MAX_HOUR, "");
			map.put(MAX_MIN, "");
		} else {
			Pagelet pg = this.urmsAdaptor.findDictitemByDictId(dicts
					.getDictid());
			Object[] os = pg.getPageList();
			if (os == null || os.length <= 0) {
				map.put(MIN_HOUR, "");
				map.put(MIN_MIN, "");
				map.put(MAX_HOUR, "");
				map.put(MAX_MIN, "");
			} else {

				UmDictitem[] umdictitems = new UmDictitem[os.length];
				// Each item goes into the map under its own code, so any other items in this
				// dictionary also reach the JSON, for example
				// {"MIN_HOUR":"8","MAX_HOUR":"18",...}.
				for (int i = 0; i < os.length; i++) {
					umdictitems[i] = (UmDictitem) os[i];
					map.put(umdictitems[i].getItemcode(), umdictitems[i]
							.getItemvalue());
				}
			}
		}
		JSONObject jsonobj = JSONObject.fromObject(map);

		String rs = null;
		if (jsonobj != null) {
			rs = jsonobj.toString();
		}
		request.setAttribute("timerangecfg", rs);

		return mapping.findForward("showTimeRangeCfg");
	}

	public ActionForward setTimeRange(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.debug("setTimeRage...");
		String cfgs = request.getParameter("cfgs");
		Map map = new HashMap();

		// getString throws if any of the four keys is absent, so incomplete input stops before the
		// dictionary is touched.
		JSONObject jscfgs = JSONObject.fromObject(cfgs);

		map.put(MIN_HOUR, jscfgs.getString(MIN_HOUR));
		map.put(MIN_MIN, jscfgs.getString(MIN_MIN));
		map.put(MAX_HOUR, jscfgs.getString(MAX_HOUR));
		map.put(MAX_MIN, jscfgs.getString(MAX_MIN));

		UmDict dicts = this.urmsAdaptor.findDictsByDictcode("esbtimerange");// 设置的字典表代码

		// On first use the dictionary is created with a fresh UUID, so the items below have a
		// dictid to attach to.
		if (dicts == null) {
			dicts = new UmDict();
			dicts.setDictid(GuidHelper.getUuidStr());
			dicts.setDictcode("esbtimerange");
			dicts.setDictname("Esb时间范围");
			dicts.setMemo("这个用来配置esb发送信息的时间范围");
			this.urmsAdaptor.createDict(dicts);
		}

		Pagelet pg = this.urmsAdaptor.findDictitemByDictId(dicts.getDictid());
		Object[] os = pg.getPageList();
		// With no items yet, one item is inserted per map entry, so all four codes are created
		// together.
		if (os == null || os.length == 0) {
			for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = entry.getKey().toString();
				String val = entry.getValue().toString();
				UmDictitem dictitem = new UmDictitem();
				dictitem.setDictid(dicts.getDictid());
				dictitem.setDictitemid(GuidHelper.getUuidStr());
				dictitem.setItemcode(key);
				dictitem.setItemvalue(val);
				this.urmsAdaptor.createDictitem(dictitem);

			}
		} else {
			// Stored items are matched to posted values by item code. Only items already present
			// are updated, so a code missing from the dictionary is not added on this path.
			for (int i = 0; i < os.length; i++) {// 设置
				UmDictitem dictitem = (UmDictitem) os[i];
				dictitem.setItemvalue(map.get(dictitem.getItemcode()).toString());
				this.urmsAdaptor.updateDictitem(dictitem);
			}

		}
		// The reply body is written directly and the method returns null, so no view is forwarded.
		response.getWriter().write("{res:'suc'}");

		return null;
	}

	public EsbAdaptor getEsbAdaptor() {
		return esbAdaptor;
	}

	public void setEsbAdaptor(EsbAdaptor esbAdaptor) {
		this.esbAdaptor = esbAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

}
