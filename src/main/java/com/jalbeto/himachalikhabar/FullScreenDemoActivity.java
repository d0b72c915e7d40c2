/*
 * Shows a full-screen image with a title and one button, all taken from the intent extras img,
 * title and URL; the button opens WebViewActivity with that URL and title. A missing image extra
 * leaves the image empty, a missing title leaves the layout's text, and the button passes any null
 * value on.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FullScreenDemoActivity extends AppCompatActivity {

    /**
     * Null until onCreate reads the extras; the button listener reads them again at click time.
     */
    String postUrl, imageUrl, title;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so the title bar is dropped and
        // the fullscreen flag set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_demo);
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("img");
            title = getIntent().getStringExtra("title");
            postUrl = getIntent().getStringExtra("URL");
        }
        TextView postTitle = (TextView) findViewById(R.id.post_title);
        ImageView backgrdImage = (ImageView) findViewById(R.id.full_screen_image);
        Button actionButton = (Button) findViewById(R.id.action_button);

        if (imageUrl != null)
            Glide.with(getApplicationContext()).load(imageUrl).into(backgrdImage);

        if (title != null)
            postTitle.setText(title);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // Passes the stored values as they are, including null when an extra was missing.
                intent.putExtra("URL", postUrl);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }
}
