// Stand-in for Minecraft's SpriteSet: the frames of a particle, picked by age.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record SpriteSet(List<TextureAtlasSprite> frames) {
    public TextureAtlasSprite first() {
        return frames.getFirst();
    }

    public TextureAtlasSprite get(int age, int lifetime) {
        return frames.get(age * (frames.size() - 1) / Math.max(1, lifetime));
    }
}
