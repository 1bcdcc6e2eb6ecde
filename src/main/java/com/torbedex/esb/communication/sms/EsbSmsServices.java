/*
 * Plugs an SMS channel into Communicate; send ignores its map and returns 0.
 */
package com.torbedex.esb.communication.sms;

import com.torbedex.esb.communication.Communicate;

import java.util.Map;

public class EsbSmsServices implements Communicate 
{
  public int send(Map mapargs) 
  {
    // 短信发送尚未实现
    return 0 ;
  }  
}
