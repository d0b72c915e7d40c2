package com.jalbeto.himachalikhabar.fragments;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.k;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.c_2;
import com.a.a.g.a.f;
import com.a.a.g.b.b_2;
import com.automated.dailysportsbread.R;

import java.io.IOException;

/**
 * Shows one image from a URL passed as an argument, with a hidden button that can set that image
 * as the device wallpaper.
 */
public class ImageFragment extends k {

    private String imageUrl;
    private ImageView imageView;
    private Button wallpaperButton;

    /**
     * The URL travels in the argument bundle under "ARG_IMAGE" so it survives re-creation of the
     * fragment; it is read back when the fragment is created.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("ARG_IMAGE", url);
        fragment.g(args);
        return fragment;
    }

    private void setAsWallpaper() {
        Toast.makeText(p(), "Please wait...", Toast.LENGTH_SHORT).show();
        // Loads the image as a Bitmap rather than into a view, because the wallpaper manager needs
        // the decoded bitmap itself.
        c_2.a(p()).f().a(imageUrl).a(new f<Bitmap>() {
            @Override
            public void a(Bitmap resource, b_2<? super Bitmap> transition) {
                try {
                    // Runs in the load callback after the bitmap is ready; on an IOException only
                    // a stack trace is printed and no failure message is shown.
                    WallpaperManager.getInstance(ImageFragment.this.n()).setBitmap(resource);
                    Toast.makeText(ImageFragment.this.p(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        wallpaperButton = (Button) view.findViewById(R.id.wallpaperBtn);
        // The button starts hidden and nothing here shows it, so the wallpaper action is
        // unreachable unless it is made visible elsewhere.
        wallpaperButton.setVisibility(View.GONE);

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAsWallpaper();
            }
        });

        // imageUrl is filled in by the create callback, which runs before the view is built.
        c_2.a(p()).a(imageUrl).a(imageView);
        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (l() != null) {
            imageUrl = l().getString("ARG_IMAGE");
        }
    }

    @Override
    public boolean a(MenuItem item) {
        return super.a(item);
    }
}
