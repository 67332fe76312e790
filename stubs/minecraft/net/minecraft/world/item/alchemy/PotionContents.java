// Stand-in for Minecraft's PotionContents: a potion and extra effects carried by an item.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, List<MobEffectInstance> customEffects) {
    /**
     * Unlike the game's codec, custom_effects must be present, a bare potion id string is not
     * accepted, and custom colour and name are not kept.
     */
    public static final Codec<PotionContents> CODEC = Codec.of(PotionContents::toJson, PotionContents::fromJson);
    public static final StreamCodec<RegistryFriendlyByteBuf, PotionContents> STREAM_CODEC = StreamCodec.of(
            (contents, buffer) -> buffer.writeUtf(toJson(contents).toString(), 262144),
            buffer -> fromJson(com.google.gson.JsonParser.parseString(buffer.readUtf(262144))));

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), List.of());
    }

    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    public boolean hasEffects() {
        return getAllEffects().iterator().hasNext();
    }

    /** Hands out each effect, lasting ones with their duration scaled. */
    public void forEachEffect(Consumer<MobEffectInstance> action, float durationScale) {
        for (MobEffectInstance effect : getAllEffects()) {
            // An infinite duration (-1) comes out as 1 tick here, while the game keeps it
            // infinite.
            action.accept(effect.getEffect().value().isInstantaneous() ? effect
                    : new MobEffectInstance(effect.getEffect(), Math.max(1, (int) (effect.getDuration() * durationScale)), effect.getAmplifier()));
        }
    }

    /** One line per effect: its name, its level above 1 and, for lasting ones, the scaled duration as m:ss. */
    public static void addPotionTooltip(Iterable<MobEffectInstance> effects, Consumer<Component> tooltip, float durationScale, float tickRate) {
        // Unlike the game, an empty list adds no "no effects" line, the level is an Arabic number
        // rather than a Roman numeral, and infinite durations get no special text.
        for (MobEffectInstance effect : effects) {
            var line = Component.translatable(effect.getEffect().value().getDescriptionId());
            if (effect.getAmplifier() > 0) {
                line.append(" " + (effect.getAmplifier() + 1));
            }
            if (!effect.getEffect().value().isInstantaneous()) {
                int seconds = (int) Math.floor(effect.getDuration() * durationScale / tickRate);
                line.append(String.format(" (%d:%02d)", seconds / 60, seconds % 60));
            }
            tooltip.accept(line);
        }
    }

    private static JsonElement toJson(PotionContents contents) {
        JsonObject json = new JsonObject();
        contents.potion.ifPresent(p -> json.addProperty("potion", p.key().identifier().toString()));
        JsonArray effects = new JsonArray();
        for (MobEffectInstance effect : contents.customEffects) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", effect.getEffect().key().identifier().toString());
            entry.addProperty("duration", effect.getDuration());
            entry.addProperty("amplifier", effect.getAmplifier());
            effects.add(entry);
        }
        json.add("custom_effects", effects);
        return json;
    }

    private static PotionContents fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        Optional<Holder<Potion>> potion = json.has("potion")
                ? Optional.of(BuiltInRegistries.POTION.get(Identifier.parse(json.get("potion").getAsString())).orElseThrow())
                : Optional.empty();
        List<MobEffectInstance> effects = new ArrayList<>();
        for (JsonElement entry : json.getAsJsonArray("custom_effects")) {
            JsonObject effect = entry.getAsJsonObject();
            Holder<MobEffect> type = BuiltInRegistries.MOB_EFFECT.get(Identifier.parse(effect.get("id").getAsString())).orElseThrow();
            effects.add(new MobEffectInstance(type, effect.get("duration").getAsInt(), effect.get("amplifier").getAsInt()));
        }
        return new PotionContents(potion, List.copyOf(effects));
    }
}
