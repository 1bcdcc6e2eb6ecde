package com.torbedex.bpaf.common.base;

import java.io.Serializable;

/**
 * 通知队列中的消息（由NotifyService处理）：msgtype为消息类型（100注销通知、110操作日志、120修改用户年龄、
 * 130最后登录、140用户状态、150冻结用户、160拦截日志、170督办、180监控），id为相关的用户等主键，msg为消息内容。
 */
public class BpafMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private int msgtype;

	private String id;

	private Object msg;

	public BpafMessage(int msgtype, Object msg) {
		this.msgtype = msgtype;
		this.msg = msg;
	}

	public BpafMessage(int msgtype, String id, Object msg) {
		this.msgtype = msgtype;
		this.id = id;
		this.msg = msg;
	}

	public int getMsgtype() {
		return msgtype;
	}

	public String getId() {
		return id;
	}

	public Object getMsg() {
		return msg;
	}
}
