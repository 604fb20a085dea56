/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt): the targeting settings.
 */
package com.smaato.soma;

public class UserSettings {

	public String keywordList;
	public boolean coppa;

	public void setKeywordList(String keywordList) {
		this.keywordList = keywordList;
	}

	public void setCOPPA(boolean coppa) {
		this.coppa = coppa;
	}
}
