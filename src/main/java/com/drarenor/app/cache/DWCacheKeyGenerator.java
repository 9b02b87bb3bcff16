/*
 * Builds Redis cache keys from the DWCacheable template on the called method. generate takes the
 * first DWCacheable on the method and passes its value and the call arguments to generateKey. If
 * the value is token, generateKey returns the first argument; if the value is blank, it returns
 * no_defined; otherwise it fills {token} and {appId} into the template. For example,
 * {appId}_{token}_menu with appId dw and token abc becomes dw_abc_menu.
 */
package com.drarenor.app.cache;

import com.drarenor.app.service.DWServiceContext;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import org.springframework.cache.interceptor.KeyGenerator;

public class DWCacheKeyGenerator implements KeyGenerator {

	/* 自動產出 Service 內 DWCacheable Key
	 * @see org.springframework.cache.interceptor.KeyGenerator#generate(java.lang.Object,
	 * java.lang.reflect.Method, java.lang.Object[])
	 */
	@Override
	public Object generate(Object target, Method method, Object... params) {

		//Service Key 值
		String dwCacheableValue = null;

		// Only annotations on the method itself are read, so a DWCacheable placed only on the
		// class leaves the value null and yields no_defined.
		DWCacheable[] dwCacheables = method.getAnnotationsByType(DWCacheable.class);
		if( dwCacheables != null && dwCacheables.length > 0 ) {
			DWCacheable dwCacheable = dwCacheables[0];
			dwCacheableValue = dwCacheable.value();
		}

		return generateKey(dwCacheableValue, params);
	}

	/**
	 * 產生器方法，加入用戶及AppId檢查
	 * 
	 * @param dwCacheableValue
	 * @param params
	 * @return 轉換後的 Key 值
	 */
	public static Object generateKey(String dwCacheableValue, Object... params) {

		//判斷是否為用戶Token Key
		boolean isUserTokenCache = false;
		if( "token".equals(dwCacheableValue) ) {
			isUserTokenCache = true;
		}

		//預計回傳結果變數
		String key = null;

		if ( isUserTokenCache ) {
			// params must hold at least one non-null argument here.
			key = params[0].toString();
		}
		else {
			//請檢查 key 值是否為空
			if (dwCacheableValue == null || dwCacheableValue.trim().length() <= 0) {
				// Every method without a usable value shares this single key.
				key = "no_defined";
			}
			else {
				//key值為 value
				key = dwCacheableValue;
				
				//帶有Token 則替換成用戶Token 值
				if (key.contains("{token}")) {
					String token = DWServiceContext.getContext().getToken();
					key = key.replace("{token}", token);
				}

				//帶有 AppId 則請將 AppId 替換成 系統參數 spring.application.name
				if (key.contains("{appId}")) {
					Properties properties = new Properties();
					ClassLoader classLoader = DWCacheKeyGenerator.class.getClassLoader();
					// bootstrap.properties is read again for each key that contains {appId}.
					try (InputStream is = classLoader.getResourceAsStream("bootstrap.properties")) {
						properties.load(is);
					} catch (IOException e) {
						e.printStackTrace();
					}
					String appId = properties.getProperty("spring.application.name");
					key = key.replaceAll("\\{appId\\}", appId);
				}
			}
		} 
		return key;
	}

}
