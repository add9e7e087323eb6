package com.galdedor.xpbarcolor.client.render;

import com.mojang.blaze3d.platform.NativeImage;
import com.galdedor.xpbarcolor.client.XPBarColorClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * On resource reload, reads the vanilla {@code experience_bar_background} and
 * {@code experience_bar_progress} textures, converts them to grayscale, normalizes
 * brightness based on the brightest non-transparent pixel in the image, and registers
 * the results as {@link DynamicTexture}s. Renderers tint these with an ARGB color per frame.
 * <p>
 * If either source texture can&rsquo;t be found or read, a warning is logged and
 * {@link #isReady()} stays {@code false} &mdash; callers must fall back to vanilla rendering.
 */
public class GrayscaleTextureManager implements SimpleSynchronousResourceReloadListener {

    public static final Identifier BACKGROUND_SRC =
            Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/hud/experience_bar_background.png");

    public static final Identifier PROGRESS_SRC =
            Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/hud/experience_bar_progress.png");

    public static final Identifier BACKGROUND_GRAY = XPBarColorClient.id("textures/gui/xp_bar_background_gray.png");
    public static final Identifier PROGRESS_GRAY   = XPBarColorClient.id("textures/gui/xp_bar_progress_gray.png");

    private static final Identifier LISTENER_ID = XPBarColorClient.id("grayscale_textures");

    /**
     * Volatile so that readers on any thread see the latest value.
     */
    private static volatile boolean ready = false;

    @Override
    public Identifier getFabricId() {
        return LISTENER_ID;
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // Cleared first so that renderers fall back to vanilla while the textures are rebuilt. It
        // stays false if either load fails.
        ready = false;
        Minecraft client = Minecraft.getInstance();
        if (client == null) return;
        TextureManager textureManager = client.getTextureManager();

        // Both loads always run, even when the first fails, so every failure gets logged.
        boolean prog = loadAndRegister(resourceManager, textureManager, PROGRESS_SRC, PROGRESS_GRAY);
        boolean bg   = loadAndRegister(resourceManager, textureManager, BACKGROUND_SRC, BACKGROUND_GRAY);
        ready = prog && bg;

        if (!ready) {
            XPBarColorClient.LOGGER.warn("Failed to prepare grayscale XP bar textures, falling back to vanilla rendering");
        }
    }

    private static boolean loadAndRegister(ResourceManager rm, TextureManager tm,
                                           Identifier src, Identifier dst) {
        Optional<Resource> resource = rm.getResource(src);
        if (resource.isEmpty()) {
            XPBarColorClient.LOGGER.warn("Source texture not found: {}", src);
            return false;
        }
        try (InputStream stream = resource.get().open()) {
            NativeImage original = NativeImage.read(stream);
            NativeImage normalized = normalizeAndGrayscale(original);
            // The source is no longer needed once the converted copy exists.
            original.close();
            // The same destination id is used on every reload, so each reload registers over the
            // previous texture.
            tm.register(dst, new DynamicTexture(dst::toString, normalized));
            return true;
        } catch (IOException e) {
            XPBarColorClient.LOGGER.warn("Failed to load source texture {}", src, e);
            return false;
        }
    }

    /**
     * Resamples to the target 182x5 size if needed, converts each pixel to
     * perceptual grayscale (Rec. 709), finds the maximum grayscale value among non-transparent
     * pixels, and scales the whole image so that value reaches 255 (preserving ratios). This
     * boosts brightness only when the texture is darker than 255.
     */
    private static NativeImage normalizeAndGrayscale(NativeImage src) {
        final int targetW = XPBarRenderer.BAR_NATIVE_WIDTH;
        final int targetH = XPBarRenderer.BAR_NATIVE_HEIGHT;

        NativeImage source = src;
        boolean closeSource = false;
        // A resource pack may supply another size. For example, a 364x10 texture is scaled down to
        // 182x5. The output is always 182x5, which is the size the renderer samples.
        if (src.getWidth() != targetW || src.getHeight() != targetH) {
            NativeImage resized = new NativeImage(NativeImage.Format.RGBA, targetW, targetH, false);
            src.resizeSubRectTo(0, 0, src.getWidth(), src.getHeight(), resized);
            source = resized;
            closeSource = true;
        }

        int[] gray = new int[targetW * targetH];
        int[] alpha = new int[targetW * targetH];
        int maxGray = 0;

        for (int y = 0; y < targetH; y++) {
            for (int x = 0; x < targetW; x++) {
                int argb = source.getPixel(x, y);
                int a = (argb >>> 24) & 0xFF;
                int r = (argb >>> 16) & 0xFF;
                int g = (argb >>>  8) & 0xFF;
                int b =  argb         & 0xFF;
                int v = Math.round(0.2126f * r + 0.7152f * g + 0.0722f * b);
                // The weights sum to 1.0, but float rounding can still push pure white a little
                // past 255.
                if (v > 0xFF) v = 0xFF;
                // Fully transparent pixels are ignored, so hidden colour data cannot cap the
                // normalization.
                if (a > 0 && v > maxGray) maxGray = v;
                int idx = y * targetW + x;
                gray[idx] = v;
                alpha[idx] = a;
            }
        }

        // For example, if the brightest visible gray is 100, the scale is 2.55: 100 maps to 255
        // and 40 maps to 102. An all-black or fully transparent image keeps scale 1, which avoids
        // dividing by zero.
        float scale = (maxGray > 0) ? (255f / maxGray) : 1f;

        NativeImage out = new NativeImage(NativeImage.Format.RGBA, targetW, targetH, false);
        for (int y = 0; y < targetH; y++) {
            for (int x = 0; x < targetW; x++) {
                int idx = y * targetW + x;
                int v = Math.round(gray[idx] * scale);
                // Transparent pixels can be brighter than maxGray, so their scaled value may go
                // past 255.
                if (v > 0xFF) v = 0xFF;
                // R, G and B are all set to the gray value, so the tint colour scales every
                // channel alike. The alpha of the source is kept.
                int packed = (alpha[idx] << 24) | (v << 16) | (v << 8) | v;
                out.setPixel(x, y, packed);
            }
        }

        // Only the resized copy is closed here. The caller owns src.
        if (closeSource) source.close();
        return out;
    }

    public static boolean isReady() {
        return ready;
    }
}
