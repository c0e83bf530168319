/*
 * Each constant carries mutable settings. An enum constant exists once per process, so a value set
 * through one reference is seen by every user of that provider.
 */
package co.prividor.app.lcs;

/**
 * The location sources LcsManager can use, named as in its config, with each one's settings
 * from that config.
 */
public enum LcsProvider {
    gps, android_net, baidu, google, webview;

    private boolean enabled;
    private int priority;
    private int timeout;
    /**
     * Public and also written by setInvalidRange, so both routes set the same field.
     */
    public String invalidRange;
    public int mode;

    /**
     * Every source, in config order.
     */
    public static LcsProvider[] getAll() {
        // values() returns a new copy of the array on each call, in declaration order, so callers
        // may change it freely.
        return values();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether the started provider is switched on; the same as isEnabled.
     */
    public boolean isActive() {
        return enabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Seconds.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setInvalidRange(String invalidRange) {
        this.invalidRange = invalidRange;
    }
}
