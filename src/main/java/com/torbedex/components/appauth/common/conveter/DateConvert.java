package com.torbedex.components.appauth.common.conveter;

/**
 * 字符串与java.util.Date之间的转换器, 即 bpaf 的 DateConvert.
 */
public class DateConvert extends com.torbedex.bpaf.common.base.DateConvert {
}
