/*
 * Client entry point: on client start it loads the saved config into a static field and registers
 * the grayscale texture reload listener for client resources. Other code reads settings through
 * getConfig and builds identifiers in the mod's namespace through id.
 */
package com.galdedor.xpbarcolor.client;

import com.galdedor.xpbarcolor.client.config.XPBarConfig;
import com.galdedor.xpbarcolor.client.render.GrayscaleTextureManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XPBarColorClient implements ClientModInitializer {

    public static final String MOD_ID = "xpbarcolor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static XPBarConfig config;

    @Override
    public void onInitializeClient() {
        config = XPBarConfig.load();
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES)
                .registerReloadListener(new GrayscaleTextureManager());
        LOGGER.info("XP Bar Color initialized");
    }

    /**
     * Loads lazily if called before onInitializeClient has run, so callers get a config even then;
     * the check is not synchronized.
     */
    public static XPBarConfig getConfig() {
        if (config == null) {
            config = XPBarConfig.load();
        }
        return config;
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
