/*
 * Tests DWCacheKeyGenerator directly, without Spring, using methods of a local class. Their
 * annotations cover a placeholder template, a parameter name, a blank value and a plain literal.
 */
package com.drarenor.app.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import com.drarenor.app.service.DWServiceContext;

class DWCacheKeyGeneratorTest {

	static class Service {
		@DWCacheable("{appId}_quote_{token}")
		String quote() { return null; }

		@DWCacheable("token")
		String byToken(String token) { return null; }

		@DWCacheable(" ")
		String blank() { return null; }

		@DWCacheable("plain")
		String plain() { return null; }
	}

	private final DWCacheKeyGenerator generator = new DWCacheKeyGenerator();

	/**
	 * Finds the declared method by name and generates its key; an unknown name throws, so a typo
	 * fails the test.
	 */
	private Object key(String methodName, Object... params) {
		for (Method method : Service.class.getDeclaredMethods()) {
			if (method.getName().equals(methodName)) {
				return generator.generate(new Service(), method, params);
			}
		}
		throw new IllegalArgumentException(methodName);
	}

	@Test
	void keyFollowsTheAnnotationValue() {
		DWServiceContext.getContext().setToken("alice");
		assertEquals("dw-cache_quote_alice", key("quote"));
		assertEquals("bob", key("byToken", "bob"));
		// A blank annotation value gives the fixed key no_defined.
		assertEquals("no_defined", key("blank"));
		assertEquals("plain", key("plain"));
	}

	@Test
	void tokenStandsInTheKeyAsItIs() {
		// The $ and backslash must appear in the key unchanged rather than be read as replacement
		// syntax.
		DWServiceContext.getContext().setToken("b$o\\b");
		assertEquals("dw-cache_quote_b$o\\b", key("quote"));
	}

}
