/*
 * Declares a message that can hand out a Builder producing this type and derive a holder from
 * ParamOptions and a ValueHolder.
 */
package unnamed;

public interface ConfigBuilderHolder extends BuildableMessage, BuilderProvider {
    public interface Builder extends BuildableMessage.Builder {
        ConfigBuilderHolder build();
    }

    Builder builder();

    ConfigBuilderHolder withParams(ParamOptions options, ValueHolder valueHolder);
}
