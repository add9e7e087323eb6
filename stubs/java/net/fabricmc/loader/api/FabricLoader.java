// Stand-in for Fabric Loader (stubs/): loads the mods on the classpath, their entrypoints and their
// mixins' HEAD injections.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static final ClassLoader CLASSES = FabricLoader.class.getClassLoader();

    private Path gameDir = Path.of("");
    private final List<String> modIds = new ArrayList<>();
    /** Entrypoint key, then mod id, then the entrypoint's instance. */
    private final Map<String, Map<String, Object>> entrypoints = new HashMap<>();
    /** "target class.method" to the handlers injected at its head. */
    private final Map<String, List<Handler>> injections = new HashMap<>();

    private record Handler(Object mixin, Method method, boolean cancellable) { }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public List<String> getModIds() {
        return modIds;
    }

    /**
     * Unlike Fabric Loader, whose getEntrypoints takes the expected type and returns a list, this
     * stub returns the instances keyed by mod id.
     */
    public Map<String, Object> getEntrypoints(String key) {
        return entrypoints.getOrDefault(key, Map.of());
    }

    /** Reads every fabric.mod.json, applies the mixins, then runs the client entrypoints. */
    public void launch(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        for (URL url : Collections.list(CLASSES.getResources("fabric.mod.json"))) {
            JsonObject mod = readJson(url.openStream());
            String id = mod.get("id").getAsString();
            modIds.add(id);
            for (JsonElement config : arrayOf(mod, "mixins")) {
                JsonObject mixins = readJson(CLASSES.getResourceAsStream(config.getAsString()));
                for (String side : List.of("mixins", "client")) {
                    for (JsonElement name : arrayOf(mixins, side)) {
                        applyMixin(mixins.get("package").getAsString() + "." + name.getAsString());
                    }
                }
            }
            JsonObject points = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
            for (String key : points.keySet()) {
                for (JsonElement name : points.getAsJsonArray(key)) {
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    // Here a second entrypoint of the same mod under one key replaces the first;
                    // Fabric Loader keeps both.
                    entrypoints.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(id, entrypoint);
                }
            }
        }
        for (Object entrypoint : getEntrypoints("client").values()) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    }

    /** Runs the handlers injected at the head of target's method; true when one cancelled it. */
    public boolean injectHead(Object target, String method, Object... args) {
        boolean cancelled = false;
        // Handlers are looked up by the object's exact class name, so a subclass instance gets
        // none here, unlike Mixin, whose changes to the target method are inherited.
        for (Handler handler : injections.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            CallbackInfo ci = new CallbackInfo(method, handler.cancellable());
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = ci;
            try {
                handler.method().invoke(handler.mixin(), withCallback);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            cancelled |= ci.isCancelled();
        }
        return cancelled;
    }

    private void applyMixin(String className) throws Exception {
        // @Mixin is kept only in the class file, so its targets are read from there.
        ClassNode node = new ClassNode();
        try (InputStream in = CLASSES.getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        AnnotationNode annotation = node.invisibleAnnotations.stream()
                .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
        List<?> targets = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
        constructor.setAccessible(true);
        Object mixin = constructor.newInstance();
        for (Method method : mixin.getClass().getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            // Only HEAD injections are applied and any other @Inject is skipped, unlike Mixin,
            // which weaves every injection point into the target's bytecode.
            if (inject == null || Arrays.stream(inject.at()).noneMatch(at -> at.value().equals("HEAD"))) continue;
            method.setAccessible(true);
            for (Object target : targets) {
                for (String name : inject.method()) {
                    injections.computeIfAbsent(((Type) target).getClassName() + "." + name.split("\\(")[0],
                            k -> new ArrayList<>()).add(new Handler(mixin, method, inject.cancellable()));
                }
            }
        }
    }

    private static JsonObject readJson(InputStream in) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Iterable<JsonElement> arrayOf(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonArray(key) : List.of();
    }
}
