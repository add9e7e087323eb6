/*
 * Starts a game in a fresh temporary directory and checks the effects of mod start-up: a default
 * config written to config/xpbarcolor.json, and one client-resource reload listener registered
 * under the mod's grayscale_textures id, which the first reload has already run.
 */
package com.galdedor.xpbarcolor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdedor.xpbarcolor.client.render.GrayscaleTextureManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModStartTest {

    @TempDir
    static Path gameDir;

    @Test
    void startWritesDefaultConfigAndRegistersGrayscaleListener() throws Exception {
        TestGame.start(gameDir);

        JsonObject saved = JsonParser.parseString(
                Files.readString(gameDir.resolve("config/xpbarcolor.json"))).getAsJsonObject();
        assertEquals("SOLID", saved.get("mode").getAsString());
        // The default colour is stored as a plain 24-bit number, with no alpha bits to make it
        // negative.
        assertEquals(0x55FF55, saved.get("colorA").getAsInt());
        // Comparing with a one-element list also fails if the listener was registered twice.
        assertEquals(List.of(XPBarColorClient.id("grayscale_textures")),
                ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).listeners.stream()
                        .map(SimpleSynchronousResourceReloadListener::getFabricId).toList());
        // The first reload at start has already run the listener.
        assertTrue(GrayscaleTextureManager.isReady());
    }
}
