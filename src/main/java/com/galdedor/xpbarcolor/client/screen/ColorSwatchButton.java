package com.galdedor.xpbarcolor.client.screen;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Button that shows a hex-code label and a small color swatch. Clicking it
 * opens a full-screen {@link ColorPickerScreen}; the caller's consumer receives
 * the user's new color when they save from the picker.
 */
public class ColorSwatchButton extends Button.Plain {
    private int color;
    private final Component label;

    public ColorSwatchButton(int x, int y, int width, int height, Component label,
                             int color, IntConsumer onChange, Screen parent) {
        // `this` can't be used before super, so the lambda reads the color from the clicked button
        // instance instead.
        super(x, y, width, height, label,
                b -> openPicker(parent, label, ((ColorSwatchButton) b).color, onChange, (ColorSwatchButton) b),
                Button.DEFAULT_NARRATION);
        this.label = label;
        // Keeps only the RGB bits.
        this.color = color & 0xFFFFFF;
        updateText();
    }

    private static void openPicker(Screen parent, Component label, int currentColor,
                                   IntConsumer onChange, ColorSwatchButton self) {
        // Closing the picker returns to the given parent, not to whichever screen is current.
        ColorPickerScreen picker = new ColorPickerScreen(parent, label, currentColor, newColor -> {
            self.color = newColor & 0xFFFFFF;
            self.updateText();
            // The callback gets the masked value only after the label has been refreshed.
            onChange.accept(self.color);
        });
        Minecraft.getInstance().setScreen(picker);
    }

    private void updateText() {
        this.setMessage(Component.empty().append(label)
                .append(Component.literal(": #" + String.format("%06X", color))));
    }

    public int getColor() {
        return color;
    }

    /**
     * Draws a colored square at the right edge of the button. Called from
     * XPBarConfigScreen's extractRenderState after the super call so the swatch sits on top.
     */
    public void drawSwatch(GuiGraphicsExtractor graphics) {
        // Insets 3 pixels top and bottom; a 20-high button gets a 14-pixel swatch ending 4 pixels
        // from its right edge.
        int swatchSize = this.getHeight() - 6;
        int swatchX = this.getX() + this.getWidth() - swatchSize - 4;
        int swatchY = this.getY() + 3;
        // One-pixel black border behind the swatch.
        graphics.fill(swatchX - 1, swatchY - 1, swatchX + swatchSize + 1, swatchY + swatchSize + 1, 0xFF000000);
        graphics.fill(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, 0xFF000000 | color);
    }
}
