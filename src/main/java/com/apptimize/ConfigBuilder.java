/*
 * Assembles a Config in layers. It starts from a base config (defaults() uses Config.DEFAULT),
 * applies any number of merge calls in order, and then build creates a new Config from the
 * accumulated values. For each field, the last merge that sets it wins.
 */
package com.apptimize;

import java.util.List;

public class ConfigBuilder {

    private Long startTime;
    private Long endTime;
    private Long interval;
    private Long duration;
    private List<String> tags;
    private List<String> labels;
    private List<String> names;
    private List<String> keys;

    /**
     * Copies every field, nulls included, so a base config with null fields leaves them null until
     * a merge supplies a value.
     */
    public ConfigBuilder(Config config) {
        startTime = config.startTime;
        endTime = config.endTime;
        interval = config.interval;
        duration = config.duration;
        tags = config.tags;
        labels = config.labels;
        names = config.names;
        keys = config.keys;
    }

    public static ConfigBuilder defaults() {
        return new ConfigBuilder(Config.DEFAULT);
    }

    /**
     * A null config is a no-op. Within a config, null fields leave the earlier value, and lists
     * are replaced whole by reference, never combined. Example: base interval 5, a merge with
     * interval null keeps 5, and a later merge with interval 10 gives 10.
     */
    public ConfigBuilder merge(Config config) {
        if(config == null) {
            return this;
        }

        if(config.startTime != null) {
            this.startTime = config.startTime;
        }

        if(config.endTime != null) {
            this.endTime = config.endTime;
        }

        if(config.interval != null) {
            this.interval = config.interval;
        }

        if(config.duration != null) {
            this.duration = config.duration;
        }

        if(config.tags != null) {
            this.tags = config.tags;
        }

        if(config.labels != null) {
            this.labels = config.labels;
        }

        if(config.names != null) {
            this.names = config.names;
        }

        if(config.keys != null) {
            this.keys = config.keys;
        }

        return this;
    }

    public Config build() {
        return new Config(startTime, endTime, interval, duration, tags, labels, names, keys);
    }

}
