/*
 * Stand-in for the ad library's request (com.google.ads): an empty request, since no ad service is
 * reached.
 */
package com.google.ads;

public final class AdRequest {
}
