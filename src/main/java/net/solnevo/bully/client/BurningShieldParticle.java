/*
 * Defines the client particle for the burning-shield particle type, drawn as a single textured
 * quad. registerFactory binds a provider to that type, and the provider adds a random upward push
 * to each spawn. Over its short life each particle drifts upward, steps through the sprite frames
 * by age, fades out, grows, and renders full-bright and translucent.
 */
package net.solnevo.bully.client;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.solnevo.bully.ModParticles;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class BurningShieldParticle extends SingleQuadParticle {
	private final SpriteSet sprites;

	private BurningShieldParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
		super(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites.first());
		this.sprites = sprites;
		// Negative gravity makes the particle rise, and the friction factor slows its velocity
		// each tick.
		this.friction = 0.92F;
		this.gravity = -0.02F;
		// The base quad size is scaled by a random factor between 0.42 and 0.74.
		this.quadSize *= 0.42F + this.random.nextFloat() * 0.32F;
		// Lifetime is random between 14 and 23 ticks.
		this.lifetime = 14 + this.random.nextInt(10);
		this.hasPhysics = false;
	}

	public static void registerFactory() {
		ParticleProviderRegistry.getInstance().register(ModParticles.BURNING_SHIELD, Provider::new);
	}

	@Override
	public void tick() {
		super.tick();
		this.setSpriteFromAge(this.sprites);
		// For example, at age 7 of a 14-tick lifetime, fade is 0.5 and alpha is 0.6. Alpha stays
		// at 1 until fade falls below about 0.83.
		float fade = 1.0F - (float) this.age / this.lifetime;
		this.setAlpha(Mth.clamp(fade * 1.2F, 0.0F, 1.0F));
	}

	@Override
	public float getQuadSize(float tickProgress) {
		// tickProgress smooths growth between ticks. Size climbs linearly to 1.35 times the base
		// size at the end of life.
		float ageProgress = Mth.clamp((this.age + tickProgress) / this.lifetime, 0.0F, 1.0F);
		return this.quadSize * (1.0F + ageProgress * 0.35F);
	}

	@Override
	protected int getLightCoords(float tickProgress) {
		// This packs the maximum block and sky light, so the particle ignores world lighting.
		return 0xF000F0;
	}

	@Override
	protected Layer getLayer() {
		return Layer.TRANSLUCENT;
	}

	private record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
		@Override
		public Particle createParticle(
				SimpleParticleType parameters,
				ClientLevel level,
				double x,
				double y,
				double z,
				double xSpeed,
				double ySpeed,
				double zSpeed,
				RandomSource random
		) {
			// This adds an upward speed between 0.015 and 0.045 on top of whatever vertical speed
			// the spawner gave.
			return new BurningShieldParticle(level, x, y, z, xSpeed, ySpeed + 0.015 + random.nextDouble() * 0.03, zSpeed, this.sprites);
		}
	}
}
