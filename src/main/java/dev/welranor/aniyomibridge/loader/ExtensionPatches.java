/*
 * Rewrites selected extension classes at runtime with ByteBuddy, choosing the patch by the loaded
 * class's fully qualified name and routing matched methods to interceptor classes through
 * MethodDelegation. The rewrite is applied with ClassReloadingStrategy.fromInstalledAgent, so
 * installByteBuddyAgent must have succeeded earlier in the process; otherwise the load step throws
 * and the error is logged. Classes without a case only produce a warning.
 */
package dev.welranor.aniyomibridge.loader;

import dev.welranor.aniyomibridge.loader.interceptors.KickAssAnimeInterceptor;
import dev.welranor.aniyomibridge.loader.interceptors.TorrentioAnimeInterceptor;

import java.net.URLClassLoader;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.dynamic.loading.ClassReloadingStrategy;
import net.bytebuddy.dynamic.scaffold.TypeValidation;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.matcher.ElementMatchers;

import org.jboss.logging.Logger;

public class ExtensionPatches {
    private static final Logger LOGGER = Logger.getLogger(ExtensionPatches.class);
    /**
     * With validation disabled, ByteBuddy does not reject the redefined type for failing its own
     * type checks.
     */
    private static final ByteBuddy BYTE_BUDDY = new ByteBuddy()
            .with(TypeValidation.DISABLED);

    public static void applyExtensionPatchesToJVM(Class<?> clazz, URLClassLoader classLoader) {
        try {
            switch (clazz.getName()) {
                case "eu.kanade.tachiyomi.animeextension.en.kickassanime.KickAssAnime" -> {
                    // This patch targets a companion filters class rather than the loaded one.
                    // Loading it through the extension's own loader returns the same Class object
                    // the extension will use, so the redefinition reaches it.
                    Class<?> filtersClazz = classLoader.loadClass("eu.kanade.tachiyomi.animeextension.en.kickassanime.KickAssAnimeFilters");

                    LOGGER.infof("Applying KickAssAnimeFilters.getSearchParameters patch to JVM");

                    // nameStartsWith matches every method whose name begins with the prefix,
                    // including overloads and suffixed names. Synthetic methods are excluded so
                    // only declared ones are delegated.
                    BYTE_BUDDY.redefine(filtersClazz)
                            .method(ElementMatchers.nameStartsWith("getSearchParameters").and(ElementMatchers.not(ElementMatchers.isSynthetic())))
                            .intercept(MethodDelegation.to(KickAssAnimeInterceptor.KickAssAnimeFiltersGetSearchParamsInterceptor.class))
                            .make()
                            .load(classLoader, ClassReloadingStrategy.fromInstalledAgent());
                    // Returning here skips the "no patches" warning after the switch.
                    return;
                }
                case "eu.kanade.tachiyomi.animeextension.all.torrentioanime.Torrentio" -> {
                    LOGGER.infof("Applying Torrentio.makeGraphQLRequest patch to JVM");
                    BYTE_BUDDY.redefine(clazz)
                            .method(ElementMatchers.nameStartsWith("makeGraphQLRequest").and(ElementMatchers.not(ElementMatchers.isSynthetic())))
                            .intercept(MethodDelegation.to(TorrentioAnimeInterceptor.GraphQLRequestInterceptor.class))
                            .make()
                            .load(classLoader, ClassReloadingStrategy.fromInstalledAgent());
                    return;
                }
            }
            LOGGER.warnf("No patches defined for class: %s", clazz.getName());
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.errorf("Failed to apply extension patches to JVM: %s", e.getMessage());
        }
    }

    public static void installByteBuddyAgent() {
        try {
            // Attaches an agent to the running JVM, which provides the Instrumentation that
            // fromInstalledAgent relies on. A failure is only logged.
            ByteBuddyAgent.install();
            LOGGER.info("ByteBuddy agent installed successfully.");
        } catch (Exception e) {
            LOGGER.errorf("Failed to install ByteBuddy agent: %s", e.getMessage());
        }
    }
}
