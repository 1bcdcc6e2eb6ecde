package com.torbedex.bpaf.common.base02.example;

import com.torbedex.bpaf.common.base02.BaseForm;
import com.torbedex.bpaf.common.base02.ChildTableTag;

import java.util.Set;

/**
 * 通知的表单; 明细行由 BaseAction 按 ChildTableTag 从页面的 lineId/lineText 列装配
 */
public class NoticeForm extends BaseForm {

	private static final long serialVersionUID = 1L;

	private String title;

	private String content;
	private Double amount;

	@ChildTableTag(type = NoticeLine.class, htmlPrimaryKey = "lineId", modelPrimaryKey = "lineId")
	private Set lines;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Set getLines() {
		return lines;
	}

	public void setLines(Set lines) {
		this.lines = lines;
	}
}
