package com.torbedex.bpaf.common.base02.example;

import com.torbedex.bpaf.common.base02.BaseAction;
import com.torbedex.bpaf.common.base02.BaseService;

/**
 * 通知的 Action: list、save(runFlow=Y 时绑定流程, submit=Y 时提交)、edit、del 都来自 BaseAction
 */
public class NoticeAction extends BaseAction<Notice, NoticeForm> {

	public void setNoticeService(BaseService<Notice> noticeService) {
		this.baseService = noticeService;
	}

	public String getTitle(Object obj) {
		return ((NoticeForm) obj).getTitle();
	}
}
