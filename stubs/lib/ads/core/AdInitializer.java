package lib.ads.core;

import android.app.Application;

import java.util.List;

/**
 * Stand-in for the ad layer's start: keeps what it is given and shows no ads.
 */
public class AdInitializer {

    public static String appKey;
    public static Class<?> splash;
    public static List<AdConfig> configs;
    public static Integer[] layoutIds;
    public static Class<?>[] screens;

    public static void init(Application application, String appKey, Class<?> splash, List<AdConfig> configs,
                            Integer[] layoutIds, Class<?>[] screens) {
        AdInitializer.appKey = appKey;
        AdInitializer.splash = splash;
        AdInitializer.configs = configs;
        AdInitializer.layoutIds = layoutIds;
        AdInitializer.screens = screens;
    }
}
