// Stand-in for Minecraft's JukeboxSong: the sound a music disc plays, read from data/<ns>/jukebox_song.
package net.minecraft.world.item;

import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(Holder<SoundEvent> soundEvent, float lengthInSeconds, int comparatorOutput) {
    public static JukeboxSong fromJson(JsonObject json) {
        // Only an identifier string is read; the game also accepts an inline sound event object.
        Identifier sound = Identifier.parse(json.get("sound_event").getAsString());
        return new JukeboxSong(BuiltInRegistries.SOUND_EVENT.get(sound).orElseThrow(() -> new IllegalStateException("Unknown sound " + sound)),
                json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt());
    }
}
