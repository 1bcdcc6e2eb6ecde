/*
 * Shared sort constants for DAOs: the ascending and descending keywords, with the default being to
 * sort by id descending.
 */
package com.torbedex.bpaf.common.base;

/**
 * DAO 基类。
 */
public interface BaseDAO{
    
    public static final String SORT_ORDER_ASC = "ASC";
    public static final String SORT_ORDER_DESC = "DESC";

    /** 默认排序属性 **/
    public static final String DEFAULT_SORT_PROPERTY = "id";

    /** 默认排序方式 **/
    public static final String DEFAULT_SORT_ORDER = "DESC";

}
