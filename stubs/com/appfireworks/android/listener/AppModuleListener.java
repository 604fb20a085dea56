/*
 * Stand-in for the LeadBolt SDK (an ad service that is not rebuilt).
 */
package com.appfireworks.android.listener;

public interface AppModuleListener {

	void onModuleLoaded();

	void onModuleFailed();

	void onModuleClosed();

	void onModuleCached();
}
