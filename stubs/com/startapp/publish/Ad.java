/*
 * Stand-in for the StartApp SDK (an ad service that is not rebuilt): an ad.
 */
package com.startapp.publish;

public class Ad {
}
