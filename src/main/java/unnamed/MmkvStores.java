package unnamed;

import com.tencent.mmkv.MMKV;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Each store is opened on first access through its lazy delegate and then reused.
 */
public final class MmkvStores {
   public static final MmkvStores INSTANCE;
   public static final LazyValue vauUserStore$delegate;
   public static final LazyValue localDataStore$delegate;
   public static final LazyValue logoutClearStore$delegate;
   public static final LazyValue switchAccountStore$delegate;
   public static final LazyValue productLotsStore$delegate;

   /**
    * The store is created on the first call to this getter, not when the class loads.
    */
   public final MMKV getVauUserStore() {
      LazyValue delegate = vauUserStore$delegate;
      return (MMKV)delegate.getValue();
   }

   public final MMKV getLocalStore() {
      LazyValue delegate = localDataStore$delegate;
      return (MMKV)delegate.getValue();
   }

   public final MMKV getLogoutStore() {
      LazyValue delegate = logoutClearStore$delegate;
      return (MMKV)delegate.getValue();
   }

   public final MMKV getSwitchAccountStore() {
      LazyValue delegate = switchAccountStore$delegate;
      return (MMKV)delegate.getValue();
   }

   public final MMKV getProductLotsStore() {
      LazyValue delegate = productLotsStore$delegate;
      return (MMKV)delegate.getValue();
   }

   /**
    * Only the user, logout and switch-account stores have clear helpers. Local and product-lots
    * data are not wiped through this class.
    */
   public final void clearVauUserData() {
      this.getVauUserStore().clearAll();
   }

   public final void clearLogoutData() {
      this.getLogoutStore().clearAll();
   }

   public final void clearSwitchAccountData() {
      this.getSwitchAccountStore().clearAll();
   }

   public final CoroutineScope getMainScope() {
      return CoroutineScopeKt.MainScope();
   }

   public final CoroutineScope getIoScope() {
      return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
   }

   /**
    * Initialises MMKV with the application; callers run it before reading a store.
    */
   public static void ensureInit() {
      MMKV.initialize(AppContext.get());
   }

   /**
    * The ID string selects the MMKV store. Changing it opens a different, empty store, and
    * existing data is no longer reached.
    */
   public static final MMKV vauUserStore$lambda$0() {
      return MMKV.mmkvWithID("vau_user_data", MMKV.MULTI_PROCESS_MODE);
   }

   public static final MMKV localDataStore$lambda$1() {
      return MMKV.mmkvWithID("local_data", MMKV.MULTI_PROCESS_MODE);
   }

   public static final MMKV logoutClearStore$lambda$2() {
      return MMKV.mmkvWithID("logout_clear_data", MMKV.MULTI_PROCESS_MODE);
   }

   public static final MMKV switchAccountStore$lambda$3() {
      return MMKV.mmkvWithID("switch_account_clear_data", MMKV.MULTI_PROCESS_MODE);
   }

   public static final MMKV productLotsStore$lambda$4() {
      return MMKV.mmkvWithID("product_lots_data", MMKV.MULTI_PROCESS_MODE);
   }

   static {
      // INSTANCE is assigned before the delegates. Each lambda only runs on first getValue().
      INSTANCE = new MmkvStores();
      vauUserStore$delegate = LazyFactory.lazy(() -> vauUserStore$lambda$0());
      localDataStore$delegate = LazyFactory.lazy(() -> localDataStore$lambda$1());
      logoutClearStore$delegate = LazyFactory.lazy(() -> logoutClearStore$lambda$2());
      switchAccountStore$delegate = LazyFactory.lazy(() -> switchAccountStore$lambda$3());
      productLotsStore$delegate = LazyFactory.lazy(() -> productLotsStore$lambda$4());
   }
}
