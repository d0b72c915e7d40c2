package com.jalbeto.himachalikhabar;

import android.app.Application;

import com.jalbeto.himachalikhabar.model.category.CategoryOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the flags that make the start-up steps run once per start, and the home feed's
 * section options that AddContentActivity changes.
 */
public class MainApplication extends Application {
    public static boolean introShown;
    public static boolean notificationsReady;
    public static boolean startupDone;
    public static boolean adsReady;
    public static boolean directLoadDone;
    // Set by the first SimpleHomeWithSliderFragment, which loads at once; later ones wait to be shown or forced.
    public static boolean initialLoadStarted;
    public static List<CategoryOption> sections = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
    }
}
