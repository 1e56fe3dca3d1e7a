/*
 * Static helpers on files in the app's private files folder. createFile names new files there,
 * loadFrames turns a video into JPEG frame files there, and writeGif encodes bitmaps through a
 * temporary .part file. loadSavedPaths and savePaths keep the saved GIFs' paths as one
 * newline-joined string in private preferences. Nothing is cached: each call reads or writes
 * storage, and none depends on a prior call.
 */
package util.common.media.storage.gif;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Files of the recorder and the GIF maker: new paths in the app's folder, GIF writing, frames of a
 * video, and the list of saved GIFs.
 */
public class GifFileHelper {

    // One frame is taken from a video every FRAME_INTERVAL_MS.
    public static final long FRAME_INTERVAL_MS = 500;

    /**
     * A new unique path in the app's folder. The file itself is not created.
     */
    public static File createFile(Context context, String ext) {
        // A random UUID name, so callers do not check for an existing file before writing.
        return new File(context.getFilesDir(), UUID.randomUUID() + ext);
    }

    /**
     * Writes the bitmaps as a looping GIF, each shown delayMs. Bitmaps of other sizes are scaled to
     * the first one's. The file appears only once it is whole.
     */
    public static void writeGif(File file, int delayMs, List<Bitmap> bitmaps) throws IOException {
        // The first bitmap fixes the GIF size; an empty list throws IndexOutOfBoundsException
        // here, before any file is opened.
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();
        // One buffer for all frames; each frame fills it completely before it is encoded.
        int[] pixels = new int[width * height];
        // Every frame gets the same delay. GIF stores delays in hundredths of a second, so 500 ms
        // is kept exactly.
        ImageOptions options = new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS);
        // Written under a .part name and renamed at the end, so the target path never holds a
        // half-written GIF.
        File partFile = new File(file.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(partFile)) {
            // The last argument is the loop count; 0 makes the GIF loop without end.
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            for (Bitmap bitmap : bitmaps) {
                // Scaling to the first bitmap's size gives one canvas for all frames: 50x30 and
                // 60x30 pictures after a 40x30 one are squeezed to 40x30. A stride equal to width
                // packs rows tightly, as addImage expects.
                Bitmap.createScaledBitmap(bitmap, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
                encoder.addImage(pixels, width, options);
            }
            // Writes the GIF trailer; without it the file is not a complete GIF.
            encoder.finishEncoding();
        }
        // renameTo reports failure by returning false, so it is turned into an IOException here.
        if (!partFile.renameTo(file)) {
            throw new IOException("Can't write " + file);
        }
    }

    /**
     * Takes a frame every FRAME_INTERVAL_MS of the video and writes each as a JPEG file.
     */
    public static List<File> loadFrames(Context context, String videoPath) throws IOException {
        List<File> frames = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path that cannot be opened throws IllegalArgumentException, which callers see
            // unchecked.
            retriever.setDataSource(videoPath);
            // Duration is in milliseconds; without it, extractMetadata gives null and parseLong
            // throws NumberFormatException.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Times run 0, 500, 1000 and so on while below the duration: a 1500 ms video gives
            // frames at 0, 500 and 1000 ms. A zero duration gives no frames.
            for (long time = 0; time < duration; time += FRAME_INTERVAL_MS) {
                // getFrameAtTime takes microseconds, hence time * 1000. OPTION_CLOSEST takes the
                // frame nearest that time, not just a key frame.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                // A time with no frame is skipped, so the list can be shorter than the duration
                // divided by the interval.
                if (frame == null) {
                    continue;
                }
                File file = createFile(context, ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90 of 100.
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                frames.add(file);
            }
        } finally {
            // Runs even when opening or parsing throws; frame files already written stay on disk.
            retriever.release();
        }
        return frames;
    }

    /**
     * The saved GIFs' paths, newest first.
     */
    public static List<String> loadSavedPaths(Context context) {
        // An empty string means nothing saved; splitting it would give one empty path instead of
        // none.
        String saved = preferences(context).getString("paths", "");
        // Copied because Arrays.asList is fixed-size, so callers can add a new path at the front.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    public static void savePaths(Context context, List<String> paths) {
        // apply writes to disk later, but the in-memory value changes at once, so an immediate
        // loadSavedPaths sees it. Newest-first order is kept only if the caller puts the new path
        // at index 0.
        preferences(context).edit().putString("paths", TextUtils.join("\n", paths)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("saved_gifs", Context.MODE_PRIVATE);
    }
}
