package lib.ads.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad layer's unit list helper: keeps the ids as given.
 */
public class AdUnitHelper {

    public static List<Object> fromArray(Object[] ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }
}
