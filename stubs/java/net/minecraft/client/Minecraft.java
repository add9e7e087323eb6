// Stand-in for the game client (stubs/): starts the mods, reloads resources, draws the HUD and holds
// the current screen.
package net.minecraft.client;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.ExperienceBarRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    /** The GUI of a 1920x1080 window at GUI scale 3. */
    public static final int GUI_WIDTH = 640;
    /**
     * The GUI size is fixed in this stub, whereas the game derives it from the window size and the
     * GUI scale.
     */
    public static final int GUI_HEIGHT = 360;

    private static Minecraft instance;

    public final Font font = new Font();
    public LocalPlayer player;
    public Screen screen;
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager;

    private Minecraft(Path gameDir) {
        Path packs = gameDir.resolve("resourcepacks");
        resourceManager = id -> findResource(packs, "assets/" + id.namespace() + "/" + id.path());
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Starts the game in gameDir: the mods first, then the first resource reload. */
    public static Minecraft start(Path gameDir) throws Exception {
        instance = new Minecraft(gameDir);
        FabricLoader.getInstance().launch(gameDir);
        instance.reloadResources();
        return instance;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** Reads each mod's texts, then runs the reload listeners. */
    public void reloadResources() throws IOException {
        Component.LANGUAGE.clear();
        for (String id : FabricLoader.getInstance().getModIds()) {
            Optional<Resource> lang = resourceManager.getResource(Identifier.fromNamespaceAndPath(id, "lang/en_us.json"));
            if (lang.isEmpty()) continue;
            try (Reader reader = new InputStreamReader(lang.get().open(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        // Here the listeners run one after another on the calling thread; the game's resource
        // reload is asynchronous and returns a future.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).listeners
                .forEach(listener -> listener.onResourceManagerReload(resourceManager));
    }

    /** Draws one HUD frame, the experience bar, and returns its draw calls. */
    public List<String> renderHud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        new ExperienceBarRenderer().renderBackground(graphics, DeltaTracker.ONE);
        return graphics.calls;
    }

    /** Resource packs, in name order, come before the game's own assets on the classpath. */
    private static Optional<Resource> findResource(Path packs, String path) {
        try (Stream<Path> list = Files.isDirectory(packs) ? Files.list(packs) : Stream.empty()) {
            // Packs are tried in file-name order in this stub; the game follows the order the
            // player sets in the pack list.
            Optional<Path> inPack = list.sorted().map(p -> p.resolve(path)).filter(Files::isRegularFile).findFirst();
            URL url = inPack.isPresent() ? inPack.get().toUri().toURL() : Minecraft.class.getClassLoader().getResource(path);
            return Optional.ofNullable(url).map(Resource::new);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
