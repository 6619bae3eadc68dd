/*
 * Per-thread holder of a base path and a servlet context. getCurrentContext returns the calling
 * thread's instance, created empty on first use. The attribute methods delegate to the servlet
 * context, so setServletContext must be called on that thread before they are used.
 */
package com.belnonex.rsi.server;

import java.util.Enumeration;

import javax.servlet.ServletContext;

public class ApplicationContext {
	private String _basePath = null;
	private ServletContext _svcon = null;
	/**
	 * ThreadLocal gives each thread its own instance, so values set on one thread are not seen on
	 * another.
	 */
	private static ThreadLocal<ApplicationContext> holder = new ThreadLocal<ApplicationContext>() {
		@Override
		protected ApplicationContext initialValue() {
			return new ApplicationContext();
		}
	};
	public static ApplicationContext getCurrentContext() {
		return holder.get();
	}

	public String getBasePath() {
		return _basePath;
	}
	public void setBasePath(String basePath) {
		_basePath = basePath;
	}
	public void setServletContext(ServletContext svcon) {
		_svcon = svcon;
	}
	public void setAttribute(String key, Object obj) {
		_svcon.setAttribute(key, obj);
	}
	public void removeAttribute(String key) {
		_svcon.removeAttribute(key);
	}
	public Object getAttribute(String key) {
		return _svcon.getAttribute(key);
	}
	public Enumeration<?> getAttributeNames() {
		return _svcon.getAttributeNames();
	}
}
