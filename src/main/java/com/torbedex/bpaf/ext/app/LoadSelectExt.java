package com.torbedex.bpaf.ext.app;

import com.torbedex.bpaf.ext.MapFormExt;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoadSelectExt extends MapFormExt
{

    @Override
    protected int ext(HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        String jsonstr = "";
        
        request.setAttribute("jsonstr", jsonstr);
        return 0;
    }

}
