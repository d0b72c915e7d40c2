/*
 * Tests the settings tab: openSettings starts MainActivity on tab index 6, finds the
 * SettingsFragment among the attached fragments and keeps the activity in main, click taps a view
 * and then runs the main looper, and next takes the next activity main started. Each action is
 * checked by the preference it writes or the intent it sends, in the order it is clicked. The
 * sign-in tests cover the account text when signed out, the button that opens Authentication, and
 * its refusal for empty and filled-in forms.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.fragments.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings tab (SettingsFragment, the seventh tab): its switches, pages and actions, and the account
 * part, whose sign-in leads to Authentication, which the sign-in service refuses.
 */
public class SettingsTest extends SiteTest {

    /**
     * Set by openSettings; next reads started activities from it, so openSettings must run before
     * next is used.
     */
    private MainActivity main;

    @Test
    public void settingsSaveSwitchesAndOpenTheirPages() {
        // Kept so the finally block can put the process-wide night mode back even if an assertion
        // fails.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        try {
            View settings = openSettings();
            SharedPreferences prefs = app.getSharedPreferences(AppConfig.PREFS_NAME, 0);
            String pkg = app.getPackageName();

            click(settings, R.id.switch_receive_notification);
            // The default passed is true, so this passes only if the click wrote false.
            assertFalse(prefs.getBoolean("rec_notification", true));

            click(settings, R.id.about_us_item);
            Intent about = next();
            assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
            assertEquals(app.getString(R.string.about_page_url), about.getStringExtra("URL"));

            click(settings, R.id.disable_ads_item);
            Intent disableAds = next();
            assertEquals(DisableAdsActivity.class.getName(), disableAds.getComponent().getClassName());
            Robolectric.buildActivity(DisableAdsActivity.class, disableAds).setup();
            // The activity is built from the sent intent; the test expects its load to fail and
            // show the "Failed to load" toast.
            waitFor(() -> "Failed to load".equals(ShadowToast.getTextOfLatestToast()));

            click(settings, R.id.share_app_item);
            // Sharing goes through a chooser, so the ACTION_SEND intent is read from the chooser's
            // EXTRA_INTENT.
            Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));

            click(settings, R.id.check_for_update);
            // Checking for an update opens the store page of this package.
            assertEquals("market://details?id=" + pkg, next().getDataString());

            click(settings, R.id.switch_night_mode);
            assertTrue(prefs.getBoolean("night_mode", false));
            // Switching night mode saves it, finishes MainActivity and starts SplashActivity,
            // which is why it is clicked last.
            assertTrue(main.isFinishing());
            assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            // The night mode is process-wide: give the other tests back the one they started with.
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    @Test
    public void signedOutAccountAndRefusedSignIn() {
        View settings = openSettings();
        assertEquals("Not Logged In", ((TextView) settings.findViewById(R.id.userNameText)).getText().toString());

        // Authentication as the logout path opens it: the sign-in stand-in refuses.
        Authentication auth = Robolectric.buildActivity(Authentication.class).setup().visible().get();
        EditText email = auth.findViewById(R.id.emailInput);
        TextView refusal = auth.findViewById(R.id.authErrorText);

        auth.findViewById(R.id.signInBtn).performClick();
        // With empty fields the email gets the required-field error and the refusal text is not
        // shown.
        assertEquals(auth.getString(R.string.error_field_required), email.getError().toString());
        assertTrue(refusal.getVisibility() != View.VISIBLE);

        email.setText("reader@example.com");
        ((EditText) auth.findViewById(R.id.passwordInput)).setText("secret");
        auth.findViewById(R.id.signInBtn).performClick();
        // The refusal comes back asynchronously, so it is awaited rather than checked right away.
        waitFor(() -> refusal.getVisibility() == View.VISIBLE);
        assertTrue(refusal.getText().toString().contains("reader@example.com cannot sign in"));
        // No activity is started and the screen stays open when sign-in is refused.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());
    }

    /** Opens the app on its settings tab and gives that tab's view. */
    private View openSettings() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("tabIndex", 6);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Running the looper lets the tab's fragments attach before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                return f.getView();
            }
        }
        // Fails the test if the tab index did not bring up the settings fragment.
        throw new AssertionError("no settings tab");
    }

    private static void click(View settings, int id) {
        settings.findViewById(id).performClick();
        // The tab's click handlers take one click at a time and accept the next after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Gives the next activity started from main, taking it off the queue, or null if none was
        // started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void signedOutSignInButtonOpensAuthentication() {
        View settings = openSettings();
        // When signed out, the account button leads to Authentication.
        click(settings, R.id.authButton);
        assertEquals(Authentication.class.getName(), next().getComponent().getClassName());
    }
}
