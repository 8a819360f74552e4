/*
 * Builds PlayerOptions from a vid, quality, format, title and encryption flag.
 */
package com.media.download;

import com.a.b.config.PlayerOptions;

public interface MediaInfoProvider {
    PlayerOptions createMedia(String vid, String quality, String format, String title, boolean encrypted);
}
