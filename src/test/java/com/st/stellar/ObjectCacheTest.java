/*
 * Reading "a" makes "b" the eldest entry, so putting "c" past the bound of two drops "b".
 */
package com.st.stellar;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class ObjectCacheTest {
	@Test
	public void dropsTheLeastRecentlyUsedEntryPastItsBound() {
		final Map<String, Integer> cache = new ObjectCache<>(2);
		cache.put("a", 1);
		cache.put("b", 2);
		cache.get("a");
		cache.put("c", 3);
		assertEquals("{a=1, c=3}", cache.toString());
	}
}
