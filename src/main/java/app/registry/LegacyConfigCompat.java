package app.registry;

@Deprecated
public class LegacyConfigCompat extends LegacyConfig {

    protected LegacyConfigCompat() {

        super(null, null, null, false);

    }
}
