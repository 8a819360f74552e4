/*
 * Chooses which media source to play for a requested quality name. Each source gets a level from 0
 * to 6, matching FD, LD, SD, HD, 2K, 4K and OD. For Mts the level comes from the URL and width;
 * otherwise it comes from the definition string. selectPlayInfo can first snap the request to the
 * nearest level that is present. It then prefers encrypted sources, and mp4, flv and m3u8 in that
 * order, and stores the chosen name in currentQuality. filterPlayInfos instead returns one source
 * per definition under an encryption policy.
 */
package com.alivc.player.control;

import android.text.TextUtils;

import com.player.core.control.source.playinfo.model.MediaSource;
import com.player.core.control.source.playinfo.model.MediaSourceList;
import com.alivc.player.VcPlayerLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Selects the best playinfo to be played with specified quality string
 * 整体作用是根据相应的清晰度，匹配相应的MediaSource
 */
public class QualitySelector {
    private static final String TAG = QualitySelector.class.getSimpleName();

    /**
     * NormalOnly accepts only unencrypted sources and EncryptionOnly only encrypted ones.
     * EncryptionNormal accepts both, and encrypted sources win over unencrypted ones.
     */
    public enum EncryptionPolicy {//枚举加密策略
        NormalOnly,
        EncryptionOnly,
        EncryptionNormal,
    }

    /**
     * Maps a width to a level by upper bounds. For example, 1280 gives 2 and 1281 gives 3. Widths
     * above 3840 give -1, and zero or negative widths give 0. This method never produces level 6.
     */
    private static int levelForWidth(int width) {
        int level = 0;
        if (width <= 640) {
            level = 0;
        } else if (width <= 960) {
            level = 1;
        } else if (width <= 1280) {
            level = 2;
        } else if (width <= 1920) {
            level = 3;
        } else if (width <= 2560) {
            level = 4;
        } else if (width <= 3840) {
            level = 5;
        } else {
            level = -1;
        }

        return level;
    }

    /**
     * Search order around a requested level: the same level, then one lower, one higher, two
     * lower, and so on out to ±6. Ties therefore go to the lower quality.
     */
    static private final int QUALITY_OFFSETS[] = {
            0, -1, 1, -2, 2, -3, 3, -4, 4, -5, 5, -6, 6,
    };

    /**
     * Indexed by level, so this order must match qualityIndexOf and levelForWidth.
     */
    static private final String QUALITY_NAMES[] = {
            "FD", "LD", "SD", "HD", "2K", "4K", "OD",
    };

    private MediaSourceList playInfoList;//播放信息列表
    private String videoId;//视频ID

    public enum ServerType {
        Mts,
        Saas
    }

    /**
     * The name last chosen by selectPlayInfo. It stays OD until a selection gets past the
     * empty-name check.
     */
    private String currentQuality = "OD";

    /**
     * Chooses how a source's level is computed. Mts uses the URL and width; Saas, or a null passed
     * to the three-argument constructor, uses the definition string.
     */
    private ServerType serverType = null;

    /**
     * Defaults to Saas, so levels come from definition strings.
     */
    public QualitySelector(MediaSourceList playInfos, String videoId) {//构造器
        this(playInfos, videoId, ServerType.Saas);
    }

    public QualitySelector(MediaSourceList playInfos, String videoId, ServerType serverType) {//构造器
        this.playInfoList = playInfos;
        this.videoId = videoId;
        this.serverType = serverType;
    }

    /**
     * Returns the first available level found by walking QUALITY_OFFSETS out from the requested
     * level. For example, asking for HD (3) when only levels 2 and 4 exist gives 2. An unknown
     * name starts at -1, so with FD present it still reaches 0 (-1 + 1). If nothing matches, the
     * requested level itself is returned.
     */
    private int findQualityIndex(String qualityStr) {
        int selectedUrlQuality = qualityIndexOf(qualityStr);

        List<Integer> qualityList = getAvailableQualities();

        for (int levelOffset : QUALITY_OFFSETS) {
            int level = selectedUrlQuality + levelOffset;
            if (qualityList.contains(level)) {
                return level;
            }
        }
        return selectedUrlQuality;
    }


    /**
     * Labels a source by its URL marker or its width, the Mts way, and ignores the definition
     * string. Returns null for a null source, or for a width above 3840 with no marker.
     */
    public static String qualityLabelOf(MediaSource info) {//根据文件的url或者宽获取label

        if (info != null) {
            int level = getQualityIndex(info);
            if (level != -1) {
                return QUALITY_NAMES[level];
            }
        }
        return null;
    }

    /**
     * Only these two URL markers count. Any other URL, including an empty one, leaves the level to
     * be decided by width.
     */
    private static int getSpecialQualityIndex(String fileUrl) {//直接通过url判断是否是高清视频

        if(!TextUtils.isEmpty(fileUrl)){
            if(fileUrl.contains("S00000001-100000") || fileUrl.contains("S00000001-200000")){
                return 6;
            }
        }

        return -1;
    }

    /**
     * Labels a source by its definition string, so a definition that is not one of the seven names
     * gives null.
     */
    public static String qualityLabelOfInfo(MediaSource info) {

        if (info != null) {
            int level = qualityIndexOf(info.getDefinition());
            if (level != -1) {
                return QUALITY_NAMES[level];
            }
        }
        return null;
    }

    private static int getQualityIndex(MediaSource info) {//获取视频的品质
        int qIndex = -1;
        if (info != null) {
            qIndex = getSpecialQualityIndex(info.getUrl());
            if(qIndex == -1){
                qIndex = levelForWidth(info.getWidth());
            }
        }
        return qIndex;
    }

    /**
     * Exact, case-sensitive match. For example, "hd" or null gives -1.
     */
    private static int qualityIndexOf(String quality) {
        if ("FD".equals(quality)) {
            return 0;
        } else if ("LD".equals(quality)) {
            return 1;
        } else if ("SD".equals(quality)) {
            return 2;
        } else if ("HD".equals(quality)) {
            return 3;
        } else if ("2K".equals(quality)) {
            return 4;
        } else if ("4K".equals(quality)) {
            return 5;
        } else if("OD".equals(quality)){
            return 6;
        } else {
            return -1;
        }
    }

    /**
     *  获取当前所有可以播放的清晰度
     */
    private List<Integer> getAvailableQualities() {
        // Collects each distinct level present, in source order, under the same level rule as
        // selectPlayInfo.
        List<Integer> qualityList = new ArrayList<Integer>();
        List<MediaSource> infos = playInfoList.getMediaSources();

        if (playInfoList != null && infos != null) {
            for (MediaSource info : infos) {
                int quality = 0;
                if(serverType == ServerType.Mts){
                    quality = getQualityIndex(info);
                }else {
                    quality = qualityIndexOf(info.getDefinition());
                }
                // Skipping -1 keeps unknown levels out of the list, so findQualityIndex can never
                // snap to -1.
                if (quality != -1 && !qualityList.contains(quality)) {
                    qualityList.add(quality);
                }
            }
        }
        return qualityList;
    }

    /**
     * Uses EncryptionNormal, so an encrypted source at the chosen quality wins over an unencrypted
     * one.
     */
    public MediaSource selectPlayInfo(String qualityStr, boolean qualityEnumerable) {//用qualityStr来查找对应的info
        return selectPlayInfo(qualityStr, qualityEnumerable, EncryptionPolicy.EncryptionNormal);
    }

    public MediaSource selectPlayInfo(String qualityStr, boolean qualityEnumerable, EncryptionPolicy encryptionPolicy) {//用qualityStr来查找对应的info
        if (playInfoList == null) {//videolist为空，查询失败
            VcPlayerLog.w(TAG, "mPlayInfoList == null");
            return null;
        }
        List<MediaSource> playInfos = playInfoList.getMediaSources();

        if(playInfos==null){
            VcPlayerLog.w(TAG, "playInfos == null");
            return null;
        }

        // When qualityEnumerable is true, the request is used as given, so a name with no matching
        // source ends in null below instead of snapping.
        String finalQualityStr = qualityStr;

        // Snaps to the nearest level actually present, so a request for a missing quality still
        // finds a source. An unknown quality with no level in reach gives no name, hence null.
        if (!qualityEnumerable) {//不可枚举则取最接近的可用清晰度 index --》name
            int selectQualityLevel = findQualityIndex(qualityStr);
            finalQualityStr = selectQualityLevel == -1 ? null : QUALITY_NAMES[selectQualityLevel];
        }
        VcPlayerLog.w(TAG, "finalQualityStr == " + finalQualityStr);
        // currentQuality is stored before any source is found. It can therefore name a quality
        // even when this call then returns null.
        if (TextUtils.isEmpty(finalQualityStr)) {
            return null;
        } else {
            this.currentQuality = finalQualityStr;
        }

        // Sources are compared by level rather than by name, using the same server-type rule as
        // getAvailableQualities.
        int quality = qualityIndexOf(finalQualityStr);
        MediaSource mp4Info = null;
        MediaSource m3u8Info = null;
        MediaSource flvInfo = null;
        // Keyed by lowercase format, so a later source with the same format and level replaces an
        // earlier one.
        Map<String,MediaSource> encryptedFields = new HashMap<String, MediaSource>();
        Map<String,MediaSource> unencryptedFields = new HashMap<String, MediaSource>();
        for (MediaSource info : playInfos) {//遍历playinfos列表
            int infoQuality = 0;

            if(serverType == ServerType.Mts){
                infoQuality = getQualityIndex(info);
            }else {
                infoQuality = qualityIndexOf(info.getDefinition());
            }

            if (quality == infoQuality) {//存在有相应的品质显示，则按格式记录对应的info

                if(info.isEncrypted()){
                    encryptedFields.put(info.getFormat().toLowerCase(), info);//加密资源
                }else {
                    unencryptedFields.put(info.getFormat().toLowerCase(), info);//非加密资源
                }
            }
        }

        // Within each encryption group the order is mp4, then flv, then m3u8. For example, under
        // EncryptionNormal an encrypted m3u8 beats an unencrypted mp4.
        if (encryptionPolicy == EncryptionPolicy.EncryptionNormal || encryptionPolicy == EncryptionPolicy.EncryptionOnly) {

            VcPlayerLog.w(TAG, "看看是否能播放加密视频");//优先选取加密的视频
            mp4Info = encryptedFields.get("mp4");
            VcPlayerLog.w(TAG, "mp4Info == " + mp4Info);
            if (mp4Info != null) {
                return mp4Info;
            }

            flvInfo = encryptedFields.get("flv");
            VcPlayerLog.w(TAG, "flvInfo == " + flvInfo);
            if (flvInfo != null) {
                return flvInfo;
            }

            m3u8Info = encryptedFields.get("m3u8");
            VcPlayerLog.w(TAG, "m3u8Info == " + m3u8Info);
            if (m3u8Info != null) {
                return  m3u8Info;
            }
        }

        // Stopping here means EncryptionOnly never falls through to unencrypted sources.
        if (encryptionPolicy == EncryptionPolicy.EncryptionOnly) {
            return null;
        }

        if (encryptionPolicy == EncryptionPolicy.EncryptionNormal || encryptionPolicy == EncryptionPolicy.NormalOnly) {

            VcPlayerLog.w(TAG, "看看是否能播放不加密视频");

            mp4Info = unencryptedFields.get("mp4");
            VcPlayerLog.w(TAG, "mp4Info == " + mp4Info);
            if (mp4Info != null) {
                return mp4Info;
            }

            flvInfo = unencryptedFields.get("flv");
            VcPlayerLog.w(TAG, "flvInfo == " + flvInfo);
            if (flvInfo != null) {
                return flvInfo;
            }

            m3u8Info = unencryptedFields.get("m3u8");
            VcPlayerLog.w(TAG, "m3u8Info == " + m3u8Info);
            if (m3u8Info != null) {
                return  m3u8Info;
            }
        }

        if (encryptionPolicy == EncryptionPolicy.NormalOnly) {
            return null;
        }

        VcPlayerLog.w(TAG, "return null ");
        return null;
    }

    public String getVideoId() {
        return this.videoId;
    }

    /**
     * Returns one source per exact definition string, drawn from the sources the policy allows.
     * Returns null if the list is missing or nothing remains. Grouping is by definition text, not
     * by level.
     */
    public List<MediaSource> filterPlayInfos(EncryptionPolicy encryptionPolicy) {
        if (playInfoList == null) {
            VcPlayerLog.w(TAG, "mPlayInfoList == null");
            return null;
        }
        List<MediaSource> playInfos = playInfoList.getMediaSources();

        if(playInfos==null){
            VcPlayerLog.w(TAG, "playInfos == null");
            return null;
        }

        boolean allowEncrypted = encryptionPolicy == EncryptionPolicy.EncryptionNormal || encryptionPolicy == EncryptionPolicy.EncryptionOnly;
        boolean allowUnencrypted = encryptionPolicy == EncryptionPolicy.EncryptionNormal || encryptionPolicy == EncryptionPolicy.NormalOnly;

        List<MediaSource> encryptedArray = new ArrayList<>();

        List<MediaSource> unencryptedArray = new ArrayList<>();


        for (MediaSource info : playInfos) {//遍历playinfos列表
            if(info.isEncrypted() && allowEncrypted){
                encryptedArray.add(info);
            }else if(!info.isEncrypted() && allowUnencrypted){
                unencryptedArray.add(info);
            }
        }

        Map<String,MediaSource> encryptedInfos = new HashMap<String, MediaSource>();

        // 同一清晰度下已有m3u8则保留m3u8，否则由后面的info覆盖
        for (MediaSource info : encryptedArray) {
            MediaSource existingInfo = encryptedInfos.get(info.getDefinition());
            if(existingInfo != null){
                // For one definition, mp4, then m3u8, then flv keeps m3u8, while mp4 then flv
                // keeps flv.
                if(!existingInfo.getFormat().equalsIgnoreCase("m3u8")){
                    encryptedInfos.put(info.getDefinition(), info);
                }
            }else {
                encryptedInfos.put(info.getDefinition(), info);
            }
        }

        Map<String,MediaSource> unencryptedInfos = new HashMap<String, MediaSource>();

        for (MediaSource info : unencryptedArray) {
            MediaSource existingInfo = unencryptedInfos.get(info.getDefinition());
            if(existingInfo != null){
                if(!existingInfo.getFormat().equalsIgnoreCase("m3u8")){
                    unencryptedInfos.put(info.getDefinition(), info);
                }
            }else {
                unencryptedInfos.put(info.getDefinition(), info);
            }
        }

        Map<String,MediaSource> definitionInfos = new HashMap<String, MediaSource>();

        // Encrypted entries are added last, so for a definition found in both groups the encrypted
        // source replaces the unencrypted one.
        definitionInfos.putAll(unencryptedInfos);
        definitionInfos.putAll(encryptedInfos);

        Collection<MediaSource> resultCollection = definitionInfos.values();

        // An empty result is reported as null rather than as an empty list. The list order follows
        // the map, not the source list.
        if(resultCollection == null || resultCollection.isEmpty()){
            return null;
        }else {
            return new ArrayList<>(resultCollection);
        }
    }

    public String getCurrentQuality() {
        return currentQuality;
    }
}
