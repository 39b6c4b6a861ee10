package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

/**
 * One parsed rule of limits and strings; a malformed rule leaves every field zero or empty.
 */
public class open {
    long cube;
    long macon;
    long elilvendan;
    long foia;
    long bottoms;
    long coldfusion;
    String playful;
    String vibhore;

    // Parses a comma-separated rule of at least eight fields; anything malformed yields zeroed values
    public open(String rule) {

        String[] check = rule.split(",");

        // split drops trailing empty strings, so empty trailing fields lower the count below
        // eight.
        if (check.length > 7) {

            // Fields 0 to 5 must be numbers.
            if (isNumeric(check[0].replace(" ", ""))
                    && isNumeric(check[1].replace(" ", ""))
                    && isNumeric(check[2].replace(" ", ""))
                    && isNumeric(check[3].replace(" ", ""))
                    && isNumeric(check[4].replace(" ", ""))
                    && isNumeric(check[5].replace(" ", ""))) {


                cube = Long.parseLong(check[0].replace(" ", ""));

                macon = Long.parseLong(check[1].replace(" ", ""));

                elilvendan = Long.parseLong(check[2].replace(" ", ""));

                foia = Long.parseLong(check[3].replace(" ", ""));

                bottoms = Long.parseLong(check[4].replace(" ", ""));

                // A parsed 0 or negative becomes 1; only the zeroed fallback leaves bottoms at 0.
                if (bottoms < 1) {
                    bottoms = 1;
                }

                coldfusion = Long.parseLong(check[5].replace(" ", ""));

                playful = check[6].replace(" ", "").toLowerCase();

                vibhore = check[7].replace(" ", "");

            } else {

                cube = 0;

                macon = 0;

                elilvendan = 0;

                foia = 0;

                bottoms = 0;

                coldfusion = 0;

                playful = "";

                vibhore = "";

            }

        } else {

            cube = 0;

            macon = 0;

            elilvendan = 0;

            foia = 0;

            bottoms = 0;

            coldfusion = 0;

            playful = "";

            vibhore = "";

        }

    }

    /**
     * Long.parseLong accepts a leading sign, so "-5" and "+5" count as numeric.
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
