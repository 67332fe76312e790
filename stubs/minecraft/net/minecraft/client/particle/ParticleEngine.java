// Stand-in for Minecraft's ParticleEngine: the providers of each particle type and the live particles.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.ClasspathResources;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, Function<SpriteSet, ? extends ParticleProvider<?>>> factories = new HashMap<>();
    private Map<ParticleType<?>, ParticleProvider<?>> providers;
    private final List<Particle> particles = new ArrayList<>();
    private final RandomSource random = RandomSource.create();

    /** The provider is made when the particles load, with the type's sprites. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> factory) {
        factories.put(type, factory);
    }

    /** Loads the particles once: each registered type gets the textures its assets/<ns>/particles/<name>.json lists. */
    private Map<ParticleType<?>, ParticleProvider<?>> providers() {
        if (providers == null) {
            // Definitions load lazily on the first particle here; Minecraft loads them during a
            // resource reload.
            Map<Identifier, List<JsonElement>> definitions = ClasspathResources.assets("particles");
            providers = new HashMap<>();
            factories.forEach((type, factory) -> providers.put(type, factory.apply(sprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type), definitions))));
        }
        return providers;
    }

    /** Each texture ns:name is the image assets/<ns>/textures/particle/<name>.png. */
    private static SpriteSet sprites(Identifier id, Map<Identifier, List<JsonElement>> definitions) {
        JsonObject definition = definitions.containsKey(id) ? definitions.get(id).getFirst().getAsJsonObject() : new JsonObject();
        if (!definition.has("textures") || definition.getAsJsonArray("textures").isEmpty()) {
            throw new IllegalStateException("Missing texture list for particle " + id + " (assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json)");
        }
        List<TextureAtlasSprite> frames = new ArrayList<>();
        for (JsonElement texture : definition.getAsJsonArray("textures")) {
            Identifier name = Identifier.parse(texture.getAsString());
            String file = "assets/" + name.getNamespace() + "/textures/particle/" + name.getPath() + ".png";
            // Only the PNG's presence is checked; nothing is stitched into a particle atlas as in
            // Minecraft.
            if (ParticleEngine.class.getClassLoader().getResource(file) == null) {
                throw new IllegalStateException("Missing texture " + file + " for particle " + id);
            }
            frames.add(new TextureAtlasSprite(name));
        }
        return new SpriteSet(frames);
    }

    /** A new particle from the type's provider, or null when the type has none. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers().get(options.getType());
        if (provider == null) {
            return null;
        }
        // The level comes from the client instance at creation time rather than from a level set
        // on the engine as in Minecraft.
        Particle particle = provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xSpeed, ySpeed, zSpeed, random);
        particles.add(particle);
        return particle;
    }

    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(p -> !p.isAlive());
    }
}
