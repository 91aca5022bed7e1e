/*
 * Supplies the store file for a DataStoreDelegate. invoke passes the application context and the
 * delegate's fileName to DataStoreFileResolver. DataStoreDelegate hands one of these to
 * PreferencesStoreFactory.create when it first builds its store.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class StoreFileFactory extends ArityLambda implements Function0 {
    final /* synthetic */ Context $applicationContext;
    final /* synthetic */ DataStoreDelegate this$0;

    public StoreFileFactory(Context context, DataStoreDelegate dataStoreDelegate) {
        // An arity of 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.$applicationContext = context;
        this.this$0 = dataStoreDelegate;
    }

    @Override // kotlin.jvm.functions.Function0
    @NotNull
    public final File invoke() {
        return DataStoreFileResolver.resolve(this.$applicationContext, DataStoreDelegate.getFileName(this.this$0));
    }
}
