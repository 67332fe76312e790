/*
 * Declares an empty class with no members or behavior.
 */
package net.solnevo.bully;

public class BullyDataGenerator {
}
