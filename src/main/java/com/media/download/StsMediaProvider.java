/*
 * Builds a TrackInfo from a vid, quality, format, title and encryption flag.
 */
package com.media.download;

import com.a.b.config.TrackInfo;

public interface StsMediaProvider {
    TrackInfo createMedia(String vid, String quality, String format, String title, boolean encrypted);
}
