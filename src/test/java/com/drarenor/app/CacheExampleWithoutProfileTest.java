/*
 * Without the openCache profile, two quote() calls each run the method, and the shared counter
 * makes their results differ.
 */
package com.drarenor.app;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.drarenor.app.service.DWServiceContext;

@SpringBootTest
class CacheExampleWithoutProfileTest {

	@Autowired
	private CacheExample.QuoteService service;

	@Test
	void eachCallRunsTheMethod() {
		DWServiceContext.getContext().setToken("cache-example-off");
		assertNotEquals(service.quote(), service.quote());
	}

}
