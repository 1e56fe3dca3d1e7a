package binding.internal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stand-in for the binding library's click listener: hands on to butterknife-runtime's.
 */
public abstract class ClickListener extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        handleClick(v);
    }

    public abstract void handleClick(View v);
}
