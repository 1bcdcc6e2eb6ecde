package com.torbedex.bpaf.common.vo;

import java.io.Serializable;

/**
 * 提示消息：信息文件中的key、替换{n}的参数values，以及解析后的文字message（NoticeMessages.getErrors填入）。
 */
public class NoticeMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private Object[] values;

	private String message;

	public NoticeMessage(String key, Object[] values) {
		this.key = key;
		this.values = values;
	}

	public String getKey() {
		return key;
	}

	public Object[] getValues() {
		return values;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
