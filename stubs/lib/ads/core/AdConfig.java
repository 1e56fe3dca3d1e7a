/*
 * Each setter stores its argument in the matching public field as given, with no checks.
 */
package lib.ads.core;

import java.util.List;

/**
 * Stand-in for one ad network's config: keeps what it is given. No ads are shown.
 */
public class AdConfig {

    public String appId;
    public AdFormat format;
    public int interval;
    public List<Object> primaryUnits;
    public List<Object> secondaryUnits;
    public List<Object> tertiaryUnits;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFormat(AdFormat format) {
        this.format = format;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPrimaryUnits(List<Object> primaryUnits) {
        this.primaryUnits = primaryUnits;
    }

    public void setSecondaryUnits(List<Object> secondaryUnits) {
        this.secondaryUnits = secondaryUnits;
    }

    public void setTertiaryUnits(List<Object> tertiaryUnits) {
        this.tertiaryUnits = tertiaryUnits;
    }
}
