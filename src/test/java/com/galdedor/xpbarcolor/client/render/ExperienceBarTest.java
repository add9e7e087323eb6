/*
 * Draws HUD frames through the mixin and compares the recorded draw calls. Before any xp command,
 * the game's own background is drawn. After xp 0.5 the mod draws its grayscale background and a
 * tinted half-width fill, in one piece for Solid and in segments for Gradient. With enabled set to
 * false, the game's full bar returns.
 */
package com.galdedor.xpbarcolor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdedor.xpbarcolor.client.TestGame;
import com.galdedor.xpbarcolor.client.XPBarColorClient;
import com.galdedor.xpbarcolor.client.config.ColorMode;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExperienceBarTest {

    private static final String VANILLA_BACKGROUND =
            "blit minecraft:textures/gui/sprites/hud/experience_bar_background.png at 229,331 u=0 size 182x5 color #FFFFFFFF\n";

    @TempDir
    static Path gameDir;

    @Test
    void modMixinDrawsTintedBarOnlyWithPlayerAndWhileEnabled() throws Exception {
        TestGame.start(gameDir);
        assertEquals(VANILLA_BACKGROUND, TestGame.run("hud"));

        TestGame.run("xp 0.5");
        // 91 is half of the 182-pixel bar at xp 0.5.
        assertEquals("blit xpbarcolor:textures/gui/xp_bar_background_gray.png at 229,331 u=0 size 182x5 color #FF404040\n"
                + "blit xpbarcolor:textures/gui/xp_bar_progress_gray.png at 229,331 u=0 size 91x5 color #FF55FF55\n",
                TestGame.run("hud"));

        // Gradient segments tile the fill: 91 pixels in 24 pieces, the last ending at the fill's end.
        XPBarColorClient.getConfig().mode = ColorMode.GRADIENT;
        String[] calls = TestGame.run("hud").split("\n");
        // One background call plus 24 fill segments.
        assertEquals(25, calls.length);
        assertEquals("blit xpbarcolor:textures/gui/xp_bar_progress_gray.png at 229,331 u=0 size 4x5 color #FF55FD57",
                calls[1]);
        // The last segment starts at 229 + 87 = 316 and, being 4 wide, ends at 91, the end of the
        // fill.
        assertEquals("blit xpbarcolor:textures/gui/xp_bar_progress_gray.png at 316,331 u=87 size 4x5 color #FF55ACA8",
                calls[24]);

        XPBarColorClient.getConfig().enabled = false;
        assertEquals(VANILLA_BACKGROUND
                + "blit minecraft:textures/gui/sprites/hud/experience_bar_progress.png at 229,331 u=0 size 91x5 color #FFFFFFFF\n",
                TestGame.run("hud"));
    }
}
