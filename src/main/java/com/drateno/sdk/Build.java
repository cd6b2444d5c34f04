/*
 * Fixed build-environment switches: production is hard-wired to true, so isLogEnabled returns
 * false and API_SERVER_URL resolves to the production address, unless the system property
 * drateno.api.url names another server; the staging and develop branches are reached only by
 * editing these methods.
 */
package com.drateno.sdk;

public class Build 
{
	public static final String OS            = "android";
	public static final String PLATFORM      = "android";

	public static final boolean isLogEnabled(){
		return !isProductionBuild();
	}
	
	public static final boolean isProductionBuild(){
		//生产环境
		return true;
	}
	
	public static final boolean isStagingBuild(){
		//测试环境
		return false;
	}
	
	public static final boolean isDevelopBuild(){
		//开发环境
		return false;
	}

	public static final String API_SERVER_URL = System.getProperty("drateno.api.url",
		isProductionBuild() ? "https://api.drateno.com/1.1/" : 
								  (isStagingBuild() ?
										  "https://tapi.drateno.com/1.1/" : "https://dapi.drateno.com/1.1/"));
			
}
