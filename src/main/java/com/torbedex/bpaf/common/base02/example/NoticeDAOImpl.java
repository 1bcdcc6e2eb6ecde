package com.torbedex.bpaf.common.base02.example;

import com.torbedex.bpaf.common.base02.BaseHibernateDAOImpl;

/**
 * 通知的 DAO: 查询、分页、增删改都来自 BaseHibernateDAOImpl
 */
public class NoticeDAOImpl extends BaseHibernateDAOImpl<Notice> {
}
