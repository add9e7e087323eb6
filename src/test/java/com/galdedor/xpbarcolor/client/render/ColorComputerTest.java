/*
 * Unit tests of ColorComputer with colour A pure green and colour B pure blue, so each expected
 * value can be traced by hand through the mode switch and the brightness step.
 */
package com.galdedor.xpbarcolor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdedor.xpbarcolor.client.config.ColorMode;
import com.galdedor.xpbarcolor.client.config.XPBarConfig;

import org.junit.jupiter.api.Test;

class ColorComputerTest {

    private static XPBarConfig config(ColorMode mode) {
        XPBarConfig cfg = new XPBarConfig();
        cfg.mode = mode;
        cfg.colorA = 0x00FF00;
        cfg.colorB = 0x0000FF;
        return cfg;
    }

    @Test
    void onlyGradientAndRainbowChangeAlongTheBar() {
        assertTrue(ColorComputer.isPositionDependent(ColorMode.GRADIENT));
        assertTrue(ColorComputer.isPositionDependent(ColorMode.RAINBOW));
        assertFalse(ColorComputer.isPositionDependent(ColorMode.SOLID));
        assertFalse(ColorComputer.isPositionDependent(ColorMode.PULSE));
    }

    @Test
    void gradientBlendsFromColorAToColorBAlongTheBar() {
        XPBarConfig cfg = config(ColorMode.GRADIENT);
        assertEquals(0xFF00FF00, ColorComputer.computeColor(cfg, 0f, 5f));
        // Halfway, each channel is 0xFF and 0 blended at 0.5, which is 127.5; Math.round takes it
        // to 128, which is 0x80.
        assertEquals(0xFF008080, ColorComputer.computeColor(cfg, 0.5f, 5f));
        assertEquals(0xFF0000FF, ColorComputer.computeColor(cfg, 1f, 5f));
    }

    @Test
    void pulseStartsAtColorAAndReachesColorBHalfACycleLater() {
        XPBarConfig cfg = config(ColorMode.PULSE);
        cfg.animationSpeed = 2f;
        assertEquals(0xFF00FF00, ColorComputer.computeColor(cfg, 0.9f, 0f));
        // Speed 2 at 0.25 s gives cos(pi) = -1, so t = (1 - -1) / 2 = 1, which is pure colour B;
        // the position plays no part.
        assertEquals(0xFF0000FF, ColorComputer.computeColor(cfg, 0.1f, 0.25f));
        cfg.animationSpeed = 0f;
        assertEquals(0xFF00FF00, ColorComputer.computeColor(cfg, 0.5f, 0.25f));
    }

    @Test
    void rainbowHueMovesAlongTheBarAndOverTime() {
        XPBarConfig cfg = config(ColorMode.RAINBOW);
        cfg.animationSpeed = 0f;
        assertEquals(0xFFFF0000, ColorComputer.computeColor(cfg, 0f, 3f));
        // With speed 0 the hue is the position times the default spread, so a third of the way
        // along gives hue 1/3, which is green.
        assertEquals(0xFF00FF00, ColorComputer.computeColor(cfg, 1f / 3, 3f));
        // Two cycles along the bar: the middle is red again.
        cfg.rainbowSpread = 2f;
        assertEquals(0xFFFF0000, ColorComputer.computeColor(cfg, 0.5f, 3f));
        cfg.animationSpeed = 1f;
        // The hue is 0 * 2 + 2/3 * 1 = 2/3, which is blue.
        assertEquals(0xFF0000FF, ColorComputer.computeColor(cfg, 0f, 2f / 3));
        cfg.rainbowSaturation = 0f;
        cfg.rainbowBrightness = 0.5f;
        // With saturation 0, HSBtoRGB gives gray whatever the hue: 0.5 * 255 + 0.5 = 128 per
        // channel.
        assertEquals(0xFF808080, ColorComputer.computeColor(cfg, 0.3f, 1f));
    }

    @Test
    void brightnessScalesEachChannelAndCapsAt255() {
        XPBarConfig cfg = config(ColorMode.SOLID);
        cfg.colorA = 0x80FF40;
        cfg.brightness = 3f;
        // 0x80 * 3 = 384 and 0xFF * 3 both cap at 255, while 0x40 * 3 = 192, which is 0xC0.
        assertEquals(0xFFFFFFC0, ColorComputer.computeColor(cfg, 0.5f, 0f));
    }
}
