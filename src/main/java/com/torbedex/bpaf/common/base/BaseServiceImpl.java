package com.torbedex.bpaf.common.base;

import org.apache.log4j.Logger;

/**
 * 
 * 所有Service类的基类
 *
 */
public class BaseServiceImpl implements BaseService {

    /* 每个子类都有一个基类的Logger */
    protected Logger logger = Logger
            .getLogger(getClass());

}
