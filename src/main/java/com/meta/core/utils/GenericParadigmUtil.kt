/*
 * Walks up the superclass chain to the chosen parameterized superclass, then follows type
 * arguments one step per Pathfinder, each step reading inside the argument the previous step
 * found. It returns the class reached, or throws when no class can be reached.
 */
package com.meta.core.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads the class a subclass passes as a generic type argument of its base.
 */
object GenericParadigmUtil {

    /**
     * One step of the path: [level] picks the parameterized superclass (0 = nearest) for the first
     * step and is unused after it; [index] picks the type argument.
     */
    class Pathfinder(val level: Int, val index: Int)

    @JvmStatic
    fun getGenericClass(clazz: Class<*>, pathfinders: List<Pathfinder>): Class<*> {
        var type: Type? = null
        /**
         * Only the first step's level is read; each parameterized superclass passed on the way
         * counts it down, and plain superclasses are skipped without counting. An empty list makes
         * first() throw NoSuchElementException.
         */
        var level = pathfinders.first().level
        var c: Class<*>? = clazz
        while (c != null) {
            val sup = c.genericSuperclass
            if (sup is ParameterizedType) {
                if (level == 0) {
                    type = sup
                    break
                }
                level--
            }
            c = c.superclass
        }
        for (p in pathfinders) {
            // Example: for class A extending B<List<String>>, steps (0,0) then (0,0) give
            // List<String> and then String. A step that lands on a plain class stops the walk and
            // keeps that class, and an index past the arguments throws.
            type = ((type as? ParameterizedType) ?: break).actualTypeArguments[p.index]
        }
        /**
         * List<String> as the last type returns List; a type variable, a wildcard, or no
         * parameterized superclass at all ends in the exception.
         */
        return when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            else -> throw IllegalArgumentException("${clazz.name} gives no class at $pathfinders")
        }
    }
}
