/*
 * Wraps a source list for QualitySelector; a null list becomes an empty one.
 */
package com.player.core.control.source.playinfo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources of one video, as a source flow found them.
 */
public class MediaSourceList {
    private final List<MediaSource> mediaSources;

    public MediaSourceList(List<MediaSource> mediaSources) {
        // A non-null list is kept as given, not copied, so later changes to it show through
        // getMediaSources.
        this.mediaSources = mediaSources == null ? new ArrayList<MediaSource>() : mediaSources;
    }

    public List<MediaSource> getMediaSources() {
        return mediaSources;
    }
}
