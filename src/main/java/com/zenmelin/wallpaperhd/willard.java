package com.zenmelin.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The screen after setting or saving a wallpaper: shows the "pointer" preference.
 */
public class willard extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView text = new TextView(this);
        text.setText(getSharedPreferences("fuckers", Context.MODE_PRIVATE).getString("pointer", ""));
        setContentView(text);
    }
}
