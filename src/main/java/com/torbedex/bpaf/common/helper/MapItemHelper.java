/*
 * Converts between key/value item arrays of three model types and plain Maps, in both directions.
 * A null input always gives null, while an empty input gives an empty result. Keys and values pass
 * through as the same objects.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.esb.bpaf.model.EsbMapItem;
import com.torbedex.urms.core.model.UmMapItem;
import com.torbedex.wfengine.process.model.WfMapItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapItemHelper implements Serializable {
	private static final long serialVersionUID = 4443385897917856735L;

	public static Map toMap(UmMapItem[] items) {
		if (items == null)
			return null;
		Map map = new HashMap();
		// A key repeated in the array keeps the value of its last item.
		for (UmMapItem item : items) {
			map.put(item.getKey(), item.getValue());
		}
		return map;
	}

	public static Map toMap(WfMapItem[] items) {
		if (items == null)
			return null;
		Map map = new HashMap();
		for (WfMapItem item : items) {
			map.put(item.getKey(), item.getValue());
		}
		return map;
	}

	public static Map toMap(EsbMapItem[] items) {
		if (items == null)
			return null;
		Map map = new HashMap();
		for (EsbMapItem item : items) {
			map.put(item.getKey(), item.getValue());
		}
		return map;
	}

	public static UmMapItem[] toUmMapItem(Map map) {
		if (map == null)
			return null;
		Set keys = map.keySet();
		// The array has one slot per key and is filled in the map's iteration order. That order is
		// unspecified for a HashMap, so item order can differ from insertion order.
		UmMapItem[] items = new UmMapItem[keys.size()];
		int n = 0;
		for (Object key : keys) {
			UmMapItem item = new UmMapItem(key, map.get(key));
			items[n++] = item;
		}
		return items;
	}

	public static WfMapItem[] toWfMapItem(Map map) {
		if (map == null)
			return null;
		Set keys = map.keySet();
		WfMapItem[] items = new WfMapItem[keys.size()];
		int n = 0;
		for (Object key : keys) {
			WfMapItem item = new WfMapItem(key, map.get(key));
			items[n++] = item;
		}
		return items;
	}
	public static EsbMapItem[] toEsbMapItem(Map map) {
		if (map == null)
			return null;
		Set keys = map.keySet();
		EsbMapItem[] items = new EsbMapItem[keys.size()];
		int n = 0;
		for (Object key : keys) {
			EsbMapItem item = new EsbMapItem(key, map.get(key));
			items[n++] = item;
		}
		return items;
	}
}
