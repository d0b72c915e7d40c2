/*
 * Takes the link that launched the app and sends it on by how many path segments it has: three
 * open a detail screen, any other count opens the main screen. It shows the splash layout
 * meanwhile and closes itself straight after routing.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.automated.dailysportsbread.R;

public class DeepLinkActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if(getIntent() != null){
            Uri data = getIntent().getData();
            if(data != null){
                handleDeepLink(data);
            }else{
                Toast.makeText(getApplicationContext(), "Invalid Post", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs unconditionally, so this activity closes even when the intent had no data and
        // nothing else was started.
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Android calls this overload only for activities in persistable mode; it shows the error
        // toast and does no routing.
        Toast.makeText(getApplicationContext(), "Invalid Post", Toast.LENGTH_SHORT).show();
    }



    private void handleDeepLink(Uri data) {
        Toast.makeText(getApplicationContext(), "Size: " + data.getPathSegments().size(), Toast.LENGTH_SHORT).show();

        // Example: a path /a/b/my-post has three segments, so my-post becomes the slug and the
        // full link goes with it.
        if(data.getPathSegments().size() == 3) {

            String slug = data.getLastPathSegment();
            Intent intent = new Intent(this ,DetailActivity.class);
            intent.putExtra("ARG_URL", data.toString());
            intent.putExtra("ARG_SLUG", slug);
            startActivity(intent);

        } else {
            Intent intent;

            // A single path segment opens the main screen on the second tab
            if (data.getPathSegments().size() == 1) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("tabIndex", 1);
            } else {
                // Open app
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }

            // Zero, two, or four or more segments reach this call with no tab extra.
            startActivity(intent);
        }

    }




}
