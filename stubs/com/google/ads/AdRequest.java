/*
 * Stand-in for the ad SDK's AdRequest, which these machines cannot have: a request with nothing
 * in it, for the AdView stand-in.
 */
package com.google.ads;

public class AdRequest {
}
