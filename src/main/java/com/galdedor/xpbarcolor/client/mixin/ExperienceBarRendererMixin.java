/*
 * Intercepts the start of the experience bar's renderBackground and hands the frame to
 * XPBarRenderer.renderCustom; a true result cancels the call, so the game's own drawing is skipped
 * for that frame.
 */
package com.galdedor.xpbarcolor.client.mixin;

import com.galdedor.xpbarcolor.client.render.XPBarRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.ExperienceBarRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ExperienceBarRenderer.class)
public class ExperienceBarRendererMixin {

    /**
     * cancellable = true is required for ci.cancel(); Mixin rejects a cancel on an injection not
     * marked cancellable.
     */
    @Inject(method = "renderBackground", at = @At("HEAD"), cancellable = true)
    private void xpbarcolor$renderBackground(GuiGraphicsExtractor graphics, DeltaTracker delta, CallbackInfo ci) {
        // Vanilla draws the bar only when the custom one was not drawn.
        if (XPBarRenderer.renderCustom(graphics, delta)) {
            ci.cancel();
        }
    }
}
