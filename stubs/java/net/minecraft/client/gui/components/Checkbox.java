// Stand-in for the game's Checkbox (stubs/).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;
    private final OnValueChange onValueChange;

    private Checkbox(int x, int y, Component message, boolean selected, OnValueChange onValueChange) {
        // A 20-pixel box, then the label at about 6 pixels a character.
        super(x, y, 24 + 6 * message.getString().length(), 20, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    /**
     * The font is ignored here, while the game's builder measures the label with it to size the
     * checkbox.
     */
    public static Builder builder(Component message, Font font) {
        return new Builder(message);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    @Override
    protected String text() {
        return (selected ? "[x] " : "[ ] ") + super.text();
    }

    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Component message;
        private int x;
        private int y;
        private boolean selected;
        private OnValueChange onValueChange = (checkbox, value) -> { };

        private Builder(Component message) {
            this.message = message;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(x, y, message, selected, onValueChange);
        }
    }
}
