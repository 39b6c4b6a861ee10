package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

/**
 * Pairs a sainath value with a long; carries no logic of its own.
 */
public class board {

public sainath swayambhu;
public long freddie;
}
