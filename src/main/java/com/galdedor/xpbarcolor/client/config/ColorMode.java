/*
 * Bar color modes, each holding a translation key for its display name; next cycles through them
 * in declaration order.
 */
package com.galdedor.xpbarcolor.client.config;

import net.minecraft.network.chat.Component;

public enum ColorMode {
    SOLID("xpbarcolor.config.mode.solid"),
    GRADIENT("xpbarcolor.config.mode.gradient"),
    PULSE("xpbarcolor.config.mode.pulse"),
    RAINBOW("xpbarcolor.config.mode.rainbow");

    private final String translationKey;

    ColorMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public Component getDisplayName() {
        return Component.translatable(translationKey);
    }

    public ColorMode next() {
        ColorMode[] values = values();
        // The modulo wraps the last mode around, so RAINBOW (ordinal 3 of 4) returns SOLID.
        return values[(ordinal() + 1) % values.length];
    }
}
