// Stand-in for the game's text field (stubs/): text is typed and deleted at its end.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getValue() {
        return value;
    }

    /** Cut to the max length; the responder hears every change. */
    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) responder.accept(this.value);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void insertText(String text) {
        if (value.length() < maxLength) setValue(value + text);
    }

    public void deleteChars() {
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
    }

    /** Focus is kept by the screen. */
    @Override
    public void onClick(double mouseX, double mouseY) {
    }

    @Override
    protected String text() {
        return value;
    }
}
