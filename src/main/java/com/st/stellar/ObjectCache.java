package com.st.stellar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map bounded to a number of entries: putting one more drops the least recently used entry.
 */
public class ObjectCache<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = -2964377463474920516L;

	private final int maxEntries;

	public ObjectCache(int maxEntries) {
		super(16, 0.75f, true);
		this.maxEntries = maxEntries;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > maxEntries;
	}
}
