/*
 * Base of every screen. onCreate fills the shared fields, sets the layout and binds views. finish
 * and onDestroy raise flags that later code can read to see the screen is going away. It is also
 * every screen's click listener and offers permission checks and bulk cancelling of futures.
 */
package lib.base.app.core.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import java.util.Collection;
import java.util.concurrent.Future;

/**
 * Base of every screen. onCreate sets the screen's layout and binds its views through the
 * screen's X_ViewBinding, so the view fields are set when a subclass's onCreate goes on.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; null until then.
     */
    public Context context;
    /**
     * Bound to the main looper, so a post from any thread runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // The intent's extras, never null.
    public Bundle extras;
    public DisplayMetrics displayMetrics;
    public boolean destroyed;
    public boolean finishing;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // getExtras is null for an intent without extras; the empty Bundle lets subclasses read
        // keys and get null instead of failing.
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        displayMetrics = getResources().getDisplayMetrics();
        setContentView(getLayoutId());
        // Binds view fields and click bindings from the layout, so it must come after
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        // Set before super.finish and never reset.
        finishing = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Empty default; subclasses that override it call super first.
     */
    @Override
    public void onClick(View v) {
    }

    public boolean hasPermission(String permission) {
        // False both for a denied permission and one never asked for.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void cancelAll(Collection<Future> futures) {
        for (Future future : futures) {
            // true interrupts a running task; finished futures ignore the call, and the collection
            // itself is not cleared.
            future.cancel(true);
        }
    }
}
