package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad type, handed to every listener callback.
 */
public interface Ad {}
