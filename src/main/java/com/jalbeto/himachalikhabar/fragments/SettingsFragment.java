/*
 * Builds a settings screen with an account section, two switches kept in SharedPreferences, and
 * rows that open other screens. onCreateView binds the @OnClick rows through ButterKnife and opens
 * the preferences file named by AppConfig.PREFS_NAME. It then looks up the account views and calls
 * setupAccountUi, which needs them. The notification switch stores "rec_notification" (default
 * true) and updates the OneSignal subscription. The night mode switch stores "night_mode" (default
 * false), sets AppCompat's default night mode and calls restartApp, which resets MainApplication's
 * start-up flags and relaunches SplashActivity.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.jalbeto.himachalikhabar.AppConfig;
import com.jalbeto.himachalikhabar.Authentication;
import com.jalbeto.himachalikhabar.DisableAdsActivity;
import com.jalbeto.himachalikhabar.MainApplication;
import com.jalbeto.himachalikhabar.SplashActivity;
import com.jalbeto.himachalikhabar.WebViewActivity;
import com.onesignal.OneSignal;

public class SettingsFragment extends Fragment {


    private String sectionTitle;
    private String sectionSubtitle;
    private SwitchCompat notificationSwitch;
    private FirebaseAuth auth;
    private TextView userNameText;
    private ImageView profileImage;
    private Button authButton;
    /**
     * One editor, made in onCreateView, is shared by both switch listeners.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private SwitchCompat nightModeSwitch;

    /**
     * profileImage, userNameText and authButton must be assigned before this runs. initializeApp
     * runs before FirebaseAuth.getInstance so that the default Firebase app exists.
     */
    private void setupAccountUi() {

        FirebaseApp.initializeApp(getActivity());
        auth = FirebaseAuth.getInstance();

        // Signed-in users get their photo and name loaded and a Logout button. Signed-out users
        // keep the default layout, and the button opens sign-in as it does after logout.
        if (auth.getCurrentUser() != null) {
            if (auth.getCurrentUser().getPhotoUrl() != null) {
                Glide.with(getActivity()).load(auth.getCurrentUser().getPhotoUrl()).into(profileImage);
            }

            if (auth.getCurrentUser().getDisplayName() != null) {
                userNameText.setText(auth.getCurrentUser().getDisplayName());
            }

            authButton.setText("Logout");

            authButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After sign-out the same button is rewired, so its next tap opens sign-in
                    // instead of logging out again.
                    auth.signOut();
                    authButton.setText("SignIn/SignUp");
                    // Loading a color resource replaces the user's photo with a plain fill.
                    Glide.with(getActivity()).load(R.color.md_green_300).into(profileImage);
                    userNameText.setText("Not Logged In");
                    Toast.makeText(getActivity(), "Logged Out Successfully", Toast.LENGTH_SHORT).show();

                    authButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The hosting activity is finished after Authentication starts, so
                            // Back does not return here.
                            Intent intent = new Intent(getActivity(), Authentication.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                }
            });
        } else {
            authButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), Authentication.class));
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Mandatory empty constructor for Fragment manager.
     */
    public SettingsFragment() {
    }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);


        // Wires about_us_item, disable_ads_item, share_app_item and check_for_update to the
        // @OnClick methods below.
        ButterKnife.bind(this, rootView);
        prefs = getActivity().getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        profileImage = (ImageView) rootView.findViewById(R.id.profileImage);
        userNameText = (TextView) rootView.findViewById(R.id.userNameText);
        authButton = (Button) rootView.findViewById(R.id.authButton);

        setupAccountUi();

        // Retrieve last notification setting from SharedPreferences and set the checked state.
        boolean recNotification = prefs.getBoolean("rec_notification", true);
        notificationSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_receive_notification);
        // The checked state is set before the listener is attached, so restoring it neither calls
        // OneSignal nor writes the preference.
        notificationSwitch.setChecked(recNotification);

        // Set an onCheckedChanged listener on the switch to record changes
        // in the shared preferences.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The OneSignal subscription follows the switch.
                OneSignal.setSubscription(isChecked);
                // Write notification state to SharedPreferences
                prefsEditor.putBoolean("rec_notification", isChecked);
                // apply() writes the preference in the background and reports no failure.
                prefsEditor.apply();
            }
        });


        // Retrieve night mode saved setting from SharedPreferences
        boolean nightModeOn = prefs.getBoolean("night_mode", false);
        nightModeSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_night_mode);
        // Set before the listener below is attached; otherwise restoring a saved true value would
        // fire the listener and restart the app.
        nightModeSwitch.setChecked(nightModeOn);

        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is also kept in a static field of AppConfig, alongside the
                // preference.
                AppConfig.nightMode = isChecked;
                // 2 turns night mode on, 1 turns it off.
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                // Write night mode state to SharedPreferences
                prefsEditor.putBoolean("night_mode", isChecked);
                prefsEditor.apply();
                // The preference is written before restarting, so the relaunched app can read the
                // new value.
                restartApp();
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so for fragments made by it both fields stay null.
        if (getArguments() != null) {
            sectionTitle = getArguments().getString("param1");
            sectionSubtitle = getArguments().getString("param2");
        }
    }

    /**
     * Passes the page to WebViewActivity under the extras "URL" and "title".
     */
    public void openWebPage(String url, String title) {

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.about_us_item)
    public void aboutUsClicked() {
        openWebPage(getResources().getString(R.string.about_page_url), getResources().getString(R.string.about_page_title));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.disable_ads_item)
    public void disableAdsClicked() {
        // Open the activity where users can disable advertisements
        Intent intent = new Intent(getActivity(), DisableAdsActivity.class);
        startActivity(intent);
    }

    /**
     * Clearing these static flags makes the start-up work run again on relaunch; for example,
     * PostListFragment loads its first list again once startupDone is false. Passing 0 to
     * overridePendingTransition around finish and startActivity turns off the transition
     * animations.
     */
    public void restartApp() {
        // Restart app from the splash screen
        // Change the introShown flag to false
        MainApplication.introShown = false;
        MainApplication.notificationsReady = false;
        MainApplication.startupDone = false;
        MainApplication.adsReady = false;
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.share_app_item)
    public void onShareAppClicked() {
        // The package name builds a Play Store link to this app in the shared text.
        String appPackageName = getActivity().getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app " +
                "https://play.google.com/store/apps/details?id=" + appPackageName);
        startActivity(Intent.createChooser(shareIntent, "Share..."));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.check_for_update)
    public void onViewClicked() {

            String appPackageName = getActivity().getPackageName();
            // The market: URI opens the Play Store app. If no app handles it,
            // ActivityNotFoundException is caught and the web page opens instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                        appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                        appPackageName)));
            }
        }
    }
