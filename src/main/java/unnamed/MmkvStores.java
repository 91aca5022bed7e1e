package unnamed;

import com.tencent.mmkv.MMKV;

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
   public final MmkvStore getVauUserStore() {
      LazyValue delegate = vauUserStore$delegate;
      return (MmkvStore)delegate.getValue();
   }

   public final MmkvStore getLocalStore() {
      LazyValue delegate = localDataStore$delegate;
      return (MmkvStore)delegate.getValue();
   }

   public final MmkvStore getLogoutStore() {
      LazyValue delegate = logoutClearStore$delegate;
      return (MmkvStore)delegate.getValue();
   }

   public final MmkvStore getSwitchAccountStore() {
      LazyValue delegate = switchAccountStore$delegate;
      return (MmkvStore)delegate.getValue();
   }

   public final MmkvStore getProductLotsStore() {
      LazyValue delegate = productLotsStore$delegate;
      return (MmkvStore)delegate.getValue();
   }

   /**
    * Only the user, logout and switch-account stores have clear helpers. Local and product-lots
    * data are not wiped through this class.
    */
   public final void clearVauUserData() {
      this.getVauUserStore().clear();
   }

   public final void clearLogoutData() {
      this.getLogoutStore().clear();
   }

   public final void clearSwitchAccountData() {
      this.getSwitchAccountStore().clear();
   }

   public final MainScope getMainScope() {
      return MainScope.INSTANCE;
   }

   public final PrefsReader getIoScope() {
      return PrefsReader.INSTANCE;
   }

   /**
    * The ID string selects the MMKV store. Changing it opens a different, empty store, and
    * existing data is no longer reached.
    */
   public static final MmkvStore vauUserStore$lambda$0() {
      return new MmkvStore(MMKV.B("vau_user_data", 2));
   }

   public static final MmkvStore localDataStore$lambda$1() {
      return new MmkvStore(MMKV.B("local_data", 2));
   }

   public static final MmkvStore logoutClearStore$lambda$2() {
      return new MmkvStore(MMKV.B("logout_clear_data", 2));
   }

   public static final MmkvStore switchAccountStore$lambda$3() {
      return new MmkvStore(MMKV.B("switch_account_clear_data", 2));
   }

   public static final MmkvStore productLotsStore$lambda$4() {
      return new MmkvStore(MMKV.B("product_lots_data", 2));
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
