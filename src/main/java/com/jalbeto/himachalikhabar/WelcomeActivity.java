/*
 * Displays the activity_welcome layout and nothing else; it reads no extras and keeps no state.
 */
package com.jalbeto.himachalikhabar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.automated.dailysportsbread.R;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

}
