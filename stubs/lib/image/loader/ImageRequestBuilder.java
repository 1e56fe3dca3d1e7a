package lib.image.loader;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;

/**
 * Stand-in for the image loader's request, which is not served: hands on to Glide's.
 */
public class ImageRequestBuilder<T> {

    private RequestBuilder<T> builder;

    ImageRequestBuilder(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public ImageRequestBuilder<T> load(File file) {
        builder = builder.load(file);
        return this;
    }

    public FutureTarget<T> submit(int width, int height) {
        return builder.submit(width, height);
    }
}
