// Stand-in for Minecraft's DustParticleOptions: a coloured dust particle of some size.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    public static final SimpleParticleType DUST = ParticleTypes.DUST;

    @Override
    public ParticleType<?> getType() {
        return DUST;
    }
}
