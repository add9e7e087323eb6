/*
 * Walks the XP Bar Color screen opened from the mod menu. Each Mode click moves to the next mode
 * and swaps the widgets shown. Cancel returns to the Mods screen and leaves the file untouched.
 * Done writes the chosen mode and the unticked Enabled box. Reset brings the screen back to Solid.
 */
package com.galdedor.xpbarcolor.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdedor.xpbarcolor.client.TestGame;
import com.galdedor.xpbarcolor.client.XPBarColorClient;
import com.galdedor.xpbarcolor.client.config.ColorMode;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {

    @TempDir
    static Path gameDir;

    @Test
    void modeButtonCyclesWidgetsAndOnlyDoneSaves() throws Exception {
        TestGame.start(gameDir);
        Path file = gameDir.resolve("config/xpbarcolor.json");
        // This is the file as written at start, to compare against after Cancel.
        String saved = Files.readString(file);

        TestGame.run("modmenu xpbarcolor");
        String screen = TestGame.run("screen");
        assertTrue(screen.startsWith("screen XP Bar Color\n"));
        assertTrue(screen.contains("Checkbox at 170,32 size 66x20 \"[x] Enabled\""));
        assertTrue(screen.contains("\"Color A: #55FF55\""));

        // The order checked is Solid, then Gradient, then a mode showing Speed, then Rainbow with
        // no colour buttons.
        TestGame.click("Mode");
        screen = TestGame.run("screen");
        assertTrue(screen.contains("\"Mode: Gradient\"") && screen.contains("\"Color B: #5555FF\""));
        TestGame.click("Mode");
        assertTrue(TestGame.run("screen").contains("\"Speed: 1.00\""));
        TestGame.click("Mode");
        screen = TestGame.run("screen");
        assertTrue(screen.contains("\"Rainbow Spread: 1.00\""));
        assertFalse(screen.contains("Color A"));

        assertEquals("screen Mods\n", TestGame.click("Cancel"));
        assertEquals(saved, Files.readString(file));

        TestGame.run("modmenu xpbarcolor");
        // Cancel saved nothing, so the screen opens on Solid again and one click gives Gradient.
        TestGame.click("Mode");
        TestGame.click("Enabled");
        TestGame.click("Done");
        assertEquals(ColorMode.GRADIENT, XPBarColorClient.getConfig().mode);
        assertTrue(Files.readString(file).contains("\"mode\": \"GRADIENT\""));
        assertTrue(Files.readString(file).contains("\"enabled\": false"));

        TestGame.run("modmenu xpbarcolor");
        // Reset shows Solid although Gradient is saved in the file.
        TestGame.click("Reset");
        assertTrue(TestGame.run("screen").contains("\"Mode: Solid\""));
    }
}
