package com.galdedor.xpbarcolor.client.render;

import com.galdedor.xpbarcolor.client.config.ColorMode;
import com.galdedor.xpbarcolor.client.config.XPBarConfig;

import java.awt.Color;

/**
 * Computes the tint of one point of the XP bar from the config, the point's position along the
 * bar and the time.
 */
public final class ColorComputer {

    private ColorComputer() {}

    /** GRADIENT and RAINBOW change along the bar; SOLID and PULSE are one colour for all of it. */
    public static boolean isPositionDependent(ColorMode mode) {
        return mode == ColorMode.GRADIENT || mode == ColorMode.RAINBOW;
    }

    /**
     * @param position 0 at the left end, 1 at the right end of the full bar
     * @param time     seconds
     * @return the opaque ARGB tint, each channel times the brightness and capped at 255
     */
    public static int computeColor(XPBarConfig cfg, float position, float time) {
        int rgb = switch (cfg.mode) {
            case SOLID -> cfg.colorA;
            case GRADIENT -> blend(cfg.colorA, cfg.colorB, position);
            // Starts at colorA, reaches colorB half a cycle later; speed 0 stays on colorA.
            case PULSE -> blend(cfg.colorA, cfg.colorB,
                    (float) ((1 - Math.cos(2 * Math.PI * cfg.animationSpeed * time)) / 2));
            // HSBtoRGB wraps the hue, so rainbowSpread full cycles lie along the bar.
            case RAINBOW -> Color.HSBtoRGB(position * cfg.rainbowSpread + time * cfg.animationSpeed,
                    cfg.rainbowSaturation, cfg.rainbowBrightness);
        };
        int r = Math.min(255, Math.round(((rgb >> 16) & 0xFF) * cfg.brightness));
        int g = Math.min(255, Math.round(((rgb >> 8) & 0xFF) * cfg.brightness));
        int b = Math.min(255, Math.round((rgb & 0xFF) * cfg.brightness));
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** Blends each channel linearly, t = 0 giving a and t = 1 giving b. */
    private static int blend(int a, int b, float t) {
        int out = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int ca = (a >> shift) & 0xFF;
            int cb = (b >> shift) & 0xFF;
            out |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }
}
