// Stand-in for Fabric Loader's launcher: boots the loader, then runs the named main class inside it.
package net.fabricmc.loader.impl;

import java.util.Arrays;

public final class Launcher {
    public static void main(String[] args) throws Throwable {
        ClassLoader loader = FabricLoaderImpl.boot();
        if (args.length == 0) {
            return;
        }
        Class<?> main = Class.forName(args[0], true, loader);
        main.getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
