package com.torbedex.bpaf.common.base02.example;

import com.torbedex.bpaf.common.base02.BaseModel;

import java.util.Set;

/**
 * 示例业务模块(基于 base02): 通知, 带通知明细行(子表)
 */
public class Notice extends BaseModel {

	private String title;
	private String content;
	private Double amount;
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
