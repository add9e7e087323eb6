// Stand-in for the game's slider (stubs/).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** 0 at the left end, 1 at the right end. */
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** The handle is 8 pixels wide, so its centre travels from x + 4 to x + width - 4. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double old = value;
        value = Math.max(0, Math.min(1, (mouseX - (getX() + 4)) / (width - 8)));
        if (value != old) applyValue();
        updateMessage();
    }
}
