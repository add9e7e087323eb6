package com.galdedor.xpbarcolor.client.render;

import com.galdedor.xpbarcolor.client.XPBarColorClient;
import com.galdedor.xpbarcolor.client.config.ColorMode;
import com.galdedor.xpbarcolor.client.config.XPBarConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * Renders the XP bar using pre-converted grayscale sprites and per-segment animated colors.
 * <p>
 * For position-dependent modes the progress bar is split into segments along its fill
 * width, each colored based on its center&rsquo;s position across the full bar width.
 * Other modes draw the whole fill with a single color.
 */
public final class XPBarRenderer {

    public static final int BAR_NATIVE_WIDTH  = 182;
    public static final int BAR_NATIVE_HEIGHT = 5;

    /** Opaque dark grey tint applied to the background sprite. */
    private static final int DARK_BG_TINT = (255 << 24) | (0x40 << 16) | (0x40 << 8) | 0x40;

    private XPBarRenderer() {}

    /**
     * Draws the customized XP bar background + progress.
     *
     * @return true if it drew, false if it should fall back to vanilla rendering
     */
    public static boolean renderCustom(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null) return false;
        if (!GrayscaleTextureManager.isReady()) return false;

        XPBarConfig cfg = XPBarColorClient.getConfig();
        // Returning false lets vanilla draw the bar.
        if (!cfg.enabled) return false;

        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        int barX = (screenW - BAR_NATIVE_WIDTH) / 2;
        int barY = screenH - 32 + 3;

        float progress = player.experienceProgress;
        // Scaling by 183 lets progress just below 1 reach the full width. For example, 0.995 × 183
        // = 182.09, which becomes 182, and 0.5 gives 91.
        int filled = (int) (progress * (BAR_NATIVE_WIDTH + 1));
        // Progress at or above 1, or below 0, is clamped into 0..182 pixels.
        if (filled > BAR_NATIVE_WIDTH) filled = BAR_NATIVE_WIDTH;
        if (filled < 0) filled = 0;

        // The origin of nanoTime is arbitrary, so only changes in this value matter to the
        // animation.
        float time = System.nanoTime() / 1_000_000_000.0f;

        drawBackground(graphics, barX, barY);
        if (filled > 0) {
            drawProgress(graphics, cfg, barX, barY, filled, time);
        }
        return true;
    }

    private static void drawBackground(GuiGraphicsExtractor graphics, int x, int y) {
        blitColored(graphics, GrayscaleTextureManager.BACKGROUND_GRAY, x, y,
                0, BAR_NATIVE_WIDTH, BAR_NATIVE_HEIGHT, DARK_BG_TINT);
    }

    private static void drawProgress(GuiGraphicsExtractor graphics, XPBarConfig cfg,
                                     int x, int y, int filledWidth, float time) {
        // Non-position-dependent modes: single draw, one uniform color
        if (!ColorComputer.isPositionDependent(cfg.mode)) {
            // Uniform modes are sampled at the midpoint of the bar.
            int color = ColorComputer.computeColor(cfg, 0.5f, time);
            blitColored(graphics, GrayscaleTextureManager.PROGRESS_GRAY, x, y,
                    0, filledWidth, BAR_NATIVE_HEIGHT, color);
            return;
        }

        // Position-dependent modes: subdivide the fill width into N segments,
        // each sampled at its own screen-position center.
        int segments = Math.min(filledWidth, segmentCount(cfg.mode));
        if (segments <= 0) segments = 1;

        float segPxF = filledWidth / (float) segments;
        int drawn = 0;
        for (int i = 0; i < segments; i++) {
            int segStart = drawn;
            // The last segment ends exactly at filledWidth and absorbs rounding. For example,
            // 100px over 24 segments is about 4.17px each, giving boundaries 4, 8, 13, …
            int segEnd = (i == segments - 1) ? filledWidth : Math.round((i + 1) * segPxF);
            int segW = segEnd - segStart;
            // With segments no larger than filledWidth, the rounded boundaries always step
            // forward. This check is only a guard.
            if (segW <= 0) continue;

            // Sample color at this segment's center position across the full bar width.
            float center = (segStart + segW * 0.5f) / BAR_NATIVE_WIDTH;
            int color = ColorComputer.computeColor(cfg, center, time);

            // u equals segStart, so each segment samples its own texture columns and the pieces
            // line up without seams.
            blitColored(graphics, GrayscaleTextureManager.PROGRESS_GRAY,
                    x + segStart, y, segStart, segW, BAR_NATIVE_HEIGHT, color);

            drawn = segEnd;
        }
    }

    private static void blitColored(GuiGraphicsExtractor graphics, Identifier texture,
                                    int x, int y, int u, int width, int height, int color) {
        // blit with explicit full sprite size (same as texture size) for a 1:1 sample
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y,
                u, 0.0f,
                width, height,
                BAR_NATIVE_WIDTH, BAR_NATIVE_HEIGHT,
                color);
    }

    /** Segment count for position-dependent modes. Rainbow gets more. */
    private static int segmentCount(ColorMode mode) {
        return (mode == ColorMode.RAINBOW) ? 32 : 24;
    }

    /**
     * Renders a preview of the XP bar for the config screen. Unlike {@link #renderCustom},
     * this can be called at any position and draws a fixed fill fraction.
     */
    public static void renderPreview(GuiGraphicsExtractor graphics, XPBarConfig cfg,
                                     int x, int y, float fillFraction, float time) {
        // Draws nothing at all when the textures are not ready. There is no vanilla fallback here.
        if (!GrayscaleTextureManager.isReady()) return;

        drawBackground(graphics, x, y);

        // Unlike renderCustom, this rounds against 182. For example, 0.5 gives 91 and 1.0 gives
        // 182.
        int filled = Math.round(fillFraction * BAR_NATIVE_WIDTH);
        if (filled <= 0) return;

        if (!ColorComputer.isPositionDependent(cfg.mode)) {
            int color = ColorComputer.computeColor(cfg, 0.5f, time);
            blitColored(graphics, GrayscaleTextureManager.PROGRESS_GRAY, x, y,
                    0, filled, BAR_NATIVE_HEIGHT, color);
            return;
        }

        int segments = Math.min(filled, segmentCount(cfg.mode));
        if (segments <= 0) segments = 1;
        float segPxF = filled / (float) segments;
        int drawn = 0;
        for (int i = 0; i < segments; i++) {
            int segStart = drawn;
            int segEnd = (i == segments - 1) ? filled : Math.round((i + 1) * segPxF);
            int segW = segEnd - segStart;
            if (segW <= 0) continue;
            float center = (segStart + segW * 0.5f) / BAR_NATIVE_WIDTH;
            int color = ColorComputer.computeColor(cfg, center, time);
            blitColored(graphics, GrayscaleTextureManager.PROGRESS_GRAY,
                    x + segStart, y, segStart, segW, BAR_NATIVE_HEIGHT, color);
            drawn = segEnd;
        }
    }
}
