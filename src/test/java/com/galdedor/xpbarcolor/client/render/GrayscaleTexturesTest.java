/*
 * Builds a resource-pack progress texture before the game starts and checks the grayscale copy the
 * mod makes from it. It then checks that a reload in which the texture cannot be found leaves the
 * manager not ready and the HUD on the game's own bar.
 */
package com.galdedor.xpbarcolor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdedor.xpbarcolor.client.TestGame;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GrayscaleTexturesTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void startWithPackTexture() throws Exception {
        // A pack's progress texture at twice the size: gray 100 on the left half, pure red on the
        // right, and transparent white in the lower rows.
        BufferedImage png = new BufferedImage(364, 10, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 364; x++) {
                // At half size, copy columns 0 to 90 cover the gray source columns 0 to 181 and
                // copy column 91 onward covers red. Copy row 3 covers the transparent source rows
                // 6 and 7.
                png.setRGB(x, y, y >= 6 ? 0x00FFFFFF : x < 182 ? 0xFF646464 : 0xFFFF0000);
            }
        }
        Path file = gameDir.resolve("resourcepacks/pack/assets/minecraft/textures/gui/sprites/hud/experience_bar_progress.png");
        Files.createDirectories(file.getParent());
        ImageIO.write(png, "png", file.toFile());
        TestGame.start(gameDir);
    }

    @Test
    void packTextureBecomesGrayscaleCopyScaledToBrightestVisibleGray() {
        // The copy is read back from the game's texture manager under PROGRESS_GRAY, at the
        // vanilla size of 182x5.
        NativeImage gray = Minecraft.getInstance().getTextureManager()
                .getTexture(GrayscaleTextureManager.PROGRESS_GRAY).getPixels();
        assertEquals(182, gray.getWidth());
        assertEquals(5, gray.getHeight());
        // Gray 100 is the brightest visible value and becomes 255; red's gray 54 becomes 138. The
        // transparent white does not cap the scale and keeps its alpha.
        assertEquals(0xFFFFFFFF, gray.getPixel(90, 2));
        // 54 * 255 / 100 = 137.7, which rounds to 138, or 0x8A.
        assertEquals(0xFF8A8A8A, gray.getPixel(91, 0));
        assertEquals(0x00FFFFFF, gray.getPixel(0, 3));
    }

    @Test
    void missingTextureKeepsVanillaBar() throws Exception {
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).listeners
                .forEach(listener -> listener.onResourceManagerReload(id -> Optional.empty()));
        assertFalse(GrayscaleTextureManager.isReady());
        TestGame.run("xp 0.5");
        assertTrue(TestGame.run("hud").startsWith("blit minecraft:textures/gui/sprites/hud/experience_bar_background.png"));
    }
}
