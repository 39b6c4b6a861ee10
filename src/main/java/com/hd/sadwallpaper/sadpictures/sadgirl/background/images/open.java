/*
 * Turns one comma-separated rule string into the caps, wait time, counter settings, network and ad
 * unit that jean hands to caching. Fields are read by position with spaces removed:
 * launchesPerDay, waitMillis, interactionsPerDay, startAfter, interval, maxSlot, network in lower
 * case, then adUnit. Fields after the eighth are ignored.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

public class open {
    long launchesPerDay;
    long waitMillis;
    long interactionsPerDay;
    long startAfter;
    long interval;
    long maxSlot;
    String network;
    String adUnit;

    // Parses a comma-separated rule of at least eight fields; anything malformed yields zeroed values
    public open(String rule) {

        // split drops trailing empty strings, so "1,2,3,4,5,6,net," has seven fields and takes the
        // zeroed path.
        String[] fields = rule.split(",");

        if (fields.length > 7) {

            // Fields 0 to 5 must be numbers.
            if (isNumeric(fields[0].replace(" ", ""))
                    && isNumeric(fields[1].replace(" ", ""))
                    && isNumeric(fields[2].replace(" ", ""))
                    && isNumeric(fields[3].replace(" ", ""))
                    && isNumeric(fields[4].replace(" ", ""))
                    && isNumeric(fields[5].replace(" ", ""))) {


                // For example, " 3, 2000 ,5,1,0,4,Net,u1" gives 3, 2000, 5, 1, interval 1 after
                // the check below, 4, "net" and "u1".
                launchesPerDay = Long.parseLong(fields[0].replace(" ", ""));

                waitMillis = Long.parseLong(fields[1].replace(" ", ""));

                interactionsPerDay = Long.parseLong(fields[2].replace(" ", ""));

                startAfter = Long.parseLong(fields[3].replace(" ", ""));

                interval = Long.parseLong(fields[4].replace(" ", ""));

                // A parsed 0 or negative becomes 1; only the zeroed fallback leaves interval at 0.
                if (interval < 1) {
                    interval = 1;
                }

                maxSlot = Long.parseLong(fields[5].replace(" ", ""));

                // Fields 6 and 7 are not checked, so any text is accepted.
                network = fields[6].replace(" ", "").toLowerCase();

                adUnit = fields[7].replace(" ", "");

            } else {

                launchesPerDay = 0;

                waitMillis = 0;

                interactionsPerDay = 0;

                startAfter = 0;

                interval = 0;

                maxSlot = 0;

                network = "";

                adUnit = "";

            }

        } else {

            launchesPerDay = 0;

            waitMillis = 0;

            interactionsPerDay = 0;

            startAfter = 0;

            interval = 0;

            maxSlot = 0;

            network = "";

            adUnit = "";

        }

    }

    /**
     * True for any text Long.parseLong accepts, including a sign as in "-5". False for empty text
     * or for values outside the long range.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
