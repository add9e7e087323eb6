/*
 * Holds the bar settings as public fields and stores them as pretty-printed JSON through Gson in
 * the loader's config directory. load writes a default file when none exists, otherwise parses the
 * file and clamps the values through sanitize. If reading or parsing fails, it returns defaults
 * and leaves the file untouched. copy and copyFrom move all nine fields between instances, and
 * resetToDefaults reuses copyFrom.
 */
package com.galdedor.xpbarcolor.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galdedor.xpbarcolor.client.XPBarColorClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persisted user configuration. Stored as JSON at {@code config/xpbarcolor.json}.
 * Colors are stored as packed RGB ints.
 */
public class XPBarConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("xpbarcolor.json");

    public boolean enabled = true;
    public ColorMode mode = ColorMode.SOLID;

    /** Primary color (RGB, 0-&#xFFFFFF). */
    public int colorA = 0x55FF55;

    /** Secondary color (RGB, 0-&#xFFFFFF). */
    public int colorB = 0x5555FF;

    /** Animation speed, 0.0 - 10.0. */
    public float animationSpeed = 1.0f;

    /** Brightness multiplier, 0.5 - 3.0. */
    public float brightness = 1.0f;

    /** Rainbow saturation, 0.0 - 1.0. */
    public float rainbowSaturation = 1.0f;

    /** Rainbow brightness, 0.0 - 1.0. */
    public float rainbowBrightness = 1.0f;

    /** Rainbow spread, 0.1 - 5.0. */
    public float rainbowSpread = 1.0f;

    /** Creates a copy of this config. */
    public XPBarConfig copy() {
        // Any new field must also be added here and in copyFrom, or copies silently keep its
        // default value.
        XPBarConfig c = new XPBarConfig();
        c.enabled = enabled;
        c.mode = mode;
        c.colorA = colorA;
        c.colorB = colorB;
        c.animationSpeed = animationSpeed;
        c.brightness = brightness;
        c.rainbowSaturation = rainbowSaturation;
        c.rainbowBrightness = rainbowBrightness;
        c.rainbowSpread = rainbowSpread;
        return c;
    }

    /** Copies all fields from another config into this one. */
    public void copyFrom(XPBarConfig other) {
        this.enabled = other.enabled;
        this.mode = other.mode;
        this.colorA = other.colorA;
        this.colorB = other.colorB;
        this.animationSpeed = other.animationSpeed;
        this.brightness = other.brightness;
        this.rainbowSaturation = other.rainbowSaturation;
        this.rainbowBrightness = other.rainbowBrightness;
        this.rainbowSpread = other.rainbowSpread;
    }

    /** Resets all fields to their default values. */
    public void resetToDefaults() {
        // A new instance carries every field initializer, so copying from it restores all
        // defaults.
        this.copyFrom(new XPBarConfig());
    }

    public static XPBarConfig load() {
        if (!Files.exists(CONFIG_PATH)) {
            XPBarConfig fresh = new XPBarConfig();
            fresh.save();
            return fresh;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Fields missing from the JSON keep their initializer values, and an empty file makes
            // Gson return null, which the next line handles.
            XPBarConfig loaded = GSON.fromJson(reader, XPBarConfig.class);
            if (loaded == null) loaded = new XPBarConfig();
            loaded.sanitize();
            return loaded;
        } catch (IOException | JsonSyntaxException e) {
            XPBarColorClient.LOGGER.warn("Failed to read config, using defaults", e);
            return new XPBarConfig();
        }
    }

    public void save() {
        try {
            // Creates the config directory on first run; a write failure is only logged, and the
            // in-memory values stay in effect.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            XPBarColorClient.LOGGER.warn("Failed to save config", e);
        }
    }

    /**
     * Clamps loaded values into the ranges documented on the fields: for example, 0xFF55FF55 loses
     * its top byte and becomes 0x55FF55, brightness 5.0 becomes 3.0, and a null mode becomes
     * SOLID.
     */
    private void sanitize() {
        if (mode == null) mode = ColorMode.SOLID;
        colorA &= 0x00FFFFFF;
        colorB &= 0x00FFFFFF;
        if (animationSpeed < 0f) animationSpeed = 0f;
        if (animationSpeed > 10f) animationSpeed = 10f;
        if (brightness < 0.5f) brightness = 0.5f;
        if (brightness > 3.0f) brightness = 3.0f;
        if (rainbowSaturation < 0f) rainbowSaturation = 0f;
        if (rainbowSaturation > 1f) rainbowSaturation = 1f;
        if (rainbowBrightness < 0f) rainbowBrightness = 0f;
        if (rainbowBrightness > 1f) rainbowBrightness = 1f;
        if (rainbowSpread < 0.1f) rainbowSpread = 0.1f;
        if (rainbowSpread > 5f) rainbowSpread = 5f;
    }
}
