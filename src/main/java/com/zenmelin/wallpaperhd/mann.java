/*
 * Shows the text from the "storing" extra, then after "complained" seconds reports RESULT_OK and
 * closes itself.
 */
package com.zenmelin.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The screen before an interstitial: shows "storing" for "complained" seconds, then returns RESULT_OK.
 */
public class mann extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("storing"));
        setContentView(text);

        // The delay is the "complained" extra in seconds times 1000, so 3 waits 3000 ms; without
        // that extra it is 0 and the screen closes at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("complained", 0) * 1000);
    }
}
