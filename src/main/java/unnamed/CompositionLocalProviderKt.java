/*
 * Provides composition-local values to a block of composable content, for either an array of
 * values or a single one, and builds derived and lazy state objects. Each provider overload hands
 * its values to the composer, invokes content, and, when the composer yields a restart scope,
 * registers a lambda that calls the same overload again with the saved values, content and flags.
 * derivedStateOf$default fills in the default equality policy before delegating to derivedStateOf,
 * and createLazyState wraps a calculation in a LazyState.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public abstract class CompositionLocalProviderKt {
   public static final void CompositionLocalProvider(ProvidedLocalValue[] values, Function2<? super Composer, ? super Integer, Unit> content, Composer $composer, int $changed) {
      $composer = $composer.g(-1390796515);
      if (androidx.compose.runtime.b.G()) {
         androidx.compose.runtime.b.S(-1390796515, $changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:225)");
      }

      $composer.r(values);
      // Drops the low three flag bits, which belong to the first parameter, then masks with 14
      // (0b1110) to keep content's bits; for $changed = 48 (0b110000) this passes 6.
      content.invoke($composer, $changed >> 3 & 14);
      $composer.J();
      if (androidx.compose.runtime.b.G()) {
         androidx.compose.runtime.b.R();
      }

      RestartScope scope = $composer.j();
      if (scope != null) {
         // Re-runs this provider with the same arguments when the scope restarts.
         final class ProvideValuesRestart extends ArityLambda implements Function2 {
            /**
             * Captured arguments; a restart replays exactly these, not any newer values from the
             * caller.
             */
            final ProvidedLocalValue[] $values;
            final Function2<? super Composer, ? super Integer, Unit> $content;
            final int $$changed;

            ProvideValuesRestart(ProvidedLocalValue[] values, Function2<? super Composer, ? super Integer, Unit> content, int changed) {
               super(2);
               $values = values;
               $content = content;
               $$changed = changed;
            }

            @Override
            public Object invoke(Object composer, Object changed) {
               // Bridge for the untyped Function2 interface: it unboxes the flag argument and
               // delegates to the typed invoke.
               this.invoke((Composer) composer, ((Number) changed).intValue());
               return Unit.INSTANCE;
            }

            public final void invoke(@Nullable Composer composer, int it) {
               ProvidedLocalValue[] current = $values;
               // The array is copied so the replayed call gets its own array; the incoming int is
               // ignored in favour of the saved flags, and bit 0 is set on them before
               // ChangedFlags.update.
               CompositionLocalProviderKt.CompositionLocalProvider(Arrays.copyOf(current, current.length), $content, composer, ChangedFlags.update($$changed | 1));
            }
         }
         scope.updateScope(new ProvideValuesRestart(values, content, $changed));
      }

   }

   /**
    * Single-value form of the provider above; it follows the same sequence of provide, content and
    * restart, but makes different composer calls.
    */
   public static final void CompositionLocalProvider(ProvidedLocalValue values, Function2<? super Composer, ? super Integer, Unit> content, Composer $composer, int $changed) {
      $composer = $composer.g(-1350970552);
      if (androidx.compose.runtime.b.G()) {
         androidx.compose.runtime.b.S(-1350970552, $changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:245)");
      }

      $composer.Q(values);
      content.invoke($composer, $changed >> 3 & 14);
      $composer.q();
      if (androidx.compose.runtime.b.G()) {
         androidx.compose.runtime.b.R();
      }

      RestartScope scope = $composer.j();
      if (scope != null) {
         // Re-runs this provider with the same arguments when the scope restarts.
         final class ProvideValueRestart extends ArityLambda implements Function2 {
            final ProvidedLocalValue $value;
            final Function2<? super Composer, ? super Integer, Unit> $content;
            final int $$changed;

            ProvideValueRestart(ProvidedLocalValue value, Function2<? super Composer, ? super Integer, Unit> content, int changed) {
               super(2);
               $value = value;
               $content = content;
               $$changed = changed;
            }

            @Override
            public Object invoke(Object composer, Object changed) {
               this.invoke((Composer) composer, ((Number) changed).intValue());
               return Unit.INSTANCE;
            }

            public final void invoke(@Nullable Composer composer, int it) {
               // A single value needs no copy, unlike in the array overload.
               CompositionLocalProviderKt.CompositionLocalProvider($value, $content, composer, ChangedFlags.update($$changed | 1));
            }
         }
         scope.updateScope(new ProvideValueRestart(values, content, $changed));
      }

   }

   public static final ComposeState derivedStateOf(EqualityPolicy policy, Function0 calculation) {
      return new DerivedComposeState(policy, calculation);
   }

   // Default-argument entry: bit 0 of the mask selects the default policy.
   public static ComposeState derivedStateOf$default(EqualityPolicy policy, Function0 calculation, int mask, Object marker) {
      // The mask alone decides: with bit 0 set, any policy the caller passed is replaced; with
      // mask 0, the policy is kept as given.
      if ((mask & 1) != 0) {
         policy = UpdatedStateKt.defaultEqualityPolicy();
      }

      return derivedStateOf(policy, calculation);
   }

   public static final ComposeState createLazyState(Function0 calculation) {
      return new LazyState(calculation);
   }
}
