package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/**
 * Builds the view binding (or other type argument) that a screen names in its generic superclass,
 * e.g. `class X : BaseMvvmActivity<ActivityXBinding, XViewModel>()`, following `XMain<VB, VM>`
 * steps in between.
 */
object ViewBindingFactory {

    @JvmStatic
    fun inflate(owner: Any, index: Int, inflater: LayoutInflater): ViewBinding {
        val cls = bindingClass(owner, index)
        return cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
    }

    @JvmStatic
    fun inflate(owner: Any, index: Int, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding {
        val cls = bindingClass(owner, index)
        return cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, attachToParent) as ViewBinding
    }

    /**
     * The first type argument at [index] along the superclass chain that resolves to a binding.
     */
    private fun bindingClass(owner: Any, index: Int): Class<*> {
        val resolved = HashMap<TypeVariable<*>, Type>()
        var cls: Class<*>? = owner.javaClass
        while (cls != null && cls != Any::class.java) {
            val sup = cls.genericSuperclass
            if (sup is ParameterizedType) {
                val raw = sup.rawType as Class<*>
                val args = sup.actualTypeArguments
                raw.typeParameters.forEachIndexed { i, tv -> resolved[tv] = resolve(args[i], resolved) }
                if (index < args.size) {
                    val candidate = rawClass(resolve(args[index], resolved))
                    if (candidate != null && ViewBinding::class.java.isAssignableFrom(candidate) &&
                        candidate != ViewBinding::class.java
                    ) return candidate
                }
            }
            cls = cls.superclass
        }
        throw IllegalArgumentException("${owner.javaClass.name} names no view binding type")
    }

    /**
     * The class given for type parameter [index] of [base] by [owner]'s class, resolving type
     * variables of intermediate classes; an unresolved variable gives its bound.
     */
    @JvmStatic
    fun typeArgument(owner: Any, base: Class<*>, index: Int): Class<*> {
        val resolved = HashMap<TypeVariable<*>, Type>()
        var cls: Class<*>? = owner.javaClass
        while (cls != null && cls != base) {
            val sup = cls.genericSuperclass
            if (sup is ParameterizedType) {
                val raw = sup.rawType as Class<*>
                val args = sup.actualTypeArguments
                raw.typeParameters.forEachIndexed { i, tv -> resolved[tv] = resolve(args[i], resolved) }
            }
            cls = cls.superclass
        }
        val tv = base.typeParameters[index]
        return rawClass(resolved[tv] ?: tv) ?: throw IllegalArgumentException("${owner.javaClass.name}: no type for ${tv.name}")
    }

    private fun resolve(type: Type, resolved: Map<TypeVariable<*>, Type>): Type =
        if (type is TypeVariable<*>) resolved[type] ?: type else type

    private fun rawClass(type: Type): Class<*>? = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> null
        is TypeVariable<*> -> type.bounds.firstOrNull()?.let { rawClass(it) }
        else -> null
    }
}
