/*
 * Declares the serializable cache contract that CacheFactory hands out, covering keyed put, get
 * and removal, plus key listing and size queries.
 */
package com.torbedex.bpaf.cache;

import java.io.Serializable;
import java.util.List;

import net.sf.ehcache.Element;

public interface Cache extends Serializable
{
	 public void put ( Object key, Object value );
	 public void put ( Object key, Object value, int time );
	 public Object get ( Object key );
	 /**
	  * Returns the Ehcache Element type rather than a plain Object, which ties this interface to
	  * the Ehcache library.
	  */
	 public Element getOriginal( Object key );
	 public void remove ( Object key );
	 public void removeAll ( );
	 public List getKeys();
	 public int getSize();
	 public String getName ( );
	 public long getSizeInBytes();
}
