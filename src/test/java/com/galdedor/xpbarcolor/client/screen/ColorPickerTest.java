/*
 * Drives the colour A picker through typed commands. Text typed into the emptied hex field either
 * moves the red, green and blue sliders or is ignored. Done or Cancel then returns to the XP Bar
 * Color screen with the colour taken or kept. The game is started once for both tests, so each
 * test reopens the screens from the mod menu.
 */
package com.galdedor.xpbarcolor.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdedor.xpbarcolor.client.TestGame;
import com.galdedor.xpbarcolor.client.XPBarColorClient;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColorPickerTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        TestGame.start(gameDir);
    }

    /** Opens the picker of colour A and empties its hex field. */
    private static void openPickerWithEmptyHexField() throws Exception {
        TestGame.run("modmenu xpbarcolor");
        assertEquals("screen Pick a Color\n", TestGame.click("Color A"));
        TestGame.click("Hex");
        // Seven backspaces clear a full "#RRGGBB" value, which is seven characters.
        for (int i = 0; i < 7; i++) {
            TestGame.run("key backspace");
        }
    }

    private static List<String> sliders() throws Exception {
        return TestGame.run("screen").lines().filter(line -> line.startsWith("ChannelSlider")).toList();
    }

    @Test
    void typedHexMovesSlidersAndDoneHandsTheColourBack() throws Exception {
        openPickerWithEmptyHexField();
        TestGame.run("type 3366cc");
        String screen = TestGame.run("screen");
        // 0x33, 0x66 and 0xCC are 51, 102 and 204.
        assertTrue(screen.contains("\"Red: 51\"") && screen.contains("\"Green: 102\"") && screen.contains("\"Blue: 204\""));
        assertTrue(screen.contains("EditBox at 260,130 size 180x20 \"#3366CC\""));

        assertEquals("screen XP Bar Color\n", TestGame.click("Done"));
        assertTrue(TestGame.run("screen").contains("\"Color A: #3366CC\""));
        TestGame.click("Done");
        assertEquals(0x3366CC, XPBarColorClient.getConfig().colorA);
    }

    @Test
    void shortOrNonHexInputIsIgnoredAndCancelKeepsTheColour() throws Exception {
        openPickerWithEmptyHexField();
        List<String> sliders = sliders();
        // "#12345" has only five hex digits, too few for a colour, so the sliders stay put.
        TestGame.run("type #12345");
        assertEquals(sliders, sliders());
        // Six backspaces remove the six typed characters before the next try.
        for (int i = 0; i < 6; i++) {
            TestGame.run("key backspace");
        }
        TestGame.run("type xyz123");
        assertEquals(sliders, sliders());

        TestGame.click("Cancel");
        // The expected text is built from the config's current colour, whatever the other test
        // left there.
        String kept = String.format("\"Color A: #%06X\"", XPBarColorClient.getConfig().colorA);
        assertTrue(TestGame.run("screen").contains(kept));
    }
}
