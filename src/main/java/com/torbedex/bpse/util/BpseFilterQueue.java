/*
 * Keeps filter VOs in one static first-in, first-out queue, with every access synchronized on the
 * class.
 */
package com.torbedex.bpse.util;

import com.torbedex.bpse.field.web.form.BpseFilterVo;

import java.util.LinkedList;
import java.util.Queue;

public class BpseFilterQueue {
	
	private static Queue<BpseFilterVo> filterQueue=new LinkedList<BpseFilterVo>();
	
	public static synchronized void add(BpseFilterVo vo) {
		filterQueue.add(vo);
	}
	
	public static synchronized BpseFilterVo poll() {
		
		// Returns null when the queue is empty.
		return filterQueue.poll();
	}
	
	public static synchronized int size(){
		return filterQueue.size();
	}

}
