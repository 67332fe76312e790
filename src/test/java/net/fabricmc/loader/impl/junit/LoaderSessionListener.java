// Stand-in for Fabric Loader's test setup: boots the loader so JUnit loads the tests through it.
package net.fabricmc.loader.impl.junit;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class LoaderSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(FabricLoaderImpl.boot());
        } catch (Exception e) {
            throw new IllegalStateException("Loader boot failed", e);
        }
    }
}
