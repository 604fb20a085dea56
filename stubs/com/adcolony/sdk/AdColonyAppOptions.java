/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt): the app's options.
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {
}
