package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import coil.decode.Decoder;
import coil.map.Mapper;

public class ComponentRegistryTest {
    @Test
    public void builderAddsToACopyAndBuildsFixedLists() {
        ComponentRegistry empty = new ComponentRegistry();
        Mapper<String, Integer> mapper = new Mapper<String, Integer>() {
            public boolean handles(String data) {
                return true;
            }

            public Integer map(String data) {
                return data.length();
            }
        };
        Decoder decoder = (Decoder) java.lang.reflect.Proxy.newProxyInstance(Decoder.class.getClassLoader(),
                new Class[]{Decoder.class}, (proxy, method, args) -> null);
        ComponentRegistry built = empty.newBuilder().addMapper(mapper, String.class).addDecoder(decoder).build();
        assertTrue(empty.getMappers().isEmpty());
        assertSame(mapper, built.getMappers().get(0).getFirst());
        assertEquals(String.class, built.getMappers().get(0).getSecond());
        assertSame(decoder, built.getDecoders().get(0));
        assertEquals(1, built.newBuilder().build().getDecoders().size());
        try {
            built.getDecoders().add(decoder);
            fail("a built registry's lists are fixed");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
