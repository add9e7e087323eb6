/*
 * Checks how loading repairs a hand-edited config: started on a file with an unknown mode, an
 * alpha byte on colorA and numbers out of range, the game must hold values forced back into range,
 * and a file that is not JSON must load as defaults without being overwritten.
 */
package com.galdedor.xpbarcolor.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdedor.xpbarcolor.client.TestGame;
import com.galdedor.xpbarcolor.client.XPBarColorClient;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFileTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void startWithEditedConfig() throws Exception {
        Path file = gameDir.resolve("config/xpbarcolor.json");
        Files.createDirectories(file.getParent());
        // colorA is 0xFF55FF55 as a signed int.
        Files.writeString(file, "{\"mode\": \"PURPLE\", \"colorA\": -11141291, \"animationSpeed\": 20,"
                + " \"brightness\": 0.1, \"rainbowSaturation\": -1, \"rainbowBrightness\": 2, \"rainbowSpread\": 0}");
        TestGame.start(gameDir);
    }

    @Test
    void editedValuesAreForcedIntoTheirRanges() {
        XPBarConfig cfg = XPBarColorClient.getConfig();
        assertEquals(ColorMode.SOLID, cfg.mode);
        assertEquals(0x55FF55, cfg.colorA);
        // The values land on the ends of their ranges: speed 20 comes down to 10, brightness 0.1
        // up to 0.5, saturation -1 up to 0, rainbow brightness 2 down to 1, and spread 0 up to
        // 0.1.
        assertEquals(10f, cfg.animationSpeed);
        assertEquals(0.5f, cfg.brightness);
        assertEquals(0f, cfg.rainbowSaturation);
        assertEquals(1f, cfg.rainbowBrightness);
        assertEquals(0.1f, cfg.rainbowSpread);
    }

    @Test
    void fileThatIsNotJsonGivesDefaultsAndStaysOnDisk() throws Exception {
        Path file = gameDir.resolve("config/xpbarcolor.json");
        Files.writeString(file, "{not json");
        XPBarConfig cfg = XPBarConfig.load();
        assertEquals(ColorMode.SOLID, cfg.mode);
        assertEquals(1.0f, cfg.brightness);
        assertEquals("{not json", Files.readString(file));
    }
}
