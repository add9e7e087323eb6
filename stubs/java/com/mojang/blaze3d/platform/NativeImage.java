// Stand-in for the game's NativeImage (stubs/): ARGB pixels held in an array.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    public enum Format { RGBA }

    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * In this stub, format and useCalloc are ignored.
     */
    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage png = ImageIO.read(stream);
        if (png == null) throw new IOException("not an image");
        NativeImage image = new NativeImage(Format.RGBA, png.getWidth(), png.getHeight(), false);
        png.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    /** Resamples the given area to fill dst, each pixel taken from the centre of its source area. */
    public void resizeSubRectTo(int x, int y, int w, int h, NativeImage dst) {
        for (int dy = 0; dy < dst.height; dy++) {
            for (int dx = 0; dx < dst.width; dx++) {
                dst.setPixel(dx, dy, getPixel(x + (2 * dx + 1) * w / (2 * dst.width),
                        y + (2 * dy + 1) * h / (2 * dst.height)));
            }
        }
    }

    /**
     * In this stub, close does nothing; the game's NativeImage frees its native pixel memory on
     * close.
     */
    @Override
    public void close() {
    }
}
