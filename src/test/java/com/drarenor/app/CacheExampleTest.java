/*
 * Under the openCache profile, checks that repeated calls return the cached value and that both
 * Redis entries expire after more than 0 and at most 60 seconds.
 */
package com.drarenor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.ActiveProfiles;

import com.drarenor.app.service.DWServiceContext;

@SpringBootTest
@ActiveProfiles("openCache")
class CacheExampleTest {

	private static final String TOKEN = "cache-example-test";

	/**
	 * These are the Redis keys the test expects: the dwapiplatform:: prefix plus the generated
	 * key. {appId} becomes dw-cache, and the bare "token" template becomes the argument itself.
	 */
	private static final List<String> KEYS = List.of("dwapiplatform::dw-cache_quote_" + TOKEN, "dwapiplatform::" + TOKEN);

	@Autowired
	private CacheExample.QuoteService service;

	@Autowired
	private StringRedisTemplate redis;

	@AfterEach
	void deleteKeys() {
		// Deletes both entries so the next test starts with an empty cache and a fresh TTL.
		redis.delete(KEYS);
	}

	@Test
	void secondCallReturnsTheCachedResultUnderTheTtl() {
		DWServiceContext.getContext().setToken(TOKEN);
		assertEquals(service.quote(), service.quote());
		assertEquals(service.quoteFor(TOKEN), service.quoteFor(TOKEN));
		for (String key : KEYS) {
			long ttl = redis.getExpire(key);
			assertTrue(ttl > 0 && ttl <= 60, key + " TTL " + ttl);
		}
	}

}
