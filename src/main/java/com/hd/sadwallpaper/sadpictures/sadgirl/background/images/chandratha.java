/*
 * Shows a full-screen, untitled screen with a centred 20sp white message taken from the launching
 * intent. When a positive timeout was passed, it finishes itself with RESULT_OK after that delay.
 * onCreate copies the "anil" preference into "almighty", which is the value jean.onResume accepts
 * as its wait marker, so returning from this screen does not close jean.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class chandratha extends Activity {

    String message;
    long timeoutMillis;
    String resultKey;
    Bundle extras;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        // Without extras the timeout is 0, so no timer starts and nothing in this class finishes
        // the screen.
        if (extras == null) {
            this.timeoutMillis = 0;
            this.message = "";
        }
        else
        {

            // A missing "alley" reads as 0 and disables the timer. A missing "winnt" gives null,
            // which setText shows as empty text.
            this.timeoutMillis = extras.getLong("alley");
            this.message = extras.getString("winnt");

        }

        prefs = getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        resultKey = prefs.getString("share", "");
        prefs.edit().putString("almighty", prefs.getString("anil", "")).apply();

        // requestWindowFeature has to run before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = chandratha.this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout messageLayout = new RelativeLayout(this);
        TextView messageText = new TextView(this);

        messageLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        messageText.setText(this.message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        messageText.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        messageLayout.addView(messageText, textParams);
        setContentView(messageLayout);

        // Closes itself with a result once the timeout passed in the extras has elapsed
        if (this.timeoutMillis > 0) {
            // The interval equals the total, so onTick adds nothing. For example, alley=3000 calls
            // onFinish once, about 3 seconds after start.
            timer = new CountDownTimer(this.timeoutMillis, this.timeoutMillis) {

                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    Intent result = new Intent();
                    result.putExtra(chandratha.this.resultKey, "");
                    chandratha.this.setResult(Activity.RESULT_OK, result);
                    chandratha.this.finish();
                }
            }.start();
        }

    }

    @Override
    protected void onDestroy() {
        // timer stays null when no timeout was given. Cancelling it keeps onFinish from calling
        // setResult and finish after the screen is already gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
