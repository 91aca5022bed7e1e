/*
 * Holds three int feature sets plus optional read and write decorators, starting from defaults
 * collected once when the class initializes.
 */
package unnamed;

public abstract class FeatureConfigBase {
    public static final int DEFAULT_FACTORY_FEATURES;
    public static final int DEFAULT_PARSER_FEATURES;
    public static final int DEFAULT_GENERATOR_FEATURES;

    static {
        DEFAULT_FACTORY_FEATURES = JsonStreamFactory.Companion.collectDefaults();
        DEFAULT_PARSER_FEATURES = JsonParser.Companion.collectDefaults();
        DEFAULT_GENERATOR_FEATURES = JsonParser2.defaults.collectDefaults();
    }

    public int factoryFeatures = DEFAULT_FACTORY_FEATURES;
    public int parserFeatures = DEFAULT_PARSER_FEATURES;
    public int generatorFeatures = DEFAULT_GENERATOR_FEATURES;
    public ReadDecorator readDecorator = null;
    public WriteDecorator writeDecorator = null;

    public FeatureConfigBase() {
    }

    /**
     * Copies the factory's three feature values through the three-int constructor.
     */
    public FeatureConfigBase(JsonStreamFactory factory) {
        this(factory._factoryFeatures, factory._parserFeatures, factory._generatorFeatures);
    }

    /**
     * The arguments are factory, parser, then generator features; they replace the field
     * initializers, while both decorators stay null.
     */
    public FeatureConfigBase(int i, int i2, int i3) {
        this.factoryFeatures = i;
        this.parserFeatures = i2;
        this.generatorFeatures = i3;
    }
}
