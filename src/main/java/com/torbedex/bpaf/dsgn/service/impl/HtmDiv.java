package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   浮动层设计器
 * 
 */

public class HtmDiv extends HtmServImpl implements HtmlService{

}
