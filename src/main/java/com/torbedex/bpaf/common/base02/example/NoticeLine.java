package com.torbedex.bpaf.common.base02.example;

import com.torbedex.bpaf.common.base02.FormElementTag;
import com.torbedex.bpaf.common.base02.ParentTableTag;

/**
 * 通知明细行: 页面上每行的主键为 lineId, 文字以 lineText 提交
 */
public class NoticeLine {

	private String lineId;

	@ParentTableTag
	private Notice notice;

	@FormElementTag(name = "lineText")
	private String text;

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public Notice getNotice() {
		return notice;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
