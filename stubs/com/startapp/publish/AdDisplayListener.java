/*
 * Stand-in for the StartApp SDK (an ad service that is not rebuilt).
 */
package com.startapp.publish;

public interface AdDisplayListener {

	void adHidden(Ad ad);

	void adDisplayed(Ad ad);

	void adClicked(Ad ad);
}
