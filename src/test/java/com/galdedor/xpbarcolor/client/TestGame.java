package com.galdedor.xpbarcolor.client;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;

/** Drives the stand-in game with typed commands. Each test class runs in a JVM of its own. */
public final class TestGame {

    private TestGame() {}

    public static void start(Path gameDir) throws Exception {
        Minecraft.start(gameDir);
    }

    public static String run(String command) throws Exception {
        return Main.command(command);
    }

    /** Clicks the middle of the first widget on the screen whose label starts with label. */
    public static String click(String label) throws Exception {
        AbstractWidget widget = Minecraft.getInstance().screen.children().stream()
                .filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
        return run("click " + (widget.getX() + widget.getWidth() / 2) + " " + (widget.getY() + widget.getHeight() / 2));
    }
}
