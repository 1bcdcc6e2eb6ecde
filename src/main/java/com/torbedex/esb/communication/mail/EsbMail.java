/*
 * Sends an email by forwarding it as a message to the ESB through the Spring-managed esbAdaptor
 * bean. send reads senderid, title, content and descMail from the argument map and wraps them,
 * together with fixed sender-account items, as EsbMapItem name/value pairs. It then passes them to
 * sendToEsb under the message identification "YJ". Either checked exception from that call yields
 * COMMUNICATION_ERROR; otherwise the result is COMMUNICATION_SEND_SUCCESS.
 */
package com.torbedex.esb.communication.mail;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.esb.bpaf.model.EsbMapItem;
import com.torbedex.esb.common.exception.EsbException;
import com.torbedex.esb.communication.Communicate;
import com.torbedex.esb.communication.CommunicateCost;

import java.rmi.RemoteException;
import java.util.Map;

public class EsbMail implements Communicate 
{
  public int send(Map mapargs)
  {
    // The adaptor is looked up on every call, so send needs a Spring context that holds a bean
    // named esbAdaptor.
    EsbAdaptor esbAdaptor = (EsbAdaptor)SpringHelper.getBean("esbAdaptor");
    /*
     * 
     * 邮件发送，需要的参数如下
     * 
senderFlag  0仅包含body，1包含邮件账号信息，body  2 包含邮件账号信息和body 
srcMail 源邮件
srcMailPasswd 密码   
srcUserName 用户名
descMail  目标邮件
title  标题
content  内容
     * 
     * 
     */      
     EsbMapItem senderFlag = new EsbMapItem("senderFlag","1");  
     EsbMapItem srcMail = new EsbMapItem("srcMail","mailuser@mail.example");  
     EsbMapItem srcMailPasswd = new EsbMapItem("srcMailPasswd","PASSWORD_PLACEHOLDER");
     EsbMapItem srcUserName = new EsbMapItem("srcUserName","mailuser");
     EsbMapItem descMail = new EsbMapItem("descMail","mailuser@mail.example");
     EsbMapItem title = new EsbMapItem("title","标题");
     EsbMapItem content = new EsbMapItem("content","内容");              
     
     // Each value is cast to String, so a non-String value under any of these keys throws
     // ClassCastException, while a key absent from a standard Map yields null, which is forwarded
     // as the item value.
     String _senderid = (String)mapargs.get("senderid") ;
     String _title = (String)mapargs.get("title") ;
     String _content = (String)mapargs.get("content") ;
     String _descMail = (String)mapargs.get("descMail") ;
     
      try 
      {
        // senderFlag is sent as 2, which by the parameter notes above means the message carries
        // the mail account details as well as the body.
        esbAdaptor.sendToEsb( _senderid, "YJ", new Object[]
                                                { new EsbMapItem("senderFlag","2"), 
                                                  new EsbMapItem("srcMail","mailuser@mail.example"), 
                                                  new EsbMapItem("srcMailPasswd","PASSWORD_PLACEHOLDER"),  
                                                  new EsbMapItem("srcUserName","mailuser"),  
                                                  new EsbMapItem("descMail",_descMail),  
                                                  new EsbMapItem("title",_title),  
                                                  new EsbMapItem("content",_content) } );
      } 
      catch (EsbException e) 
      {
         e.printStackTrace();
         // Failures come back as a return code rather than being thrown, so callers must check for
         // COMMUNICATION_ERROR.
         return CommunicateCost.COMMUNICATION_ERROR ;
      } 
      catch (RemoteException e) 
      {
        e.printStackTrace();
        return CommunicateCost.COMMUNICATION_ERROR ;
      } 
      
     return CommunicateCost.COMMUNICATION_SEND_SUCCESS ;
  }
}
