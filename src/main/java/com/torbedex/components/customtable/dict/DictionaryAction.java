/*
 * Struts action that answers a request carrying a dictCode parameter by writing that dictionary's
 * items as a JSON array, sent with a JavaScript content type in GBK.
 */
package com.torbedex.components.customtable.dict;

import com.torbedex.bpaf.common.base.BaseStrutsAction;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 字典内容取得action.
 * 
 */
public class DictionaryAction extends BaseStrutsAction {
	public void extGetDictionaryByDictCode(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String dictCode = request.getParameter("dictCode");
		// A missing or empty code returns without writing anything, so the client gets an empty
		// response body.
		if (dictCode == null || "".equals(dictCode))
			return;
		List<DictItem> list = new ArrayList<DictItem>();
		// The returned items are added to a fresh list, so serialization works on this list rather
		// than on the collection the manager handed back.
		list.addAll(DictionaryManager.getInstance().getDictItem(dictCode));

		try {
			response.setContentType("text/javascript;charset=GBK");
			PrintWriter out = response.getWriter();
			JsonConfig jsonConfig = new JsonConfig();

			JSONArray dictJson = JSONArray.fromObject(list, jsonConfig);
			out.write(dictJson.toString());

			out.close();
		} catch (Exception e) {
			// Errors while writing are printed and rethrown.
			e.printStackTrace();
			throw e;
		}

	}

}
