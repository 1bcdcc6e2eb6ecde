/*
 * Common contract for outbound channels: send takes a map of named arguments and returns an int
 * status.
 */
package com.torbedex.esb.communication;

import java.util.Map;

public interface Communicate 
{
  public int send ( Map mapargs );
}
