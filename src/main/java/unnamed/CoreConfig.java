/*
 * Immutable holder of one AiDisclaimerState, built through a mutable Builder. A Builder starts
 * from a default state or from an existing config's state; copy swaps in the result of a function
 * applied to the current state, and build captures that state in a new CoreConfig.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CoreConfig {
   public final AiDisclaimerState settings;

   public CoreConfig() {
      this(new CoreConfig.Builder());
   }

   public CoreConfig(CoreConfig.Builder builder) {
      this.settings = builder.getSettings();
   }

   public final AiDisclaimerState getSettings() {
      return this.settings;
   }

   public final CoreConfig.Builder toBuilder() {
      return new CoreConfig.Builder(this);
   }

   public static final class Builder {
      public AiDisclaimerState settings;

      public Builder() {
         this.settings = new AiDisclaimerState(null, null, 3, null);
      }

      public final AiDisclaimerState getSettings() {
         return this.settings;
      }

      public final CoreConfig.Builder copy(Function1<? super AiDisclaimerState, AiDisclaimerState> config) {
         this.settings = (AiDisclaimerState)config.invoke(this.settings);
         return this;
      }

      public final CoreConfig build() {
         return new CoreConfig(this);
      }

      public Builder(CoreConfig config) {
         // The default constructor runs first, so a default state is built and then replaced by
         // the config's state.
         this();
         this.settings = config.getSettings();
      }
   }
}
