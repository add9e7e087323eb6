// Stand-in for the game's GUI drawing (stubs/): each draw call is recorded as a line of text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<String> calls = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight, int color) {
        // Only u, cut to an int, goes into the record; v, the pipeline and the texture size, which
        // the game uses to map the texture, are dropped.
        calls.add(String.format("blit %s at %d,%d u=%d size %dx%d color #%08X",
                texture, x, y, (int) u, width, height, color));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d to %d,%d color #%08X", x1, y1, x2, y2, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        calls.add(String.format("text \"%s\" centred at %d,%d color #%08X", text.getString(), x, y, color));
    }
}
