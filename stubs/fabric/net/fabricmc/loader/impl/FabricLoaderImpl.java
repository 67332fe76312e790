// Stand-in for Fabric Loader's boot: reads fabric.mod.json, applies its mixins, makes and calls its entrypoints.
package net.fabricmc.loader.impl;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, List<Object>> entrypoints = new HashMap<>();
    private ClassLoader loader;

    @Override
    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.configDir", "run/config"));
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
    }

    /**
     * Boots once per JVM (Mixin's state is global; later calls return at once) and returns the
     * class loader that game, mod and tests run in. Also makes it the thread's context loader.
     */
    public static synchronized ClassLoader boot() throws Exception {
        if (INSTANCE.loader == null) {
            INSTANCE.loader = INSTANCE.load();
        }
        Thread.currentThread().setContextClassLoader(INSTANCE.loader);
        return INSTANCE.loader;
    }

    private ClassLoader load() throws Exception {
        JsonObject mod;
        try (Reader in = new InputStreamReader(
                FabricLoaderImpl.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }

        // Configs without a phase of their own belong to DEFAULT; Mixin only applies them once there.
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinServiceImpl service = (MixinServiceImpl) MixinService.getService();
        service.phases.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment env = MixinEnvironment.getDefaultEnvironment();
        env.setSide(MixinEnvironment.Side.CLIENT);

        IMixinTransformer transformer = service.createTransformer();
        TransformingClassLoader loader = new TransformingClassLoader(transformer);
        service.loader = loader;

        // Configs are selected lazily: force it, then load every target so a bad mixin fails here.
        List<Config> configs = new ArrayList<>(Mixins.getConfigs());
        transformer.couldTransformClass(env, "java.lang.Object");
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                Class.forName(target, false, loader);
            }
        }

        Thread.currentThread().setContextClassLoader(loader);
        JsonObject points = mod.getAsJsonObject("entrypoints");
        for (String key : points.keySet()) {
            List<Object> made = new ArrayList<>();
            for (JsonElement name : points.getAsJsonArray(key)) {
                made.add(Class.forName(name.getAsString(), true, loader).getDeclaredConstructor().newInstance());
            }
            entrypoints.put(key, made);
        }
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // The game then loads its data, the mod's included; bad data stops the start here.
        Class.forName("net.minecraft.core.RegistryAccess", true, loader).getMethod("get").invoke(null);
        return loader;
    }
}
