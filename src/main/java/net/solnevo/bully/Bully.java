/*
 * Entry point the mod loader calls once at startup. onInitialize loads the config, then registers
 * menus, portable stations, networking, sounds, particles, blocks, item groups, items, tools,
 * effects, coatings, villagers, event handlers and commands, and logs once at the end.
 */
package net.solnevo.bully;

import net.fabricmc.api.ModInitializer;
import net.solnevo.bully.block.ModBlocks;
import net.solnevo.bully.command.ModCommands;
import net.solnevo.bully.config.BullyConfig;
import net.solnevo.bully.effect.ModEffects;
import net.solnevo.bully.event.AttackEvents;
import net.solnevo.bully.event.MagicWandLightEvents;
import net.solnevo.bully.item.MagicWandItem;
import net.solnevo.bully.item.ModItems;
import net.solnevo.bully.item.ModTools;
import net.solnevo.bully.item.SwordCoating;
import net.solnevo.bully.network.ModNetworking;
import net.solnevo.bully.portable.PortableStations;
import net.solnevo.bully.utilitymenu.UtilityMenus;
import net.solnevo.bully.villager.ModVillagers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Bully implements ModInitializer {
	public static final String MOD_ID = "bully";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Config loads before every other step, so any later step that reads it sees the loaded
		// values.
		BullyConfig.load();
		MagicWandItem.applyConfig();
		UtilityMenus.register();
		PortableStations.register();
		ModNetworking.register();
		// Calling these register methods forces their classes to initialize, which runs the static
		// Registry.register calls in their fields.
		ModSounds.register();
		ModParticles.register();
		ModBlocks.registerModBlocks();
		ModItems.registerItemGroups();
		ModItems.register();
		ModTools.register();
		ModEffects.register();
		SwordCoating.register();
		ModVillagers.register();
		AttackEvents.register();
		MagicWandLightEvents.register();
		ModCommands.register();
		LOGGER.info("Bully initialized");
	}
}
