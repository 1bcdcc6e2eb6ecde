package com.torbedex.bpaf.common.base;

import java.rmi.Remote;

/**
 * 
 * Service接口基类, 所有Service类接口都继承这个接口
 * 
 */
public interface BaseService extends Remote {

}
