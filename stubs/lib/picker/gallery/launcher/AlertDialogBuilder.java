/*
 * Shows the Pictures folder's image files in a multi-choice dialog and passes the ticked ones
 * straight to onActivityResult.
 */
package lib.picker.gallery.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the gallery picker, which is not served. It lists the image files in the device's
 * Pictures folder, lets the user tick several and hands the ticked ones back to the activity as
 * onActivityResult(553, RESULT_OK, "selectedImages"). Cancelling hands back nothing.
 */
public class AlertDialogBuilder {

    public final Options options = new Options();
    private final Activity activity;

    AlertDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.matches("(?i).+\\.(jpe?g|png|gif|webp|bmp)"));
        // listFiles returns null if the folder is missing or unreadable.
        final File[] files = found == null ? new File[0] : found;
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        final ListView list = new ListView(activity);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, names));
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage(options.message)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    ArrayList<Image> images = new ArrayList<>();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    for (int i = 0; i < files.length; i++) {
                        if (checked.get(i)) {
                            images.add(new Image(files[i].getAbsolutePath()));
                        }
                    }
                    deliver(new Intent().putParcelableArrayListExtra("selectedImages", images));
                });
        if (options.title != -1) {
            dialog.setTitle(options.title);
        }
        dialog.show();
    }

    /**
     * The result goes to the activity's own onActivityResult, as a picker screen's would.
     */
    private void deliver(Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            // onActivityResult is protected, so it is made accessible; invoke still dispatches to
            // the activity's override.
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, 553, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder extends AlertDialogBuilder {

        public Builder(Activity activity) {
            super(activity);
        }
    }

    public static class Options {

        private int title = -1;
        private int message;

        public void setTitle(int title) {
            this.title = title;
        }

        public void setMessage(int message) {
            this.message = message;
        }
    }
}
