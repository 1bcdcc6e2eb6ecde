package com.torbedex.bpaf.common.base02.example;

import com.torbedex.bpaf.common.base02.BaseService;
import com.torbedex.bpaf.common.base02.BaseServiceImpl;

/**
 * 通知的服务
 */
public class NoticeServiceImpl extends BaseServiceImpl<Notice> implements BaseService<Notice> {
}
