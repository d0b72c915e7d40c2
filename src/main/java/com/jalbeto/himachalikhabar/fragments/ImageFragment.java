/*
 * Displays one image that Glide loads from a URL taken from the fragment arguments, with a button
 * that loads the same URL again as a Bitmap and installs it as the device wallpaper. newInstance
 * stores the URL under "ARG_IMAGE", onCreate reads it into imageUrl, and onCreateView starts the
 * display load and wires the button to setAsWallpaper, so the URL is in place before the view is
 * built.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.automated.dailysportsbread.R;

import java.io.IOException;

/**
 * Shows one image from a URL passed as an argument, with a button that can set that image
 * as the device wallpaper.
 */
public class ImageFragment extends Fragment {

    /**
     * Stays null when the fragment has no arguments, since onCreate only reads it when
     * getArguments() is non-null.
     */
    private String imageUrl;
    private ImageView imageView;
    private Button wallpaperButton;

    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("ARG_IMAGE", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the image a second time as a decoded Bitmap instead of into the ImageView, because
     * WallpaperManager.setBitmap takes a Bitmap; the wait toast covers the download before
     * onResourceReady runs.
     */
    private void setAsWallpaper() {
        Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
        Glide.with(getActivity()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    // An IOException here is only printed, so the user then sees neither the
                    // success toast nor any error message.
                    WallpaperManager.getInstance(ImageFragment.this.getContext()).setBitmap(resource);
                    Toast.makeText(ImageFragment.this.getActivity(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        wallpaperButton = (Button) view.findViewById(R.id.wallpaperBtn);
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAsWallpaper();
            }
        });

        // Shows the image as soon as the view exists; this load is independent of the wallpaper
        // load started by the button.
        Glide.with(getActivity()).load(imageUrl).into(imageView);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString("ARG_IMAGE");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
