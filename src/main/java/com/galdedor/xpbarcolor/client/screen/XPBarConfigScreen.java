/*
 * Edits the XP bar settings on a private copy of the client config and writes them back only when
 * Done is pressed. The layout depends on the current mode. Solid shows one color button, gradient
 * and pulse show two, pulse and rainbow add a speed slider, and rainbow adds saturation,
 * brightness and spread sliders. Switching mode, resetting, or accepting a color from the picker
 * clears every widget and rebuilds them from the copy. Each frame draws the title, a swatch over
 * each color button, and an animated bar preview built from the copy.
 */
package com.galdedor.xpbarcolor.client.screen;

import com.galdedor.xpbarcolor.client.XPBarColorClient;
import com.galdedor.xpbarcolor.client.config.ColorMode;
import com.galdedor.xpbarcolor.client.config.XPBarConfig;
import com.galdedor.xpbarcolor.client.render.XPBarRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class XPBarConfigScreen extends Screen {
    private final Screen parent;
    // Edit a copy; persist only on Done so Cancel abandons without side effects.
    private final XPBarConfig editing;
    /**
     * Filled in init so extractRenderState can draw a swatch on each color button. init clears it
     * first, so a rebuild does not leave swatches for buttons that were removed.
     */
    private final List<ColorSwatchButton> swatchButtons = new ArrayList<>();

    public XPBarConfigScreen(Screen parent) {
        super(Component.translatable("xpbarcolor.config.title"));
        this.parent = parent;
        // The copy is taken once per screen, so rebuilds keep in-progress edits and Cancel simply
        // discards it.
        this.editing = XPBarColorClient.getConfig().copy();
    }

    @Override
    protected void init() {
        swatchButtons.clear();
        int centerX = this.width / 2;
        int contentWidth = 300;
        // Two columns share a 6-pixel gap. (300 - 6) / 2 gives 147 pixels each, and the right
        // column starts 153 pixels after the left.
        int colWidth = (contentWidth - 6) / 2;
        int leftX = centerX - contentWidth / 2;
        int rightX = leftX + colWidth + 6;
        int rowHeight = 24;
        int y = 32;

        Checkbox enabledBox = Checkbox.builder(
                        Component.translatable("xpbarcolor.config.enabled"), font)
                .pos(leftX, y)
                .selected(editing.enabled)
                .onValueChange((cb, value) -> editing.enabled = value)
                .build();
        addRenderableWidget(enabledBox);
        y += rowHeight;

        addRenderableWidget(Button.builder(modeLabel(), btn -> {
                    // Advances to the next mode and rebuilds, because the set of widgets below
                    // depends on the mode.
                    editing.mode = editing.mode.next();
                    rebuild();
                })
                .pos(leftX, y).size(contentWidth, 20).build());
        y += rowHeight;

        // Gradient and pulse show two colors side by side, and solid shows one full-width color.
        // Any other mode gets no color row, so the rows below move up.
        boolean usesB = editing.mode == ColorMode.GRADIENT || editing.mode == ColorMode.PULSE;
        if (usesB) {
            addRenderableWidget(makeColorButton(leftX, y, colWidth,
                    Component.translatable("xpbarcolor.config.colorA"), editing.colorA,
                    value -> editing.colorA = value));
            addRenderableWidget(makeColorButton(rightX, y, colWidth,
                    Component.translatable("xpbarcolor.config.colorB"), editing.colorB,
                    value -> editing.colorB = value));
            y += rowHeight;
        } else if (editing.mode == ColorMode.SOLID) {
            addRenderableWidget(makeColorButton(leftX, y, contentWidth,
                    Component.translatable("xpbarcolor.config.colorA"), editing.colorA,
                    value -> editing.colorA = value));
            y += rowHeight;
        }

        // Brightness ranges from 0.5 to 3.0, and the slider writes into the copy on each change.
        addRenderableWidget(new FloatSlider(leftX, y, contentWidth, 20,
                Component.translatable("xpbarcolor.config.brightness"),
                editing.brightness, 0.5f, 3.0f,
                v -> editing.brightness = v));
        y += rowHeight;

        if (editing.mode == ColorMode.PULSE || editing.mode == ColorMode.RAINBOW) {
            addRenderableWidget(new FloatSlider(leftX, y, contentWidth, 20,
                    Component.translatable("xpbarcolor.config.speed"),
                    editing.animationSpeed, 0.0f, 5.0f,
                    v -> editing.animationSpeed = v));
            y += rowHeight;
        }

        if (editing.mode == ColorMode.RAINBOW) {
            addRenderableWidget(new FloatSlider(leftX, y, contentWidth, 20,
                    Component.translatable("xpbarcolor.config.rainbowSaturation"),
                    editing.rainbowSaturation, 0.0f, 1.0f,
                    v -> editing.rainbowSaturation = v));
            y += rowHeight;

            addRenderableWidget(new FloatSlider(leftX, y, contentWidth, 20,
                    Component.translatable("xpbarcolor.config.rainbowBrightness"),
                    editing.rainbowBrightness, 0.0f, 1.0f,
                    v -> editing.rainbowBrightness = v));
            y += rowHeight;

            addRenderableWidget(new FloatSlider(leftX, y, contentWidth, 20,
                    Component.translatable("xpbarcolor.config.rainbowSpread"),
                    editing.rainbowSpread, 0.1f, 5.0f,
                    v -> editing.rainbowSpread = v));
            y += rowHeight;
        }

        // Bottom-row buttons, pinned to the screen bottom.
        int bottomButtonY = this.height - 28;
        final int btnW = 80;
        final int gap = 6;
        int totalButtonsW = btnW * 3 + gap * 2;
        // Three 80-pixel buttons with two 6-pixel gaps span 252 pixels, so the row starts 126
        // pixels left of center.
        int btnX = centerX - totalButtonsW / 2;
        addRenderableWidget(Button.builder(
                        Component.translatable("xpbarcolor.config.reset"),
                        b -> {
                            // Resets only the copy, so nothing is saved until Done. The rebuild
                            // then shows the widgets for the default mode.
                            editing.resetToDefaults();
                            rebuild();
                        })
                .pos(btnX, bottomButtonY).size(btnW, 20).build());
        addRenderableWidget(Button.builder(
                        Component.translatable("xpbarcolor.config.cancel"),
                        b -> onClose())
                .pos(btnX + btnW + gap, bottomButtonY).size(btnW, 20).build());
        addRenderableWidget(Button.builder(
                        Component.translatable("xpbarcolor.config.done"),
                        b -> {
                            // Copies the edited values into the instance returned by getConfig
                            // before saving, so that instance takes the new values in place rather
                            // than being replaced.
                            XPBarColorClient.getConfig().copyFrom(editing);
                            XPBarColorClient.getConfig().save();
                            onClose();
                        })
                .pos(btnX + (btnW + gap) * 2, bottomButtonY).size(btnW, 20).build());
    }

    private void rebuild() {
        this.clearWidgets();
        this.init();
    }

    private Component modeLabel() {
        return Component.translatable("xpbarcolor.config.mode")
                .append(Component.literal(": "))
                .append(editing.mode.getDisplayName());
    }

    private Button makeColorButton(int x, int y, int width, Component label, int currentColor,
                                   IntConsumer onChange) {
        // Wraps the caller's setter so that after the picker's Done the copy is updated and this
        // screen is rebuilt, which creates fresh swatch buttons showing the new color.
        ColorSwatchButton btn = new ColorSwatchButton(x, y, width, 20, label, currentColor, newColor -> {
            onChange.accept(newColor);
            rebuild();
        }, this);
        swatchButtons.add(btn);
        return btn;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 12, 0xFFFFFFFF);
        for (ColorSwatchButton swatch : swatchButtons) {
            swatch.drawSwatch(graphics);
        }

        // Preview sits just above the bottom-row buttons.
        int previewY = this.height - 60;
        graphics.centeredText(this.font, Component.translatable("xpbarcolor.config.preview"),
                this.width / 2, previewY - 12, 0xFFCCCCCC);
        // Centers the preview on the renderer's native bar width.
        int previewX = (this.width - XPBarRenderer.BAR_NATIVE_WIDTH) / 2;
        // System.nanoTime has an arbitrary origin, so this is a running clock in seconds rather
        // than wall-clock time.
        float time = System.nanoTime() / 1_000_000_000f;
        XPBarRenderer.renderPreview(graphics, editing, previewX, previewY, 0.66f, time);
    }

    @Override
    public void onClose() {
        // Used by Cancel and after Done. Leaving this way does not touch the live config, which
        // only the Done button writes.
        this.minecraft.setScreen(parent);
    }

    /** Continuous float slider wrapping AbstractSliderButton with a dynamic label. */
    private class FloatSlider extends AbstractSliderButton {
        private final Component label;
        private final float min;
        private final float max;
        private final FloatConsumer onChange;

        FloatSlider(int x, int y, int width, int height, Component label,
                    float current, float min, float max, FloatConsumer onChange) {
            super(x, y, width, height, label, normalize(current, min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.onChange = onChange;
            updateMessage();
        }

        /**
         * Maps a value to the slider's 0–1 position and clamps it, so brightness 1.75 in the
         * 0.5–3.0 range gives 0.5. An empty range returns 0, which avoids dividing by zero.
         */
        private static double normalize(float v, float min, float max) {
            if (max == min) return 0;
            double t = (v - min) / (max - min);
            if (t < 0) t = 0;
            if (t > 1) t = 1;
            return t;
        }

        private float current() {
            // Inverse of normalize, so position 0.5 in the 0.5–3.0 range gives 1.75.
            return (float) (min + (max - min) * this.value);
        }

        @Override
        protected void updateMessage() {
            float v = current();
            // Formats to two decimal places, and String.format uses the default locale, so the
            // decimal separator may be a comma.
            this.setMessage(Component.empty().append(label)
                    .append(Component.literal(": " + String.format("%.2f", v))));
        }

        @Override
        protected void applyValue() {
            // Passes the mapped float to the setter given at construction, which writes it into
            // the edited copy.
            onChange.accept(current());
        }
    }

    /**
     * A float counterpart to IntConsumer, so slider callbacks take a primitive float without
     * boxing.
     */
    @FunctionalInterface
    interface FloatConsumer {
        void accept(float value);
    }
}
