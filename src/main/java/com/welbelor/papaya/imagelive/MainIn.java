/*
 * Builds two ad configurations when the application process starts and hands them to the ad
 * library before the general SDK starts. Each AdConfig gets an app id, an AdFormat, an interval
 * and three unit lists, which AdUnitHelper.fromArray builds from id strings. The finished list
 * goes to AdInitializer.init together with MainActivity, an Integer array and the classes
 * MenusActivity and MakeGifActivity. SdkInitializer.init runs only after that call returns.
 */
package com.welbelor.papaya.imagelive;

import androidx.multidex.MultiDexApplication;

import com.welbelor.papaya.imagelive.activity.MainActivity;
import com.welbelor.papaya.imagelive.activity.MakeGifActivity;
import com.welbelor.papaya.imagelive.activity.MenusActivity;

import lib.ads.core.AdConfig;
import lib.ads.core.AdFormat;
import lib.ads.core.AdInitializer;
import lib.ads.core.AdUnitHelper;
import lib.boot.core.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

public class MainIn extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 配置广告单位信息
        List<AdConfig> configs = new ArrayList<>();
        // Each config has three id lists. Each list is turned into an Object array with toArray,
        // and AdUnitHelper.fromArray then turns that array into units.
        List<Object> primaryIds = new ArrayList<>();
        List<Object> secondaryIds = new ArrayList<>();
        List<Object> tertiaryIds = new ArrayList<>();
        AdConfig config = new AdConfig();
        config.setAppId("YOUR_FB_APP_ID");
        config.setFormat(AdFormat.FACEBOOK);
        config.setInterval(25);
        tertiaryIds.add("YOUR_FB_PLACEMENT_ID_1");
        tertiaryIds.add("YOUR_FB_PLACEMENT_ID_2");
        tertiaryIds.add("YOUR_FB_PLACEMENT_ID_3");
        primaryIds.add("YOUR_FB_PLACEMENT_ID_4");
        primaryIds.add("YOUR_FB_PLACEMENT_ID_5");
        primaryIds.add("YOUR_FB_PLACEMENT_ID_6");
        // The secondary list repeats the three primary ids and adds three more, so in this config
        // primary holds 3 ids and secondary holds 6.
        secondaryIds.add("YOUR_FB_PLACEMENT_ID_4");
        secondaryIds.add("YOUR_FB_PLACEMENT_ID_5");
        secondaryIds.add("YOUR_FB_PLACEMENT_ID_6");
        secondaryIds.add("YOUR_FB_PLACEMENT_ID_7");
        secondaryIds.add("YOUR_FB_PLACEMENT_ID_8");
        secondaryIds.add("YOUR_FB_PLACEMENT_ID_9");
        config.setPrimaryUnits(AdUnitHelper.fromArray(primaryIds.toArray()));
        config.setSecondaryUnits(AdUnitHelper.fromArray(secondaryIds.toArray()));
        config.setTertiaryUnits(AdUnitHelper.fromArray(tertiaryIds.toArray()));
        List<Object> primaryIds2 = new ArrayList<>();
        List<Object> secondaryIds2 = new ArrayList<>();
        List<Object> tertiaryIds2 = new ArrayList<>();
        AdConfig config2 = new AdConfig();
        config2.setAppId("YOUR_ADMOB_APP_ID");
        config2.setFormat(AdFormat.ADMOB);
        // This config uses interval 5, against 25 for the first. Its secondary list holds exactly
        // the same three ids as its primary list.
        config2.setInterval(5);
        tertiaryIds2.add("YOUR_ADMOB_UNIT_ID_1");
        tertiaryIds2.add("YOUR_ADMOB_UNIT_ID_2");
        tertiaryIds2.add("YOUR_ADMOB_UNIT_ID_3");
        primaryIds2.add("YOUR_ADMOB_UNIT_ID_4");
        primaryIds2.add("YOUR_ADMOB_UNIT_ID_5");
        primaryIds2.add("YOUR_ADMOB_UNIT_ID_6");
        secondaryIds2.add("YOUR_ADMOB_UNIT_ID_4");
        secondaryIds2.add("YOUR_ADMOB_UNIT_ID_5");
        secondaryIds2.add("YOUR_ADMOB_UNIT_ID_6");
        config2.setPrimaryUnits(AdUnitHelper.fromArray(primaryIds2.toArray()));
        config2.setSecondaryUnits(AdUnitHelper.fromArray(secondaryIds2.toArray()));
        config2.setTertiaryUnits(AdUnitHelper.fromArray(tertiaryIds2.toArray()));
        // The FACEBOOK config is added before the ADMOB one, so it sits at index 0 of the list
        // passed to AdInitializer.init.
        configs.add(config);
        configs.add(config2);
        // 初始化广告
        AdInitializer.init(this, "YOUR_APP_KEY", MainActivity.class, configs,
                new Integer[]{2131492898}, new Class[]{MenusActivity.class, MakeGifActivity.class});

        /************************* 初始化系统 *******************************/
        SdkInitializer.init(this);
    }
}
