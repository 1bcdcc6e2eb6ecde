package com.torbedex.bpaf.common.base02.example;

import com.torbedex.components.appauth.common.base.AppBaseAction;
import com.torbedex.components.appauth.common.base.AppBaseService;
import com.torbedex.components.customtable.common.CacheManager;
import com.torbedex.components.customtable.common.CustomColumnConstants;
import com.torbedex.components.customtable.common.CustomMapUtil;
import com.torbedex.components.customtable.ecside.util.RequestUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 通知的 Action: save(runFlow=Y 时绑定流程, submit=Y 时提交)、edit、del 来自 BaseAction,
 * list 来自 CTBaseAction(列定制列表 customVoList 及数据库合计 _count_fields_map)
 */
public class NoticeAction extends AppBaseAction<Notice, NoticeForm> {

	public void setNoticeService(AppBaseService<Notice> noticeService) {
		setAppBaseService(noticeService);
	}

	/** 合计列定制表 Notice 中合计方式为自动的数字列 */
	public void exeList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		RequestUtils.getLimit(request).getFilterPropertyMap().put(CustomColumnConstants.ALL_TOTAL_FIELDS,
				CustomMapUtil.getCustomTableCountFields(CacheManager.getInstance().getCachedCustomTable("Notice").getCustomTableColumns()));
		super.exeList(mapping, form, request, response);
	}

	public String getTitle(Object obj) {
		return ((NoticeForm) obj).getTitle();
	}
}
