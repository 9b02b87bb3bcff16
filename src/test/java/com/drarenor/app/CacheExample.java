/*
 * Starts the Spring Boot app and treats each command-line argument as a user token. For each token
 * it calls both cached quote methods twice, then prints every Redis key under the dwapiplatform::
 * prefix with its remaining TTL in seconds.
 */
package com.drarenor.app;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

import com.drarenor.app.cache.DWCacheable;
import com.drarenor.app.service.DWServiceContext;

/**
 * 範例：呼叫端服務，每個命令列參數當作一個用戶 Token，各方法呼叫兩次
 */
@SpringBootApplication
public class CacheExample {

	@Service
	public static class QuoteService {

		/**
		 * Both methods share this counter, so a repeated number in the output shows that a call
		 * was answered from the cache rather than run again.
		 */
		private final AtomicInteger calls = new AtomicInteger();

		@DWCacheable("{appId}_quote_{token}")
		public String quote() {
			return "quote #" + calls.incrementAndGet();
		}

		@DWCacheable("token")
		public String quoteFor(String token) {
			return "quote for " + token + " #" + calls.incrementAndGet();
		}

	}

	public static void main(String[] args) {
		ConfigurableApplicationContext context = SpringApplication.run(CacheExample.class, args);
		QuoteService service = context.getBean(QuoteService.class);
		for (String token : args) {
			// The token must be set on this thread before quote() is called, because its key
			// template takes {token} from the context.
			DWServiceContext.getContext().setToken(token);
			System.out.println(token + ": " + service.quote() + ", " + service.quote() + ", "
					+ service.quoteFor(token) + ", " + service.quoteFor(token));
		}
		StringRedisTemplate redis = context.getBean(StringRedisTemplate.class);
		for (String key : redis.keys("dwapiplatform::*")) {
			System.out.println(key + " TTL " + redis.getExpire(key) + "s");
		}
		context.close();
	}

}
