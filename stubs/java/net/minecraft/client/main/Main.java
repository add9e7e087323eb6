// Stand-in for the game's launcher (stubs/): starts the game in the folder given, then runs the
// commands typed on standard input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class Main {
    public static void main(String[] args) throws Exception {
        // The game's launcher takes its folder from a --gameDir option among many; here the first
        // argument alone is the folder, and none gives an empty path.
        Minecraft.start(Path.of(args.length > 0 ? args[0] : ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                System.out.print(command(line.trim()));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
    }

    /** Runs one typed command and returns what it prints. */
    public static String command(String line) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        if (List.of("screen", "click", "type", "key").contains(words[0]) && mc.screen == null) return "no screen\n";
        switch (words[0]) {
            case "xp" -> {
                if (mc.player == null) mc.player = new LocalPlayer();
                mc.player.experienceProgress = Float.parseFloat(arg);
                return "experience progress " + mc.player.experienceProgress + "\n";
            }
            case "hud" -> {
                return String.join("\n", mc.renderHud()) + "\n";
            }
            case "reload" -> {
                mc.reloadResources();
                return "resources reloaded\n";
            }
            case "modmenu" -> {
                // As Mod Menu's Configure button does: its mods list is the config screen's parent.
                ModMenuApi api = (ModMenuApi) FabricLoader.getInstance().getEntrypoints("modmenu").get(arg);
                if (api == null) return "no config screen for " + arg + "\n";
                mc.setScreen(new Screen(Component.literal("Mods")) { });
                mc.setScreen(api.getModConfigScreenFactory().create(mc.screen));
            }
            case "screen" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
                mc.screen.extractRenderState(graphics, 0, 0, 0);
                graphics.calls.add(0, "screen " + mc.screen.getTitle().getString());
                return String.join("\n", graphics.calls) + "\n";
            }
            case "click" -> {
                String[] xy = arg.split(" ");
                mc.screen.mouseClicked(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
            }
            case "type" -> arg.chars().forEach(c -> mc.screen.charTyped((char) c));
            case "key" -> mc.screen.keyPressed(arg);
            default -> {
                return "unknown command: " + line + "\n";
            }
        }
        return mc.screen == null ? "no screen\n" : "screen " + mc.screen.getTitle().getString() + "\n";
    }
}
