// Stand-in for the game's experience bar renderer (stubs/): the vanilla bar, with mixins at its head.
package net.minecraft.client.gui.contextualbar;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class ExperienceBarRenderer {
    private static final Identifier BACKGROUND =
            Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/hud/experience_bar_background.png");
    private static final Identifier PROGRESS =
            Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/hud/experience_bar_progress.png");

    public void renderBackground(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        // In this stub the injected code runs through an explicit call, whereas Mixin weaves it
        // into the real class's bytecode; true skips the vanilla drawing below.
        if (FabricLoader.getInstance().injectHead(this, "renderBackground", graphics, delta)) return;
        Minecraft minecraft = Minecraft.getInstance();
        float progress = minecraft.player == null ? 0 : minecraft.player.experienceProgress;
        int x = (graphics.guiWidth() - 182) / 2;
        int y = graphics.guiHeight() - 32 + 3;
        int filled = Math.min(182, (int) (progress * 183.0f));
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, x, y, 0, 0, 182, 5, 182, 5, -1);
        if (filled > 0) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, PROGRESS, x, y, 0, 0, filled, 5, 182, 5, -1);
        }
    }
}
