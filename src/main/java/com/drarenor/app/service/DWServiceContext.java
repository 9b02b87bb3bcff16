/*
 * Holds a caller token per thread: each thread lazily gets its own context from the ThreadLocal,
 * so a token set on one thread is not seen by any other.
 */
package com.drarenor.app.service;

/**
 * 服務呼叫的上下文，每個執行緒各持一份，帶有呼叫者的 Token
 */
public class DWServiceContext {

	private static final ThreadLocal<DWServiceContext> CONTEXT = ThreadLocal.withInitial(DWServiceContext::new);

	private String token;

	/**
	 * 取得目前執行緒的上下文
	 * @return 目前執行緒的 DWServiceContext
	 */
	public static DWServiceContext getContext() {
		return CONTEXT.get();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
