/*
 * Menu screen: clicks that reach onClick start either the recorder or the GIF maker. Both intents
 * carry no extras.
 */
package com.welbelor.papaya.imagelive.activity;

import android.content.Intent;
import android.view.View;

import com.welbelor.papaya.imagelive.R;

import lib.base.app.core.activity.BaseActivity;

/**
 * The menu: opens the video recorder or the GIF maker.
 */
public class MenusActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_menus;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than the two buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.menu_camera:
                // No BUNDLE_DATA extra is sent, so the GIF maker opens with an empty grid rather
                // than with a video's frames.
                startActivity(new Intent(context, CameraActivity.class));
                break;
            case R.id.menu_make_gif:
                startActivity(new Intent(context, MakeGifActivity.class));
                break;
        }
    }
}
