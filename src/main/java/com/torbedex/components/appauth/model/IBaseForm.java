package com.torbedex.components.appauth.model;

/**
 * 页面展示基本信息接口
 */
public interface IBaseForm {
    
}
