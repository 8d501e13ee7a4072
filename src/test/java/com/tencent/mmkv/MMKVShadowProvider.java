// Lets Robolectric reset ShadowMMKV after each test: it calls resetters only through the shadow
// providers named in META-INF/services (what its annotation processor writes), not for shadows
// registered in robolectric.properties.
package com.tencent.mmkv;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class MMKVShadowProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        ShadowMMKV.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
