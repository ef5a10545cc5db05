/*
 * Declares a bean type with no fields, constructors or methods.
 */
package com.elmevan.wjw.prophetesports.beans;

public class Picture {
}
