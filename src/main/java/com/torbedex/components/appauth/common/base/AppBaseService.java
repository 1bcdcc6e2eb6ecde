package com.torbedex.components.appauth.common.base;

import com.torbedex.bpaf.common.base02.CTBaseService;

/**
 * 子项目基础服务接口
 * 
 */
public interface AppBaseService<T> extends CTBaseService<T> {
  
}
