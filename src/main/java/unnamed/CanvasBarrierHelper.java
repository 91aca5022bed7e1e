/*
 * Inserts a reorder or in-order drawing barrier into a Canvas. From API 29 the work goes to
 * CanvasBarrierApi29. Below that, the hidden Canvas methods insertReorderBarrier and
 * insertInorderBarrier are looked up by reflection on the first call and cached in static fields,
 * and the one matching the flag is invoked. Lookup and invoke failures are swallowed, so a failed
 * lookup makes every later call a silent no-op.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CanvasBarrierHelper {

    public static final CanvasBarrierHelper INSTANCE = new CanvasBarrierHelper();

    /**
     * Cached reflective handle. It stays null if the lookup failed, and the matching barrier call
     * is then skipped.
     */
    public static Method insertInorderBarrierMethod;

    public static Method insertReorderBarrierMethod;
    /**
     * Set after the first attempt whether it succeeded or not, so the reflective lookup is tried
     * only once.
     */
    public static boolean reflectionInitialized;

    public final void insertBarrier(Canvas canvas, boolean reorder) {
        if (Build.VERSION.SDK_INT >= 29) {
            CanvasBarrierApi29.INSTANCE.insertBarrier(canvas, reorder);
            return;
        }
        if (!reflectionInitialized) {
            try {
                // API 28 takes the reflective getDeclaredMethod route. Other pre-29 levels call
                // getDeclaredMethod on Canvas directly.
                if (Build.VERSION.SDK_INT == 28) {
                    // On API 28 the methods are looked up through Class.getDeclaredMethod called reflectively
                    Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, new Class[0].getClass());
                    insertReorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, "insertReorderBarrier", new Class[0]);
                    insertInorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, "insertInorderBarrier", new Class[0]);
                } else {
                    insertReorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", new Class[0]);
                    insertInorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", new Class[0]);
                }
                // setAccessible is needed because these Canvas methods are hidden and not public
                // API.
                Method method = insertReorderBarrierMethod;
                if (method != null) {
                    method.setAccessible(true);
                }
                Method method2 = insertInorderBarrierMethod;
                if (method2 != null) {
                    method2.setAccessible(true);
                }
            } catch (IllegalAccessException unused) {
            } catch (InvocationTargetException unused2) {
            } catch (NoSuchMethodException unused3) {
            }
            // Set even after a caught exception, so a failed lookup is never retried.
            reflectionInitialized = true;
        }
        try {
            // Exactly one branch runs. A true flag picks the reorder barrier and false picks the
            // in-order barrier.
            if (reorder) {
                Method method3 = insertReorderBarrierMethod;
                if (method3 != null) {
                    method3.invoke(canvas, new Object[0]);
                }
            }
            if (!reorder) {
                Method method4 = insertInorderBarrierMethod;
                if (method4 != null) {
                    method4.invoke(canvas, new Object[0]);
                }
            }
        } catch (IllegalAccessException unused4) {
        } catch (InvocationTargetException unused5) {
        }
    }
}
