/*
 * Holds five MMKV stores, each opened lazily on first access by its ID in multi-process mode, so
 * several processes can share the same data. Getters go through the lazy holders created in the
 * static block, the clear methods wipe a whole store, and two helpers return new coroutine scopes
 * on the main and IO dispatchers. MMKV must be initialised through ensureInit before the first
 * store is opened.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class MmkvStores {
   public static final MmkvStores INSTANCE;
   public static final LazyValue vauUserStoreLazy;
   public static final LazyValue localDataStoreLazy;
   public static final LazyValue logoutClearStoreLazy;
   public static final LazyValue switchAccountStoreLazy;
   public static final LazyValue productLotsStoreLazy;

   public final MMKV getVauUserStore() {
      return (MMKV)vauUserStoreLazy.getValue();
   }

   public final MMKV getLocalStore() {
      return (MMKV)localDataStoreLazy.getValue();
   }

   public final MMKV getLogoutStore() {
      return (MMKV)logoutClearStoreLazy.getValue();
   }

   public final MMKV getSwitchAccountStore() {
      return (MMKV)switchAccountStoreLazy.getValue();
   }

   public final MMKV getProductLotsStore() {
      return (MMKV)productLotsStoreLazy.getValue();
   }

   /**
    * clearAll removes every key of the store, opening the store first if it has not been accessed
    * yet.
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
      // Each call returns a new scope, so cancelling one caller's scope leaves the others running.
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

   public static final MMKV openVauUserStore() {
      // The IDs name the stored data sets; changing one makes the store read different data than
      // before.
      return MMKV.mmkvWithID("vau_user_data", MMKV.MULTI_PROCESS_MODE);
   }

   public static final MMKV openLocalDataStore() {
      return MMKV.mmkvWithID("local_data", MMKV.MULTI_PROCESS_MODE);
   }

   public static final MMKV openLogoutClearStore() {
      return MMKV.mmkvWithID("logout_clear_data", MMKV.MULTI_PROCESS_MODE);
   }

   public static final MMKV openSwitchAccountStore() {
      return MMKV.mmkvWithID("switch_account_clear_data", MMKV.MULTI_PROCESS_MODE);
   }

   public static final MMKV openProductLotsStore() {
      return MMKV.mmkvWithID("product_lots_data", MMKV.MULTI_PROCESS_MODE);
   }

   static {
      INSTANCE = new MmkvStores();
      // Only the open factories are captured here, so no store is opened while the class loads.
      vauUserStoreLazy = LazyFactory.lazy(() -> openVauUserStore());
      localDataStoreLazy = LazyFactory.lazy(() -> openLocalDataStore());
      logoutClearStoreLazy = LazyFactory.lazy(() -> openLogoutClearStore());
      switchAccountStoreLazy = LazyFactory.lazy(() -> openSwitchAccountStore());
      productLotsStoreLazy = LazyFactory.lazy(() -> openProductLotsStore());
   }
}
