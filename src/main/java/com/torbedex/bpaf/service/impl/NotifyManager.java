/*
 * Starts the requested number of NotifyService instances named server0, server1 and so on, keeping
 * them all in a shared static list.
 */
package com.torbedex.bpaf.service.impl;

import java.util.ArrayList;
import java.util.List;

public class NotifyManager {

	public static List threads = new ArrayList();


	public static void start(int number){

		
		for (int i=0;i<number;i++)
		{
			NotifyService o = new NotifyService();
			o.setName("server"+i);

			threads.add(o);
			o.start();
		}

		System.out.println("notify service start:"+threads.size());
	}
	
}
