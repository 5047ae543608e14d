package app.core.data.model.schema.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class RegistrationPluginTest {
    @Test
    public void registersEachTypeOnceWithItsAdapter() {
        Map<Class<?>, Object> registry = new LinkedHashMap<>();
        RegistrationPlugin.INSTANCE.register((type, adapter) -> registry.put(type, adapter));
        assertEquals(108, registry.size());
        assertSame(Adapter01.INSTANCE, registry.get(Type01.class));
        assertSame(ClassRegistrar.INSTANCE, registry.get(Type08.class));
        assertSame(ConfidenceAdapter.INSTANCE, registry.get(Type21.class));
        assertSame(EmptyMarker.INSTANCE, registry.get(Type29.class));
        assertSame(Adapter108.INSTANCE, registry.get(Type108.class));
    }
}
