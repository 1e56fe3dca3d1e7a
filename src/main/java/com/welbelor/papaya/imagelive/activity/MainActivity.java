/*
 * Splash screen that closes itself 1500 ms after creation and opens MenusActivity. onDestroy
 * removes that pending runnable, so a user who leaves the splash before the delay ends never has
 * MenusActivity opened for them.
 */
package com.welbelor.papaya.imagelive.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welbelor.papaya.imagelive.R;

import lib.base.app.core.activity.BaseActivity;

public class MainActivity extends BaseActivity {

    public final Runnable navigateToMenus = () -> {
        finish();
        startActivity(new Intent(context, MenusActivity.class));
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(navigateToMenus, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(navigateToMenus);
    }
}
