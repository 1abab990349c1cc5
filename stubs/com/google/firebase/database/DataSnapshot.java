// Stand-in for firebase-database's DataSnapshot: one node of the JSON tree that the stand-in reads.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	/** A map node comes as HashMap<String, Object>, its values as they are in the file. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) plain(value);
	}

	/** The children in the server's key order: integer keys first by number, then the rest by text. */
	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof JSONObject) {
			JSONObject node = (JSONObject) value;
			List<String> names = new ArrayList<>();
			node.keys().forEachRemaining(names::add);
			names.sort(DataSnapshot::compareKeys);
			for (String name : names) {
				children.add(new DataSnapshot(name, node.opt(name)));
			}
		}
		return children;
	}

	private static int compareKeys(String a, String b) {
		Integer x = asInteger(a);
		Integer y = asInteger(b);
		if (x != null && y != null) {
			return x.compareTo(y);
		}
		if (x != null || y != null) {
			return x != null ? -1 : 1;
		}
		return a.compareTo(b);
	}

	private static Integer asInteger(String key) {
		try {
			return Integer.valueOf(key);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Object plain(Object value) {
		if (value instanceof JSONObject) {
			HashMap<String, Object> map = new HashMap<>();
			for (Iterator<String> names = ((JSONObject) value).keys(); names.hasNext(); ) {
				String name = names.next();
				map.put(name, plain(((JSONObject) value).opt(name)));
			}
			return map;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
