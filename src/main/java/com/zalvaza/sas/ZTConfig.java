/*
 * Immutable key and channel, stored as given without checks; getUnitId returns this same instance,
 * not a copy.
 */
package com.zalvaza.sas;

/** Analytics settings: the channel, and the app key that callers read as getUnitId().a. */
public class ZTConfig {
    public final String a;
    private final String channel;

    public ZTConfig(String appKey, String channel) {
        a = appKey;
        this.channel = channel;
    }

    public ZTConfig getUnitId() {
        return this;
    }

    public String getChannel() {
        return channel;
    }
}
