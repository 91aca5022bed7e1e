/*
 * Shared Editable.Factory that builds editables through SpannableFactoryHelper when the
 * DynamicLayout change-watcher class loads, and otherwise falls back to the default factory.
 * getInstance creates the single instance lazily under LOCK; the constructor stores the class in a
 * static field that newEditable reads.
 */
package unnamed;

import android.text.Editable;

/**
 * 通过反射取得 DynamicLayout$ChangeWatcher 后创建 Editable 的工厂
 */
public final class ChangeWatcherEditableFactory extends Editable.Factory {


    public static final Object LOCK = new Object();


    /**
     * volatile so the unlocked null check in getInstance sees a fully built factory.
     */
    public static volatile Editable.Factory instance;


    public static Class changeWatcherClass;

    public ChangeWatcherEditableFactory() {
        try {
            // With initialize false, the class loads without running its static initializers; any
            // failure leaves changeWatcherClass null, and newEditable then uses the fallback.
            changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                    ChangeWatcherEditableFactory.class.getClassLoader());
        } catch (Throwable process) {
            // Intentionally blank
        }
    }

    public static Editable.Factory getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ChangeWatcherEditableFactory();
                }
            }
        }

        return instance;
    }

    /**
     * 创建 Editable
     */
    @Override
    public Editable newEditable(CharSequence charSequence) {
        if (changeWatcherClass != null) {
            return SpannableFactoryHelper.createEditable(changeWatcherClass, charSequence);
        }

        return super.newEditable(charSequence);
    }
}
