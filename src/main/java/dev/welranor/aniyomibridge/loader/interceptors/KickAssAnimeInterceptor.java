package dev.welranor.aniyomibridge.loader.interceptors;

import java.lang.reflect.Method;

import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;

public class KickAssAnimeInterceptor {

    /**
     * Replaces KickAssAnimeFilters.getSearchParameters, which fails on the bridge's empty filter
     * list, with the extension's default FilterSearchParams: no filters, no sub-page.
     */
    public static class KickAssAnimeFiltersGetSearchParamsInterceptor {
        // Not cached: a cached Method would need a new field, which a redefinition may not add
        @RuntimeType
        public static Object getSearchParameters(@Origin(cache = false) Method method) throws ReflectiveOperationException {
            return method.getReturnType().getConstructor().newInstance();
        }
    }
}
