/*
 * Checks the choice rules of QualitySelector and the per-state action table of PlayerStateMachine
 * on hand-built MediaSource lists. qualitySelectorRules covers nearest-quality fallback,
 * encryption policies, Mts level detection and filtering by definition. stateMachineAllowsPerState
 * sets each state in turn and compares canPerform for every Action against a bit string.
 */
package com.alivc.player.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.a.b.config.MediaPlayerApi.PlayerState;
import com.alivc.player.control.PlayerStateMachine.Action;
import com.alivc.player.control.QualitySelector.EncryptionPolicy;
import com.alivc.player.control.QualitySelector.ServerType;
import com.player.core.control.source.playinfo.model.MediaSource;
import com.player.core.control.source.playinfo.model.MediaSourceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of QualitySelector and PlayerStateMachine. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    /**
     * Only the fields the selector reads are set.
     */
    private static MediaSource source(String definition, String format, boolean encrypted, int width, String url) {
        MediaSource s = new MediaSource();
        s.setDefinition(definition);
        s.setFormat(format);
        s.setEncrypted(encrypted);
        s.setWidth(width);
        s.setUrl(url);
        return s;
    }

    @Test
    public void qualitySelectorRules() {
        MediaSource sdMp4 = source("SD", "mp4", false, 960, "a");
        MediaSource sdM3u8 = source("SD", "m3u8", false, 960, "b");
        MediaSource sdEnc = source("SD", "flv", true, 960, "c");
        MediaSource twoK = source("2K", "mp4", false, 2560, "d");
        QualitySelector qs = new QualitySelector(new MediaSourceList(
                new ArrayList<>(Arrays.asList(sdMp4, sdM3u8, sdEnc, twoK))), "auth");

        // HD missing: SD and 2K are equally near, the lower wins; encrypted first by default.
        assertEquals(sdEnc, qs.selectPlayInfo("HD", false));
        // The selector records the definition it actually chose, not the one asked for.
        assertEquals("SD", qs.getCurrentQuality());
        // With NormalOnly, the plain mp4 SD wins over the plain m3u8 SD that follows it.
        assertEquals(sdMp4, qs.selectPlayInfo("HD", false, EncryptionPolicy.NormalOnly));
        // Only a plain 2K exists, so EncryptionOnly yields null rather than falling back to the
        // encrypted SD.
        assertNull(qs.selectPlayInfo("2K", false, EncryptionPolicy.EncryptionOnly));
        assertNull(qs.selectPlayInfo("HD", true)); // enumerable: taken as it is
        // OD is absent, and 2K is the nearest level.
        assertEquals(twoK, qs.selectPlayInfo("OD", false));
        // No quality asked and no level within reach (only OD, or no source at all): null.
        QualitySelector onlyOd = new QualitySelector(new MediaSourceList(
                new ArrayList<>(Arrays.asList(source("OD", "mp4", false, 4000, "o")))), "auth");
        assertNull(onlyOd.selectPlayInfo(null, false));
        assertNull(new QualitySelector(new MediaSourceList(null), "auth").selectPlayInfo(null, false));

        // Mts: levels from the URL marker or the width, not the definition text.
        MediaSource marked = source("LD", "mp4", false, 640, "x/S00000001-200000/y.mp4");
        MediaSource wide = source("LD", "mp4", false, 1920, "z");
        QualitySelector mts = new QualitySelector(new MediaSourceList(
                new ArrayList<>(Arrays.asList(marked, wide))), "auth", ServerType.Mts);
        // The URL marker puts marked at the OD level although its definition reads LD, and the
        // 1920 width puts wide at HD.
        assertEquals(marked, mts.selectPlayInfo("OD", false));
        assertEquals(wide, mts.selectPlayInfo("HD", false));
        // qualityLabelOf gives the level, while qualityLabelOfInfo gives the definition text.
        assertEquals("OD", QualitySelector.qualityLabelOf(marked));
        assertEquals("LD", QualitySelector.qualityLabelOfInfo(marked));

        // filterPlayInfos: one per definition, m3u8 kept, encrypted over plain.
        List<MediaSource> all = qs.filterPlayInfos(EncryptionPolicy.EncryptionNormal);
        // The three SD entries collapse into the encrypted one, plus 2K.
        assertEquals(2, all.size());
        assertEquals(true, all.contains(sdEnc) && all.contains(twoK));
        List<MediaSource> plain = qs.filterPlayInfos(EncryptionPolicy.NormalOnly);
        assertEquals(true, plain.contains(sdM3u8) && plain.contains(twoK));
        // An Mts list with no encrypted entry gives null, not an empty list.
        assertNull(mts.filterPlayInfos(EncryptionPolicy.EncryptionOnly));
    }

    @Test
    public void stateMachineAllowsPerState() {
        // Allowed actions per state, in the order Prepare Start Pause Release Stop Seek ChangeQuality NoLimit.
        String[][] table = {
                {"Idle", "10011001"}, {"Prepared", "01011101"}, {"Started", "01111111"},
                {"Paused", "01011111"}, {"Stopped", "10011011"}, {"Completed", "10011001"},
                {"Released", "00011001"}, {"ChangeQuality", "10011001"}, {"Replay", "10011001"},
                {"Error", "00011010"},
        };
        // A new machine starts Idle.
        PlayerStateMachine psm = new PlayerStateMachine();
        assertEquals(PlayerState.Idle, psm.getState());
        for (String[] row : table) {
            psm.setState(PlayerState.valueOf(row[0]));
            StringBuilder got = new StringBuilder();
            // Bits follow Action.values(), so the table depends on the enum's declaration order;
            // for example, Error 00011010 allows only Release, Stop and ChangeQuality.
            for (Action a : Action.values()) {
                got.append(psm.canPerform(a) ? '1' : '0');
            }
            // The state name is the failure message, pointing at the row that differs.
            assertEquals(row[0], row[1], got.toString());
        }
    }
}
