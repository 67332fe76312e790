// Stand-in for Minecraft's Component: a text, literal or translated, with appended parts.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text, translations resolved in English. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
