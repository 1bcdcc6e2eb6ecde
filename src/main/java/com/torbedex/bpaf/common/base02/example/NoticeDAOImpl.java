package com.torbedex.bpaf.common.base02.example;

import com.torbedex.components.appauth.common.base.AppBaseHibernateDAO;
import com.torbedex.components.appauth.common.base.AppBaseHibernateDAOImpl;

/**
 * 通知的 DAO: 查询、增删改来自 BaseHibernateDAOImpl, 列表的分页与合计来自 CTBaseHibernateDAOImpl
 */
public class NoticeDAOImpl extends AppBaseHibernateDAOImpl<Notice> implements AppBaseHibernateDAO<Notice> {
}
