package binding.internal;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Stand-in for the binding library's view lookup: hands on to butterknife-runtime's.
 */
public final class ViewFinder {

    public static View find(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findTyped(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
