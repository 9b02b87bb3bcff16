/*
 * Registers a Redis cache manager and a named key generator for Spring caching, and only when the
 * openCache profile is active. The manager loads dw-cache.properties from the classpath. It turns
 * keyExpiredTime into a TTL in milliseconds and applies that TTL to the dwapiplatform cache.
 */
package com.drarenor.app.cache;

import java.io.InputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;

@Profile("openCache")
@Configuration
@EnableCaching
public class DWCacheConfiguration extends CachingConfigurerSupport {

	/**
	 * Cache 设置，過期時間讀取 dw-cache.properties 的 keyExpiredTime (毫秒)
	 */
	@Bean(name="cacheManager")
	public RedisCacheManager cacheManager(RedisConnectionFactory connectionFactory) throws Exception {

		ClassLoader classLoader = DWCacheConfiguration.class.getClassLoader();

		Properties properties = new Properties();
		try (InputStream is = classLoader.getResourceAsStream("dw-cache.properties")) {
			properties.load(is);
		}

		String keyExpiredTime = properties.getProperty("keyExpiredTime");

		// parseLong throws if keyExpiredTime is absent or not numeric, so the bean cannot be
		// created; for example, 60000 makes entries expire after one minute.
		RedisCacheConfiguration defaultConfig = RedisCacheConfiguration.defaultCacheConfig().entryTtl(Duration.ofMillis(Long.parseLong(keyExpiredTime)));
		Map<String, RedisCacheConfiguration> cacheConfigurations = new HashMap<>();
		// Only this cache name gets the TTL, and it is the cache named on DWCacheable.
		cacheConfigurations.put("dwapiplatform", defaultConfig);

		return RedisCacheManager.RedisCacheManagerBuilder.fromConnectionFactory(connectionFactory)
				.withInitialCacheConfigurations(cacheConfigurations)
				.build();
	}

	/**
	 * Key 產生器
	 */
	@Bean("dwCacheKeyGenerator")
	public KeyGenerator keyGenerator() {
		// The generator keeps no fields, so one shared instance can serve every call.
		return new DWCacheKeyGenerator();
	}

}
