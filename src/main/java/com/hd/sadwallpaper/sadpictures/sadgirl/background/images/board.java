package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

/**
 * Pairs a RemoteConfig value with a long; carries no logic of its own.
 */
public class board {

public RemoteConfig swayambhu;
public long freddie;
}
