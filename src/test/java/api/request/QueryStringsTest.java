package api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class QueryStringsTest {
    @Test
    public void signingJoinsTheParametersLessTheSignKeyAndNeedsTheHiddenAlgorithm() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app", "7");
        params.put("", "old-signature");
        params.put("time", "1700");
        try {
            QueryStrings.appendQuery(params, "a2V5");
            fail("the hidden algorithm name is no JCA algorithm");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getCause() instanceof NoSuchAlgorithmException);
        }
        assertFalse(params.containsKey(""));
        assertEquals("app7time1700", QueryStrings.buildQueryString(params));
    }

    @Test
    public void queryRulesAndRejectedInput() {
        assertEquals("", QueryStrings.buildQueryString(null));
        assertEquals("a=1", QueryStrings.stripSuffix("a=1&b", "&"));
        assertSame("abc", QueryStrings.stripSuffix("abc", "&"));
        try {
            SignatureUtils.verifyString("a1", java.nio.charset.StandardCharsets.UTF_8, "a2V5", "");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            SignatureUtils.signString("", java.nio.charset.StandardCharsets.UTF_8, "a2V5");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
