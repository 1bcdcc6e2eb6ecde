/*
 * Integer status codes for Communicate.send results, all negative and consecutive from -1000 for
 * success down to -1005.
 */
package com.torbedex.esb.communication;

public class CommunicateCost 
{
  /**
   * EsbMail returns this after sendToEsb completes without throwing.
   */
  public final static int COMMUNICATION_SEND_SUCCESS = -1000 ;
  public final static int COMMUNICATION_SEND_FAIL = -1001 ; //通信发送失败
  public final static int COMMUNICATION_ERROR = -1002 ;     //通信发生异常
  public final static int COMMUNICATION_ARGS_NULL = -1003 ; //通信的参数为空
  public final static int COMMUNICATION_OVER_TIME = -1004 ; //通信超时
  public final static int COMMUNICATION_OVER_FLOW = -1005 ; //通信过分
}
