package com.torbedex.bpaf.common.base02.example;

import com.torbedex.components.appauth.common.base.AppBaseService;
import com.torbedex.components.appauth.common.base.AppBaseServiceImpl;

/**
 * 通知的服务: 分页列表(含数据库合计)来自 CTBaseServiceImpl
 */
public class NoticeServiceImpl extends AppBaseServiceImpl<Notice> implements AppBaseService<Notice> {
}
