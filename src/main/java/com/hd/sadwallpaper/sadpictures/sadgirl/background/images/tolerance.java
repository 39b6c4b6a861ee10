package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

/**
 * The screen jean's primary button opens once the rating step is past: the wallpaper gallery.
 */
public class tolerance extends mentally {
}
