/*
 * Holds the settings that Gson builds from the JSON under the "sunshine" preference; jean reads
 * beanie31, beanie32, descriptor, plaintiff and lust from it.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

public class RemoteConfig {
public String beanie11;
public String beanie12;
public long pigs;
public String beanie21;
public String beanie22;
public String beanie31;
public String beanie32;
public String beanie41;
public String beanie42;
public String descriptor;
public String khadim;
public String plaintiff;
public long stephan;
public long vaginas;
public String rowling;
public long tailor;
public long lust;
}
