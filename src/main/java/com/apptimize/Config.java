/*
 * An immutable bundle of optional timing values and string lists. Each field may be null, meaning
 * unset.
 */
package com.apptimize;

import java.util.List;

public class Config {

    /**
     * All eight fields are null, so nothing is set.
     */
    public static final Config DEFAULT = new Config(null, null, null, null, null, null, null, null);

    public final Long startTime;
    public final Long endTime;
    public final Long interval;
    public final Long duration;
    public final List<String> tags;
    public final List<String> labels;
    public final List<String> names;
    public final List<String> keys;

    public Config(Long startTime, Long endTime, Long interval, Long duration,
                  List<String> tags, List<String> labels, List<String> names, List<String> keys) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.interval = interval;
        this.duration = duration;
        // The lists are stored as passed, not copied, so later changes the caller makes to them
        // show through.
        this.tags = tags;
        this.labels = labels;
        this.names = names;
        this.keys = keys;
    }

}
