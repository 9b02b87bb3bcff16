/*
 * Meta-annotation that caches results in dwapiplatform and carries a key template. Runtime
 * retention lets DWCacheKeyGenerator read it by reflection.
 */
package com.drarenor.app.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cache.annotation.Cacheable;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Cacheable(value = "dwapiplatform" )
public @interface DWCacheable {

	/**
	 * 用來幫助 key 的產生，可帶 {token}、{appId}
	 * @return key value.
	 */
	String value();

}
