/*
 * Holds a scythe's durability, enchantability, attack damage and attack speed, with fixed default
 * values.
 */
package net.solnevo.bully;

public record ScytheStats(int durability, int enchantability, double attackDamage, double attackSpeed) {
    public static ScytheStats defaults() {
        return new ScytheStats(3500, 15, 8.0D, -2.8D);
    }
}
