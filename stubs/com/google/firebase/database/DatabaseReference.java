// Stand-in for firebase-database's DatabaseReference: each listener reads the database file as it
// is when the listener is attached, and is called back on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

	private final String path;
	private final List<ChildEventListener> childListeners = new ArrayList<>();

	DatabaseReference(String path) {
		this.path = path;
	}

	/**
	 * Delivers the node's present children in key order, unless the listener is removed first;
	 * there are no later changes to watch.
	 */
	public void addChildEventListener(ChildEventListener listener) {
		childListeners.add(listener);
		DataSnapshot node;
		try {
			node = read();
		} catch (Exception e) {
			post(() -> listener.onCancelled(new DatabaseError(-1, e.toString())));
			return;
		}
		String previous = null;
		for (DataSnapshot child : node.getChildren()) {
			String previousKey = previous;
			post(() -> {
				if (childListeners.contains(listener)) {
					listener.onChildAdded(child, previousKey);
				}
			});
			previous = child.getKey();
		}
	}

	public void removeEventListener(ChildEventListener listener) {
		childListeners.remove(listener);
	}

	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		try {
			DataSnapshot node = read();
			post(() -> listener.onDataChange(node));
		} catch (Exception e) {
			post(() -> listener.onCancelled(new DatabaseError(-1, e.toString())));
		}
	}

	private DataSnapshot read() throws Exception {
		String file = System.getProperty("firebase.database.file");
		Object value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		String key = null;
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				value = value instanceof JSONObject ? ((JSONObject) value).opt(part) : null;
				key = part;
			}
		}
		return new DataSnapshot(key, value);
	}

	private static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
