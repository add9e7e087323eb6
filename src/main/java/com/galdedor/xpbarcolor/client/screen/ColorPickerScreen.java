/*
 * Lets the user pick a 24-bit RGB color with three 0–255 channel sliders and a hex text box, keeps
 * both views in step, and hands the result to a callback only when Done is pressed. The red, green
 * and blue fields hold the state. Moving a slider writes one channel and then rewrites the hex
 * text while the syncing flag is set. A complete six-digit hex entry overwrites all three channels
 * and rebuilds the widgets so the sliders show it. Cancel and Done both return to the parent
 * screen, and only Done calls the callback with the packed color.
 */
package com.galdedor.xpbarcolor.client.screen;

import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Full-screen RGB color picker. Three sliders (R/G/B) on top, a hex text field
 * below for direct editing, and a live preview swatch underneath. Press Done
 * to commit the chosen color back to the caller via callback.
 */
public class ColorPickerScreen extends Screen {
    private final Screen parent;
    private final Component label;
    private final IntConsumer onAccept;
    private int red;
    private int green;
    private int blue;
    private EditBox hexInput;
    /**
     * Set while syncHexFromChannels writes the text box, so onHexChanged ignores that change from
     * code instead of treating it as user input and rebuilding.
     */
    private boolean syncing;

    public ColorPickerScreen(Screen parent, Component label, int initialColor, IntConsumer onAccept) {
        super(Component.translatable("xpbarcolor.config.colorPicker.title"));
        this.parent = parent;
        this.label = label;
        this.onAccept = onAccept;
        // Unpacks the channels from a 0xRRGGBB int, and the masks drop any alpha byte, so
        // 0xFF336699 gives red 0x33, green 0x66 and blue 0x99.
        this.red = (initialColor >> 16) & 0xFF;
        this.green = (initialColor >> 8) & 0xFF;
        this.blue = initialColor & 0xFF;
    }

    private int currentColor() {
        // Repacks the channels into 0xRRGGBB with no alpha, and each channel stays within 0–255
        // because every writer masks or clamps it.
        return (red << 16) | (green << 8) | blue;
    }

    @Override
    protected void init() {
        int contentWidth = 240;
        // Centers a 240-pixel column, and the preview in extractRenderState uses the same 240 so
        // it lines up with it.
        int leftX = (this.width - contentWidth) / 2;
        int y = 50;

        addRenderableWidget(new ChannelSlider(leftX, y, contentWidth, 20,
                Component.translatable("xpbarcolor.config.colorPicker.red"),
                red, v -> { red = v; syncHexFromChannels(); }));
        y += 24;
        addRenderableWidget(new ChannelSlider(leftX, y, contentWidth, 20,
                Component.translatable("xpbarcolor.config.colorPicker.green"),
                green, v -> { green = v; syncHexFromChannels(); }));
        y += 24;
        addRenderableWidget(new ChannelSlider(leftX, y, contentWidth, 20,
                Component.translatable("xpbarcolor.config.colorPicker.blue"),
                blue, v -> { blue = v; syncHexFromChannels(); }));
        y += 32;

        hexInput = new EditBox(this.font, leftX + 60, y, contentWidth - 60, 20,
                Component.translatable("xpbarcolor.config.colorPicker.hex"));
        // Seven characters fit a leading '#' plus six hex digits.
        hexInput.setMaxLength(7);
        // The value is set before the responder is attached. Otherwise onHexChanged would fire
        // here and call rebuild, which calls init again and recurses.
        hexInput.setValue("#" + String.format("%06X", currentColor()));
        hexInput.setResponder(this::onHexChanged);
        addRenderableWidget(hexInput);

        // Bottom-row buttons (Cancel + Done), laid out like XPBarConfigScreen's.
        int bottomButtonY = this.height - 28;
        final int btnW = 80;
        final int gap = 6;
        int totalW = btnW * 2 + gap;
        int btnX = (this.width - totalW) / 2;
        addRenderableWidget(Button.builder(
                Component.translatable("xpbarcolor.config.cancel"),
                b -> onClose())
                .pos(btnX, bottomButtonY).size(btnW, 20).build());
        addRenderableWidget(Button.builder(
                Component.translatable("xpbarcolor.config.done"),
                b -> { onAccept.accept(currentColor()); onClose(); })
                .pos(btnX + btnW + gap, bottomButtonY).size(btnW, 20).build());
    }

    /**
     * Accepts text with or without a leading '#' and acts only once exactly six characters remain,
     * so partial typing leaves the channels unchanged. Text that Integer.parseInt cannot read in
     * base 16 throws and is ignored. Otherwise the masks split the parsed value, for example
     * 'ff8000' gives 255, 128 and 0.
     */
    private void onHexChanged(String value) {
        if (syncing) return;
        String hex = value.startsWith("#") ? value.substring(1) : value;
        if (hex.length() != 6) return;
        try {
            int parsed = Integer.parseInt(hex, 16);
            this.red = (parsed >> 16) & 0xFF;
            this.green = (parsed >> 8) & 0xFF;
            this.blue = parsed & 0xFF;
            // rebuild sliders so they show the new channel values.
            rebuild();
        } catch (NumberFormatException ignored) {
            // not valid hex yet; ignore until 6 valid hex digits
        }
    }

    private void syncHexFromChannels() {
        // Returns early if init has not created the text box yet.
        if (hexInput == null) return;
        syncing = true;
        try {
            hexInput.setValue("#" + String.format("%06X", currentColor()));
        } finally {
            syncing = false;
        }
    }

    private void rebuild() {
        // Clear all widgets and let init() rebuild everything using the
        // current channel values.
        this.clearWidgets();
        this.init();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 12, 0xFFFFFFFF);
        graphics.centeredText(this.font, this.label, this.width / 2, 26, 0xFFAAAAAA);

        // Live preview just above the bottom-row buttons.
        int previewSize = 24;
        int previewX = (this.width - 240) / 2;
        // Uses the same 28-pixel offset from the bottom as the buttons in init, minus 32, so the
        // 24-pixel swatch sits above them.
        int previewY = this.height - 28 - 32;
        // The first fill draws a one-pixel black border, and the second forces full alpha onto the
        // packed color so the swatch is opaque.
        graphics.fill(previewX - 1, previewY - 1, previewX + previewSize + 1, previewY + previewSize + 1, 0xFF000000);
        graphics.fill(previewX, previewY, previewX + previewSize, previewY + previewSize, 0xFF000000 | currentColor());
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened the picker, and the Done button calls onAccept before
        // reaching this.
        this.minecraft.setScreen(parent);
    }

    /** One channel (R/G/B) slider; fires its callback with a 0–255 int. */
    private static class ChannelSlider extends AbstractSliderButton {
        private final Component label;
        private final IntConsumer onChange;

        ChannelSlider(int x, int y, int width, int height, Component label, int initial, IntConsumer onChange) {
            // Clamps the initial channel to 0–255 and maps it to the slider's 0.0–1.0 position, so
            // 128 becomes about 0.502.
            super(x, y, width, height, Component.empty(), Math.max(0, Math.min(255, initial)) / 255.0);
            this.label = label;
            this.onChange = onChange;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            int v = current();
            this.setMessage(Component.empty().append(label).append(Component.literal(": " + v)));
        }

        private int current() {
            // Converts the 0.0–1.0 position back to 0–255 by rounding, so 0.502 gives 128 again,
            // and the clamps guard both ends.
            int v = (int) Math.round(this.value * 255.0);
            if (v < 0) v = 0;
            if (v > 255) v = 255;
            return v;
        }

        @Override
        protected void applyValue() {
            // Runs when the slider value changes and sends the rounded channel to the screen,
            // which stores it and refreshes the hex text.
            onChange.accept(current());
        }
    }
}
