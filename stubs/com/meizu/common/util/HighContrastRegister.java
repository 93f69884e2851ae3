/*
 * Stand-in for the common library's marker of a high-contrast registration class; registerImpl
 * names the method that registers.
 */
package com.meizu.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HighContrastRegister {
    String registerImpl();
}
